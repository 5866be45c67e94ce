/*
 * Typed key/value access to one SharedPreferences file named by the subclass. Each call fetches
 * the file again through AppManager's context, so that context must be set before first use.
 * Writes use apply, which updates memory at once and writes to disk in the background.
 */
package com.briretra.baselibrary.sp.basesp;

import android.content.Context;
import android.content.SharedPreferences;

import com.briretra.baselibrary.manager.AppManager;

/**
 * Key/value settings in the SharedPreferences file that getName() names.
 */
public abstract class BasePreference {

    protected abstract String getName();

    private SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return AppManager.getInstance().getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Putting a null value removes the key, so getString(key) returns null again afterwards.
        getPreferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // Throws ClassCastException when the key holds a value of another type, such as a string.
        return getPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public void clear() {
        // Removes every key in this subclass's file only; other preference files are untouched.
        getPreferences().edit().clear().apply();
    }
}
