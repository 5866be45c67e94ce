package com.briretra.videoeditor.ui.application;

import android.app.Application;

import com.briretra.baselibrary.utils.LibEntry;

import org.xutils.x;
import com.briretra.baselibrary.manager.PreferenceManager;

/**
 * The app's Application: starts the library layer, and the outside SDKs once the user has
 * agreed to the privacy policy.
 */
public class MyApplication extends Application {

    /** Umeng's app key; the analytics stand-in keeps nothing. */
    private static final String UMENG_KEY = "YOUR_UMENG_KEY";

    public static MyApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        LibEntry.init(this, UMENG_KEY);
        x.Ext.init(this);
        if (LibEntry.isPolicyGrant()) {
            initAllSDK();
        }
    }

    public static String getMember_id() {
        return PreferenceManager.getInstance().getMember_id();
    }

    /**
     * Starts the SDKs that need the user's consent. Runs again when the user agrees.
     */
    public void initAllSDK() {
    }
}
