// Stand-in for the Honor ads (com.hihonor.adsdk) SDK type BaseAd, only as far as the first
// commit's video report classes use it.
package com.hihonor.adsdk.base.api;

public interface BaseAd {
    int getSequence();
}
