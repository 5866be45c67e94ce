package com.huawei.hms.videoeditor.event;

/**
 * Asks the work room to share the file at path through the system share sheet.
 */
public class SystemShareEvent {
    public String path;
}
