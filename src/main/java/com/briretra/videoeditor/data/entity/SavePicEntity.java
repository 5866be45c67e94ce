/*
 * Adds no fields or behaviour to BaseResponseEntity. It only gives this response its own type.
 */
package com.briretra.videoeditor.data.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

public class SavePicEntity extends BaseResponseEntity {
}
