package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.common.bean.AudioData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class SynthActivityHomeTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Before
    public void setUp() throws Exception {
        AppHost.grantMedia();
    }

    @After
    public void tearDown() throws Exception {
        Ui.settle();
    }

    @Test
    public void quickDubbingFromHomeSavesAWavAndReturnsItsPath() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();

        home.findViewById(R.id.rl_enter_smart_music).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SynthActivity.class.getName(), started.intent.getComponent().getClassName());
        SynthActivity synth = Robolectric.buildActivity(SynthActivity.class, started.intent).setup().get();
        ((EditText) synth.findViewById(R.id.tv_translation_content)).setText("hello from the home screen");
        synth.findViewById(R.id.btnRight).performClick();

        assertTrue(AppHost.waitFor(synth::isFinishing, 30000));
        assertEquals(200, shadowOf(synth).getResultCode());
        Intent result = shadowOf(synth).getResultIntent();
        AudioData audio = result.getParcelableExtra("audio_select_result");
        File wav = new File(audio.getPath());
        assertEquals(new File(VideoEditorApplication.getInstance().getExportDir(), "Temp").getCanonicalFile(),
                wav.getParentFile().getCanonicalFile());
        assertEquals(wav.getName(), audio.getName());
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            f.seek(22);
            assertEquals("mono header", 1, f.read());
            assertTrue("samples after the header", f.length() > 44);
        }
        shadowOf(home).receiveResult(started.intent, 200, result);
    }
}
