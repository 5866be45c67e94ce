package com.briretra.baselibrary.framework;

import android.view.View;

/**
 * A fragment that AppManager keeps. LibBaseFragment calls refreshBundle, initView, loadData.
 */
public interface IBaseFragment {

    void refreshBundle();

    void initView(View contentView);

    void loadData(View contentView);
}
