// Stand-in for the Huawei video editor AI SDK's IObjectWrapper (binary SDK, not available here).
// Run-only: the wrapper type VideoSelectionImpl.initialize receives.
package com.huawei.hms.videoeditor.ai.loader;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
