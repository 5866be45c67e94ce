package com.briretra.videoeditor.data.modle.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

/**
 * Response type adding nothing to BaseResponseEntity.
 */
public class SaveMemberBgEntity extends BaseResponseEntity {
}
