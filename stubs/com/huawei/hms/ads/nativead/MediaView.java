// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK view MediaView: setMediaContent shows the
// placeholder.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.stub.StubAds;

/**
 * setMediaContent shows a fixed placeholder rather than the ad's own image or video.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent content) {
        removeAllViews();
        if (content != null) {
            addView(StubAds.placeholder(getContext()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
