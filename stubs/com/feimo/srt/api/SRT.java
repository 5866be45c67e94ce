// Replaces the feimo SRT library's subtitle entry (com.feimo.srt.api). Small working replacement:
// one numbered subtitle with its start and end time in milliseconds and its text lines.
package com.feimo.srt.api;

import java.util.List;

public class SRT {

    public final int number;
    public final long startTime;
    public final long endTime;
    public final List<String> text;

    public SRT(int number, long startTime, long endTime, List<String> text) {
        this.number = number;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }
}
