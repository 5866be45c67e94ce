package com.briretra.videoeditor.ui.adapter.pagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briretra.videoeditor.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the work room (drafts, exported, cloud), untitled; the radio buttons name them.
 */
public class WorkRoomPagerAdapter extends ViewPagerAdapter {

    public WorkRoomPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments, new String[]{});
    }
}
