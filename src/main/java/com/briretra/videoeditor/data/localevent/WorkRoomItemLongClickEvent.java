/*
 * Empty marker class; unlike the other local events it extends no base class.
 */
package com.briretra.videoeditor.data.localevent;

public class WorkRoomItemLongClickEvent {
}
