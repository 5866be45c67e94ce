// Stand-in for the CSJ/Pangle (com.bytedance.sdk.openadsdk) ad SDK type TTAdDislike.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
