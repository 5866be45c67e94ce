/*
 * Pages a fixed list of prebuilt views: each page's key object is the view itself, added to the
 * pager when the page is created and removed when it is destroyed.
 */
package com.briretra.videoeditor.ui.adapter.pagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages the given views. A view must have no parent when its page is created.
 */
public class WelcomePagerAdapter extends PagerAdapter {

    private final List<View> views;

    public WelcomePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view clears its parent, so the same view can be added again when the page
        // comes back.
        container.removeView((View) object);
    }
}
