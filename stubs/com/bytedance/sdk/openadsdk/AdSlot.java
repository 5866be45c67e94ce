// Stand-in for the CSJ/Pangle (com.bytedance.sdk.openadsdk) ad SDK class AdSlot: the request
// settings are accepted and ignored, except the ad count and the express view size.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private int adCount = 1;
    private float expressWidthDp;
    private float expressHeightDp;

    private AdSlot() {
    }

    int getAdCount() {
        return adCount;
    }

    float getExpressWidthDp() {
        return expressWidthDp;
    }

    float getExpressHeightDp() {
        return expressHeightDp;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        /**
         * The code ID is dropped here, while the real SDK uses it to choose which ad slot to
         * request.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidthDp = widthDp;
            slot.expressHeightDp = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
