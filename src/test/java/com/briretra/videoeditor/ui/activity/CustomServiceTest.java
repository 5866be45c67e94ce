/*
 * Opens the customer-service screens from a bare launcher activity. It checks that a contact
 * stored in preferences is shown on the manual-service screen and copied to the clipboard when
 * tapped.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.manager.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest {

    /**
     * Starts the chain from a plain Activity and checks the service screen's title. It then taps
     * the manual-service row and returns the ArtificialServiceActivity that tap started.
     */
    private static ArtificialServiceActivity openFromTheLauncher() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.startServerActivity(home);
        CustomServiceActivity service = Ui.next(CustomServiceActivity.class);
        assertEquals("客户服务", ((TextView) service.findViewById(R.id.title_normal)).getText().toString());
        service.findViewById(R.id.custom_service_service).performClick();
        AppHost.idle(); // ButterKnife's debounce re-enables clicks with a post
        return Ui.next(ArtificialServiceActivity.class);
    }

    /** Nothing in the app stores the setting yet (no request fills it); the test stores one. */
    @Test
    public void theStoredContactsAreShownAndCopiedOnTap() {
        // The JSON is stored under the initializationSetting key before any screen opens. Its
        // charge_service value is the text expected in the fourth row.
        NormalPreference.getInstance().putString("initializationSetting", "{\"bug_service\":\"QQ 800000000\","
                + "\"bug_exchange\":\"群 100200\",\"operation_service\":\"op@example.com\",\"charge_service\":\"QQ 800000001\","
                + "\"cooperation_service\":\"bd@example.com\"}");
        ArtificialServiceActivity manual = openFromTheLauncher();

        TextView charge = manual.findViewById(R.id.artificial_forth_text);
        assertEquals("QQ 800000001", charge.getText().toString());
        charge.performClick();
        AppHost.idle();

        // The copied text is read back from the application's clipboard service; a tap that copied
        // nothing would leave no primary clip to read.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QQ 800000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
