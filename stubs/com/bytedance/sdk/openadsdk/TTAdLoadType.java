// Stand-in for the CSJ/Pangle (com.bytedance.sdk.openadsdk) ad SDK enum TTAdLoadType.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
