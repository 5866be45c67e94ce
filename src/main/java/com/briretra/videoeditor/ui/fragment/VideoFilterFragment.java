/*
 * Shows video filter entries in a four-column grid. newInstance stores the list in the fragment's
 * arguments under "filter_data", and loadData reads it back and attaches a new VideoFilterAdapter.
 * loadData relies on mFilterView, so initView must run first.
 */
package com.briretra.videoeditor.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.VideoFilterEntity;
import com.briretra.videoeditor.ui.adapter.VideoFilterAdapter;
import com.briretra.videoeditor.ui.view.SpanItemDecoration;

import java.util.ArrayList;

/**
 * 视频滤镜
 */
public class VideoFilterFragment extends LibBaseFragment {

    private RecyclerView mFilterView;

    private ArrayList<VideoFilterEntity> mData = new ArrayList<>();

    /**
     * Passing the list through arguments lets the fragment rebuild it from the Bundle if the
     * system recreates the fragment.
     */
    public static VideoFilterFragment newInstance(ArrayList<VideoFilterEntity> dataList) {

        VideoFilterFragment fragment = new VideoFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("filter_data", dataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getCreateView() {
        return R.layout.fragment_video_filter;
    }

    @Override
    public void initView(View rootView) {
        mFilterView = rootView.findViewById(R.id.rv_video_filter);
        // Four columns with 15 dp spacing.
        mFilterView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mFilterView.addItemDecoration(new SpanItemDecoration(ScreenUtils.dp2px(15), false, false, false, true));
    }

    @Override
    public void loadData(View rootView) {
        Bundle data = getArguments();
        // With no arguments, no adapter is set and the grid stays empty.
        if (data == null) return;
        mData = data.getParcelableArrayList("filter_data");
        VideoFilterAdapter adapter = new VideoFilterAdapter(mData);
        mFilterView.setAdapter(adapter);
    }
}
