package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

/**
 * Base of IndexIndexMore204HotEntity and IndexIndexMore204NewEntity. Nothing requests or reads
 * them, so no payload is declared.
 */
public class IndexIndexMoreEntity extends BaseResponseEntity {
}
