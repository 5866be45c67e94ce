package com.briretra.videoeditor.data.modle.entity.sdk;

import com.briretra.baselibrary.framework.BaseResponseEntity;

/**
 * Adds nothing to BaseResponseEntity. Its payload is read only by editor screens that are not
 * part of this app's sources, so none is declared.
 */
public class AeDataEntity extends BaseResponseEntity {
}
