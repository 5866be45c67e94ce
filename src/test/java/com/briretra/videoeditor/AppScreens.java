package com.briretra.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.videoeditor.manager.AdManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens as a user meets them. Robolectric gives each test a new application, but the app keeps
 * its first application's context and its singletons for the life of the process (one JVM runs
 * every test): freshInstall empties what a new install starts without, and closeAll destroys the
 * test's screens so that none hears the next test's events.
 */
public final class AppScreens {

    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    private AppScreens() {
    }

    /** No stored settings, no consent, no company ads. */
    public static void freshInstall() {
        NormalPreference.getInstance().clear();
        UserPreferences.getInstance().clear();
        LibEntry.setPolicyGrant(false);
        AdManager.getInstance().saveLocalAdList(new ArrayList<>());
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        built.add(controller);
        return controller.setup().get();
    }

    /** The screen the app started last, started; null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The user leaves the app: every screen the test built is destroyed, newest first. */
    public static void closeAll() {
        for (int i = built.size() - 1; i >= 0; i--) {
            // what a screen still has queued runs while it is alive, as on a device
            AppHost.idle();
            if (!built.get(i).get().isDestroyed()) built.get(i).pause().stop().destroy();
        }
        built.clear();
    }

    /** The texts a user sees on the screen. */
    public static List<String> shown(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The first shown view of the type (with the text, when given) on the screen. */
    public static <T extends View> T find(Activity activity, Class<T> type, String text) {
        return find(activity.getWindow().getDecorView(), type, text);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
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

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
