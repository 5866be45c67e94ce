package com.briretra.medialib.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Stream and process helpers shared by ShellCommand and FileUtils.
 */
public class Util {

    /**
     * Reads the whole stream as UTF-8 lines joined with '\n'; returns null when reading fails.
     * The stream is not closed.
     */
    public static String convertInputStreamToString(InputStream inputStream) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null-safe; destroying a process that already ended does nothing.
     */
    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Null-safe close that only logs a failure.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
