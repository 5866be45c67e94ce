/*
 * Tests account cancellation from end to end: requesting it from the safety centre, reopening the
 * page to withdraw it, and the logout on a later start once the server marks the deadline as
 * passed. Accounts helpers log in and open screens, while the host's server records and expires
 * cancellations. The open helper reopens the cancellation page and waits for its dialog to close
 * before any views are read.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.Accounts;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.DataManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CancellationAccountActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
    }

    /**
     * Starts the page with an explicit intent and waits up to 5 s for the latest dialog to close,
     * so the views show the server's answer.
     */
    private CancellationAccountActivity open() throws Exception {
        CancellationAccountActivity cancel = Ui.start(CancellationAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CancellationAccountActivity.class));
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        return cancel;
    }

    @Test
    public void cancelsTheAccountFromTheSafetyCentreAndWithdraws() throws Exception {
        PersonalInfoActivity info = Accounts.profile(Accounts.loggedIn());
        // Both entry points must be visible before they are tapped.
        assertEquals(View.VISIBLE, info.findViewById(R.id.safety_center).getVisibility());
        info.findViewById(R.id.safety_center).performClick();
        SafetyCenterActivity centre = Ui.next(SafetyCenterActivity.class);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.cancellation_account).getVisibility());
        centre.findViewById(R.id.cancellation_account).performClick();
        CancellationAccountActivity cancel = Ui.next(CancellationAccountActivity.class);
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);

        // Submit stays disabled until the agreement box is ticked.
        assertFalse(cancel.findViewById(R.id.btn_submit).isEnabled());
        cancel.findViewById(R.id.cb_agree).performClick();
        cancel.findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView date = cancel.findViewById(R.id.tv_del_date);
        assertTrue(AppHost.waitFor(() -> date.getVisibility() == View.VISIBLE, 30000));
        // The expected date is today plus seven days, so a request on the 1st reads the 8th,
        // formatted the way the page formats it.
        String day = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() + 7 * 86400000L));
        assertEquals("该账号将于" + day + "永久删除", date.getText().toString());

        // Reopening the page shows the stored request: the same date and a withdraw button.
        CancellationAccountActivity again = open();
        assertEquals("该账号将于" + day + "永久删除", ((TextView) again.findViewById(R.id.tv_del_date)).getText().toString());
        assertEquals("撤销申请", ((TextView) again.findViewById(R.id.btn_submit)).getText().toString());
        again.findViewById(R.id.btn_submit).performClick();
        // Withdrawing finishes the page.
        assertTrue(AppHost.waitFor(again::isFinishing, 30000));
        // After a withdrawal the server has nothing left to expire, so expireCancellation returns
        // false.
        assertFalse(host.server().expireCancellation(PreferenceHelper.getInstance().getMember_id()));
        // Opening the page again then hides the date row.
        assertEquals(View.GONE, open().findViewById(R.id.tv_del_date).getVisibility());
    }

    @Test
    public void theNextStartAfterTheDeadlineLogsOut() throws Exception {
        Accounts.loggedIn();
        String id = PreferenceHelper.getInstance().getMember_id();
        // Requests a cancellation without the UI, then waits until the server can expire it.
        DataManager.iniCancellation();
        assertTrue(AppHost.waitFor(() -> host.server().expireCancellation(id), 30000));

        // Closing all screens makes Accounts.home a new start, and the member id is expected to be
        // cleared after it.
        Ui.closeAll();
        MainActivity next = Accounts.home();
        assertTrue(AppHost.waitFor(() -> PreferenceHelper.getInstance().getMember_id().isEmpty(), 30000));
        next.findViewById(R.id.rl_mine).performClick();
        AppHost.idle();
        // The mine tab then shows the default name text instead of the user's name.
        assertEquals(next.getString(R.string.jjds_share), ((TextView) next.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
