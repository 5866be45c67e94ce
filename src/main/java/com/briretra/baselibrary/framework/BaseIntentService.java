package com.briretra.baselibrary.framework;

import android.app.IntentService;

/**
 * An IntentService; subclasses handle each intent in onHandleIntent.
 */
public abstract class BaseIntentService extends IntentService {

    public BaseIntentService(String name) {
        super(name);
    }
}
