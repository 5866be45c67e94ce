/*
 * Runs as an AndroidX Startup initializer that stores the application context in the static
 * appContext and starts HVEEventApplication. It also wraps API key and access token setup for
 * AIApplication. The beauty, segmentation, color and face-reenact classes read appContext in their
 * constructors, so create must run before any of them is built. dependencies returns an empty
 * list, so no other initializer has to run first.
 */
package com.huawei.hms.videoeditor.ai;

import android.content.Context;

import androidx.startup.Initializer;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.p.sa;
import com.huawei.hms.videoeditor.event.HVEEventApplication;

import java.util.Collections;
import java.util.List;

public class HVEAIApplication implements Initializer<Object> {
    /**
     * Static, so it is filled whichever instance create is called on.
     */
    public static Context appContext;

    private static final class InstanceHolder {
        public static HVEAIApplication instance = new HVEAIApplication();
    }

    public static HVEAIApplication getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public Object create(Context context) {
        sa.d("HVEAIApplication", "HVEAIApplication create");
        appContext = context.getApplicationContext();
        HVEEventApplication.init(context);
        return new Object();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

    public void setApiKey(String apiKey) {
        sa.d("HVEAIApplication", "setApiKey");
        // Any Throwable from AIApplication is logged with its message and swallowed, so the caller
        // gets no sign of failure.
        try {
            AIApplication.getInstance().setApiKey(apiKey);
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            sa.b("setApiKey", message);
        }
    }

    public void setAccessToken(String accessToken) {
        sa.d("HVEAIApplication", "setAccessToken");
        try {
            AIApplication.getInstance().setAccessToken(accessToken);
        } catch (Throwable t) {
            String message = t.getMessage();
            sa.b("setAccessToken", message);
        }
    }
}
