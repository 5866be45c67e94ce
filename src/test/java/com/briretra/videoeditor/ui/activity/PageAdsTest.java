/*
 * Checks which ad fragment the app places in each page's ad container, based on the ad config the
 * server sends at start. The My tab's slot shows MerchantAdFragment and the settings slot shows
 * CsjNativeAdFragment, while a VIP member gets no fragment at all. The ad helper looks a
 * container's fragment up by the container's view id in whichever FragmentManager hosts it.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briretra.advert.fragment.CsjNativeAdFragment;
import com.briretra.advert.fragment.MerchantAdFragment;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native/banner ads in the pages' containers, from the config the server sends at start. */
@RunWith(RobolectricTestRunner.class)
public class PageAdsTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Before
    public void setUp() throws Exception {
        // Cleaning up before the test as well as after gives each test the same starting state.
        Steps.cleanUp();
    }

    @After
    public void tearDown() {
        Steps.cleanUp();
    }

    private static Fragment ad(FragmentManager manager, View container) {
        // findFragmentById with the container's id returns the fragment added to that container in
        // this manager, or null if none was added.
        return manager.findFragmentById(container.getId());
    }

    @Test
    public void theMyTabShowsItsOwnAdAndSettingsTheFirstNetworksAd() throws Exception {
        MainActivity main = Steps.start();

        // My (slot 77): the company's own ad for the slot comes before the networks
        main.findViewById(R.id.rl_mine).performClick();
        AppHost.idle();
        View mine = main.findViewById(R.id.mine_ad_container);
        // The My page is a fragment, so its ad lives in that fragment's child manager; the
        // fragment is picked as the one whose view contains mine_ad_container, and get() throws if
        // there is none.
        Fragment myFragment = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.mine_ad_container) != null).findFirst().get();
        Fragment own = ad(myFragment.getChildFragmentManager(), mine);
        // Passing String.valueOf(own) as the message shows which fragment, or null, was found when
        // the check fails.
        assertTrue(String.valueOf(own), own instanceof MerchantAdFragment);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals("剪辑教程", ((TextView) own.requireView().findViewById(R.id.mMerchantAdTitle)).getText().toString());
        assertEquals("新手三分钟上手", ((TextView) own.requireView().findViewById(R.id.mMerchantAdContent)).getText().toString());

        // settings (slot 78): CSJ first in the server's order
        main.findViewById(R.id.rl_main).performClick();
        main.findViewById(R.id.iv_main_setting).performClick();
        SettingActivity settings = Ui.next(SettingActivity.class);
        AppHost.idle();
        View container = settings.findViewById(R.id.setting_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The settings container belongs to the activity itself, so its fragment is found in the
        // activity's own manager.
        assertTrue(String.valueOf(ad(settings.getSupportFragmentManager(), container)),
                ad(settings.getSupportFragmentManager(), container) instanceof CsjNativeAdFragment);
    }

    @Test
    public void aVipMemberGetsNoPageAds() throws Exception {
        // The member signs in first and is made VIP on the server, then the app starts again so
        // the VIP state is in place before the pages fill their ad containers.
        Steps.home();
        Steps.makeVip(host.server());
        MainActivity main = Steps.start();

        main.findViewById(R.id.iv_main_setting).performClick();
        SettingActivity settings = Ui.next(SettingActivity.class);
        AppHost.idle();
        View container = settings.findViewById(R.id.setting_ad_container);
        // assertNull means no ad fragment was added at all, not just hidden.
        assertNull(ad(settings.getSupportFragmentManager(), container));
        main.findViewById(R.id.rl_mine).performClick();
        // About is opened from the My tab, so its ad container is checked as well.
        main.findViewById(R.id.rl_about).performClick();
        AboutActivity about = Ui.next(AboutActivity.class);
        AppHost.idle();
        assertNull(ad(about.getSupportFragmentManager(), about.findViewById(R.id.about_ad_container)));
    }
}
