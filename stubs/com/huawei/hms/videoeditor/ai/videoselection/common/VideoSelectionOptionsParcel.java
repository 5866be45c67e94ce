// Stand-in for the Huawei video editor AI SDK's VideoSelectionOptionsParcel (binary SDK, not available here).
// Run-only: the options VideoSelectionImpl.initialize reads.
package com.huawei.hms.videoeditor.ai.videoselection.common;

import android.os.Bundle;

public class VideoSelectionOptionsParcel {

    public Bundle bundle;

    public String folderPath;
}
