package com.huawei.hms.videoeditor.event;

/**
 * Tells the editor's export screen to close.
 */
public class AeCloseEvent {
}
