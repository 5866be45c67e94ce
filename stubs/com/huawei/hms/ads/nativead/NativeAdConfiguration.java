// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK class NativeAdConfiguration: options are
// accepted and ignored.
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {

    private NativeAdConfiguration() {
    }

    public static class Builder {

        public Builder setRequestCustomDislikeThisAd(boolean custom) {
            return this;
        }

        public Builder setChoicesPosition(int position) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
