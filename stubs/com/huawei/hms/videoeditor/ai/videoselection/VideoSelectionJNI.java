// Stand-in for the Huawei video editor AI SDK's VideoSelectionJNI (native library, not available here).
// Run-only: loadLibrary() reports that no native library is present, so VideoSelectionImpl answers
// its calls with -1 or an error; the native calls here do nothing and return empty values.
package com.huawei.hms.videoeditor.ai.videoselection;

import android.graphics.Bitmap;

public class VideoSelectionJNI {

    public boolean loadLibrary() {
        return false;
    }

    public void initializeKit(String folderPath) {
    }

    public void analyzeVideo(String filePath) {
    }

    public long analyzeVideoAndTrim(String filePath, long elementDuration) {
        return -1;
    }

    public long getTrimIn(String filePath, long elementDuration) {
        return -1;
    }

    public void unloadModels() {
    }

    public void extractFeature(Bitmap img, String imgId, int featureIndex) {
    }

    public void extractFeatureFromVideo(String filePath) {
    }

    public float[] getFeature(String[] imgId) {
        return new float[0];
    }

    public int getFeatureNum() {
        return 0;
    }

    public int getFeatureDim() {
        return 0;
    }
}
