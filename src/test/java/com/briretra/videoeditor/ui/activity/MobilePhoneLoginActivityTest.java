/*
 * Tests phone login. It covers sending and entering an SMS code from the My tab, social login rows
 * without their clients, refusal without consent, the server's message for a wrong code, a
 * whitelisted number that needs no code, and the resend button freed after a wrong code. openLogin
 * starts the screen with an extra naming the caller, type fills phone, code and consent in one
 * step, and the local server keeps the last SMS code per phone for the tests to read.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.briretra.videoeditor.Accounts;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MobilePhoneLoginActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
    }

    /**
     * The from value goes in the activity extra; the tests pass either MainActivity or
     * OtherActivity.
     */
    private MobilePhoneLoginActivity openLogin(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobilePhoneLoginActivity.class).putExtra("activity", from);
        return Ui.start(MobilePhoneLoginActivity.class, intent);
    }

    /**
     * Setting all three fields each time lets a test replace an earlier entry, for example filling
     * in the code once the server has sent it.
     */
    private static void type(MobilePhoneLoginActivity login, String phone, String code, boolean agree) {
        ((EditText) login.findViewById(R.id.phone_number_mobile_login)).setText(phone);
        ((EditText) login.findViewById(R.id.verify_code_mobile_login)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb_agree_private)).setChecked(agree);
    }

    @Test
    public void logsInFromTheMyTabWithPhoneAndSmsCode() throws Exception {
        MainActivity main = Accounts.home();
        main.findViewById(R.id.rl_mine).performClick();
        AppHost.idle();
        main.findViewById(R.id.ll_info_enter).performClick();
        MobilePhoneLoginActivity login = Ui.next(MobilePhoneLoginActivity.class);

        type(login, "13812345678", "", true);
        TextView getCode = login.findViewById(R.id.get_verify_code_mobile_login);
        getCode.performClick();
        assertTrue(AppHost.waitFor(() -> host.server().lastSmsCode("13812345678") != null, 30000));
        // After a send, the button shows a countdown label starting with 重新发送( instead of its
        // request text.
        assertTrue(getCode.getText().toString().startsWith("重新发送("));
        type(login, "13812345678", host.server().lastSmsCode("13812345678"), true);
        login.findViewById(R.id.login_mobile_login).performClick();

        // A stored VIP status marks the end of the login flow; after it, the member record must
        // carry the phone number.
        assertTrue(AppHost.waitFor(() -> PreferenceHelper.getInstance().getVipStatus() != null, 30000));
        String id = PreferenceHelper.getInstance().getMember_id();
        assertTrue(host.server().memberJson(id).contains("\"mobile\":\"13812345678\""));
        assertTrue(login.isFinishing());
        Ui.next(PersonalInfoActivity.class);
        // The default user name is built from the last four digits of the phone: 13812345678 gives
        // 剪友5678.
        assertEquals("剪友5678", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void socialRowsEndInTheMissingClientMessageAndStayLoggedOut() throws Exception {
        Accounts.home();
        MobilePhoneLoginActivity login = openLogin("MainActivity");
        type(login, "", "", true);

        login.findViewById(R.id.login_qq_mobile_login).performClick();
        AppHost.idle();
        assertEquals("未安装该客户端，请安装后重试", Ui.toast());
        login.findViewById(R.id.login_wx_mobile_login).performClick();
        AppHost.idle();
        assertEquals("未安装该客户端，请安装后重试", Ui.toast());
        login.findViewById(R.id.login_sina_mobile_login).performClick();
        AppHost.idle();
        assertEquals("授权失败", Ui.toast());

        // None of the three rows may leave a dialog showing, close the screen or store a member
        // id.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertEquals("", PreferenceHelper.getInstance().getMember_id());
    }

    @Test
    public void refusesWithoutConsentAndShowsTheServersMessageForAWrongCode() throws Exception {
        Accounts.home();
        MobilePhoneLoginActivity login = openLogin("MainActivity");
        type(login, "13812345678", "", false);
        login.findViewById(R.id.get_verify_code_mobile_login).performClick();
        assertTrue(AppHost.waitFor(() -> host.server().lastSmsCode("13812345678") != null, 30000));
        // Picks a code that must differ from the one sent: 0000, unless the server sent 0000, in
        // which case 1111.
        String wrong = "0000".equals(host.server().lastSmsCode("13812345678")) ? "1111" : "0000";

        type(login, "13812345678", wrong, false);
        login.findViewById(R.id.login_mobile_login).performClick();
        // With the consent box unticked, the click is refused at once with the consent toast.
        assertEquals("请您详细阅读并同意 《隐私政策》 和 《服务协议》再继续！", Ui.toast());

        // Tapping the mid view gives consent, so the second click reaches the server and gets its
        // wrong-code message.
        login.findViewById(R.id.mid).performClick();
        login.findViewById(R.id.login_mobile_login).performClick();
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(Ui.toast()), 30000));
        assertFalse(login.isFinishing());
        assertEquals("", PreferenceHelper.getInstance().getMember_id());
    }

    @Test
    public void aWhitelistedNumberLogsInWithoutACodeAndReturnsToTheScreenThatAsked() throws Exception {
        Accounts.home();
        MobilePhoneLoginActivity login = openLogin("OtherActivity");
        type(login, "13900000000", "", true);
        // The login button is already enabled for this number with an empty code field.
        assertTrue(login.findViewById(R.id.login_mobile_login).isEnabled());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;

        // The loop above drained earlier started intents, so the final null check shows the login
        // started no screen and only closed itself, returning to its caller.
        login.findViewById(R.id.login_mobile_login).performClick();
        assertTrue(AppHost.waitFor(login::isFinishing, 30000));
        assertTrue(AppHost.waitFor(() -> !PreferenceHelper.getInstance().getMember_id().isEmpty(), 30000));
        // No SMS code was sent for the whitelisted number.
        assertNull(host.server().lastSmsCode("13900000000"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeFreesTheResendButton() throws Exception {
        Accounts.home();
        MobilePhoneLoginActivity login = openLogin("MainActivity");
        type(login, "13812345678", "", true);
        TextView getCode = login.findViewById(R.id.get_verify_code_mobile_login);
        getCode.performClick();
        assertTrue(AppHost.waitFor(() -> host.server().lastSmsCode("13812345678") != null, 30000));
        String wrong = "0000".equals(host.server().lastSmsCode("13812345678")) ? "1111" : "0000";

        type(login, "13812345678", wrong, true);
        login.findViewById(R.id.login_mobile_login).performClick();
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(Ui.toast()), 30000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the countdown's later seconds
        // Three simulated seconds on, the button shows its get-code string again, so the wrong
        // code must have ended the countdown.
        assertEquals(login.getString(R.string.get_verification_code_mobile_login), getCode.getText().toString());
    }
}
