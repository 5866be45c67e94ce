/*
 * Shows a list of game entries. initView requests them through DataManager.associate and binds an
 * adapter over listItems, and each AssociateEntity result that arrives in onEventMainThread
 * refills that same list in place. After the first non-empty result, every later successful result
 * also switches the hosting MobileGameActivity to item 1.
 */
package com.briretra.videoeditor.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.Associate;
import com.briretra.videoeditor.data.network.response.AssociateEntity;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.activity.MobileGameActivity;
import com.briretra.videoeditor.ui.adapter.HotGameAdapter;

import java.util.ArrayList;

public class HotGameFragment extends LibBaseFragment {
    private ListView listView;
    private ArrayList<Associate> listItems = new ArrayList<>();

    private HotGameAdapter adapter;

    private MobileGameActivity mActivity;

    private boolean mIsFirstResult = true;

    @Override
    protected int getCreateView() {
        return R.layout.fragment_hot_game;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MobileGameActivity) {
            mActivity = (MobileGameActivity) activity;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        listView = (ListView) view.findViewById(R.id.listview_hot_game);
        getData();
        // The adapter wraps the same listItems instance, so clear and addAll below update it
        // without building a new adapter.
        adapter = new HotGameAdapter(getActivity(), listItems);
        listView.setAdapter(adapter);
    }


    private void getData() {
        DataManager.associate("game", "");
    }

    public void onEventMainThread(AssociateEntity entity) {
        if (entity.isResult()) {
            // Example: the first non-empty result leaves the current item alone; any successful
            // result after that calls setCurrentItem(1). Empty results before the first non-empty
            // one never switch, because only a non-empty result clears mIsFirstResult.
            if (!mIsFirstResult && mActivity != null) {
                mActivity.setCurrentItem(1);
            }
            // An empty result keeps the previously shown list.
            if (entity.getData().size() > 0) {
                listItems.clear();
                listItems.addAll(entity.getData());
                adapter.notifyDataSetChanged();
                mIsFirstResult = false;
            }
        }
    }
}
