/*
 * Callbacks for a TBaseFragment's data load as it prepares, completes or fails, each passing that
 * fragment.
 */
package com.briretra.videoeditor.framework;

import com.briretra.videoeditor.framework.fragment.TBaseFragment;

public interface OnFragmentDataLoad {
    void OnFragmentPrepare(TBaseFragment tbf);
    void OnFragmentComplete(TBaseFragment tbf);
    void OnFragmentError(TBaseFragment tbf);
}
