/*
 * Fills a ListView with every stored current-game entry, newest stored last shown first, through
 * CurrentGameAdapter.
 */
package com.briretra.videoeditor.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.database.currentGame.CurrentGameDbManager;
import com.briretra.videoeditor.data.database.currentGame.CurrentGameEntity;
import com.briretra.videoeditor.ui.adapter.CurrentGameAdapter;

import java.util.ArrayList;
import java.util.List;

public class CurrentGameFragment extends LibBaseFragment {

    private List<CurrentGameEntity> lists;
    private CurrentGameAdapter adapter;

    private ListView listView;
    @Override
    public void initView(View view) {
        super.initView(view);
        listView = (ListView) view.findViewById(R.id.listview_current_game);
        lists =getData();
        adapter = new CurrentGameAdapter(getActivity(),lists);
        listView.setAdapter(adapter);
    }

    /**
     * Copies the database list in reverse order, so for example [A, B, C] becomes [C, B, A]. A
     * null result gives an empty list, so the adapter never receives null.
     */
    private List<CurrentGameEntity> getData() {
        List<CurrentGameEntity> dd = CurrentGameDbManager.findAll();
        List<CurrentGameEntity> rec=new ArrayList<CurrentGameEntity>();
        if(dd!=null){
            // Counts down from size to 1 and reads index i-1, so an empty list adds nothing.
            for(int i=dd.size();i>0;i--)
                rec.add(dd.get(i-1));
        }
        return rec;
    }


    @Override
    protected int getCreateView() {
        return R.layout.fragment_current_game;
    }


}
