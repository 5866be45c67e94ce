/*
 * Wraps a face-beauty analyzer around a texture. initEngine requests an AIBeautyAnalyzer through a
 * callback wrapper; prepare initialises it at a fixed 720 by 1280 size; resize records the texture
 * size; process hands one frame per call with the current options. The analyzer is held in
 * beautyEngine.a, and the engine methods check beautyEngine and that field for null before using
 * them. releaseEngine stops the analyzer and drops beautyEngine, and no method here creates it
 * again.
 */
package com.huawei.hms.videoeditor.ai;

import com.huawei.hms.videoeditor.ai.p.Z;
import com.huawei.hms.videoeditor.ai.p.aa;
import com.huawei.hms.videoeditor.ai.p.sa;
import com.huawei.hms.videoeditor.ai.p.y;
import com.huawei.hms.videoeditor.ai.p.z;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzerFactory;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzerSetting;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyFrame;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyInit;

import java.util.ArrayList;

public class HVEAIBeauty {

    public z beautyEngine;

    /**
     * Starts with every degree at 0.0; process reads these fields on each call, so updateOptions
     * takes effect from the next frame.
     */
    public HVEAIBeautyOptions options;

    /**
     * textureWidth and textureHeight stay 0 until resize is called, and process passes them as the
     * frame size.
     */
    public int textureWidth;

    public int textureHeight;

    public HVEAIBeauty() {
        aa.a(HVEAIApplication.appContext);
        beautyEngine = new z();
        options = new HVEAIBeautyOptions.Builder()
                .setBigEye(0.0f).setBlurDegree(0.0f)
                .setBrightEye(0.0f).setThinFace(0.0f)
                .setWhiteDegree(0.0f).build();
    }

    public void initEngine(final HVEAIInitialCallback callback) {
        sa.d("HVEAIBeauty", "enter initEngine.");
        if (beautyEngine == null) {
            return;
        }
        // An analyzer already exists, so the callback succeeds at once and no second one is
        // requested.
        if (beautyEngine.a != null && callback != null) {
            callback.onSuccess();
            return;
        }
        long beginTime = System.currentTimeMillis();
        AIBeautyAnalyzerSetting setting = new AIBeautyAnalyzerSetting.Factory().create();
        AIBeautyAnalyzerFactory.getInstance().getBeautyAnalyzer(setting,
                new y(beautyEngine, beginTime, callback));
    }

    public int prepare() {
        sa.d("HVEAIBeauty", "enter prepare");
        if (beautyEngine == null) {
            return -1;
        }
        // Without an analyzer from initEngine, prepare returns -1.
        if (beautyEngine.a == null) {
            return -1;
        }
        sa.d("BeautyEngine", "init  imgWidth: " + "720"
                + " imgHeight " + "1280");
        long beginTime = System.currentTimeMillis();
        AIBeautyFrame frame = new AIBeautyFrame();
        frame.imgWidth = 720;
        frame.imgHeight = 1280;
        AIBeautyInit aiBeautyInit = beautyEngine.a.init(frame);
        // The init length is kept in beautyEngine.b, which process uses as the size of the mask
        // buffer it allocates for each frame, so prepare is expected to run before process.
        beautyEngine.b = aiBeautyInit.length;
        long endTime = System.currentTimeMillis();
        long duration = endTime - beginTime;
        sa.d("BeautyEngine", "init duration : " + duration);
        return aiBeautyInit.state;
    }

    /**
     * Always returns the textureId it was given; with no engine, it returns at once.
     */
    public int process(int textureId) {
        sa.a("HVEAIBeauty", "enter process");
        long beginTime = System.currentTimeMillis();
        if (beautyEngine == null) {
            Z.a(true, "AiColor_Color", beginTime);
            return textureId;
        }
        int imgWidth = textureWidth;
        int imgHeight = textureHeight;
        float blurDegree = options.blurDegree;
        float whiteDegree = options.whiteDegree;
        float thinFaceDegree = options.thinFace;
        float bigEyeDegree = options.bigEye;
        float brightEyeDegree = options.brightEye;
        float lipstickDegree = 1.0f;
        byte[] mMatureImgMasks = new byte[beautyEngine.b];
        int timestamp = (int) beautyEngine.c;
        if (beautyEngine.a != null) {
            AIBeautyFrame frame = new AIBeautyFrame(textureId, imgWidth,
                    imgHeight, blurDegree, blurDegree, whiteDegree, thinFaceDegree,
                    thinFaceDegree, bigEyeDegree, brightEyeDegree, lipstickDegree,
                    timestamp, mMatureImgMasks, 0, 0);
            beautyEngine.a.analyseFrame(frame);
        } else {
            new ArrayList<>();
        }
        return textureId;
    }

    public void releaseEngine() {
        sa.d("HVEAIBeauty", "enter releaseEngine");
        if (beautyEngine == null) {
            return;
        }
        // Stops the analyzer before clearing both references; afterwards initEngine returns
        // without doing anything, and prepare and resize return -1.
        AIBeautyAnalyzer analyzer = beautyEngine.a;
        if (analyzer != null) {
            analyzer.stop();
            beautyEngine.a = null;
        }
        beautyEngine = null;
    }

    public int resize(int width, int height) {
        sa.d("HVEAIBeauty", "enter resize textureWidth "
                + width + " imgHeight " + height);
        // The size is stored before the null checks, so it is kept even when -1 is returned.
        textureWidth = width;
        textureHeight = height;
        if (beautyEngine == null) {
            return -1;
        }
        if (beautyEngine.a != null) {
            sa.d("BeautyEngine", "resize  imgWidth: " + width
                    + " imgHeight " + height);
            AIBeautyFrame frame = new AIBeautyFrame();
            frame.imgWidth = width;
            frame.imgHeight = height;
            return beautyEngine.a.resize(frame);
        }
        return -1;
    }

    /**
     * Replaces the whole options object, which the next process call then uses.
     */
    public void updateOptions(HVEAIBeautyOptions options) {
        sa.d("HVEAIBeauty", "enter updateOptions");
        this.options = options;
    }
}
