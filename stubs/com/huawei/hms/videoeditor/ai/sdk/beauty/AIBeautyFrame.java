// Stand-in for the Huawei video editor AI SDK's AIBeautyFrame (binary SDK, not available here).
// Run-only: the frame values HVEAIBeauty passes to the analyzer.
package com.huawei.hms.videoeditor.ai.sdk.beauty;

public class AIBeautyFrame {

    public int textureId;

    public int imgWidth;

    public int imgHeight;

    public float[] degrees;

    public int timestamp;

    public byte[] masks;

    public AIBeautyFrame() {
    }

    /**
     * Argument order as HVEAIBeauty.process passes it: blur, blur, white, thin face, thin face,
     * big eye, bright eye, lipstick, then timestamp, mask buffer and two trailing ints.
     */
    public AIBeautyFrame(int textureId, int imgWidth, int imgHeight, float blur, float blur2,
                         float white, float thinFace, float thinFace2, float bigEye, float brightEye,
                         float lipstick, int timestamp, byte[] masks, int arg13, int arg14) {
        this.textureId = textureId;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.degrees = new float[]{blur, blur2, white, thinFace, thinFace2, bigEye, brightEye, lipstick};
        this.timestamp = timestamp;
        this.masks = masks;
    }
}
