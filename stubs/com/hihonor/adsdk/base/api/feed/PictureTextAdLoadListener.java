// Stand-in for the Honor ads (com.hihonor.adsdk) SDK interface PictureTextAdLoadListener.
package com.hihonor.adsdk.base.api.feed;

import java.util.List;

public interface PictureTextAdLoadListener {
    void onFailed(String code, String errorMsg);

    void onAdLoaded(List<PictureTextExpressAd> ads);
}
