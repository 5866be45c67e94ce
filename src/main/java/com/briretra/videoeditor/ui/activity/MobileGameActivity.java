/*
 * Screen for choosing a game: a search box and a two-page pager, one page of current games and one
 * of hot games, with a tab row above. initView wires everything once: the text watcher and tab
 * clicks in initWithView, then the two fragments and the adapter in initWithFragment, then it
 * selects page 0. Tab clicks and swipes both end in refreshMenu, which repaints the tabs, so the
 * highlighted tab always follows the shown page. The pager is created before any setCurrentItem
 * call, because the pager needs its adapter first.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.adapter.pagerAdapter.MobileGamePagerAdapter;
import com.briretra.videoeditor.ui.fragment.CurrentGameFragment;
import com.briretra.videoeditor.ui.fragment.HotGameFragment;
import com.briretra.videoeditor.ui.view.ScrollableViewPager;
import com.briretra.videoeditor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MobileGameActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.edittext_mobile_game)
    EditText editText;
    @BindView(R.id.current_mobile_game)
    LinearLayout current_game;
    @BindView(R.id.hot_mobile_game)
    LinearLayout hot_game;
    @BindView(R.id.current_text_mobile_game)
    TextView current_game_text;
    @BindView(R.id.current_view_mobile_game)
    View current_game_view;
    @BindView(R.id.hot_text_mobile_game)
    TextView hot_game_text;
    @BindView(R.id.hot_view_mobile_game)
    View hot_game_view;
    @BindView(R.id.viewpager_mobile_game)
    ScrollableViewPager viewPager;

    private List<LibBaseFragment> fragments;

    private CurrentGameFragment currentGameFragment;
    private HotGameFragment hotGameFragment;
    private MobileGamePagerAdapter adapter;

    /**
     * Trimmed, so text of only spaces counts as empty in the watcher below.
     */
    private String getEditText() {
        return this.editText.getText().toString().trim();
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mobile_game;
    }

    @Override
    public void initView() {
        // The view setup below depends on the bound fields, so it runs here and not in
        // beforeOnCreate.
        this.initToolBar(getResources().getString(R.string.choose_game_video_share));
        this.initWithView();
        this.initWithFragment();

        // Marks the first tab before any page-change event can arrive, so the tab row matches page
        // 0 from the start.
        refreshMenu(0);
        viewPager.setCurrentItem(0);
    }

    private void initWithView() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit. DataManager.associate gets key "game" and the trimmed
                // text, and is skipped when StringUtils.isNull reports that text as null; for
                // example, "  abc " is passed on as "abc".
                if (!StringUtils.isNull(MobileGameActivity.this.getEditText())) {
                    DataManager.associate("game", MobileGameActivity.this.getEditText());
                }
            }
        });

        current_game.setOnClickListener(this);
        hot_game.setOnClickListener(this);
    }

    @Override
    public void refreshIntent() {

    }

    /**
     * The list is created only if it is null; each call adds a new pair of fragments, so with one
     * call the pager has exactly two pages.
     */
    private void initWithFragment() {
        if (this.fragments == null) {
            this.fragments = new ArrayList<LibBaseFragment>();
        }

        currentGameFragment = new CurrentGameFragment();
        hotGameFragment = new HotGameFragment();

        // The order sets the page indices: 0 is the current-games page and 1 is the hot-games
        // page. refreshMenu and onClick rely on these indices.
        this.fragments.add(currentGameFragment);
        this.fragments.add(hotGameFragment);

        // With only two pages, a limit of 2 keeps both fragments in memory, so switching tabs does
        // not rebuild either page.
        this.viewPager.setOffscreenPageLimit(2);
        this.adapter = new MobileGamePagerAdapter(mFragmentManager, fragments);
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * Only indices 0 and 1 change anything; any other value leaves both tabs as they are. The
     * chosen tab gets the selected color and a visible underline view, and the other turns white
     * with its underline GONE.
     */
    private void refreshMenu(int index) {
        if (index == 0) {
            current_game_text.setTextColor(this.getResources().getColor(R.color.selected_menu_editor));
            current_game_view.setVisibility(View.VISIBLE);
            hot_game_text.setTextColor(this.getResources().getColor(R.color.white));
            hot_game_view.setVisibility(View.GONE);
        } else if (index == 1) {
            current_game_text.setTextColor(this.getResources().getColor(R.color.white));
            current_game_view.setVisibility(View.GONE);
            hot_game_text.setTextColor(this.getResources().getColor(R.color.selected_menu_editor));
            hot_game_view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe arrives here, so the tabs follow it just as they follow clicks.
        this.refreshMenu(position);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.current_mobile_game: {
                this.refreshMenu(0);
                viewPager.setCurrentItem(0);
            }
            break;
            case R.id.hot_mobile_game: {
                this.refreshMenu(1);
                viewPager.setCurrentItem(1);
            }
            break;
        }
    }

    public void setCurrentItem(int index){
        // Bounds come from the fragment list; for example, with two pages, 2 or -1 is ignored.
        if (index >= 0 && index < fragments.size()){
            this.viewPager.setCurrentItem(index);
        }
    }
}
