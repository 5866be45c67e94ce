package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home carousel from /carousel/getCarousels and its cache. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        Steps.cleanUp();
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
        Steps.cleanUp();
    }

    /** The screen a tap on the banner at this position opens. */
    private static String tap(Activity home, int position) {
        RecyclerView banner = home.findViewById(R.id.rv_banner_ad);
        RecyclerView.ViewHolder holder = banner.getAdapter().createViewHolder(banner, 0);
        banner.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void theServersBannersScrollEndlesslyOpenTheirScreensAndComeBackFromTheCache() throws Exception {
        MainActivity home = Steps.start();
        RecyclerView banner = home.findViewById(R.id.rv_banner_ad);
        assertEquals(Integer.MAX_VALUE, banner.getAdapter().getItemCount());
        // the server's two banners, in id order, wrap round: vipCharge, help, vipCharge, ...
        assertEquals(".ui.activity.RechargeVipActivity", tap(home, 0));
        assertEquals(".ui.activity.VideoEditMasterTutorialActivity", tap(home, 1));
        assertEquals(".ui.activity.RechargeVipActivity", tap(home, 20));

        // the next start, with the server out of reach, shows the cached banners, not the bundled ones
        AppHost.stopServer(server);
        server = null;
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        assertEquals(".ui.activity.RechargeVipActivity", tap(next, 0));
        assertEquals(".ui.activity.VideoEditMasterTutorialActivity", tap(next, 1));
    }
}
