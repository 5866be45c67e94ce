package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;

//撤回注销
public class RecallCancellationEntity extends BaseResponseEntity {
}
