/*
 * Turns typed text into speech and returns the resulting audio file to the calling screen. The
 * user can also pick a speaker and set speed, pitch and volume. play() and save() first call
 * synthesize() while hasChanged says the text or a setting has moved since the last output.
 * Otherwise they use the existing file. The synthesizer and player post to mainHandler, which
 * records the PCM path, drives a progress dialog and converts the PCM into the WAV at
 * mOutTempPath. When message 105 arrives, the isSaving flag set by the last play() or save() call
 * decides whether to start playback or finish with save().
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.common.bean.AudioData;
import com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.tts.FileSaveListener;
import com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.tts.InitConfig;
import com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.tts.MySyntherizer;
import com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.tts.NonBlockSyntherizer;
import com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.utils.AudioEncodeUtil;
import com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.utils.AudioPlayer;
import com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.utils.KeyBoardHelper;
import com.huawei.hms.videoeditorkit.sdkdemo.R;
import com.briretra.baselibrary.framework.LibBaseActivity;
import com.briretra.baselibrary.utils.DateTimeUtils;
import com.briretra.baselibrary.utils.FileUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.views.HorizontalProgressDialog;
import com.briretra.baselibrary.views.SysAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SynthActivity extends LibBaseActivity {
    private static final String TAG = "SynthActivity";

    protected String appId = "YOUR_APP_ID";

    protected String appKey = "YOUR_APP_KEY";

    protected String secretKey = "YOUR_SECRET_KEY";

    /**
     * Passed together with the three credential fields into InitConfig by initialTts().
     */
    protected TtsMode ttsMode =  TtsMode.ONLINE;

    // 主合成引擎，使用接口、资源初始化。可以方便快速更换合成方式进行测试。
    protected MySyntherizer synthesizer;

    /**
     * 音色类型配置
     */
    public static final int VOICE_TYPE_FEMALE = 0;
    /**
     * These speaker codes are sent as a decimal string under PARAM_SPEAKER by getParams2().
     * mOnVoiceTypeChangeListener sets mVoiceType to one of these four values.
     */
    public static final int VOICE_TYPE_MAN = 1;
    public static final int VOICE_TYPE_SWORDS_MAN = 3;
    public static final int VOICE_TYPE_CUTE = 4;
    /**
     * Starts on the male speaker. Only mOnVoiceTypeChangeListener changes it, and only when a
     * different radio button becomes checked.
     */
    private int mVoiceType = VOICE_TYPE_MAN;
    /**
     * 语速配置
     */
    private int mSpeechRate = 5;
    /**
     * 合成音量
     */
    private int mVolume = 5;
    /**
     * 合成语调
     */
    private int mIntonation = 5;

    /**
     * Stays false until the first -28 message arrives; from then on every -28 is treated as a
     * playback error.
     */
    private boolean hasInit;
    /**
     * True when the text, a slider or the speaker no longer matches the last synthesized file, or
     * after a synthesis or playback failure. While it is true, play() and save() synthesize
     * instead of using mOutTempPath. synthesize() clears it once the request is sent, and message
     * 105 clears it again.
     */
    private boolean hasChanged;
    /**
     * Set by save(); tells message 105 whether to finish with save() or to start playback. play()
     * clears it.
     */
    private boolean isSaving;

    /**
     * Trimmed text length saved by synthesize() and used as the divisor for message 102 progress.
     * Messages 103 and 104 reset it to 0.
     */
    private int mCompoundSize;
    /**
     * PCM path received with message 101. Message 103 converts it, and message 105 deletes it.
     */
    private String mCompoundPath;
    /**
     * WAV path made in message 103 by swapping ".pcm" for ".wav". start(), seekTo() and save() all
     * read this file, and each first checks with TextUtils.isEmpty that one exists.
     */
    private String mOutTempPath;

    public static final String KEY_SYNTH_FILE_PATH = "synth_file_path";
    public static final String KEY_SYNTH_FILE_NAME = "synth_file_name";
    public static final String KEY_SYNTH_FILE_DURATION = "synth_file_duration";

    private KeyBoardHelper mKeyBoardHelper;
    private AudioPlayer mAudioPlayer;
    /**
     * Set to true by start() and seekTo(), and to false by pause(), stop() and message 0. pause()
     * and stop() return early while it is false, and message 1 updates the UI only while it is
     * true.
     */
    private boolean mIsPlay;

    private TextView tvContentNum;
    private TextView tvContentNumTest;
    private EditText etTranslationContent;
    private ImageView ivPlayControl;
    private SeekBar sbProgress;
    private CheckBox cbChecked;
    private CheckBox cbVoiceType, cbSpeechRate, cbIntonation, cbVolume;
    private View rlMenuVoiceType, rlMenuSpeechRate, rlMenuIntonation, rlMenuVolume;
    private ImageView ivBlockMan, ivBlockFemale, ivBlockCute, ivBlockSwordsMan;
    private TextView tvVoiceType, tvSpeechRate, tvIntonation, tvVolume;
    private SeekBar sbSpeechRate, sbIntonation, sbVolume;
    private TextView tvTotalTime;

    /**
     * Every callback from the synthesizer and the audio player ends up here, keyed on msg.what.
     * Each branch reads msg.obj as the type that case expects: Integer for 1 and 102, String for
     * 101 and 104. The callback always returns false.
     */
    private Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 播放进度更新
                    mStartPosition = (int) msg.obj;
                    // The position is stored even when playback is not active, so the next start()
                    // resumes from it. The label and the bar only move while playing.
                    if (mIsPlay) {
                        tvTotalTime.setText(DateTimeUtils.stringForMillisecondTime(mStartPosition, true, true));
                        sbProgress.setProgress(mStartPosition);
                    }
                    break;
                case -28:
                    // 首次回调只标记初始化完成，之后的回调视为播放异常
                    if (hasInit) {
                        hasChanged = true;
                        onToast("播放该音频出现异常");
                        // Message 0 resets the player controls through the same dispatcher.
                        // Setting hasChanged forces a fresh synthesis on the next play.
                        mainHandler.obtainMessage(0).sendToTarget();
                    }
                    hasInit = true;
                    break;
                case 0:
                    // 重置播放控件
                    mIsPlay = false;
                    mStartPosition = 0;
                    sbProgress.setProgress(mStartPosition);
                    tvTotalTime.setText(DateTimeUtils.stringForMillisecondTime(mStartPosition, true, true));
                    ivPlayControl.setImageResource(R.drawable.img_synth_play);
                    break;
                // Sets the bar's maximum to the player's duration, so positions from message 1 and
                // from seekTo() map straight onto the bar.
                case 2:
                    logMsg("音频时长是：" + mAudioPlayer.getDuration());
                    sbProgress.setMax((int) mAudioPlayer.getDuration());
                    break;
                case 101:
                    // 合成开始
                    if (!TextUtils.isEmpty(mOutTempPath)) {
                        FileUtils.deleteFile(new File(mOutTempPath));
                        mCompoundPath = "";
                    }
                    // 更新临时存储路径
                    mCompoundPath = (String) msg.obj;
                    // Creates the dialog on first use and only re-shows it afterwards.
                    showProgressDialog();
                    break;
                case 102:
                    if (mProgressDialog != null) {
                        int percentSize = (int) msg.obj;
                        // Casting to float keeps the fraction. Example: with 200 characters and 50
                        // reported, 50/200 = 0.25 and the dialog shows 25.
                        float percentFloat = (float) percentSize / mCompoundSize;
                        logMsg("传过来进度：" + percentSize + ",转化后进度：" + percentFloat + ",总进度：" + mCompoundSize);
                        mProgressDialog.setProgress((int) (percentFloat * 100));
                    }
                    break;
                case 103:
                    // 转换文件格式
                    mCompoundSize = 0;
                    // Example: ".../Temp/x.pcm" becomes ".../Temp/x.wav". mainHandler is passed on
                    // so the conversion can post back to this same dispatcher.
                    mOutTempPath = mCompoundPath.replace(".pcm", ".wav");
                    AudioEncodeUtil.convertPcm2Wav(mCompoundPath, mOutTempPath, 16000, 2, 16, mainHandler);
                    dismissProgressDialog();
                    // Moves focus off the text box once synthesis has finished.
                    etTranslationContent.clearFocus();
                    break;
                // msg.obj holds the text shown as a toast. Marking hasChanged makes the next play
                // or save try synthesis again, and resetting mCompoundSize keeps stale progress
                // out of the next run.
                case 104:
                    mCompoundSize = 0;
                    hasChanged = true;
                    dismissProgressDialog();
                    String msgFinish = (String) msg.obj;
                    onToast(msgFinish);
                    break;
                case 105:
                    // 删除合成的pcm文件
                    FileUtils.deleteFile(new File(mCompoundPath));
                    // The WAV now matches the current text and settings, so play() and save() can
                    // use it directly.
                    hasChanged = false;
                    // On the save path, save() now finds hasChanged false and mOutTempPath set, so
                    // it goes straight on to setChoiceResult().
                    if (isSaving){
                        save();
                    }else {
                        // 开始播放
                        start();
                    }
                    break;
                case 106:
                    // Leaves the output marked as stale so the next play or save retries
                    // synthesis.
                    hasChanged = true;
                    onToast("语音配音失败！");
                    break;
                default:
                    // Any other code only logs its payload, and only when there is one.
                    if (msg.obj != null) {
                        logMsg(msg.obj.toString());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Position handed to playUrl() by start(). stop() and message 0 reset it to 0; pause() keeps
     * it, so playback resumes where it left off.
     */
    private int mStartPosition = 0;
    /**
     * Created lazily by showProgressDialog() and then reused.
     */
    private HorizontalProgressDialog mProgressDialog;
    /**
     * Keeps exactly one of the four menu checkboxes checked, with its label purple and its panel
     * visible; the other labels are gray and their panels hidden.
     */
    private CompoundButton.OnCheckedChangeListener mOnMenuChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int checkId = buttonView.getId();
            int colorGray = getResources().getColor(R.color.item_duration_txcolor);
            int colorPurple = getResources().getColor(R.color.main_purple);
            if (isChecked) {
                if (cbChecked != null) {
                    int lastId = cbChecked.getId();
                    // Checking the box that is already open does nothing.
                    if (checkId == lastId) {
                        return;
                    }
                    cbChecked.setEnabled(true);
                    // Unchecking the previous box re-enters this listener with isChecked false,
                    // which grays its label and sets cbChecked to null. The local lastId still
                    // holds the old id, which the branches below use to hide that box's panel.
                    cbChecked.setChecked(false);
                    if (lastId == cbVoiceType.getId()) {
                        tvVoiceType.setTextColor(colorGray);
                        rlMenuVoiceType.setVisibility(View.GONE);
                    } else if (lastId == cbSpeechRate.getId()) {
                        tvSpeechRate.setTextColor(colorGray);
                        rlMenuSpeechRate.setVisibility(View.GONE);
                    } else if (lastId == cbIntonation.getId()) {
                        tvIntonation.setTextColor(colorGray);
                        rlMenuIntonation.setVisibility(View.GONE);
                    } else if (lastId == cbVolume.getId()) {
                        tvVolume.setTextColor(colorGray);
                        rlMenuVolume.setVisibility(View.GONE);
                    }
                }
                if (checkId == cbVoiceType.getId()) {
                    tvVoiceType.setTextColor(colorPurple);
                    rlMenuVoiceType.setVisibility(View.VISIBLE);
                } else if (checkId == cbSpeechRate.getId()) {
                    tvSpeechRate.setTextColor(colorPurple);
                    rlMenuSpeechRate.setVisibility(View.VISIBLE);
                } else if (checkId == cbIntonation.getId()) {
                    tvIntonation.setTextColor(colorPurple);
                    rlMenuIntonation.setVisibility(View.VISIBLE);
                } else if (checkId == cbVolume.getId()) {
                    tvVolume.setTextColor(colorPurple);
                    rlMenuVolume.setVisibility(View.VISIBLE);
                }
                // Disabling the open box stops the user from unchecking it directly, so some panel
                // always stays open. It is re-enabled when another box takes over.
                cbChecked = (CheckBox) buttonView;
                cbChecked.setEnabled(false);
            } else {
                // The uncheck path only grays the label. Hiding the panel is left to the checked
                // path of the box that replaces it.
                if (checkId == cbVoiceType.getId()) {
                    tvVoiceType.setTextColor(colorGray);
                } else if (checkId == cbSpeechRate.getId()) {
                    tvSpeechRate.setTextColor(colorGray);
                } else if (checkId == cbIntonation.getId()) {
                    tvIntonation.setTextColor(colorGray);
                } else if (checkId == cbVolume.getId()) {
                    tvVolume.setTextColor(colorGray);
                }
                cbChecked = null;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the synthesizer, then stops and releases the player, before the base class
        // tears down.
        synthesizer.release();
        mAudioPlayer.stop();
        mAudioPlayer.release();
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_synth;
    }

    /**
     * Asks only for permissions not yet granted, using request code 123. Nothing waits for the
     * answer: beforeOnCreate() goes straight on to initialTts().
     */
    private void initPermission() {
        String[] permissions = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.
            }
        }
        // The array is sized to the list, so toArray fills it rather than allocating a new one.
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }
    }

    // 处理授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates to the base class; a grant or a denial changes no state here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 初始化引擎，需要的参数均在InitConfig类里
     */
    protected void initialTts() {
        // Gives the save listener mainHandler and the Temp folder under the app's export
        // directory. The synthesizer below gets the same handler, so both post to one dispatcher.
        FileSaveListener listener = new FileSaveListener(mainHandler, VideoEditorApplication.getInstance().getExportDir() + File.separator + "Temp" + File.separator);

        Map<String, String> params = getParams2();

        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        synthesizer = new NonBlockSyntherizer(this, initConfig, mainHandler);
    }

    /**
     * 合成的参数。可以初始化时填写，也可以在合成前设置。
     *
     * @return
     */
    protected Map<String, String> getParams2() {
        // Builds a fresh map from the current fields on every call. Integers become strings, e.g.
        // mSpeechRate 5 becomes "5". The output is set to PCM, which message 103 later converts to
        // WAV.
        Map<String, String> params = new HashMap<>();
        // 设置发声音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, mVoiceType + "");
        // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, mVolume + "");
        // 设置合成的语速
        params.put(SpeechSynthesizer.PARAM_SPEED, mSpeechRate + "");
        // 设置合成的语调
        params.put(SpeechSynthesizer.PARAM_PITCH, mIntonation + "");
        params.put(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_PCM);
        params.put(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_PCM);
        return params;
    }

    /**
     * Sets up the bar shown while the keyboard is open. Its button calls play(), just like
     * ivPlayControl, and its counter mirrors the text length without a suffix.
     */
    private void initBottomView(){
        View ivTestListening = findViewById(R.id.iv_test_listening);
        RelativeLayout.LayoutParams testListeningLP = (RelativeLayout.LayoutParams) ivTestListening.getLayoutParams();
        testListeningLP.width = ScreenUtils.getScaleValue(140);
        testListeningLP.height = ScreenUtils.getScaleValue(52);
        testListeningLP.setMargins(ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(16), 0, ScreenUtils.getScaleValue(16));

        ivTestListening.setOnClickListener(v -> play());

        tvContentNumTest = findViewById(R.id.tv_content_num_test);
        RelativeLayout.LayoutParams contentNumTestLP = (RelativeLayout.LayoutParams) tvContentNumTest.getLayoutParams();
        contentNumTestLP.width = ScreenUtils.getScaleValue(75);
        contentNumTestLP.height = ScreenUtils.getScaleValue(36);
        contentNumTestLP.setMargins(0, 0, ScreenUtils.getScaleValue(30), 0);
        tvContentNumTest.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(20));
        tvContentNumTest.setText("0");
    }

    /**
     * All four radio buttons share mOnVoiceTypeChangeListener. The four underline images get fixed
     * scaled sizes, and the listener shows only the one under the checked speaker.
     */
    private void initVoiceTypeMenu() {
        rlMenuVoiceType = findViewById(R.id.rl_menu_voice_type);
        RelativeLayout.LayoutParams menuVoiceTypeLP = (RelativeLayout.LayoutParams) rlMenuVoiceType.getLayoutParams();
        menuVoiceTypeLP.setMargins(ScreenUtils.getScaleValue(30), 0, ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(80));
        RadioButton rbVoiceTypeMan = (RadioButton) findViewById(R.id.rb_voice_type_man);
        rbVoiceTypeMan.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(25));
        rbVoiceTypeMan.setPadding(ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(22), ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(22));
        LinearLayout.LayoutParams rbManLP = (LinearLayout.LayoutParams) rbVoiceTypeMan.getLayoutParams();
        rbManLP.rightMargin = ScreenUtils.getScaleValue(83);
        rbVoiceTypeMan.setOnCheckedChangeListener(mOnVoiceTypeChangeListener);

        RadioButton rbVoiceTypeFemale = (RadioButton) findViewById(R.id.rb_voice_type_female);
        rbVoiceTypeFemale.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(25));
        rbVoiceTypeFemale.setPadding(ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(22), ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(22));
        LinearLayout.LayoutParams rbFemaleLP = (LinearLayout.LayoutParams) rbVoiceTypeFemale.getLayoutParams();
        rbFemaleLP.rightMargin = ScreenUtils.getScaleValue(84);
        rbVoiceTypeFemale.setOnCheckedChangeListener(mOnVoiceTypeChangeListener);

        RadioButton rbVoiceTypeCute = (RadioButton) findViewById(R.id.rb_voice_type_cute);
        rbVoiceTypeCute.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(25));
        rbVoiceTypeCute.setPadding(ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(22), ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(22));
        LinearLayout.LayoutParams rbCuteLP = (LinearLayout.LayoutParams) rbVoiceTypeCute.getLayoutParams();
        rbCuteLP.rightMargin = ScreenUtils.getScaleValue(83);
        rbVoiceTypeCute.setOnCheckedChangeListener(mOnVoiceTypeChangeListener);

        RadioButton rbVoiceTypeSwordsMan = (RadioButton) findViewById(R.id.rb_voice_type_swords_man);
        rbVoiceTypeSwordsMan.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(25));
        rbVoiceTypeSwordsMan.setPadding(ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(22), ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(22));
        rbVoiceTypeSwordsMan.setOnCheckedChangeListener(mOnVoiceTypeChangeListener);

        View bottomLine = findViewById(R.id.voice_type_bottom_line);
        bottomLine.getLayoutParams().height = ScreenUtils.getScaleValue(2);

        ivBlockMan = findViewById(R.id.iv_block_man);
        LinearLayout.LayoutParams blockManLP = (LinearLayout.LayoutParams) ivBlockMan.getLayoutParams();
        blockManLP.width = ScreenUtils.getScaleValue(92);
        blockManLP.height = ScreenUtils.getScaleValue(2);
        blockManLP.leftMargin = ScreenUtils.getScaleValue(9);

        ivBlockFemale = findViewById(R.id.iv_block_female);
        LinearLayout.LayoutParams blockFemaleLP = (LinearLayout.LayoutParams) ivBlockFemale.getLayoutParams();
        blockFemaleLP.width = ScreenUtils.getScaleValue(92);
        blockFemaleLP.height = ScreenUtils.getScaleValue(2);
        blockFemaleLP.leftMargin = ScreenUtils.getScaleValue(101);

        ivBlockCute = findViewById(R.id.iv_block_cute);
        LinearLayout.LayoutParams blockCuteLP = (LinearLayout.LayoutParams) ivBlockCute.getLayoutParams();
        blockCuteLP.width = ScreenUtils.getScaleValue(92);
        blockCuteLP.height = ScreenUtils.getScaleValue(2);
        blockCuteLP.leftMargin = ScreenUtils.getScaleValue(102);

        ivBlockSwordsMan = findViewById(R.id.iv_block_swords_man);
        LinearLayout.LayoutParams blockSwordsManLP = (LinearLayout.LayoutParams) ivBlockSwordsMan.getLayoutParams();
        blockSwordsManLP.width = ScreenUtils.getScaleValue(92);
        blockSwordsManLP.height = ScreenUtils.getScaleValue(2);
        blockSwordsManLP.leftMargin = ScreenUtils.getScaleValue(101);
    }

    /**
     * The slider maps progress p to speed p + 1, so the default speed 5 matches progress 4.
     */
    private void initSpeechRateMenu() {

        rlMenuSpeechRate = findViewById(R.id.rl_menu_speech_rate);
        sbSpeechRate = (SeekBar) findViewById(R.id.sb_speech_rate);
        sbSpeechRate.setPadding(ScreenUtils.getScaleValue(30), 0, ScreenUtils.getScaleValue(30), 0);
        RelativeLayout.LayoutParams sbSpeechRateLP = (RelativeLayout.LayoutParams) sbSpeechRate.getLayoutParams();
        sbSpeechRateLP.bottomMargin = ScreenUtils.getScaleValue(16);
        sbSpeechRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, whether dragged or set by the buttons below, marks the output as
                // stale.
                mSpeechRate = progress + 1;
                hasChanged = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Grabbing the slider stops and rewinds playback, so the next play starts from the
                // beginning.
                stop();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        TextView tvSrSlow = (TextView) findViewById(R.id.tv_sr_slow);
        RelativeLayout.LayoutParams srSlowLP = (RelativeLayout.LayoutParams) tvSrSlow.getLayoutParams();
        srSlowLP.leftMargin = ScreenUtils.getScaleValue(30);
        tvSrSlow.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));
        tvSrSlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves down one step: at speed 5, progress becomes 3, and onProgressChanged then
                // sets the speed to 4. At speed 1 the check fails (1 - 2 = -1), so nothing
                // changes.
                if (mSpeechRate - 2 >= 0) sbSpeechRate.setProgress(mSpeechRate - 2);
            }
        });

        TextView tvSrNormal = (TextView) findViewById(R.id.tv_sr_normal);
        tvSrNormal.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));

        TextView tvSrFast = (TextView) findViewById(R.id.tv_sr_fast);
        RelativeLayout.LayoutParams srFastLP = (RelativeLayout.LayoutParams) tvSrFast.getLayoutParams();
        srFastLP.rightMargin = ScreenUtils.getScaleValue(30);
        tvSrFast.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));
        tvSrFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves up one step: at speed 5, progress becomes 5, which gives speed 6. At speed
                // 8, progress becomes 8, which gives 9; at 9 the check fails.
                if (mSpeechRate <= 8) sbSpeechRate.setProgress(mSpeechRate);
            }
        });
    }

    /**
     * Uses the same progress + 1 mapping and the same step buttons as the speed menu, applied to
     * mIntonation.
     */
    private void initIntonationMenu() {
        rlMenuIntonation = findViewById(R.id.rl_menu_intonation);
        sbIntonation = (SeekBar) findViewById(R.id.sb_intonation);
        sbIntonation.setPadding(ScreenUtils.getScaleValue(30), 0, ScreenUtils.getScaleValue(30), 0);
        RelativeLayout.LayoutParams sbIntonationLP = (RelativeLayout.LayoutParams) sbIntonation.getLayoutParams();
        sbIntonationLP.bottomMargin = ScreenUtils.getScaleValue(16);
        sbIntonation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mIntonation = progress + 1;
                hasChanged = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                stop();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        TextView tvIntonationSlow = (TextView) findViewById(R.id.tv_intonation_slow);
        RelativeLayout.LayoutParams intonationSlowLP = (RelativeLayout.LayoutParams) tvIntonationSlow.getLayoutParams();
        intonationSlowLP.leftMargin = ScreenUtils.getScaleValue(30);
        tvIntonationSlow.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));
        tvIntonationSlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step down, e.g. pitch 5 becomes progress 3, which gives 4. Does nothing at
                // pitch 1.
                if (mIntonation - 2 >= 0) sbIntonation.setProgress(mIntonation - 2);
            }
        });

        TextView tvIntonationNormal = (TextView) findViewById(R.id.tv_intonation_normal);
        tvIntonationNormal.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));

        TextView tvIntonationFast = (TextView) findViewById(R.id.tv_intonation_fast);
        RelativeLayout.LayoutParams intonationFastLP = (RelativeLayout.LayoutParams) tvIntonationFast.getLayoutParams();
        intonationFastLP.rightMargin = ScreenUtils.getScaleValue(30);
        tvIntonationFast.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));
        tvIntonationFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step up, e.g. pitch 5 becomes progress 5, which gives 6. Does nothing once
                // the pitch reaches 9.
                if (mIntonation <= 8) sbIntonation.setProgress(mIntonation);
            }
        });
    }

    /**
     * Uses the same progress + 1 mapping and the same step buttons as the speed menu, applied to
     * mVolume.
     */
    private void initVolumeMenu() {
        rlMenuVolume = findViewById(R.id.rl_menu_volume);
        sbVolume = (SeekBar) findViewById(R.id.sb_volume);
        sbVolume.setPadding(ScreenUtils.getScaleValue(30), 0, ScreenUtils.getScaleValue(30), 0);
        RelativeLayout.LayoutParams sbVolumeLP = (RelativeLayout.LayoutParams) sbVolume.getLayoutParams();
        sbVolumeLP.bottomMargin = ScreenUtils.getScaleValue(16);
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mVolume = progress + 1;
                hasChanged = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                stop();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ImageView ivVolumeSlow = (ImageView) findViewById(R.id.iv_volume_slow);
        RelativeLayout.LayoutParams volumeSlowLP = (RelativeLayout.LayoutParams) ivVolumeSlow.getLayoutParams();
        volumeSlowLP.width = volumeSlowLP.height = ScreenUtils.getScaleValue(34);
        volumeSlowLP.leftMargin = ScreenUtils.getScaleValue(30);
        ivVolumeSlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step down, e.g. volume 5 becomes progress 3, which gives 4. Does nothing at
                // volume 1.
                if (mVolume - 2 >= 0) sbVolume.setProgress(mVolume - 2);
            }
        });

        TextView tvVolumeNormal = (TextView) findViewById(R.id.tv_volume_normal);
        tvVolumeNormal.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));

        View ivVolumeFast = findViewById(R.id.iv_volume_fast);
        RelativeLayout.LayoutParams volumeFastLP = (RelativeLayout.LayoutParams) ivVolumeFast.getLayoutParams();
        volumeFastLP.width = volumeFastLP.height = ScreenUtils.getScaleValue(34);
        volumeFastLP.rightMargin = ScreenUtils.getScaleValue(30);
        ivVolumeFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step up, e.g. volume 5 becomes progress 5, which gives 6. Does nothing once
                // the volume reaches 9.
                if (mVolume <= 8) sbVolume.setProgress(mVolume);
            }
        });
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        // The player is built first because handler branches such as 2 and 105 read mAudioPlayer.
        // The synthesizer built next posts to that same handler.
        mAudioPlayer = new AudioPlayer(this, mainHandler);
        initPermission();
        initialTts();
        setKeyBordListener();
    }

    @Override
    public void initView() {
        ImageView btnLeft = (ImageView) findViewById(R.id.btnLeft);
        btnLeft.setPadding(25,0,0,0);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.smart_audio);
        ImageView btnRight = (ImageView) findViewById(R.id.btnRight);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's right button starts the save path, which synthesizes first if
                // needed.
                save();
            }
        });
        etTranslationContent = (EditText) findViewById(R.id.tv_translation_content);
        RelativeLayout.LayoutParams translationContentLP = (RelativeLayout.LayoutParams) etTranslationContent.getLayoutParams();
        translationContentLP.setMargins(ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(22));
        etTranslationContent.setPadding(ScreenUtils.getScaleValue(14), ScreenUtils.getScaleValue(18), ScreenUtils.getScaleValue(14), ScreenUtils.getScaleValue(18));
        etTranslationContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));
        etTranslationContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refreshes both counters and forces a new synthesis before the next
                // play or save.
                tvContentNum.setText(s.length() + "字");
                tvContentNumTest.setText(s.length() + "");
                hasChanged = true;
            }
        });

        tvContentNum = (TextView) findViewById(R.id.tv_content_num);
        RelativeLayout.LayoutParams contentNumLP = (RelativeLayout.LayoutParams) tvContentNum.getLayoutParams();
        contentNumLP.width = ScreenUtils.getScaleValue(75);
        contentNumLP.height = ScreenUtils.getScaleValue(36);
        contentNumLP.setMargins(ScreenUtils.getScaleValue(44), 0, 0, ScreenUtils.getScaleValue(40));
        tvContentNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(20));
        tvContentNum.setText("0字");

        ivPlayControl = findViewById(R.id.iv_play_control);
        LinearLayout.LayoutParams playControlLP = (LinearLayout.LayoutParams) ivPlayControl.getLayoutParams();
        playControlLP.width = ScreenUtils.getScaleValue(26);
        playControlLP.height = ScreenUtils.getScaleValue(30);
        playControlLP.leftMargin = ScreenUtils.getScaleValue(30);
        ivPlayControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        sbProgress = (SeekBar) findViewById(R.id.sb_progress);
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. Progress set from message 1 arrives with fromUser
                // false, so it does not feed back into the player.
                if (fromUser) seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses while dragging; pause() keeps mStartPosition.
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        tvTotalTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(20));
        LinearLayout.LayoutParams totalTimeLP = (LinearLayout.LayoutParams) tvTotalTime.getLayoutParams();
        totalTimeLP.rightMargin = ScreenUtils.getScaleValue(30);

        cbVoiceType = (CheckBox) findViewById(R.id.cb_voice_type);
        ViewGroup.LayoutParams vtLP = cbVoiceType.getLayoutParams();
        vtLP.width = vtLP.height = ScreenUtils.getScaleValue(106);
        LinearLayout.LayoutParams vtCtlLP = (LinearLayout.LayoutParams) findViewById(R.id.ll_voice_type).getLayoutParams();
        vtCtlLP.setMargins(ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(61), 0, ScreenUtils.getScaleValue(20));
        // Records the voice-type box as the open menu, so checking another box closes its panel
        // first.
        cbChecked = cbVoiceType;
        cbVoiceType.setOnCheckedChangeListener(mOnMenuChangeListener);

        cbSpeechRate = (CheckBox) findViewById(R.id.cb_speech_rate);
        ViewGroup.LayoutParams srLP = cbSpeechRate.getLayoutParams();
        srLP.width = srLP.height = ScreenUtils.getScaleValue(106);
        LinearLayout.LayoutParams srCtlLP = (LinearLayout.LayoutParams) findViewById(R.id.ll_speech_rate).getLayoutParams();
        srCtlLP.setMargins(ScreenUtils.getScaleValue(89), ScreenUtils.getScaleValue(61), 0, ScreenUtils.getScaleValue(20));
        cbSpeechRate.setOnCheckedChangeListener(mOnMenuChangeListener);

        cbIntonation = (CheckBox) findViewById(R.id.cb_intonation);
        ViewGroup.LayoutParams intonationLP = cbIntonation.getLayoutParams();
        intonationLP.width = intonationLP.height = ScreenUtils.getScaleValue(106);
        LinearLayout.LayoutParams intonationCtlLP = (LinearLayout.LayoutParams) findViewById(R.id.ll_intonation).getLayoutParams();
        intonationCtlLP.setMargins(ScreenUtils.getScaleValue(88), ScreenUtils.getScaleValue(61), 0, ScreenUtils.getScaleValue(20));
        cbIntonation.setOnCheckedChangeListener(mOnMenuChangeListener);

        cbVolume = (CheckBox) findViewById(R.id.cb_volume);
        ViewGroup.LayoutParams volumeLP = cbVolume.getLayoutParams();
        volumeLP.width = volumeLP.height = ScreenUtils.getScaleValue(106);
        LinearLayout.LayoutParams volumeCtrLP = (LinearLayout.LayoutParams) findViewById(R.id.ll_volume).getLayoutParams();
        volumeCtrLP.setMargins(ScreenUtils.getScaleValue(89), ScreenUtils.getScaleValue(61), 0, ScreenUtils.getScaleValue(20));
        cbVolume.setOnCheckedChangeListener(mOnMenuChangeListener);

        tvVoiceType = (TextView) findViewById(R.id.tv_voice_type);
        tvVoiceType.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));
        LinearLayout.LayoutParams vttvLP = (LinearLayout.LayoutParams) tvVoiceType.getLayoutParams();
        vttvLP.topMargin = ScreenUtils.getScaleValue(20);

        tvSpeechRate = (TextView) findViewById(R.id.tv_speech_rate);
        tvSpeechRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));
        LinearLayout.LayoutParams srtvLP = (LinearLayout.LayoutParams) tvSpeechRate.getLayoutParams();
        srtvLP.topMargin = ScreenUtils.getScaleValue(20);

        tvIntonation = (TextView) findViewById(R.id.tv_intonation);
        tvIntonation.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));
        LinearLayout.LayoutParams intonationtvLP = (LinearLayout.LayoutParams) tvIntonation.getLayoutParams();
        intonationtvLP.topMargin = ScreenUtils.getScaleValue(20);

        tvVolume = (TextView) findViewById(R.id.tv_volume);
        tvVolume.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));
        LinearLayout.LayoutParams volumetvLP = (LinearLayout.LayoutParams) tvVolume.getLayoutParams();
        volumetvLP.topMargin = ScreenUtils.getScaleValue(20);

        findViewById(R.id.rl_control).getLayoutParams().height = ScreenUtils.getScaleValue(220);

        // These run after the menu checkboxes and labels are looked up, because the menus'
        // listeners use those fields.
        initVoiceTypeMenu();
        initSpeechRateMenu();
        initIntonationMenu();
        initVolumeMenu();

        initBottomView();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshIntent() {

    }

    /**
     * Clears isSaving so that message 105 starts playback rather than saving. Stale output is
     * re-synthesized; otherwise the button toggles between pause and play.
     */
    private void play(){
        isSaving = false;
        if (hasChanged) {
            synthesize();
        } else if (mIsPlay) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Plays the current WAV from mStartPosition. If no WAV exists yet, it shows a toast and
     * changes nothing.
     */
    private void start() {
        if (TextUtils.isEmpty(mOutTempPath)) {
            onToast("没有可以播放的音频文件");
            return;
        }
        mAudioPlayer.playUrl(mOutTempPath, mStartPosition);
        mIsPlay = true;
        ivPlayControl.setImageResource(R.drawable.img_synth_pause);
    }

    /**
     * Leaves mStartPosition as it is, so start() resumes from the last position reported by
     * message 1.
     */
    private void pause() {
        if (mAudioPlayer == null || !mIsPlay) {
            return;
        }
        mAudioPlayer.pause();
        mIsPlay = false;
        ivPlayControl.setImageResource(R.drawable.img_synth_play);
    }

    /**
     * Unlike pause(), it rewinds to 0, so the next start() plays from the beginning.
     */
    private void stop() {
        if (mAudioPlayer == null || !mIsPlay) {
            return;
        }
        mStartPosition = 0;
        mAudioPlayer.stop();
        mIsPlay = false;
        ivPlayControl.setImageResource(R.drawable.img_synth_play);
    }

    /**
     * Switches the controls to the playing state after seeking. With no WAV, it shows a toast and
     * snaps the bar back to 0.
     */
    private void seekTo(int progress) {
        if (TextUtils.isEmpty(mOutTempPath)) {
            onToast("没有可以播放的音频文件");
            sbProgress.setProgress(0);
            return;
        }
        mAudioPlayer.seekTo(progress);
        mIsPlay = true;
        ivPlayControl.setImageResource(R.drawable.img_synth_pause);
    }

    /**
     * Radio buttons fire for both the button losing the check and the one gaining it. Only the
     * gaining call, with isChecked true, does anything.
     */
    private CompoundButton.OnCheckedChangeListener mOnVoiceTypeChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            synchronized (SynthActivity.this) {
                if (mIsPlay){
                    // seekTo() leaves mIsPlay true, so stop() gets past its guard, halts the
                    // player and rewinds to 0.
                    seekTo(0);
                    stop();
                }
                if (isChecked) {
                    ivBlockMan.setVisibility(View.INVISIBLE);
                    ivBlockFemale.setVisibility(View.INVISIBLE);
                    ivBlockCute.setVisibility(View.INVISIBLE);
                    ivBlockSwordsMan.setVisibility(View.INVISIBLE);
                    int viewId = buttonView.getId();
                    // Any id other than the first three falls through to the last branch.
                    int model = VOICE_TYPE_FEMALE;
                    if (viewId == R.id.rb_voice_type_man) {
                        ivBlockMan.setVisibility(View.VISIBLE);
                        model = VOICE_TYPE_MAN;
                    } else if (viewId == R.id.rb_voice_type_female) {
                        ivBlockFemale.setVisibility(View.VISIBLE);
                        model = VOICE_TYPE_FEMALE;
                    } else if (viewId == R.id.rb_voice_type_cute) {
                        ivBlockCute.setVisibility(View.VISIBLE);
                        model = VOICE_TYPE_CUTE;
                    } else {
                        ivBlockSwordsMan.setVisibility(View.VISIBLE);
                        model = VOICE_TYPE_SWORDS_MAN;
                    }
                    // Re-selecting the current speaker does not mark the output as stale.
                    if (model != mVoiceType) {
                        hasChanged = true;
                        mVoiceType = model;
                    }
                }
            }
        }
    };

    private void logMsg(String msg) {
        // Logs at error level under TAG.
        Log.e(TAG, msg);
    }

    private void synthesize() {
        // Trimmed text that is empty shows a toast and leaves hasChanged untouched, so the next
        // play or save tries again.
        String translationContent = etTranslationContent.getText().toString().trim();
        if (TextUtils.isEmpty(translationContent)){
            onToast("请在输入框中输入你需要转换的内容！");
            return;
        }
        mCompoundSize = translationContent.length();
        Map<String, String> params = getParams2();
        // 更新合成参数
        synthesizer.setParams(params);
        synthesizer.synthesize(translationContent);
        // Cleared as soon as the request is sent; messages 104 and 106 set it back on failure.
        hasChanged = false;
    }

    private void save() {
        // Set first, so that when synthesis is needed, message 105 calls save() again instead of
        // starting playback.
        isSaving = true;
        if (hasChanged){
            // 避免在没有合成的情况下点击保存配音
            synthesize();
            return;
        }
        // Nothing has been synthesized yet, so it returns without doing anything.
        if (TextUtils.isEmpty(mOutTempPath)) {
            return;
        }
        File synthFile = new File(mOutTempPath);
        // A file that is missing on disk also leaves the screen open without returning anything.
        if (synthFile.exists()){
            setChoiceResult(synthFile.getName(), mOutTempPath);
        }
    }
    /**
     * Returns the file to the caller with result code 200 and an AudioData extra under
     * "audio_select_result", then closes the screen. An empty name or path does nothing.
     */
    public void setChoiceResult(String name, String path) {
        if (TextUtils.isEmpty(name)) return;
        if (TextUtils.isEmpty(path)) return;
        Intent intent = new Intent();
        AudioData audioData = new AudioData();
        audioData.setName(name);
        audioData.setPath(path);
        intent.putExtra("audio_select_result", audioData);
        setResult(200, intent);
        finish();
    }

    private void showProgressDialog() {
        if (mProgressDialog == null) {
            // The dialog is created only once with these options. Later calls re-show the same
            // instance, and its cancel callback does nothing.
            mProgressDialog = SysAlertDialog.showHoriProgressDialog(
                    SynthActivity.this
                    , "转换中..."
                    , false
                    , false
                    , new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    }
            );
        } else {
            mProgressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        // Safe to call before any dialog exists, as message 103 may do.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * While the keyboard is open, the player and menu areas give way to the compact test bar, and
     * closing the keyboard restores them.
     */
    private void setKeyBordListener() {
        mKeyBoardHelper = new KeyBoardHelper(this);
        mKeyBoardHelper.onCreate();
        mKeyBoardHelper.setOnKeyBoardStatusChangeListener(new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
            @Override
            public void OnKeyBoardPop(int keyboardHeight) {
                tvContentNum.setVisibility(View.GONE);
                findViewById(R.id.ll_play_control).setVisibility(View.GONE);
                findViewById(R.id.ll_control_menu).setVisibility(View.GONE);
                findViewById(R.id.rl_control).setVisibility(View.GONE);
                findViewById(R.id.rl_bottom_test).setVisibility(View.VISIBLE);
                // Opening the keyboard also stops and rewinds playback, since the play controls
                // are hidden.
                stop();
            }

            @Override
            public void OnKeyBoardClose(int oldKeyboardHeight) {
                tvContentNum.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_play_control).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_control_menu).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_control).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_bottom_test).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void afterOnCreate() {

    }
}
