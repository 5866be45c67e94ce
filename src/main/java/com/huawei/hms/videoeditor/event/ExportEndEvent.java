package com.huawei.hms.videoeditor.event;

/**
 * Posted when the editor's export ends.
 */
public class ExportEndEvent {
    public boolean needRecycle;
    public boolean success;
}
