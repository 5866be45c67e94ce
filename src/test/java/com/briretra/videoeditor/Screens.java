package com.briretra.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** What a user sees and taps: the screen the app starts next, views by type or text. */
public final class Screens {

    private Screens() {
    }

    /** The intent of the next screen the app started (from any context), or null. */
    public static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null ? intent : shadowOf(from).getNextStartedActivity();
    }

    /** Creates and shows the next screen the app started. */
    public static Activity next(Activity from) throws Exception {
        return open(nextIntent(from));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown views whose text contains the given text. */
    public static ArrayList<View> withText(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        out.removeIf(v -> !v.isShown());
        return out;
    }

    /** The first shown view on the screen whose text contains the given text. */
    public static View text(Activity activity, String text) {
        ArrayList<View> out = withText(activity.getWindow().getDecorView(), text);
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
        while (!(view.getParent() instanceof android.widget.AdapterView)) view = (View) view.getParent();
        return view;
    }

    /** The text of the last toast, whether plain or with the app's own toast view. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((android.widget.TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
