package com.briretra.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.briretra.baselibrary.net.RequestExecutor;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** What a test does as a user: follow the screen the app opened, find views, let time pass. */
public final class Ui {

    private Ui() {
    }

    /** Starts the screen the activity opened last, which must be of the class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The first view of the class under the view, depth first. */
    public static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static <T extends View> T find(Activity activity, Class<T> cls) {
        return find(activity.getWindow().getDecorView(), cls);
    }

    /** Clicks the shown view whose text is exactly the text. */
    public static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * What a page's script does on a NEJSBridge view (ReadWebView):
     * NEJSBridge.callHandler(name, data, callback); the answer goes to the page as script.
     */
    public static void callBridge(WebView view, String name, String data, String callbackId) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("NEJSBridgeNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, name, data, callbackId);
        AppHost.idle();
    }

    /**
     * Lets the app's requests finish and their replies reach the screens. A test calls it last:
     * a reply still in flight when Robolectric resets the main looper is dropped, and EventBus's
     * main-thread poster then waits for it for good, so no later test would get a reply.
     */
    public static void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) RequestExecutor.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle(), 10000);
    }

    /**
     * Like AppHost.waitFor, but the main looper's clock moves on with real time, so the app's
     * delayed posts run too.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            AppHost.runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
