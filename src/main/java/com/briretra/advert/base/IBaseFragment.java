/*
 * Hooks AdBaseFragment calls per view creation: refreshBundle, then initView, then loadData.
 */
package com.briretra.advert.base;

import android.view.View;

public interface IBaseFragment {

    void refreshBundle();

    void initView(View contentView);

    void loadData();
}
