package com.briretra.videoeditor.data.modle.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

/**
 * Base of SquareListHotEntity and SquareListNewEntity. Nothing requests or reads them, so no
 * payload is declared.
 */
public class SquareListEntity extends BaseResponseEntity {
}
