/*
 * Follows the app screen by screen from its launch activity. main runs the class through JUnitCore
 * and exits with 0 or 1. run starts the local server and loops: settle lets services and the main
 * looper work, show captures the screen, act clicks through known first-run views, and the next
 * started intent becomes the next activity. The loop ends when no intent is pending or the screen
 * cap is reached. The server and its proxy settings are removed in a finally block.
 */
package com.briretra.videoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.briretra.server.LocalServer;
import com.briretra.videoeditor.ui.activity.AppStartActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (see README): runs the app under Robolectric from its manifest against the
 * local server, follows the screens the app starts, and for each prints its visible text and
 * writes a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    public static void main(String[] args) {
        // Going through JUnitCore applies the Robolectric runner and native graphics mode that
        // run() needs, and collects failures instead of throwing.
        Result result = JUnitCore.runClasses(AppRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        LocalServer server = AppHost.startServer();
        System.out.println("local server on port " + server.getPort());
        try {
            Activity activity = Ui.start(AppStartActivity.class, null);
            int shown = 0;
            // shown counts every picture, including those act takes. The cap (system property
            // app.screens, default 12) therefore limits pictures, but it is only checked before
            // each new activity.
            while (activity != null && shown < Integer.getInteger("app.screens", 12)) {
                settle();
                show(activity, ++shown, "");
                shown = act(activity, shown);
                Intent next = Ui.nextIntent();
                // No pending start means the app stopped opening screens.
                if (next == null) break;
                activity = Ui.start(Activity.class, next);
            }
        } finally {
            AppHost.stopServer(server);
        }
    }

    private static void settle() throws Exception {
        // The condition never holds, so this simply runs services and the main looper for app.wait
        // milliseconds (default 3000). The false result is ignored.
        AppHost.waitFor(() -> false, Long.getLong("app.wait", 3000));
    }

    private static View find(Activity activity, String idName) {
        // Views are looked up by name because act runs on every screen. An id missing from the app
        // gives 0, and that becomes null so the step is skipped.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    /**
     * What a user does on a first run: tick and agree to the privacy terms, page through the welcome pages
     * and go in; on the home screen, close the first-run guide and open each of its three tabs.
     */
    private static int act(Activity activity, int shown) throws Exception {
        View agree = find(activity, "tv_agree");
        if (agree != null && agree.isShown()) {
            // The agree button acts only after the privacy checkbox area is ticked, so the click
            // order matters.
            find(activity, "ll_agree_private").performClick();
            agree.performClick();
            settle();
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) find(activity, "viewPager");
            // A screen without a pager skips the loop. Pages are numbered from 1 in the step
            // label.
            for (int i = 0; pager != null && i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i, false);
                settle();
                show(activity, ++shown, "page " + (i + 1));
            }
            View go = find(activity, "tv_go");
            if (go != null) go.performClick();
        }
        View guide = find(activity, "rl_guide");
        // Checking isShown skips a guide view that exists in the layout but is hidden.
        if (guide != null && guide.isShown()) {
            guide.performClick();
            settle();
            show(activity, ++shown, "guide closed");
        }
        for (String tab : new String[]{"rl_comic", "rl_mine", "rl_main"}) {
            View view = find(activity, tab);
            // The first missing tab ends the loop, so screens without the tab bar are left
            // untouched.
            if (view == null) break;
            view.performClick();
            settle();
            show(activity, ++shown, tab);
        }
        // Returning the count keeps the PNG numbers running across activities.
        return shown;
    }

    /** Prints the screen's visible text and draws it to target/screens/NN-Name.png. */
    static void show(Activity activity, int n, String step) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = Ui.shown(activity);
        System.out.println("== screen " + n + ": " + activity.getClass().getSimpleName() + (step.isEmpty() ? "" : " (" + step + ")"));
        System.out.println("   " + String.join(" | ", texts));
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The number is zero-padded: screen 3 on AppStartActivity is written as
        // target/screens/03-AppStartActivity.png, so the files sort in order.
        File png = new File(String.format("target/screens/%02d-%s.png", n, activity.getClass().getSimpleName()));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + png.getPath());
    }
}
