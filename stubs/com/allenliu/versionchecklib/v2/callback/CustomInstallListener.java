// Replaces CheckVersionLib's com.allenliu.versionchecklib.v2.callback.CustomInstallListener. Small
// working replacement: when set, called instead of the built-in install after a download.
package com.allenliu.versionchecklib.v2.callback;

import android.content.Context;
import android.net.Uri;

public interface CustomInstallListener {

    void install(Context context, Uri apk);
}
