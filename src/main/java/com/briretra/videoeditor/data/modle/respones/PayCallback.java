/*
 * BaseResponseEntity subclass with no members, used purely as a distinct type.
 */
package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

public class PayCallback extends BaseResponseEntity {
}
