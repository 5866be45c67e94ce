package com.briretra.videoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.server.LocalServer;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.ui.activity.MobilePhoneLoginActivity;

import org.robolectric.RuntimeEnvironment;

/** A user logs in on the app's login screen with the SMS code the local server sent. */
public final class Accounts {

    private Accounts() {
    }

    /** Needs MainActivity alive: it keeps the login. Returns the member id. */
    public static String logIn(Activity from, LocalServer server, String phone) throws Exception {
        Activity login = Screens.open(new Intent(from, MobilePhoneLoginActivity.class).putExtra("activity", "OtherActivity"));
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
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return PreferenceHelper.getInstance().getMember_id();
    }
}
