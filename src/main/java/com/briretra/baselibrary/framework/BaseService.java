/*
 * Adds each service to AppManager when it is created and removes it when it is destroyed, so
 * AppManager can track running services.
 */
package com.briretra.baselibrary.framework;

import android.app.Service;

import com.briretra.baselibrary.manager.AppManager;

/**
 * A service that AppManager keeps while it runs.
 */
public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.getInstance().addService(this);
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeService(this);
        super.onDestroy();
    }
}
