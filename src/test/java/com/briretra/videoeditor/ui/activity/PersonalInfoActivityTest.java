/*
 * Tests the profile screen of a logged-in member: editing the nickname and mobile number and
 * checking the member JSON the server holds, refusing bad input, logging out, and uploading an
 * avatar chosen from a fake gallery. The member helper reads the server's JSON for the stored
 * member id. The edit helper opens a row's edit screen, types a value and triggers save. The
 * avatar test reads loaded images through Ui.image, after Ui.recordImages has run in setUp.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.briretra.videoeditor.Accounts;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Before
    public void setUp() {
        Ui.recordImages();
    }

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
    }

    /** The system gallery, holding one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider instance itself; the test
         * sets the path on the class after registering it and before the app queries it.
         */
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has a single DATA column and one row holding the file path, whatever URI
            // or selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The same MIME type is returned for every URI.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The gallery only answers queries: insert returns null, and delete and update report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String member() {
        // The tests search this JSON as a string, so they expect the compact form "key":"value"
        // with no spaces.
        return host.server().memberJson(PreferenceHelper.getInstance().getMember_id());
    }

    private UpdateInfoActivity edit(PersonalInfoActivity info, int row, String value) {
        info.findViewById(row).performClick();
        UpdateInfoActivity edit = Ui.next(UpdateInfoActivity.class);
        ((EditText) edit.findViewById(R.id.edittext_update_info)).setText(value);
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        // The edit screen is returned so callers can check isFinishing, which tells them whether
        // the value was accepted.
        return edit;
    }

    @Test
    public void editsTheProfileAndShowsItAsTheServerHoldsIt() throws Exception {
        PersonalInfoActivity info = Accounts.profile(Accounts.loggedIn());
        Ui.settle();
        assertEquals("[会员, 未开通, 去开通]", Ui.shown(info.findViewById(R.id.cdrl_migu_vip)).toString());   // a new member never had VIP
        TextView mobile = info.findViewById(R.id.mobilephone_personal);
        // The mobile is masked: 13900000000 keeps its first 3 and last 4 digits, with four stars
        // between, giving 139****0000.
        assertEquals("139****0000", mobile.getText().toString());

        assertTrue(edit(info, R.id.update_name_personal, "小明").isFinishing());
        assertTrue(AppHost.waitFor(() -> member().contains("\"nickname\":\"小明\""), 30000));
        // Saving the nickname leaves the mobile number on the server unchanged.
        assertTrue(member().contains("\"mobile\":\"13900000000\""));

        info.findViewById(R.id.update_mobilephone_personal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_mobile)).setText("13711112222");
        dialog.findViewById(R.id.tv_input_mobile_sure).performClick();
        assertTrue(AppHost.waitFor(() -> member().contains("\"mobile\":\"13711112222\""), 30000));
        // The locally stored profile picks up the new mobile as well as the server.
        assertTrue(AppHost.waitFor(() -> "13711112222".equals(PreferenceHelper.getInstance().getUserProfilePersonalInformation().getMobile()), 30000));
        // The same mask applied to 13711112222 gives 137****2222, and the nickname from the
        // earlier edit is still shown.
        assertEquals("137****2222", mobile.getText().toString());
        assertEquals("小明", ((TextView) info.findViewById(R.id.name_personal)).getText().toString());
    }

    @Test
    public void refusesAnEmptyValueAndAnEmailWithoutAt() throws Exception {
        PersonalInfoActivity info = Accounts.profile(Accounts.loggedIn());

        // A single space counts as empty, so the edit screen stays open and shows the empty-email
        // toast.
        assertFalse(edit(info, R.id.update_email_personal, " ").isFinishing());
        assertEquals("邮箱不能为空", Ui.toast());
        // Without an @ the screen still finishes, but only the error toast appears and the shown
        // email stays empty.
        assertTrue(edit(info, R.id.update_email_personal, "me.example.com").isFinishing());
        assertEquals("请输入正确的邮箱！", Ui.toast());
        assertEquals("", ((TextView) info.findViewById(R.id.email_personal)).getText().toString());
        // The condition is never true, so this waits a fixed 300 ms for any save to reach the
        // server before checking that no email field was stored.
        AppHost.waitFor(() -> false, 300);
        assertFalse(member().contains("\"email\""));
    }

    @Test
    public void logsOutToTheLoginScreen() throws Exception {
        MainActivity main = Accounts.loggedIn();
        PersonalInfoActivity info = Accounts.profile(main);

        info.findViewById(R.id.logout_personal).performClick();
        AppHost.idle();
        assertTrue(info.isFinishing());
        // Logging out clears the member id to an empty string.
        assertEquals("", PreferenceHelper.getInstance().getMember_id());
        // The login screen is told which screen to return to through its "activity" extra.
        assertEquals("MainActivity", Ui.next(MobilePhoneLoginActivity.class).getIntent().getStringExtra("activity"));
        // With no member, the home screen's name text falls back to the jjds_share string.
        assertEquals(main.getString(R.string.jjds_share), ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void uploadsAPhotoFromTheAlbumAsTheAvatar() throws Exception {
        MainActivity main = Accounts.loggedIn();
        PersonalInfoActivity info = Accounts.profile(main);
        // External storage is marked mounted before the avatar flow starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(info.getCacheDir(), "picked.png");
        Files.copy(Paths.get("stubs/server/data/media/avatar2.png"), picked.toPath());
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.picture = picked.getPath();
        // Gallery ignores the URI's path, so any picked id yields its one picture.
        Uri uri = Uri.parse("content://media/external/images/media/7");

        info.findViewById(R.id.head_personal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_personal_dialog).performClick();
        // Choosing the album option starts an ACTION_PICK for a result; receiveResult then hands
        // the picked URI back as if the user chose it.
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));

        String id = PreferenceHelper.getInstance().getMember_id();
        // The uploaded avatar's URL starts with a prefix that includes the member id.
        String url = "http://upload.qiniu.example/avatar/" + id + "/";
        // Both the profile header and the home screen's header must show an image from the upload
        // URL.
        assertTrue(AppHost.waitFor(() -> String.valueOf(Ui.image(info.findViewById(R.id.head_personal))).startsWith(url)
                && String.valueOf(Ui.image(main.findViewById(R.id.civ_header))).startsWith(url), 8000));
        String shown = String.valueOf(Ui.image(info.findViewById(R.id.head_personal)));
        assertTrue(member().contains("\"avatar\":\"" + shown + "\""));
        // Cutting the URL at "avatar/" gives the key the server stored the upload under; that file
        // must be non-empty.
        assertTrue(host.server().uploadedFile(shown.substring(shown.indexOf("avatar/"))).length() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
