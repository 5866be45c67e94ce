/*
 * Exercises the start screen across several launches. These cover a fresh install with consent and
 * welcome pages, later starts with and without a stored ad config, a start with the server
 * unreachable, and a stored splash entry that lists no networks. Each test begins from
 * Steps.freshInstall and then sets the first-run flag and policy grant in NormalPreference to pick
 * its path. Time is advanced by hand on Robolectric's main looper, so the 1.5 s delay before the
 * home screen is checked by idling 1400 ms and then 200 ms more. tearDown closes the open
 * activities so that one test's screens never reach the next test's Ui.next.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.entity.InitADConfigEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.ui.fragment.GDTSplashFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Before
    public void setUp() throws Exception {
        Steps.freshInstall();
    }

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
    }

    @Test
    public void firstStartShowsConsentAndWelcomePagesThenTheHomeScreensThreeTabs() throws Exception {
        AppStartActivity start = Ui.start(AppStartActivity.class, null);
        // Waits up to 5 s for the ad config fetched at start to be stored, because the splash
        // queue check further on depends on it.
        AppHost.waitFor(() -> PreferenceHelper.getInstance().getInitADConfigEntity() != null, 5000);

        assertTrue(Ui.shown(start).contains("同意并继续"));
        // Seeing the consent page does not grant the policy; only the agree button does.
        assertFalse(LibEntry.isPolicyGrant());
        // Agreeing before the privacy row is ticked is refused with a toast and leaves the grant
        // false.
        start.findViewById(R.id.tv_agree).performClick();
        assertFalse(LibEntry.isPolicyGrant());
        assertEquals("请您详细阅读并同意 《隐私政策》 和 《服务协议》再继续！", ShadowToast.getTextOfLatestToast());
        // Ticking the row first lets the second agree go through.
        start.findViewById(R.id.ll_agree_private).performClick();
        start.findViewById(R.id.tv_agree).performClick();
        assertTrue(LibEntry.isPolicyGrant());
        ViewPager pager = start.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager is moved through all three welcome pages to the last one, where the start
        // button's text is expected.
        for (int i = 0; i < 3; i++) pager.setCurrentItem(i, false);
        AppHost.idle();
        assertTrue(Ui.shown(start).contains("立即体验"));
        start.findViewById(R.id.tv_go).performClick();
        // The go button finishes the start screen, and the home screen it opens is picked up
        // below.
        assertTrue(start.isFinishing());

        // the server's ad config is stored: the splash queue of a later start
        assertEquals("[GDT, CSJ, HUAWEI]", splashQueue(PreferenceHelper.getInstance().getInitADConfigEntity()));

        MainActivity main = Ui.next(MainActivity.class);
        // Lets the home screen run for 1.5 s so that its guide overlay and tabs are in place.
        AppHost.waitFor(() -> false, 1500);
        assertTrue(main.findViewById(R.id.rl_guide).isShown());
        // The guide is dismissed before the tab bar is checked.
        main.findViewById(R.id.rl_guide).performClick();
        for (int tab : new int[]{R.id.rl_main, R.id.rl_comic, R.id.rl_mine}) assertTrue(main.findViewById(tab).isShown());
        main.findViewById(R.id.rl_comic).performClick();
        // The second tab's content arrives asynchronously, so the wait comes first, and the
        // assertion's message lists the visible texts if it fails.
        AppHost.waitFor(() -> Ui.shown(main).contains("三步剪出精彩集锦"), 3000);
        assertTrue(Ui.shown(main).toString(), Ui.shown(main).contains("三步剪出精彩集锦"));
        main.findViewById(R.id.rl_mine).performClick();
        // A short run gives the mine tab's ad view time to fill in.
        AppHost.waitFor(() -> false, 500);
        // the company's own ad for the "mine" slot, fetched at start
        assertTrue(Ui.shown(main).toString(), Ui.shown(main).contains("新手三分钟上手"));
        main.findViewById(R.id.rl_main).performClick();
        AppHost.idle();
        // Switching back to the first tab removes the mine tab's ad text from view.
        assertFalse(Ui.shown(main).contains("新手三分钟上手"));
    }

    @Test
    public void laterStartGoesHomeAfterItsDelayThenRunsTheSplashQueueFromTheStoredConfig() throws Exception {
        // Marks the first run as done, so the start screen skips the consent and welcome pages.
        NormalPreference.getInstance().putBoolean("appstartActivityFirstsetup", false);
        LibEntry.setPolicyGrant(true);

        // no ad config stored yet: the home screen after 1.5 s
        AppStartActivity start = Ui.start(AppStartActivity.class, null);
        // Runs the services the start screen launched, so that their work happens before time is
        // advanced.
        AppHost.runStartedServices();
        // At 1400 ms the screen is still up; 200 ms later, past the 1.5 s mark, it has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(start.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(start.isFinishing());
        // the home screen stores the server's switches (the start slot is on)
        Ui.next(MainActivity.class);
        // The home screen stores the switches asynchronously, and getStart() == 1 shows that the
        // config for the next start is in place.
        AppHost.waitFor(() -> PreferenceHelper.getInstance().isShowAd().getStart() == 1, 5000);
        // Closing everything makes the second start a fresh launch that reads the stored config.
        Ui.closeAll();

        // the next start shows the first network of the stored queue, then goes home
        start = Ui.start(AppStartActivity.class, null);
        AppHost.idle();
        // With the start slot on and GDT first in the stored queue, a GDTSplashFragment is placed
        // in all_container.
        assertTrue(start.getSupportFragmentManager().findFragmentById(R.id.all_container) instanceof GDTSplashFragment);
        assertTrue(Ui.shown(start).contains("Ad"));
        // Six seconds of looper time let the splash run out and hand over to the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(start.isFinishing());
        Ui.next(MainActivity.class);
    }

    @Test
    public void withTheServerDownTheAppStartsOnBundledContent() throws Exception {
        host.server().stop();   // the proxy setting stays: every request is refused
        NormalPreference.getInstance().putBoolean("appstartActivityFirstsetup", false);

        AppStartActivity start = Ui.start(AppStartActivity.class, null);
        AppHost.runStartedServices();
        // Even with no config at all, the start screen goes home at the 1.5 s mark; 1600 ms is
        // just past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(start.isFinishing());

        Activity main = Ui.next(Activity.class);
        AppHost.waitFor(() -> false, 1500);
        // No config was ever stored, because every request was refused.
        assertNull(PreferenceHelper.getInstance().getInitADConfigEntity());
        // the layout's tab texts and the two banners bundled in the assets; no crash
        assertTrue(Ui.shown(main).toString(), Ui.shown(main).containsAll(Arrays.asList("首页", "发现", "我的")));
        // The stored banner list stays empty, so the two pointer dots come from bundled content
        // rather than from saved data.
        assertTrue(PreferenceHelper.getInstance().getBannerData().isEmpty());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.rg_banner_pointer)).getChildCount());
        // the failed update check answers as the app does for "no update"
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoredSplashEntryWithoutNetworksGoesHome() throws Exception {
        host.server().stop();   // no fresh config: the stored one decides
        NormalPreference.getInstance().putBoolean("appstartActivityFirstsetup", false);
        LibEntry.setPolicyGrant(true);
        // Stored JSON in the form the app saves it: the start switch is on, and the splash entry's
        // list of networks is empty.
        NormalPreference.getInstance().putString("ad_setting", "{\"start\":1}");
        NormalPreference.getInstance().putString("InitADConfigEntity",
                "{\"result\":true,\"advertisting\":[{\"locationName\":\"开屏\",\"list\":[]}]}");

        AppStartActivity start = Ui.start(AppStartActivity.class, null);
        // An empty network list does not hold the screen on a splash; it still finishes just past
        // the 1.5 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(start.isFinishing());
        Ui.next(MainActivity.class);
    }

    /**
     * Finds the splash entry by its location name and returns its first item's queue as a string,
     * such as [GDT, CSJ, HUAWEI]. It returns null if no such entry exists, and get(0) throws if
     * that entry's list is empty.
     */
    private static String splashQueue(InitADConfigEntity config) {
        for (InitADConfigEntity.AdvertistingDTO item : config.getAdvertisting()) {
            if ("开屏".equals(item.getLocationName())) return item.getList().get(0).getAdQueue().toString();
        }
        return null;
    }
}
