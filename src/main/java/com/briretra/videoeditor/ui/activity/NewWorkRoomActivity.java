/*
 * Hosts a three-page work room (draft, native and cloud lists) in a pager that cannot be swiped,
 * so the page changes only through the radio group, and mCurrentFragment follows the page that is
 * shown. The title-bar button toggles an edit mode. Edit mode hides the radio group, shows the
 * bottom delete and select-all menu, and passes the state to the current fragment, which is the
 * only page that select-all and delete act on. Event-bus handlers reuse the same paths: long-click
 * and refresh events call onRightClick, while share and upload events check a radio button, which
 * moves the page through onTypeChange. mCurrentFragment is first set when loadData checks a radio
 * button, and the click handlers rely on it.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.huawei.hms.videoeditor.event.ExportEndEvent;
import com.huawei.hms.videoeditor.event.SystemShareEvent;
import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.localevent.RefreshWorkroomEditEvent;
import com.briretra.videoeditor.data.localevent.ShareStartEvent;
import com.briretra.videoeditor.data.localevent.VideoUploadStatusEvent;
import com.briretra.videoeditor.data.localevent.WorkRoomItemLongClickEvent;
import com.briretra.videoeditor.data.modle.event.ShowDialogEvent;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.manager.EventManager;
import com.briretra.videoeditor.ui.adapter.pagerAdapter.WorkRoomPagerAdapter;
import com.briretra.videoeditor.ui.fragment.NewWorkRoomFragment;
import com.briretra.videoeditor.ui.view.ScrollableViewPager;

import java.util.ArrayList;

public class NewWorkRoomActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_right_btn)
    TextView rightBtn;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rb_cloud)
    RadioButton rbCloud;
    @BindView(R.id.ll_menu_bottom)
    View menuBottom;
    @BindView(R.id.btn_select_all)
    Button btnSelectAll;
    @BindView(R.id.viewPager_workroom)
    ScrollableViewPager viewPager;

    /**
     * True while the current page is in selection mode. It is flipped only in onRightClick, so
     * every edit-mode change goes through that method and its checks.
     */
    private boolean isEditMode;
    /**
     * Says what the select-all button does next: true means the next tap selects every item.
     * onRightClick puts it back to true on each toggle.
     */
    private boolean isSelectAll = true;
    /**
     * Pages in pager order: index 0 is draft, 1 is native and 2 is cloud, which matches the
     * indexes chosen in onTypeChange.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Set only by onTypeChange, so it stays null until loadData checks the first radio button.
     */
    private NewWorkRoomFragment mCurrentFragment;

    @Override
    public void afterOnCreate() {
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_work_room_acitvity;
    }

    @Override
    public void refreshIntent() {
    }

    /**
     * Sizes are computed in pixels by ScreenUtils.getScaleValue, so text sizes are set with
     * COMPLEX_UNIT_PX to take those values as they are.
     */
    @Override
    public void initView() {
        View iv_back = findViewById(R.id.iv_back);
        iv_back.setPadding(ScreenUtils.getScaleValue(16f), ScreenUtils.getScaleValue(9f), ScreenUtils.getScaleValue(16f), ScreenUtils.getScaleValue(9f));
        // The cast requires the back icon to sit in a RelativeLayout. Its square size of 48 scaled
        // units and its margins are written into the existing params object.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iv_back.getLayoutParams();
        layoutParams1.height = layoutParams1.width = ScreenUtils.getScaleValue(48f);
        layoutParams1.setMargins(ScreenUtils.getScaleValue(24f), ScreenUtils.getScaleValue(31f),0,ScreenUtils.getScaleValue(31f));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.ab_text_workroom);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.getScaleValue(32f));
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.getScaleValue(28f));
        rightBtn.setPadding(
                ScreenUtils.getScaleValue(16f),
                ScreenUtils.getScaleValue(16f),
                ScreenUtils.getScaleValue(16f),
                ScreenUtils.getScaleValue(16f)
        );
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.getScaleValue(16f);

        ((RadioButton) findViewById(R.id.rb_draft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(28f));
        ((RadioButton) findViewById(R.id.rb_native)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(28f));
        rbCloud.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(28f));
        // The bottom edit menu is 49*2, that is 98 scaled units, tall.
        menuBottom.getLayoutParams().height = ScreenUtils.getScaleValue(49*2f);
        ((Button) findViewById(R.id.btn_delete)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(28f));
        ((Button)findViewById(R.id.btn_select_all)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(28f));
    }

    @Override
    public void loadData() {
        rightBtn.setText(R.string.select_workroom);
        fragments = new ArrayList<>();
        fragments.add(NewWorkRoomFragment.newInstance("draft"));
        fragments.add(NewWorkRoomFragment.newInstance("native"));
        fragments.add(NewWorkRoomFragment.newInstance("cloud"));
        // With three pages, a limit of 3 keeps every fragment retained, which the refresh handler
        // relies on when it calls setEditState on each one.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is off so that the visible page and mCurrentFragment can change only together,
        // through onTypeChange.
        viewPager.setScrollable(false);

        WorkRoomPagerAdapter mHomePagerAdapter = new WorkRoomPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(mHomePagerAdapter);
        handlerDialog();

        // The goToCloud extra opens the cloud page; otherwise the draft page opens. Either check
        // fires onTypeChange, which sets mCurrentFragment for the first time.
        boolean goToCloud = getIntent().getBooleanExtra("goToCloud", false);
        if (goToCloud) {
            rgType.check(R.id.rb_cloud);
        } else {
            rgType.check(R.id.rb_draft);
        }
    }

    private void handlerDialog() {
        // With status=true in the launching intent, shows the copy dialog for the path extra and
        // posts a main-fragment status of false. ShowDialogEvent runs the same pair of calls in
        // the opposite order.
        boolean status = getIntent().getBooleanExtra("status", false);
        if (status) {
            String path = getIntent().getStringExtra("path");
            DialogManager.showCopyDialog(NewWorkRoomActivity.this, path);
            EventManager.postChangeMainFragmentStatus(false);
        }
    }

    @OnClick(R.id.tv_right_btn)
    public void onRightClick() {
        // The fragment can refuse the toggle; when isCanClickUpload(true) returns false, the tap
        // does nothing.
        if (!mCurrentFragment.isCanClickUpload(true)) {
            return;
        }
        if (mCurrentFragment.isListEmpty()) {//列表没有数据，不执行编辑操作
            ToastUtils.toastShort(getActivity(), "该列表没有数据可操作");
            return;
        }
        //点击切换编辑状态
        isEditMode = !isEditMode;
        // Hiding the tab row while editing stops the page from changing under a selection that
        // belongs to mCurrentFragment.
        rgType.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        menuBottom.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        // Select-all is reset on every toggle, so each new edit session starts with the button
        // ready to select all.
        if (!isSelectAll) {
            isSelectAll = true;
            btnSelectAll.setText(R.string.all_select);
        }
        rightBtn.setText(isEditMode ? R.string.cancel : R.string.select_workroom);
        mCurrentFragment.setEditState(isEditMode);
    }

    @OnClick(R.id.btn_delete)
    public void delete(){
        // Deletion runs only when checkHadDelete returns true; otherwise a short toast asks the
        // user to pick videos.
        if (!mCurrentFragment.checkHadDelete()) {
            Toast.makeText(NewWorkRoomActivity.this,"请选择要删除的视频",Toast.LENGTH_SHORT).show();
            return;
        }
        mCurrentFragment.deleteSelectItem();
    }

    @OnClick(R.id.btn_select_all)
    public void selectAll(){
        // The label is set to the opposite action before the flag flips. Example: when isSelectAll
        // is true, all items are selected, the button then offers to unselect, and isSelectAll
        // becomes false.
        btnSelectAll.setText(isSelectAll ? R.string.all_un_select : R.string.all_select);
        if(isSelectAll){
            mCurrentFragment.selectAllData();
        }else{
            mCurrentFragment.unSelectAllData();
        }
        isSelectAll = !isSelectAll;
    }

    @OnCheckedChanged({R.id.rb_draft, R.id.rb_native, R.id.rb_cloud})
    public void onTypeChange(CompoundButton button, boolean checked) {
        // Both the newly checked button and the unchecked one fire this method, and only the
        // checked one acts. rb_draft matches no case, so it keeps the default index 0.
        if (checked) {
            int index = 0;
            switch (button.getId()){
                case R.id.rb_cloud:
                    index = 2;
                    break;
                case R.id.rb_native:
                    index = 1;
                    break;
            }
            viewPager.setCurrentItem(index);
            mCurrentFragment = (NewWorkRoomFragment) fragments.get(index);
        }
    }

    /**
     * Only enters edit mode, so a long press while already editing is ignored.
     */
    public void onEventMainThread(WorkRoomItemLongClickEvent event) {//长按进入编辑模式
        if(!isEditMode) onRightClick();
    }

    public void onEventMainThread(RefreshWorkroomEditEvent event) {//刷新编辑模式
        // In edit mode, onRightClick is used to leave it, subject to that method's own checks.
        // Otherwise every page is told that editing is off, which requires each entry in fragments
        // to be a NewWorkRoomFragment.
        if(isEditMode) onRightClick();
        else for (Fragment fragment : fragments) {
            ((NewWorkRoomFragment)fragment).setEditState(false);
        }
    }

    public void onEventMainThread(ShareStartEvent event) {
        // Checking the native tab switches the page and mCurrentFragment through onTypeChange.
        rgType.check(R.id.rb_native);
    }

    public void onEventMainThread(ShowDialogEvent event) {
        EventManager.postChangeMainFragmentStatus(false);
        DialogManager.showCopyDialog(NewWorkRoomActivity.this, event.getPath());
    }

    public void onEventMainThread(ExportEndEvent event) {
        if (event.needRecycle) {
            return;
        }
        if (AppManager.getInstance().currentActivity() instanceof NewWorkRoomActivity) {
            boolean success = event.success;
        }
    }

    public void onEventMainThread(SystemShareEvent event) {
        // Shows a success toast, then hands event.path to Utils.shardBySystem.
        ToastUtils.toastShort(this, "导出成功，文件已在相册中");
        Utils.shardBySystem(NewWorkRoomActivity.this, event.path);
    }

    public void onEventMainThread(VideoUploadStatusEvent event) {
        // Any upload status other than BEGIN switches to the cloud tab, except in edit mode, where
        // the tab row is hidden. getStatus() must not be null for equals to be called on it.
        if(!event.getStatus().equals("BEGIN") && !isEditMode) {
            rgType.check(R.id.rb_cloud);
        }
    }
}
