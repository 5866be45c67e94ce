package com.briretra.videoeditor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.server.LocalServer;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.MobilePhoneLoginActivity;
import com.briretra.videoeditor.ui.activity.PersonalInfoActivity;

/**
 * A member as the app keeps one: the home screen, the only screen that stores login and profile
 * replies, stays up under the screens the app opens, and the login goes through the app.
 */
public final class Accounts {

    private Accounts() {
    }

    /** Logs in on the login screen with the SMS code the server sent; needs MainActivity alive. Returns the member id. */
    public static String logIn(Activity from, LocalServer server, String phone) throws Exception {
        Activity login = Ui.start(MobilePhoneLoginActivity.class,
                new Intent(from, MobilePhoneLoginActivity.class).putExtra("activity", "OtherActivity"));
        ((CheckBox) login.findViewById(R.id.cb_agree_private)).setChecked(true);
        ((EditText) login.findViewById(R.id.phone_number_mobile_login)).setText(phone);
        login.findViewById(R.id.get_verify_code_mobile_login).performClick();
        assertTrue(AppHost.waitFor(() -> server.lastSmsCode(phone) != null, 30000));
        ((EditText) login.findViewById(R.id.verify_code_mobile_login)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.login_mobile_login).performClick();
        assertTrue(AppHost.waitFor(() -> login.isFinishing() && UserPreferences.getInstance().getBoolean("isLoginPersonal", false)
                && server.memberJson(PreferenceHelper.getInstance().getMember_id()) != null
                && phone.equals(PreferenceHelper.getInstance().getUserProfilePersonalInformation().getMobile()), 5000));
        // the screens the login left behind are done with
        while (Ui.nextIntent() != null) ;
        return PreferenceHelper.getInstance().getMember_id();
    }

    /** The home screen, after its start-up requests have been answered. */
    public static MainActivity home() throws Exception {
        MainActivity main = Ui.start(MainActivity.class, null);
        AppHost.waitFor(() -> !PreferenceHelper.getInstance().getVerify_free().isEmpty(), 5000);
        return main;
    }

    /** The home screen with the whitelisted test number logged in through the app's own login request. */
    public static MainActivity loggedIn() throws Exception {
        MainActivity main = home();
        DataManager.login(Steps.PHONE);
        AppHost.waitFor(() -> UserPreferences.getInstance().getBoolean("isLoginPersonal", false), 5000);
        return main;
    }

    /** My tab → the profile row, as a user opens the personal info screen. */
    public static PersonalInfoActivity profile(MainActivity main) {
        main.findViewById(R.id.rl_mine).performClick();
        AppHost.idle();
        main.findViewById(R.id.ll_info_enter).performClick();
        return Ui.next(PersonalInfoActivity.class);
    }
}
