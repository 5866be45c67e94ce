/*
 * Covers the camera screen opened from the main screen's camera entry: shooting a video, taking a
 * photo, opening the album, and the completion callback. setUp grants camera and audio
 * permissions, starts MainActivity and captures the screen its click starts. shoot fakes the
 * outside camera app: it copies a prepared file to the location named in the capture request's
 * EXTRA_OUTPUT and returns RESULT_OK. Each test then reads the next started intent and checks its
 * target and extras.
 */
package com.briretra.videoeditor.ui.home;

import static com.briretra.videoeditor.Ui.nextIntent;
import static com.briretra.videoeditor.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.briretra.camera2.helper.CameraCompletedHelper;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CameraEditTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public final AppHost.Session host = new AppHost.Session();
    /**
     * The activity started by the camera entry; it is set in setUp and used by every test.
     */
    private Activity camera;

    @Before
    public void setUp() throws Exception {
        AppHost.grantMedia(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_enter_camera).performClick();
        camera = Ui.next(Activity.class);
    }

    /** The camera app writes the shot to the file the screen asked for and returns OK. */
    private File shoot(String button, File shot) throws Exception {
        // The capture button is found by its visible label, so callers pass the label text.
        text(camera, button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The copy is placed in the app's external camera folder under the request Uri's last path
        // segment. Files.copy throws if a file of that name already exists there.
        File file = new File(camera.getExternalFilesDir("camera"), output.getLastPathSegment());
        Files.copy(shot.toPath(), file.toPath());
        // Only .mp4 shots are registered with TestVideos, using the same 1, 64, 64 arguments the
        // tests make them with. A photo is copied as it is.
        if (file.getName().endsWith(".mp4")) TestVideos.register(file, 1, 64, 64);
        // The request intent is passed back as the key of the result, and no data intent is sent
        // because the shot already sits at the output location.
        shadowOf(camera).receiveResult(request.intent, Activity.RESULT_OK, null);
        return file;
    }

    @Test
    public void aRecordedVideoOpensInTheEditor() throws Exception {
        File video = shoot("录像", TestVideos.make(tmp.getRoot(), "shot.mp4", 1, 64, 64));

        Intent editor = nextIntent();
        assertEquals(VideoClipsActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the shot as the first MediaData in the select_result list.
        MediaData clip = editor.<MediaData>getParcelableArrayListExtra("select_result").get(0);
        assertEquals(video.getAbsolutePath(), clip.getPath());
        // An empty string, not null, is expected for extra_from_self_music after a recording.
        assertEquals("", editor.getStringExtra("extra_from_self_music"));
    }

    @Test
    public void aPhotoOpensInTheEditor() throws Exception {
        File jpg = tmp.newFile("shot.jpg");
        // A 40 by 30 bitmap compressed to JPEG at quality 90 gives a real image file for the photo
        // path.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File photo = shoot("拍照", jpg);

        MediaData clip = nextIntent().<MediaData>getParcelableArrayListExtra("select_result").get(0);
        assertEquals(photo.getAbsolutePath(), clip.getPath());
        assertEquals(0, clip.getType());
    }

    @Test
    public void theAlbumOpensThePicker() throws Exception {
        text(camera, "相册").performClick();
        Intent picker = nextIntent();
        assertEquals(MediaPickActivity.class.getName(), picker.getComponent().getClassName());
        // The album button sends the same edit_type, 1001, that HomeEditTest expects from the main
        // screen's edit entry.
        assertEquals(1001, picker.getIntExtra("edit_type", 0));
    }

    @Test
    public void aVideosThumbnailIsNotHandedToTheEditorAsMusic() throws Exception {
        File video = TestVideos.make(camera.getExternalFilesDir("camera"), "shot.mp4", 1, 64, 64);
        // Calls the completion listener directly, skipping the capture round trip, and passes a
        // thumbnail path beside the video. The assertion checks that the path does not end up in
        // extra_from_self_music.
        CameraCompletedHelper.getInstance().getOnCameraCompletedListener()
                .onTakeVideo(video.getAbsolutePath(), tmp.newFile("thumb.jpg").getAbsolutePath());
        assertEquals("", nextIntent().getStringExtra("extra_from_self_music"));
    }
}
