// Stand-in for the Honor ads (com.hihonor.adsdk) SDK class PlayerConfig, only as far as the first
// commit's video report classes use it.
package com.hihonor.adsdk.common.video.player;

public class PlayerConfig {

    public static int getPlayerType() {
        return 0;
    }
}
