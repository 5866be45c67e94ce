/*
 * Tests event tracking fed through the reader web view's bridge. initStats starts DATracker and
 * noticeStats reports an event. Events are stored in EventDatabase and uploaded to a local server,
 * and the tests count what the server receives by key. Both singletons are cleared by reflection
 * before each test. The cases are the activation upload followed by a reported event, an
 * unreachable proxy that keeps events stored, a timed event, a move to a second activity without
 * an immediate upload, and an empty SSID without the Wi-Fi permission.
 */
package com.netease.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.Ui;
import com.netease.readwap.view.ReadWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

/** The reader page reports its events through the bridge; DATracker stores and uploads them. */
@RunWith(RobolectricTestRunner.class)
public class DATrackerTest {

    /**
     * Set only by tests that start a server; it stays null otherwise and is still passed to
     * stopServer.
     */
    private LocalServer server;

    /** Each test as a new process: the tracker registers on this test's application, with a new event database. */
    @Before
    public void setUp() throws Exception {
        // Nulls each class's static instance field so the next getInstance call builds a new
        // object for this test's application and database.
        for (Class<?> c : new Class<?>[]{DATracker.class, EventDatabase.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
    }

    /** The reader page as the user opens it: its script starts the statistics. */
    private static ReadWebView readerPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadWebView read = new ReadWebView(host);
        host.setContentView(read);
        // The server counts events under the key given here, not the "da-key" passed to initStats.
        read.startLoad("https://h5sdk.yuedu.163.com", "YOUR_READ_APP_KEY", null);
        // The empty string is the callback id; this call expects no answer.
        Ui.callBridge(read, "initStats", "{\"appKey\":\"da-key\"}", "");
        return read;
    }

    private static void report(ReadWebView read, String eventId) throws Exception {
        // The JSON is built by concatenation, so an eventId must not contain a quote or a
        // backslash.
        Ui.callBridge(read, "noticeStats", "{\"eventId\":\"" + eventId + "\",\"category\":\"reader\",\"label\":\"ch1\"}", "");
    }

    private static long stored() {
        // Counts the events still held in the database, which upload removes.
        return EventDatabase.getInstance(RuntimeEnvironment.getApplication()).getEventCount();
    }

    @Test
    public void theReadersEventsReachTheReceiverUnderTheirChannel() throws Exception {
        server = AppHost.startServer();
        ReadWebView read = readerPage();
        // the first upload carries the activation; a report made while it runs waits for a later one
        assertTrue(AppHost.waitFor(() -> server.count("da:YOUR_READ_APP_KEY:da_activate") == 1 && stored() == 0, 30000));

        report(read, "read_chapter");

        assertTrue(AppHost.waitFor(() -> server.count("da:YOUR_READ_APP_KEY:read_chapter") == 1, 30000));
        assertTrue("uploaded events leave the database", AppHost.waitFor(() -> stored() == 0, 30000));
    }

    @Test
    public void withoutTheReceiverTheEventsStayStored() throws Exception {
        int closed;
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there. Using it as the HTTP proxy makes every upload fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // These system properties apply to HTTP connections across the whole JVM.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed));
        ReadWebView read = readerPage();

        report(read, "open_book");

        // A fixed 1500 ms pause gives an upload attempt time to fail before the count is read.
        AppHost.waitFor(() -> false, 1500);
        assertTrue(stored() > 0);
    }

    @Test
    public void aTimedEventReachesTheReceiverUnderItsId() throws Exception {
        server = AppHost.startServer();
        readerPage();
        assertTrue(AppHost.waitFor(() -> server.count("da:YOUR_READ_APP_KEY:da_activate") == 1 && stored() == 0, 30000));

        DATracker.getInstance().trackTimed("read_time", "reader", 1, 0, 0, null);
        // flush asks for an upload now instead of waiting for a later trigger.
        DATracker.getInstance().flush();

        assertTrue(AppHost.waitFor(() -> server.count("da:YOUR_READ_APP_KEY:read_time") == 1, 30000));
    }

    @Test
    public void goingToAnotherScreenIsNoReturnToTheForeground() throws Exception {
        server = AppHost.startServer();
        readerPage();
        assertTrue(AppHost.waitFor(() -> server.count("da:YOUR_READ_APP_KEY:da_activate") == 1 && stored() == 0, 30000));
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        EventDatabase db = EventDatabase.getInstance(RuntimeEnvironment.getApplication());
        // A recorded session start shows the new activity's resume was seen, and no pending event
        // is left before turn_page is tracked.
        assertTrue(AppHost.waitFor(() -> db.getLastSessionStart() > 0 && stored() == 0, 30000));
        DATracker.getInstance().trackSimple("turn_page", "reader", "ch1", null);

        // The second activity resumes before the first one stops, so the app never goes to the
        // background. The tracker must not treat that as a return to the foreground.
        first.pause();
        Robolectric.buildActivity(Activity.class).setup();
        first.stop();

        // assertFalse expects the full 3000 ms to pass with no turn_page received.
        assertFalse("only a return to the foreground uploads at once",
                AppHost.waitFor(() -> server.count("da:YOUR_READ_APP_KEY:turn_page") > 0, 3000));
    }

    @Test
    public void withoutTheWifiPermissionTheSsidIsEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow WifiManager reports that the app lacks the access-Wi-Fi-state permission.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setAccessWifiStatePermission(false);

        assertEquals("", DeviceInfo.getSsid(app));
    }
}
