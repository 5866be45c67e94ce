// Stand-in for the Huawei ads (com.huawei.hms.ads) SDK view AppDownloadButton. The stand-in ads
// are not app ads, so it shows nothing.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AppDownloadButton extends View {

    public AppDownloadButton(Context context) {
        super(context);
    }

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshAppStatus() {
    }
}
