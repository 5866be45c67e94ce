/*
 * Keeps one long id in its own private SharedPreferences file, reached through the static
 * MyApplication.application context. That context must already be set before either method is
 * called.
 */
package com.briretra.videoeditor.data.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.briretra.videoeditor.ui.application.MyApplication;

public class DownLoadPreference {
    public static final String KEY = "_key";
    public static final String NAME = "_downloadmanage";

    public static void save(long downladId) {
        SharedPreferences prefs = MyApplication.application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Everything is cleared first, so only the newest id remains. The two synchronous commits
        // briefly leave the file empty between them.
        prefs.edit().clear().commit();
        prefs.edit().putLong(KEY, downladId).commit();
    }

    public static long getSave() {
        SharedPreferences prefs = MyApplication.application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // -1 means nothing has been saved, or the file was cleared.
        return prefs.getLong(KEY, -1L);
    }
}
