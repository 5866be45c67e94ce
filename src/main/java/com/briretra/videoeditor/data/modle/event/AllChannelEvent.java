/*
 * Marker event with no fields; its class alone carries the signal.
 */
package com.briretra.videoeditor.data.modle.event;

import com.briretra.baselibrary.framework.BaseEntity;

public class AllChannelEvent extends BaseEntity {
}
