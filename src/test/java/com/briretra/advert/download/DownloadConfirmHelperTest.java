package com.briretra.advert.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briretra.advert.R;
import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT's download-confirm step: before a download ad downloads, the SDK hands the listener the
 * app's info URL (here the ad server's details of the own download ad 9002) and waits for the
 * user's choice.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmHelperTest {

    private static final String INFO_URL = "http://ad.adserver.example/Advertisement/appInfo?ad_id=9002";
    private LocalServer server;
    private FragmentActivity activity;
    private final List<String> choices = new ArrayList<>();
    private final DownloadConfirmCallBack sdk = new DownloadConfirmCallBack() {
        @Override
        public void onConfirm() {
            choices.add("confirm");
        }

        @Override
        public void onCancel() {
            choices.add("cancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Dialog ask(String url) throws Exception {
        DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER.onDownloadConfirm(activity, 0, url, sdk);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadApkConfirmDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void theDialogShowsTheAppAndPassesOnTheUsersChoice() throws Exception {
        Dialog dialog = ask(INFO_URL);
        assertTrue(AppHost.waitFor(() -> text(dialog, R.id.download_name).length() > 0, 30000));
        assertEquals("热门游戏", text(dialog, R.id.download_name));
        assertEquals("1.0.0", text(dialog, R.id.app_version));
        assertEquals("示例游戏工作室", text(dialog, R.id.app_author));
        assertEquals("187 B", text(dialog, R.id.app_size));
        assertEquals("\t访问网络\n\t读写存储\n", text(dialog, R.id.app_permission));

        dialog.findViewById(R.id.download_confirm_confirm).performClick();
        assertFalse(dialog.isShowing());
        ask(INFO_URL).findViewById(R.id.download_confirm_close).performClick();
        assertEquals("[confirm, cancel]", choices.toString());
    }

    @Test
    public void withoutAnInfoUrlItSaysSoAndCannotReload() throws Exception {
        Dialog dialog = ask("");
        Button error = (Button) dialog.findViewById(R.id.download_confirm_reload_button);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("抱歉，应用信息获取失败", error.getText().toString());
        assertFalse(error.isEnabled());
    }
}
