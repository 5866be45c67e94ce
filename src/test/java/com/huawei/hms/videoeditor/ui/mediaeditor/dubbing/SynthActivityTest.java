/*
 * Exercises the text-to-speech screen in three cases. Saving typed text must finish the screen
 * with result code 200 and an AudioData for a mono, 16 kHz, 16-bit WAV whose PCM source has been
 * removed. Blank text must bring a prompt toast and leave the screen open. Listening after a blank
 * save must start playback. save drives one full save and reads the WAV's 44-byte header to return
 * its sample count. Ui.closeAll and AppHost.reset run after each test.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.Ui;
import com.huawei.hms.videoeditor.ui.common.bean.AudioData;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class SynthActivityTest {

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
        AppHost.reset();
    }

    @Test
    public void savingTheTypedTextReturnsASpokenWavThatGrowsWithTheText() throws Exception {
        int shortSamples = save("你好");
        int longSamples = save("你好，欢迎使用视频剪辑大师，今天我们一起剪辑一段游戏视频。");

        // 16000 / 4 = 4000 samples, a quarter second at 16 kHz, so even two characters must yield
        // more than 0.25 s of speech.
        assertTrue(shortSamples > 16000 / 4);
        // The long text must give more than twice the short text's samples; the message prints
        // both counts if it does not.
        assertTrue(shortSamples + " vs " + longSamples, longSamples > 2 * shortSamples);
    }

    @Test
    public void savingWithoutTextAsksForTextAndStaysOpen() throws Exception {
        SynthActivity activity = Ui.start(SynthActivity.class, null);
        ((EditText) activity.findViewById(R.id.tv_translation_content)).setText("   ");

        activity.findViewById(R.id.btnRight).performClick();
        // The condition is always false, so this only lets 500 ms pass for asynchronous work
        // before the toast is read.
        AppHost.waitFor(() -> false, 500);

        assertEquals("请在输入框中输入你需要转换的内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void listeningAfterABlankSaveKeepsTheScreenOpenAndPlays() throws Exception {
        // Every source reports a duration of 2000 ms and a preparation delay of 0, so the shadow
        // player can prepare whatever file the screen makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        SynthActivity activity = Ui.start(SynthActivity.class, null);
        EditText text = activity.findViewById(R.id.tv_translation_content);
        text.setText("   ");
        activity.findViewById(R.id.btnRight).performClick();
        AppHost.waitFor(() -> false, 500);

        text.setText("你好");
        activity.findViewById(R.id.iv_test_listening).performClick();
        ImageView playControl = activity.findViewById(R.id.iv_play_control);
        // The wait ends early on either outcome, so the two assertions below tell which one
        // happened.
        AppHost.waitFor(() -> activity.isFinishing()
                || shadowOf(playControl.getDrawable()).getCreatedFromResId() == R.drawable.img_synth_pause, 30000);

        assertTrue("screen closed instead of playing", !activity.isFinishing());
        // getCreatedFromResId names the resource the icon was inflated from, and the pause image
        // means playback is running.
        assertEquals(R.drawable.img_synth_pause, shadowOf(playControl.getDrawable()).getCreatedFromResId());
    }

    /** Types the text, taps save, and returns the sample count of the WAV the screen hands back. */
    private static int save(String text) throws Exception {
        SynthActivity activity = Ui.start(SynthActivity.class, null);
        ((EditText) activity.findViewById(R.id.tv_translation_content)).setText(text);

        activity.findViewById(R.id.btnRight).performClick();
        assertTrue("no result", AppHost.waitFor(activity::isFinishing, 30000));

        // The screen uses its own result code 200, not Activity.RESULT_OK.
        assertEquals(200, shadowOf(activity).getResultCode());
        AudioData audio = shadowOf(activity).getResultIntent().getParcelableExtra("audio_select_result");
        File wav = new File(audio.getPath());
        assertEquals(wav.getName(), audio.getName());
        assertTrue(wav.getName().endsWith(".wav"));
        // the PCM it was made from is gone
        assertTrue(!new File(audio.getPath().replace(".wav", ".pcm")).exists());
        // The canonical WAV header is 44 bytes: channels at offset 22, sample rate at 24, bits per
        // sample at 34, and data size at 40.
        byte[] header = new byte[44];
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            in.readFully(header);
        }
        ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        // Bytes 0 to 3 must read RIFF and bytes 8 to 11 WAVE.
        assertEquals("RIFFWAVE", new String(header, 0, 4, "US-ASCII") + new String(header, 8, 4, "US-ASCII"));
        assertEquals(1, h.getShort(22));      // mono
        assertEquals(16000, h.getInt(24));    // 16 kHz
        assertEquals(16, h.getShort(34));     // 16-bit
        // The data size must equal the file length minus the header, so no other chunk follows.
        assertEquals(wav.length() - 44, h.getInt(40));
        // Each 16-bit mono sample takes two bytes, so for example 32000 data bytes give 16000
        // samples, which is one second.
        return h.getInt(40) / 2;
    }
}
