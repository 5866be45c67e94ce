package com.briretra.videoeditor.ui.adapter.pagerAdapter;

import androidx.fragment.app.FragmentManager;

import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.videoeditor.ui.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * Pages of the game picker (recent games, hot games), untitled.
 */
public class MobileGamePagerAdapter extends ViewPagerAdapter {

    public MobileGamePagerAdapter(FragmentManager fm, List<LibBaseFragment> fragments) {
        super(fm, fragments, new String[]{});
    }
}
