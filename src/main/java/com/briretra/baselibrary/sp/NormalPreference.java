/*
 * Gives one shared preference store, named by getName as "normal".
 */
package com.briretra.baselibrary.sp;

import com.briretra.baselibrary.sp.basesp.BasePreference;

/**
 * 类描述：普通存储的sharedpreference对象
 */
public class NormalPreference extends BasePreference {
    private static final String NAME = "normal";

    /**
     * Volatile so that a thread passing the unlocked check sees a fully constructed instance.
     */
    private static volatile NormalPreference instance;

    @Override
    protected String getName() {
        return NAME;
    }


    public static NormalPreference getInstance() {
        if (instance == null) {
            synchronized (NormalPreference.class) {
                // Checked again under the lock, so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new NormalPreference();
                }
            }
        }
        return instance;
    }
}
