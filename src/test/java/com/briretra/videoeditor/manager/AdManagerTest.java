/*
 * Tests two parts of ad loading: AdManager's gate on the stored server switches, and
 * NativeAdManager's fallback through a queue of ad networks. setUp grants privacy consent before
 * starting the SDKs and gives each test a hidden container that an ad fragment would go into.
 * configure builds the server config from JSON with Gson, so its keys must match the entity
 * classes' field names exactly.
 */
package com.briretra.videoeditor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.briretra.advert.NativeAdManager;
import com.briretra.advert.base.BaseAdFragment;
import com.briretra.advert.entity.AdEntity;
import com.briretra.advert.entity.AdSort;
import com.briretra.advert.interfase.AdLoadCompletedListener;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private FragmentActivity activity;
    /**
     * The container starts out GONE, and the failure test checks that it stays that way.
     */
    private FrameLayout container;

    @Before
    public void setUp() {
        // the user agreed to the privacy policy: the app starts the ad SDKs
        LibEntry.setPolicyGrant(true);
        // initAllSDK runs only after the policy grant has been set, in the same order the app
        // follows after consent.
        MyApplication.application.initAllSDK();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        // A generated id lets the fragment manager look up any fragment that was placed in the
        // container.
        container.setId(View.generateViewId());
        container.setVisibility(View.GONE);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // System properties are shared across the whole JVM, so the no-ad switch is cleared here
        // to keep it from leaking into later tests.
        System.clearProperty("ads.stub.noad");
    }

    /** The server's ad config: the settings slot (78) switched on, with the given networks in order. */
    private static void configure(String... queue) {
        Gson gson = new Gson();
        // The queue array is serialised with Gson, so configure("GDT") yields adQueue ["GDT"]
        // under location id 78.
        AdSort sort = gson.fromJson("{\"advertisting\":[{\"adver_location_id\":\"78\",\"list\":[{\"adQueue\":"
                + gson.toJson(queue) + "}]}]}", AdSort.class);
        // Both init flags are set so that the manager treats the SDKs as ready before any load is
        // attempted.
        AdManager.getInstance().setAllAdSdkInit(true);
        AdManager.getInstance().setCsjSdkInit(true);
        // A set value of 1 switches the settings slot on; the first test overwrites it to cover
        // the off case.
        AdManager.getInstance().saveAdEntity(gson.fromJson("{\"set\":1}", AdEntity.class));
        AdManager.getInstance().saveAdSort(sort);
    }

    @Test
    public void aSlotSwitchedOffLoadsNothing() {
        configure("GDT");
        // An empty AdEntity leaves set unset, which turns the slot off even though a queue is
        // configured.
        AdManager.getInstance().saveAdEntity(new AdEntity());

        // With the slot off, loadSettingNativeAd returns null instead of an ad manager.
        assertNull(AdManager.getInstance().loadSettingNativeAd(activity, activity.getSupportFragmentManager(), container));
    }

    @Test
    public void whenEveryNetworkHasNoAdTheListenerHearsTheFailure() {
        // The property is set before building, so both networks in the queue answer with no ad.
        System.setProperty("ads.stub.noad", "true");
        List<String> events = new ArrayList<>();

        // The queue runs GDT then CSJ, and the listener is expected to hear a single outcome for
        // the whole queue.
        new NativeAdManager.Builder(activity)
                .setFragmentManager(activity.getSupportFragmentManager())
                .setAdContainer(container)
                .setAdSortList(new ArrayList<>(Arrays.asList("GDT", "CSJ")))
                .setGdtId("gdt-unit")
                .setCsjId("csj-unit")
                .build()
                .loadNativeAd(new AdLoadCompletedListener() {
                    @Override
                    public void onAdLoadSuccess(BaseAdFragment fragment) {
                        events.add("success");
                    }

                    @Override
                    public void onAdLoadFail() {
                        events.add("fail");
                    }
                });
        // Runs the pending main-thread work so the asynchronous callbacks arrive before the
        // assertions.
        AppHost.idle();

        // The list must hold exactly one fail and no success, not one fail per network.
        assertEquals("[fail]", events.toString());
        // No fragment was added, and the container stays hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentById(container.getId()));
        assertEquals(View.GONE, container.getVisibility());
    }
}
