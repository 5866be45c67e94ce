// Replaces the feimo SRT library's com.feimo.srt.api.SRTReader. Small working replacement: parses
// a UTF-8 .srt file (number line, "HH:MM:SS,mmm --> HH:MM:SS,mmm" line, text lines, blank line).
package com.feimo.srt.api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SRTReader {

    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

    private SRTReader() {
    }

    /**
     * Throws IllegalStateException (caused by the IOException) when the file cannot be read, and
     * IllegalArgumentException for an entry whose number or time line is malformed.
     */
    public static SRTInfo read(File file) {
        SRTInfo info = new SRTInfo();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (first) {
                    // A UTF-8 byte order mark would otherwise break the first number.
                    if (line.startsWith("\uFEFF")) {
                        line = line.substring(1);
                    }
                    first = false;
                }
                if (line.trim().isEmpty()) {
                    continue;
                }
                int number;
                try {
                    number = Integer.parseInt(line.trim());
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("bad subtitle number: " + line);
                }
                String timeLine = reader.readLine();
                Matcher m = timeLine == null ? null : TIME_LINE.matcher(timeLine);
                if (m == null || !m.find()) {
                    throw new IllegalArgumentException("bad time line after " + number + ": " + timeLine);
                }
                List<String> text = new ArrayList<>();
                while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                    text.add(line);
                }
                info.add(new SRT(number, toMillis(m, 1), toMillis(m, 5), text));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }

    private static long toMillis(Matcher m, int group) {
        String ms = m.group(group + 3);
        // "5" and "50" are fractions of a second: 500 ms.
        while (ms.length() < 3) {
            ms = ms + "0";
        }
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(ms);
    }
}
