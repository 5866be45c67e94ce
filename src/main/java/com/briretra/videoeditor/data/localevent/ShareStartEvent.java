/*
 * Marker event with no payload of its own.
 */
package com.briretra.videoeditor.data.localevent;

import com.briretra.baselibrary.framework.BaseEntity;

public class ShareStartEvent extends BaseEntity{
}
