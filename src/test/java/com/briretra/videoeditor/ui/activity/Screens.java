package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.net.RequestExecutor;
import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The account tests' host: the local server, the home screen kept alive under the screens the app
 * opens (it is the one that stores login and profile replies), and every screen torn down after
 * the test, so none stays subscribed to the shared EventBus.
 */
final class Screens {

    final LocalServer server;
    /** What each image view shows, as Glide last loaded it into the view: its URL or path. */
    final Map<View, Object> shown = new ConcurrentHashMap<>();
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    Screens() throws Exception {
        AppHost.reset();
        // LibEntry sets the application once per process; Robolectric gives each test a new one
        AppManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        server = AppHost.startServer();
        Glide.tearDown();
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                if (target instanceof ViewTarget) shown.put(((ViewTarget<?, ?>) target).getView(), model);
                return false;
            }
        }));
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        open.add(controller);
        return controller.get();
    }

    /** The home screen, after its start-up requests have been answered. */
    MainActivity home() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        AppHost.waitFor(() -> !PreferenceHelper.getInstance().getVerify_free().isEmpty(), 5000);
        return main;
    }

    /** The home screen with the whitelisted test number logged in through the app's own login request. */
    MainActivity loggedIn() throws Exception {
        MainActivity main = home();
        DataManager.login("13900000000");
        AppHost.waitFor(() -> UserPreferences.getInstance().getBoolean("isLoginPersonal", false), 5000);
        return main;
    }

    /** My tab → the profile row, as a user opens the personal info screen. */
    PersonalInfoActivity profile(MainActivity main) {
        main.findViewById(R.id.rl_mine).performClick();
        AppHost.idle();
        main.findViewById(R.id.ll_info_enter).performClick();
        return next(PersonalInfoActivity.class);
    }

    /** Opens the screen of the given class that the app asked to start, as Android would. */
    <T extends Activity> T next(Class<T> cls) {
        Intent intent;
        StringBuilder seen = new StringBuilder();
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return start(cls, intent);
            }
            seen.append(' ').append(intent);
        }
        assertNotNull("the app did not start " + cls.getSimpleName() + ", only" + seen, null);
        return null;
    }

    /** The app closed (its screens destroyed, the server kept) and started again. */
    MainActivity restart() throws Exception {
        destroyAll();
        return home();
    }

    /** Lets the requests under way end first, so no reply reaches the next test's screens. */
    void close() throws Exception {
        destroyAll();
        AppHost.stopServer(server);
    }

    private void destroyAll() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) RequestExecutor.THREAD_POOL_EXECUTOR;
        AppHost.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 5000);
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = open.get(i);
            if (!c.get().isDestroyed()) c.destroy();
        }
        open.clear();
    }

    /** The text of the latest toast, plain or with ToastHelper's own view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView view = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_content);
        return view != null ? view.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
