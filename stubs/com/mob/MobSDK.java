/*
 * Stand-in for MobSDK (com.mob), the base of ShareSDK and SMSSDK. Only lets the code run: there is
 * no Mob service here, so init and the privacy grant are accepted and nothing is kept.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
