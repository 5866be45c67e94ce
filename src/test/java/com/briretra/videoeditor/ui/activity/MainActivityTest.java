/*
 * Tests what the home screen does at start for a member who is already logged in. It stores and
 * applies the server's switches, tab texts, downloaded tab icons, service contact numbers and
 * banners; reports activity once a day; and logs out only once an account cancellation is
 * complete. setUp stores a login through the local server's login endpoint, and get reads a whole
 * HTTP response as one string.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.utils.DateTimeUtils;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.network.response.LoginEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.framework.AppConstant;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.Md5Util;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();
    /**
     * Member id returned by the login in setUp; the server's active counter is keyed as active:
     * plus this id.
     */
    private String memberId;

    @Before
    public void setUp() throws Exception {
        // Runs before the login is stored, so each test starts from a fresh install with that one
        // login saved.
        Steps.freshInstall();
        // a user who logged in on an earlier start (a number the server lets in without a code)
        memberId = login("13900000000");
    }

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
    }

    @Test
    public void homeAppliesTheServersSwitchesAndShowsItsTabsAndBanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File mineIcon = new File(JJDSPathUtils.CONTROLLER_PATH, "mineCheck.png");
        // Removing the icon file first means the isFile wait below can only pass on a download
        // made during this start.
        mineIcon.delete();

        MainActivity main = Ui.start(MainActivity.class, null);
        // A bitmap width of 32 shows the downloaded icon is on the view, not only on disk.
        assertTrue(AppHost.waitFor(() -> mineIcon.isFile() && width(main, R.id.img_bottom_main) == 32, 30000));

        // switches stored and applied
        assertEquals(1, PreferenceHelper.getInstance().isShowAd().getStart());
        assertEquals(Collections.singletonList("13900000000"), PreferenceHelper.getInstance().getVerify_free());
        assertEquals("800000000", PreferenceManager.getInstance().getQq_number());
        assertTrue(PreferenceManager.getInstance().isShowPeiYin());
        assertEquals(1, AppConstant.DELETE_ACCOUNT);
        // the tabs show the server's texts and downloaded icons
        assertEquals("剪辑", text(main, R.id.tv_bottom_main));
        assertEquals("看看", text(main, R.id.tv_bottom_comic));
        assertEquals("个人", text(main, R.id.tv_bottom_mine));
        assertEquals(32, width(main, R.id.img_bottom_mine));
        // service QQ stored
        assertEquals("800000000", PreferenceHelper.getInstance().getServiceQQ());
        assertEquals("800000001", PreferenceHelper.getInstance().getExclusiveQQ());
        // the server's banners are shown on the home tab and cached
        assertTrue(PreferenceHelper.getInstance().getBannerData().contains("开通会员"));
        // The cache file name is the MD5 of the banner's URL plus .png.
        File banner = new File(JJDSPathUtils.BANNER_CACHE_PATH, Md5Util.encode("http://www.editor-api.example/media/banner.png") + ".png");
        assertTrue(AppHost.waitFor(banner::isFile, 30000));
        // the member is still logged in and was counted active today
        assertTrue(PreferenceHelper.getInstance().isLogin());
        assertEquals(1, host.server().count("active:" + memberId));
    }

    @Test
    public void activityIsReportedOnceADay() throws Exception {
        Ui.start(MainActivity.class, null);
        // The wait ends once the stored start date equals today's date; its result is not
        // asserted. The second start on the same day must then leave the active count at one.
        AppHost.waitFor(() -> DateTimeUtils.getYMD(System.currentTimeMillis()).equals(PreferenceManager.getInstance().getStartDate()), 30000);
        Ui.closeAll();

        Ui.start(MainActivity.class, null);
        // A waitFor whose condition is always false acts as a fixed two-second pause for the
        // start's requests to run.
        AppHost.waitFor(() -> false, 2000);

        assertEquals(1, host.server().count("active:" + memberId));
    }

    @Test
    public void aPendingCancellationKeepsTheLoginAndACompletedOneLogsOut() throws Exception {
        get("http://www.editor-api.example/api/Cancellation/iniCancelling?member_id=" + memberId);

        Ui.start(MainActivity.class, null);
        AppHost.waitFor(() -> false, 2000);
        assertTrue(PreferenceHelper.getInstance().isLogin());
        Ui.closeAll();

        // Once the server treats the cancellation as finished, the next start must clear the
        // login.
        host.server().expireCancellation(memberId);
        Ui.start(MainActivity.class, null);
        assertTrue(AppHost.waitFor(() -> !PreferenceHelper.getInstance().isLogin(), 30000));
    }

    /** Logs the phone in at the server and stores the login as the app does. */
    private static String login(String phone) throws Exception {
        // The phone's UTF-8 bytes, Base64-encoded, go in the key parameter. The response's data
        // object is saved as the app's login, and its id is returned.
        String json = get("http://www.editor-api.example/api/member/login?key="
                + Base64.getEncoder().encodeToString(phone.getBytes(StandardCharsets.UTF_8)));
        LoginEntity login = new Gson().fromJson(json, LoginEntity.class);
        PreferenceHelper.getInstance().saveLogin(login.getData());
        return login.getData().getId();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \\A delimiter makes the whole stream one token, so next() returns the entire
            // body; an empty body makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int width(MainActivity main, int id) {
        // Assumes the view holds a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) main.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }
}
