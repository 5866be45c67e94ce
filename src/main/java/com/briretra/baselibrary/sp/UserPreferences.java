/*
 * Singleton settings store kept in the "user" preferences file; every read and write goes through
 * BasePreference.
 */
package com.briretra.baselibrary.sp;

import com.briretra.baselibrary.sp.basesp.BasePreference;

/**
 * The signed-in user's settings (login, profile, VIP).
 */
public class UserPreferences extends BasePreference {
    private static final String NAME = "user";

    private static volatile UserPreferences instance;

    @Override
    protected String getName() {
        return NAME;
    }

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static UserPreferences getInstance() {
        if (instance == null) {
            synchronized (UserPreferences.class) {
                if (instance == null) {
                    instance = new UserPreferences();
                }
            }
        }
        return instance;
    }
}
