/*
 * Hosts MainWebViewFragment in a bare FragmentActivity with a stored member profile and a discover
 * menu parsed with Gson. Clicking the first menu entry loads its URL in the comic WebView.
 * Clicking the second loads the reader page, whose sdkAuth parameter is a JWT carrying the
 * profile's horizonId as uid and its nickname. The reader's JavaScript bridge is then called for
 * authorization and for a custom function, and each evaluated reply must carry the callback id it
 * was given.
 */
package com.briretra.videoeditor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.auth0.jwt.JWT;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.entity.MemberEntity;
import com.briretra.videoeditor.data.network.response.InitConfigEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.readwap.view.ReadWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Nothing in the app hosts the reader tab; the test hosts it with the config's discover menu. */
@RunWith(RobolectricTestRunner.class)
public class MainWebViewFragmentTest {

    @After
    public void tearDown() {
        // Clears the stored member id and profile so that other tests start logged out.
        PreferenceHelper.getInstance().clearAll();
    }

    @Test
    public void theMenuOpensTheComicPageAndTheReaderWithTheMembersToken() throws Exception {
        PreferenceHelper.getInstance().saveMember_id("10001");
        PreferenceHelper.getInstance().saveUserProfilePersonalInformation(new Gson().fromJson(
                "{\"id\":\"10001\",\"nickname\":\"剪友0000\",\"horizonId\":7,\"mobile\":\"13900000000\"}", MemberEntity.class));
        // Three discover entries go in; only two of them become menu buttons, as asserted below.
        List<InitConfigEntity.Data.Discover> discover = new Gson().fromJson("[{\"title\":\"漫画\",\"type\":1,\"status\":1,"
                + "\"url\":\"http://comic.example/\"},{\"title\":\"小说\",\"type\":4,\"status\":1,\"url\":\"\"},"
                + "{\"title\":\"阅读\",\"type\":4,\"status\":1,\"url\":\"\"}]", new TypeToken<List<InitConfigEntity.Data.Discover>>() {}.getType());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainWebViewFragment reader = new MainWebViewFragment();
        // commitNow attaches the fragment synchronously, so its views exist before updateView is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reader).commitNow();

        reader.updateView(discover);
        RadioGroup menu = host.findViewById(R.id.rg_comic_menu);
        assertEquals(2, menu.getChildCount());
        menu.getChildAt(0).performClick();
        assertEquals("http://comic.example/", shadowOf((WebView) host.findViewById(R.id.comic_web_view)).getLastLoadedUrl());

        menu.getChildAt(1).performClick();
        ReadWebView read = host.findViewById(R.id.read_web_view);
        String url = shadowOf(read).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5sdk.yuedu.163.com?_tdchannel=YOUR_READ_APP_KEY&sdkAuth="));
        // Adding 8, the length of "sdkAuth=", skips to the token. JWT.decode reads the claims
        // without checking the signature.
        DecodedJWT token = JWT.decode(url.substring(url.indexOf("sdkAuth=") + 8));
        assertEquals(7, token.getClaim("uid").asInt().intValue());
        assertEquals("剪友0000", token.getClaim("nickname").asString());

        // the page asks for the login through the bridge and gets the token back
        Ui.callBridge(read, "wmAuthorize", "{}", "cb_1");
        String reply = shadowOf(read).getLastEvaluatedJavascript();
        // The reply is JavaScript that holds escaped JSON. The pattern matches the
        // backslash-escaped quotes around sdkAuth and captures the token up to the next backslash.
        Matcher auth = Pattern.compile("sdkAuth\\\\\":\\\\\"([^\\\\]+)").matcher(reply);
        assertTrue(reply, reply.contains("\"cb_1\"") && auth.find());
        assertEquals(7, JWT.decode(auth.group(1)).getClaim("uid").asInt().intValue());
        // and the app's own function answers the page
        Ui.callBridge(read, "customFunction", "{}", "cb_2");
        // The custom function's reply only has to name its callback id; its content is not
        // checked.
        assertTrue(shadowOf(read).getLastEvaluatedJavascript().contains("cb_2"));
    }
}
