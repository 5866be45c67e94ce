package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

/**
 * Adds nothing to BaseResponseEntity. It is requested but nothing reads the reply.
 */
public class UserProfileTimelineListsEntity extends BaseResponseEntity {
}
