// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK class AdParam.
package com.huawei.hms.ads;

public class AdParam {

    private AdParam() {
    }

    public static class Builder {

        public AdParam build() {
            return new AdParam();
        }
    }
}
