// Replaces the feimo SRT library's com.feimo.srt.api.SRTInfo. Small working replacement: the
// subtitles of one .srt file, in file order.
package com.feimo.srt.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SRTInfo implements Iterable<SRT> {

    private final List<SRT> list = new ArrayList<>();

    public void add(SRT srt) {
        list.add(srt);
    }

    public int size() {
        return list.size();
    }

    @Override
    public Iterator<SRT> iterator() {
        return list.iterator();
    }
}
