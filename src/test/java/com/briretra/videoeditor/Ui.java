package com.briretra.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.briretra.baselibrary.net.RequestExecutor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What a test does as a user: starts screens and follows the ones the app opens, finds views and
 * texts, reads toasts and images, and lets time pass. Robolectric gives each test a new
 * application, but the app keeps its singletons for the life of the process: closeAll destroys
 * the screens started here, so that none hears a later test's events.
 */
public final class Ui {

    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();
    /** What each image view shows, as Glide last loaded it into the view: its URL or path. */
    private static final Map<View, Object> images = new ConcurrentHashMap<>();

    private Ui() {
    }

    /** Starts the screen as Android would: the one the intent names (which must be a cls), else cls. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        Class<? extends T> screen = cls;
        if (intent != null && intent.getComponent() != null) {
            try {
                screen = Class.forName(intent.getComponent().getClassName()).asSubclass(cls);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        ActivityController<? extends T> controller = Robolectric.buildActivity(screen, intent);
        built.add(controller);
        return controller.setup().get();
    }

    /** The intent of the next screen the app asked for (from any of its contexts), or null. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the app asked for next, which must be of the class (Activity.class: any). */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        assertNotNull("the app started no " + cls.getSimpleName(), intent);
        if (cls != Activity.class) assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** The controller of a screen started here. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<? extends Activity> c : built) {
            if (c.get() == activity) return (ActivityController<T>) c;
        }
        throw new AssertionError(activity + " was not started by Ui");
    }

    /** As a device would: the screens started here that have finished are destroyed. */
    public static void destroyFinished() {
        for (ActivityController<? extends Activity> c : built) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /**
     * The user leaves the app: the requests under way end first (so that no reply reaches a later
     * test's screens), then every screen started here is destroyed, newest first.
     */
    public static void closeAll() throws Exception {
        AppHost.waitFor(Ui::requestsDone, 5000);
        for (int i = built.size() - 1; i >= 0; i--) {
            // what a screen still has queued runs while it is alive, as on a device
            AppHost.idle();
            if (!built.get(i).get().isDestroyed()) built.get(i).pause().stop().destroy();
        }
        built.clear();
    }

    public static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type, null);
    }

    public static <T extends View> T find(Activity activity, Class<T> type, String text) {
        return find(activity.getWindow().getDecorView(), type, text);
    }

    public static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    /** The first shown view of the type under the root (with exactly the text, when given), depth first. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown views of the screen whose text contains the text. */
    public static ArrayList<View> withText(Activity activity, String text) {
        ArrayList<View> out = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        out.removeIf(v -> !v.isShown());
        return out;
    }

    /** The first shown view on the screen whose text contains the text. */
    public static View text(Activity activity, String text) {
        ArrayList<View> out = withText(activity, text);
        if (out.isEmpty()) throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName());
        return out.get(0);
    }

    /** The work room's row that shows the name. */
    public static View row(Activity room, String name) {
        View view = text(room, name);
        while (view.getId() != R.id.rl_item_view) view = (View) view.getParent();
        return view;
    }

    /** The row of a list (ListView) that shows the text. */
    public static View listRow(Activity activity, String text) {
        View view = text(activity, text);
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return view;
    }

    public static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The texts a user sees under the view, in order. */
    public static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The text of the last toast, whether plain or with the app's own toast view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView view = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_content);
        return view != null ? view.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** From now on, image(view) tells what Glide loaded into each view. */
    public static void recordImages() {
        images.clear();
        Glide.tearDown();
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                if (target instanceof ViewTarget) images.put(((ViewTarget<?, ?>) target).getView(), model);
                return false;
            }
        }));
    }

    /** What the image view shows (its URL or path), as Glide last loaded it; see recordImages. */
    public static Object image(View view) {
        return images.get(view);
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
        AppHost.waitFor(() -> requestsDone() && shadowOf(Looper.getMainLooper()).isIdle(), 10000, true);
    }

    private static boolean requestsDone() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) RequestExecutor.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }
}
