package com.briretra.videoeditor.data.modle.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

/**
 * Reply of the member background list. Only stored whole (toJSON); nothing reads its payload,
 * so it declares none.
 */
public class MemberBgListEneity extends BaseResponseEntity {
}
