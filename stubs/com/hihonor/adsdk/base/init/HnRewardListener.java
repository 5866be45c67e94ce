// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class HnRewardListener. The stand-in gives
// no rewards, so it is never called.
package com.hihonor.adsdk.base.init;

import android.os.Bundle;

public abstract class HnRewardListener {

    public void onReward(Bundle bundle) {
    }
}
