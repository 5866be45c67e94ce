// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class HnAdConfig: settings are accepted and
// ignored.
package com.hihonor.adsdk.base.init;

/**
 * Each builder setter ignores its argument, so app id, key and other settings are never kept.
 */
public class HnAdConfig {

    private HnAdConfig() {
    }

    public static class Builder {

        public Builder useTestTools(boolean use) {
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setSupportMultiProcess(boolean support) {
            return this;
        }

        public Builder setWxOpenAppId(String wxOpenAppId) {
            return this;
        }

        public Builder setCustomController(HnCustomController controller) {
            return this;
        }

        public Builder setRewardListener(HnRewardListener listener) {
            return this;
        }

        public HnAdConfig build() {
            return new HnAdConfig();
        }
    }
}
