// Replaces CheckVersionLib's com.allenliu.versionchecklib.v2.AllenVersionChecker. Small working
// replacement: starts download-only missions and cancels the running ones.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private AllenVersionChecker() {
    }

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads uiData's URL without any version-check request.
     */
    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData.getDownloadUrl());
    }

    /**
     * Stops every running download and deletes its partial file; no listener is called.
     */
    public void cancelAllMission() {
        DownloadBuilder.cancelAll();
    }
}
