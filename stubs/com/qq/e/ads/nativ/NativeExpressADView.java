// Stand-in for the GDT (com.qq.e) ad SDK view NativeExpressADView (only used as a type).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }
}
