/*
 * Shows the game list carried by the starting intent as a three-column grid under a titled
 * toolbar; what a tap does is left to SquareGameChoiceAdapter.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.SquareGameEntity;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.ui.adapter.SquareGameChoiceAdapter;

/**
 * Lists the games of the "game" extra; tapping one marks it chosen and closes the screen
 * (SquareGameChoiceAdapter).
 */
public class SquareGameChoiceActivity extends BaseFragmentActivity {

    /**
     * Set from the intent in beforeOnCreate and read in initView, which relies on that order and
     * on the "game" extra being present, since game.getData() is called without a null check.
     */
    private SquareGameEntity game;

    @Override
    protected int getContentView() {
        return R.layout.activity_square_game_choice;
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        game = (SquareGameEntity) getIntent().getSerializableExtra("game");
    }

    @Override
    public void initView() {
        initNewToolBar(getString(R.string.square_game_choice_title));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_square_game_choice);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new SquareGameChoiceAdapter(this, game.getData()));
    }
}
