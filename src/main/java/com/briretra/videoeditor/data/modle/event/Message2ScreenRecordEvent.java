/*
 * Marker event without fields, recognised purely by its type.
 */
package com.briretra.videoeditor.data.modle.event;

import com.briretra.baselibrary.framework.BaseEntity;

public class Message2ScreenRecordEvent extends BaseEntity {
}
