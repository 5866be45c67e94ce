/*
 * A response type with no members beyond those inherited from BaseResponseEntity.
 */
package com.briretra.videoeditor.data.modle.entity.sdk

import com.briretra.baselibrary.framework.BaseResponseEntity

class VoiceCallBackEntity : BaseResponseEntity()
