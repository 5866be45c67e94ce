/*
 * Response type with no fields of its own beyond the base entity.
 */
package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;

public class MsgRequestNewEntity extends BaseResponseEntity {}
