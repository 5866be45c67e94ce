// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class AdSlot: the request settings are
// accepted and ignored.
package com.hihonor.adsdk.base;

public class AdSlot {

    private AdSlot() {
    }

    public static class Builder {

        public Builder setSlotId(String slotId) {
            return this;
        }

        public Builder setLoadType(int loadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
