/*
 * Carries five beauty degrees and can only be built through the nested Builder, because the
 * constructor is private.
 */
package com.huawei.hms.videoeditor.ai;

public class HVEAIBeautyOptions {

    /**
     * The fields are public and not final, so holders can change a value after build.
     */
    public float blurDegree;

    public float whiteDegree;

    public float thinFace;

    public float bigEye;

    public float brightEye;

    private HVEAIBeautyOptions(float blurDegree, float whiteDegree, float thinFace, float bigEye, float brightEye) {
        this.blurDegree = blurDegree;
        this.whiteDegree = whiteDegree;
        this.thinFace = thinFace;
        this.bigEye = bigEye;
        this.brightEye = brightEye;
    }

    /**
     * Any setter that is not called leaves its field at 0.0f, so new Builder().build() gives every
     * degree 0.
     */
    public static class Builder {
        public float blurDegree;

        public float whiteDegree;

        public float thinFace;

        public float bigEye;

        public float brightEye;

        public Builder setBlurDegree(float blurDegree) {
            this.blurDegree = blurDegree;
            return this;
        }

        public Builder setWhiteDegree(float whiteDegree) {
            this.whiteDegree = whiteDegree;
            return this;
        }

        public Builder setThinFace(float thinFace) {
            this.thinFace = thinFace;
            return this;
        }

        public Builder setBigEye(float bigEye) {
            this.bigEye = bigEye;
            return this;
        }

        public Builder setBrightEye(float brightEye) {
            this.brightEye = brightEye;
            return this;
        }

        /**
         * Copies the builder's current values, so the same builder can go on to build further,
         * different options.
         */
        public HVEAIBeautyOptions build() {
            return new HVEAIBeautyOptions(blurDegree, whiteDegree, thinFace, bigEye, brightEye);
        }
    }
}
