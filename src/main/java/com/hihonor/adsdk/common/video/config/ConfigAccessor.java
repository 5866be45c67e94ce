/*
 * Declares context-taking operations for checking availability and for testing, reading and
 * writing string-keyed entries, with storage left to implementations.
 */
package com.hihonor.adsdk.common.video.config;

import android.content.Context;

/**
 * Context-based accessor for string keys and values.
 */
public interface ConfigAccessor {
    boolean isSupported(Context context);

    boolean isFlagSet(Context context, String key);

    boolean isValueSet(Context context, String key, String value);

    void putValue(Context context, String key);

    String getValue(Context context, String key);
}
