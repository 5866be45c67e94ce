package com.briretra.videoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.server.LocalServer;
import com.briretra.videoeditor.data.network.RequestDataManager;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.huawei.hms.videoeditor.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Steps the tests share. A signed-in member as the app keeps one: the home screen (the only screen
 * that stores the login and VIP replies) is up, the login goes to the server with the number the
 * server lets in without a code, and a VIP member is one whose order the test marked paid.
 */
public final class Steps {

    public static final String PHONE = "13900000000";

    private Steps() {
    }

    /** What the first run's welcome flow leaves stored (AppStartActivity): the default save path, first run done. */
    public static void afterFirstRun() {
        NormalPreference.getInstance().putString("video_path", JJDSPathUtils.TARGET_PATH);
        NormalPreference.getInstance().putBoolean("appstartActivityFirstsetup", false);
    }

    /** The home screen after its start-up requests, with the member logged in. */
    public static MainActivity home() throws Exception {
        afterFirstRun();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> false, 1500);
        DataManager.login(PHONE);
        assertTrue(AppHost.waitFor(() -> PreferenceHelper.getInstance().isLogin(), 10000));
        return main;
    }

    /** Buys a month of VIP (the test marks the order paid) and lets the home screen store the status. */
    public static void makeVip(LocalServer server) throws Exception {
        String id = PreferenceHelper.getInstance().getMember_id();
        DataManager.rechargeVip(id, 1, 1, 1, 18f, 1);
        assertTrue(AppHost.waitFor(() -> server.lastOrderId(id) != null, 10000));
        assertTrue(server.markOrderPaid(server.lastOrderId(id)));
        RequestDataManager.userProfilePersonVipStatus(id);
        assertTrue(AppHost.waitFor(Utils::isVip, 10000));
    }

    /**
     * JJDSPathUtils took its folders from the first application of this JVM and FileProvider keeps
     * the roots it read first; Robolectric gives each test new folders. This test's external storage
     * is put where those folders are (ROOT_PATH is external storage/Android/data/package).
     */
    public static void sameStorageAsFirstApp() throws Exception {
        File root = new File(JJDSPathUtils.ROOT_PATH).getParentFile().getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Builds the screen the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
