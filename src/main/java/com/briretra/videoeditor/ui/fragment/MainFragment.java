/*
 * Builds the home screen and routes each tap on it to the matching editing, camera or library
 * screen. It also drives an auto-advancing banner carousel. Every tile is sized through
 * ScreenUtils.getScaleValue in initView, then wired to onClick. onClick throttles taps for one
 * second, maps the tapped view to a startFlag code and asks ApkUtil.checkPermissions before
 * executeActivity launches the target; if permissions must first be requested,
 * onRequestPermissionsResult later replays the same startFlag. Banner items come from a cached
 * JSON string or two built-in entries, and are replaced when DataManager.getCarousel delivers a
 * CarouselEntity through an EventBus onEventMainThread handler. The fragment is itself the
 * Runnable that advances the banner, posted every ten seconds between onResume and onPause.
 */
package com.briretra.videoeditor.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.videoeditor.MediaManager;
import com.huawei.hms.videoeditor.ui.mediaeditor.dubbing.SynthActivity;
import com.huawei.hms.videoeditor.event.SystemShareEvent;
import com.huawei.hms.videoeditor.utils.TPManager;
import com.huawei.hms.videoeditor.utils.UMengAnalytics2021;
import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ThreadPoolUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.camera2.helper.CameraCompletedHelper;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.localevent.SavePersonalInfoEvent;
import com.briretra.videoeditor.data.localevent.VideoUploadStatusEvent;
import com.briretra.videoeditor.data.modle.event.MainFragmentStatusEvent;
import com.briretra.videoeditor.data.network.response.CarouselEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.manager.EventManager;
import com.briretra.videoeditor.manager.PermissionManager;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.NewWorkRoomActivity;
import com.briretra.videoeditor.ui.activity.RechargeVipActivity;
import com.briretra.videoeditor.ui.adapter.AdBannerAdapter;
import com.briretra.videoeditor.ui.adapter.NewWorkRoomAdapter;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.ui.dialog.ConfirmDialog;
import com.briretra.videoeditor.ui.dialog.ExportDoneDialog;
import com.briretra.videoeditor.ui.dialog.RegisterMobileDialog;
import com.briretra.videoeditor.utils.ApkUtil;
import com.briretra.videoeditor.utils.JJDSPathUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页
 */
public class MainFragment extends LibBaseFragment implements View.OnClickListener, Runnable {

    /**
     * Last uploaded video path, written by the upload event handler and passed to
     * startWorkRoomActivity; it is static, so every instance of this fragment shares it.
     */
    public static String path = "";
    /**
     * Shared flag passed to the work room launch, set true after an upload finishes and
     * overwritten by MainFragmentStatusEvent.
     */
    public static boolean status;
    /**
     * Click gate: onClick clears it and posts a task that sets it back after 1000 ms, so taps
     * within that second are dropped.
     */
    private boolean canClick = true;
    /**
     * Request code handed to every ApkUtil.checkPermissions call made from this fragment.
     */
    public static final int REQUEST_POWER = 1031;
    /**
     * Adapter feeding rvBannerAD; refreshBanner replaces its data.
     */
    private AdBannerAdapter mBannerAdapter;
    /**
     * Holds one RadioButton per banner item; the checked button marks the current page.
     */
    private RadioGroup rgBannerPoint;
    private RecyclerView rvBannerAD;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the work folder is created as early as storage
        // permission allows.
        init();
    }

    /**
     * Creates the app folders on a background thread, but only when storage permission is already
     * held on Android M and above. onRequestPermissionsResult calls this again after a grant, so
     * the folder still gets created on first run.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionManager.isHasStoragePer(getActivity())) {
                return;
            }
        }
        // Folder creation is file I/O, so it goes to the shared thread pool instead of the main
        // thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                JJDSPathUtils.createFolder();
            }
        });
    }


    /**
     * Sizes and margins are set in code rather than taken from the layout XML. Each number goes
     * through ScreenUtils.getScaleValue and is applied to the existing LayoutParams. Each cast
     * assumes the parent type named in the cast, so moving a view into a different parent layout
     * throws ClassCastException here.
     */
    @Override
    public void initView(View view) {
        //设置 标题
        RelativeLayout.LayoutParams rlP = null;
        // The title image must sit directly inside a RelativeLayout for this cast to hold.
        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_main_title).getLayoutParams();
        rlP.width = ScreenUtils.getScaleValue(160);
        rlP.height = ScreenUtils.getScaleValue(44);
        rlP.setMargins(ScreenUtils.getScaleValue(32), ScreenUtils.getScaleValue(30),
                0, ScreenUtils.getScaleValue(17));
        //设置
        View viewS = view.findViewById(R.id.iv_main_setting);
        rlP = (RelativeLayout.LayoutParams) viewS.getLayoutParams();
        rlP.setMargins(0, ScreenUtils.getScaleValue(28), ScreenUtils.getScaleValue(30), 0);
        // Chained assignment gives the settings icon a square size of 48 scaled units.
        rlP.width = rlP.height = ScreenUtils.getScaleValue(48);
        viewS.setOnClickListener(this);

        // initBannerAD creates rvBannerAD, rgBannerPoint, layoutManager and mBannerAdapter, which
        // refreshBanner, run, onResume and onPause later dereference.
        initBannerAD(view);

        //剪辑   ---   start
        viewS = view.findViewById(R.id.ll_enter_edit);
        // The three large entry tiles share a 236 by 276 size; only this first one gets the full
        // four-sided margins, with 17 on its outer edge and 4 toward its neighbour.
        rlP = (RelativeLayout.LayoutParams) viewS.getLayoutParams();
        rlP.width = ScreenUtils.getScaleValue(236);
        rlP.height = ScreenUtils.getScaleValue(276);
        rlP.setMargins(ScreenUtils.getScaleValue(17), ScreenUtils.getScaleValue(25), ScreenUtils.getScaleValue(4), ScreenUtils.getScaleValue(40));
        viewS.setOnClickListener(this);

        LinearLayout.LayoutParams llP = null;
        llP = (LinearLayout.LayoutParams) view.findViewById(R.id.iv_enter_edit).getLayoutParams();
        llP.width = llP.height = ScreenUtils.getScaleValue(94);
        llP.setMargins(0, ScreenUtils.getScaleValue(50), 0, ScreenUtils.getScaleValue(55));

        TextView tv = view.findViewById(R.id.tv_enter_edit);
        // The unit is COMPLEX_UNIT_PX, so the scaled number is used as raw pixels, the same way as
        // the widths above.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));
        //剪辑   ---   end

        //拍摄   ---   start
        viewS = view.findViewById(R.id.ll_enter_camera);
        rlP = (RelativeLayout.LayoutParams) viewS.getLayoutParams();
        rlP.width = ScreenUtils.getScaleValue(236);
        rlP.height = ScreenUtils.getScaleValue(276);
        viewS.setOnClickListener(this);

        llP = (LinearLayout.LayoutParams) view.findViewById(R.id.iv_enter_camera).getLayoutParams();
        llP.width = llP.height = ScreenUtils.getScaleValue(94);
        llP.setMargins(0, ScreenUtils.getScaleValue(50), 0, ScreenUtils.getScaleValue(55));

        tv = view.findViewById(R.id.tv_enter_camera);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));
        //拍摄   ---   end

        //作品库   ---   start
        viewS = view.findViewById(R.id.ll_enter_work_room);
        rlP = (RelativeLayout.LayoutParams) viewS.getLayoutParams();
        rlP.width = ScreenUtils.getScaleValue(236);
        rlP.height = ScreenUtils.getScaleValue(276);
        // The third tile mirrors the first, with 4 toward its neighbour and 17 on its outer edge.
        rlP.leftMargin = ScreenUtils.getScaleValue(4);
        rlP.rightMargin = ScreenUtils.getScaleValue(17);
        viewS.setOnClickListener(this);

        llP = (LinearLayout.LayoutParams) view.findViewById(R.id.iv_enter_work_room).getLayoutParams();
        llP.width = llP.height = ScreenUtils.getScaleValue(94);
        llP.setMargins(0, ScreenUtils.getScaleValue(50), 0, ScreenUtils.getScaleValue(55));

        tv = view.findViewById(R.id.tv_enter_work_room);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));
        //作品库   ---   end


        //功能区   ---   start

        rlP = (RelativeLayout.LayoutParams) (sv = view.findViewById(R.id.sv_btn_container_bg)).getLayoutParams();
        rlP.topMargin = ScreenUtils.getScaleValue(10);
        sv.getViewTreeObserver().addOnScrollChangedListener(mFastMenuScrollChangeListener);

        //一键大片
        viewS = view.findViewById(R.id.rl_enter_mv);
        viewS.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) viewS.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        // Every shortcut tile is 180 by 201 with a 6 unit gap on its right; only the right margin
        // differs between tiles.
        llP.setMargins(0, 0, ScreenUtils.getScaleValue(6), 0);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_btn_mv).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_btn_mv);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));

        //视频彩铃
        enterMvRingTone = view.findViewById(R.id.rl_enter_mv_ringtone);
        enterMvRingTone.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) enterMvRingTone.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        llP.rightMargin = ScreenUtils.getScaleValue(6);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_btn_mv_ringtone).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_btn_mv_ringtone);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));

        //炫酷特效
        viewS = view.findViewById(R.id.rl_enter_effect);
        viewS.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) viewS.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        llP.rightMargin = ScreenUtils.getScaleValue(6);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_btn_effect).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_btn_effect);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));
        //剪同款
        viewS = view.findViewById(R.id.rl_enter_ae);
        viewS.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) viewS.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        llP.rightMargin = ScreenUtils.getScaleValue(6);
        // This tile and the help tile carry an extra 18 unit margin on one side, unlike the
        // others.
        llP.leftMargin = ScreenUtils.getScaleValue(18);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_btn_ae).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_btn_ae);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));
        //文字转视频
        viewS = view.findViewById(R.id.rl_enter_t2v);
        viewS.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) viewS.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        llP.rightMargin = ScreenUtils.getScaleValue(6);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_btn_t2v).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_btn_t2v);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));

        //画中画
        viewS = view.findViewById(R.id.rl_enter_ice);
        viewS.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) viewS.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        llP.rightMargin = ScreenUtils.getScaleValue(6);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_btn_ice).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_btn_ice);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));

        //添加音乐
        viewS = view.findViewById(R.id.rl_enter_add_music);
        viewS.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) viewS.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        llP.rightMargin = ScreenUtils.getScaleValue(6);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_btn_add_music).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_btn_add_music);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));

        //快速配音
        viewS = view.findViewById(R.id.rl_enter_smart_music);
        viewS.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) viewS.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        llP.rightMargin = ScreenUtils.getScaleValue(6);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_btn_smart_music).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_btn_smart_music);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));
        // The dubbing shortcut is shown or hidden from a stored preference flag each time the view
        // is built.
        viewS.setVisibility(PreferenceManager.getInstance().isShowPeiYin() ? View.VISIBLE : View.GONE);

        //添加字幕
        viewS = view.findViewById(R.id.rl_enter_add_subtitle);
        viewS.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) viewS.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        llP.rightMargin = ScreenUtils.getScaleValue(6);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_btn_add_subtitle).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_btn_add_subtitle);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));

        //提取音乐
        viewS = view.findViewById(R.id.rl_get_music);
        viewS.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) viewS.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        llP.rightMargin = ScreenUtils.getScaleValue(6);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_get_music).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_get_music);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));

        //使用教程
        viewS = view.findViewById(R.id.rl_enter_help);
        viewS.setOnClickListener(this);
        llP = (LinearLayout.LayoutParams) viewS.getLayoutParams();
        llP.width = ScreenUtils.getScaleValue(180);
        llP.height = ScreenUtils.getScaleValue(201);
        // The help tile ends with an 18 unit right margin instead of 6.
        llP.rightMargin = ScreenUtils.getScaleValue(18);

        rlP = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_btn_help).getLayoutParams();
        rlP.width = rlP.height = ScreenUtils.getScaleValue(60);
        rlP.setMargins(0, ScreenUtils.getScaleValue(58), 0, ScreenUtils.getScaleValue(22));

        tv = view.findViewById(R.id.tv_btn_help);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22));
        //功能区   ---   end

        maxTagX = ScreenUtils.getScaleValue(60);
        rlP = (RelativeLayout.LayoutParams) (hsvTag = view.findViewById(R.id.hsv_tag)).getLayoutParams();
        rlP.width = maxTagX;
        rlP.height = ScreenUtils.getScaleValue(6);
        rlP.topMargin = ScreenUtils.getScaleValue(10);

        view.findViewById(R.id.rl_tag_bg).getLayoutParams().width = ScreenUtils.getScaleValue(100);

        view.findViewById(R.id.state_tag).getLayoutParams().width = ScreenUtils.getScaleValue(20);

        // Widths are only known after layout, so maxContainerX is computed in a posted task. It is
        // the content width of the shortcut row minus the screen width, which is how far the row
        // can scroll.
        hsvTag.post(new Runnable() {
            @Override
            public void run() {
                maxContainerX = view.findViewById(R.id.ll_container).getWidth() - ScreenUtils.getScreenWidth();
                // HorizontalScrollView clamps scrollTo to its own range, so this puts the
                // indicator at its end position, which matches the row's unscrolled state in the
                // listener formula.
                hsvTag.scrollTo(maxTagX, 0);
            }
        });
        // Export callbacks registered on the shared MediaManager instance. On completion it
        // updates the media store three ways and opens the work room unless that screen is already
        // on top. It then broadcasts a channel refresh and, 500 ms later, posts the share events
        // carrying the exported path.
        MediaManager.getInstance().setOnVideoExportListener(new MediaManager.OnVideoExportListener() {
            @Override
            public void onExportCompleted(String path) {
                // 更新相册
                Utils.updateVideoMedia(getActivity(), new File(path));
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                getActivity().getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
                // Checking the current activity avoids stacking a second work room on top of an
                // existing one.
                if (!(AppManager.getInstance().currentActivity() instanceof NewWorkRoomActivity)) {
                    ActivityManager.startWorkRoomActivity(getActivity());
                }
                EventManager.postAllChannelEvent();
                //延时分享
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventManager.postShareStartEvent();
                        SystemShareEvent systemShareEvent = new SystemShareEvent();
                        systemShareEvent.path = path;
                        EventBus.getDefault().post(systemShareEvent);
                    }
                }, 500);
            }

            @Override
            public void onToChargeVipAct() {
                // Opens the VIP recharge screen when the export needs it. startActivityForResult
                // is called on the host activity, so result code 1018 goes to that activity's
                // onActivityResult, not to this fragment.
                Intent intent = new Intent();
                intent.setClass(getActivity(), RechargeVipActivity.class);
                getActivity().startActivityForResult(intent, 1018);
            }
        });
    }

    /**
     * Kept as a field so the scroll listener and run can ask which banner position is currently
     * first visible.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Sets up the banner as a horizontal RecyclerView with a PagerSnapHelper and a row of dots.
     * The scroll listener keeps the checked dot and the auto-advance timer in step with the page
     * that settles.
     */
    private void initBannerAD(View root) {
        RelativeLayout.LayoutParams rlP;
        rgBannerPoint = root.findViewById(R.id.rg_banner_pointer);
        rlP = (RelativeLayout.LayoutParams) rgBannerPoint.getLayoutParams();
        rlP.bottomMargin = ScreenUtils.getScaleValue(60);
        rvBannerAD = root.findViewById(R.id.rv_banner_ad);
        rlP = (RelativeLayout.LayoutParams) rvBannerAD.getLayoutParams();
        rlP.width = ScreenUtils.getScaleValue(708);
        rlP.height = ScreenUtils.getScaleValue(380);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvBannerAD.setLayoutManager(layoutManager);
        mBannerAdapter = new AdBannerAdapter(getActivity());
        rvBannerAD.setHasFixedSize(true);
        rvBannerAD.setAdapter(mBannerAdapter);
        rvBannerAD.scrollToPosition(0);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // The snap helper makes each fling or auto-scroll stop on exactly one full page.
        pagerSnapHelper.attachToRecyclerView(rvBannerAD);

        rvBannerAD.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A drag that follows a user action cancels the pending auto-advance, so the
                // banner does not jump while being dragged.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isByUser) {
                    rvBannerAD.removeCallbacks(MainFragment.this);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && rgBannerPoint.getChildCount() > 0) {
                    // Positions can run past the item count (refreshBanner starts at data.size() *
                    // 10), so the position is reduced modulo the dot count. With 2 dots, position
                    // 21 gives 21 % 2 = 1, checking the second dot.
                    int currentCheck = layoutManager.findFirstVisibleItemPosition() % rgBannerPoint.getChildCount();
                    ((RadioButton) rgBannerPoint.getChildAt(currentCheck)).setChecked(true);
                    // Each time a page settles the ten-second timer restarts, so the next
                    // auto-advance comes ten seconds after the last movement.
                    startBannerAutoRun();
                }
                // Set after every state change. Only the first change after a programmatic scroll
                // sees it false, so later drags count as the user's.
                isByUser = true;
            }
        });
    }

    /**
     * Shows banner data at once from the cache or from two built-in entries, then always asks
     * DataManager.getCarousel for fresh data. That result arrives later in
     * onEventMainThread(CarouselEntity).
     */
    @Override
    public void loadData(View root) {
        super.loadData(root);
        String string = PreferenceHelper.getInstance().getBannerData();
        if (!TextUtils.isEmpty(string)) {
            try {
                // The cached string is parsed as a JSON array of CarouselEntity.Data; a parse
                // failure is swallowed and leaves the banner as it was.
                List<CarouselEntity.Data> data = JSONObject.parseArray(string, CarouselEntity.Data.class);
                refreshBanner(data);
            } catch (Exception e) {

            }
        } else {
            //设置本地数据
            List<CarouselEntity.Data> temp = new ArrayList<>();
            // Built-in fallback entries use asset images and ids 3 and 4, so they already come in
            // ascending id order, as the server data is after sorting.
            CarouselEntity.Data data1 = new CarouselEntity.Data();
            data1.setId(3);
            data1.setName("新人指引");
            data1.setUrl("file:///android_asset/help.png");
            data1.setTag("help");
            temp.add(data1);
            CarouselEntity.Data vip = new CarouselEntity.Data();
            vip.setId(4);
            vip.setName("日常VIP");
            vip.setUrl("file:///android_asset/vipCharge.png");
            vip.setTag("vipCharge");
            temp.add(vip);
            refreshBanner(temp);
        }

        // Called whether or not a cache existed, so the cached banner is always followed by a
        // refresh attempt.
        DataManager.getCarousel();
    }

    /**
     * Removes the listener added in initView; sv is set there, so this assumes initView ran for
     * this instance.
     */
    @Override
    public void onDestroy() {
        sv.getViewTreeObserver().removeOnScrollChangedListener(mFastMenuScrollChangeListener);
        super.onDestroy();
    }

    /**
     * Code for the action chosen in onClick, read later by executeActivity,
     * onRequestPermissionsResult and showRefuseDialog. The camera album callback sets it to 16.
     */
    private int startFlag;

    /**
     * Taps are throttled to one per second. Settings, help and ringtone open directly and return
     * without a permission check. Every other target sets startFlag and goes through
     * ApkUtil.checkPermissions before executeActivity.
     */
    @Override
    public void onClick(View v) {
        // Reset before the throttle check, so every tap, even a dropped one, clears the previous
        // code.
        startFlag = 0;
        if (!canClick) {
            return;
        }
        canClick = false;
        isShowRefuse = false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                canClick = true;
            }
        }, 1000);
        // TPManager is recycled and given enter type 1001 before the switch, so this runs for
        // every accepted tap, including the direct launches.
        TPManager.recycle();
        TPManager.getInstance().setEnterType(1001);
        switch (v.getId()) {
            case R.id.iv_main_setting:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 设置 次数");
                ActivityManager.startSettingActivity(getActivity());
                return;
            case R.id.ll_enter_edit:
                UMengAnalytics2021.Companion.onUserEvent("2021_home", "点击 剪辑 次数");
                startFlag = 1;
                break;
            case R.id.ll_enter_camera:
                UMengAnalytics2021.Companion.onUserEvent("2021_home", "点击 拍摄 次数");
                startFlag = 2;
                break;
            case R.id.ll_enter_work_room:
                UMengAnalytics2021.Companion.onUserEvent("2021_home", "点击 作品库 次数");
                startFlag = 3;
                break;
            case R.id.rl_enter_ae:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 剪同款 次数");
                startFlag = 11;
                break;
            case R.id.rl_enter_effect:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 炫酷特效 次数");
                startFlag = 10;
                break;
            case R.id.rl_get_music:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 提取音频 次数");
                startFlag = 12;
                break;
            case R.id.rl_enter_mv:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 一键大片 次数");
                startFlag = 5;
                break;
            case R.id.rl_enter_ice:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 分屏 次数");
                startFlag = 6;
                break;
            case R.id.rl_enter_add_music:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 添加音乐 次数");
                startFlag = 7;
                break;
            case R.id.rl_enter_smart_music:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 快速配音 次数");
                startFlag = 9;
                break;
            case R.id.rl_enter_add_subtitle:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 添加字幕 次数");
                startFlag = 8;
                break;
            case R.id.rl_enter_help:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 使用教程 次数");
                ActivityManager.startVideoEditMasterTutorialActivity(getActivity());
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "10.29【使用教程】点击次数");
                return;
            case R.id.rl_enter_t2v:
                UMengAnalytics2021.Companion.onHomeNormalEvent("点击 文字转视频 次数");
                startFlag = 13;
                break;
            case R.id.rl_enter_mv_ringtone:
                // mRingToneUrl is set only by updateView; the tile stays hidden until then, so a
                // tap here normally has a URL.
                ActivityManager.startCusWebViewActivity(getActivity(), mRingToneUrl, getString(R.string.mf_mv_ringtone));
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "点击【视频彩铃】次数");
                return;
            default:
                break;
        }
        // The true argument lets the check request missing permissions with REQUEST_POWER. When it
        // returns false the launch waits for onRequestPermissionsResult, which replays startFlag.
        if (!ApkUtil.checkPermissions(startFlag, getActivity(), true, REQUEST_POWER)) {
            return;
        }
        executeActivity();

    }

    /**
     * A denied storage permission always aborts. Any other denied permission aborts unless
     * startFlag is 3, so the work room only needs storage. An empty grantResults array skips the
     * loop and goes on to the launch. requestCode is not compared, so results for any request
     * reach this path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; ++i) {
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return;
            } else if (startFlag != 3 && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Shows a loading dialog and calls init to create the folders now that storage is allowed.
        // It then launches the pending action 2000 ms later and closes the dialog in the same
        // step.
        SysAlertDialog.showLoadingDialog(getContext(), R.string.isloading);
        init();
        //延时执行
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SysAlertDialog.cancelLoadingDialog();
                executeActivity();
            }
        }, 2000);
    }

    /**
     * Set true while the refusal dialog flow is active; onClick clears it on each accepted tap.
     */
    private boolean isShowRefuse;

    /**
     * Builds the permission explanation from startFlag: camera text for 2, draft storage text for
     * 3, editing storage text for anything else. The message is assembled with HTML line breaks
     * and a red font tag. The positive button either re-runs checkPermissions without its request
     * flag or opens the app's detail settings, depending on showRefuseTimes.
     */
    private void showRefuseDialog() {
        isShowRefuse = true;
        // Incremented before the dialog is built, so the positive button's callback sees the
        // updated count.
        showRefuseTimes++;
        String message = "";
        String title = "";
        if (startFlag == 2) {
            message = "为了您安全正常使用视频剪辑大师的相机功能，需要您授权我们获取相机和录音权限" +
                    "<br/>拒绝后将无法正常使用视频剪辑大师相机功能" +
                    "<br/>";
            title = "请允许获取相机和录音权限";
        } else if (startFlag == 3) {
            message = "为了您安全正常使用视频剪辑大师的草稿功能，需要您授权我们获取存储" +
                    "<br/>拒绝后将无法正常使用视频剪辑大师草稿功能" +
                    "<br/>";
            title = "请允许获取存储权限";
        } else {
            message = "为了您安全正常使用视频剪辑大师的剪辑功能，需要您授权我们获取存储权限" +
                    "<br/>拒绝后将无法正常使用视频剪辑大师剪辑功能" +
                    "<br/>";
            title = "请允许获取存储权限";
        }
        message += "<br/><font color=\"#ff0000\" size=\"9\">如果您勾选过“拒绝并不在询问”则需要您自己手动去权限中心给与相应权限</font>";
        SysAlertDialog.createAlertDialog(getContext(), title, message, "拒绝", null, "去允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (showRefuseTimes == 0) {
                    ApkUtil.checkPermissions(startFlag, getActivity(), false, REQUEST_POWER);
                } else {
                    ApkUtil.startDetailSetting(getContext());
                }
            }
        }, false, null).show();
    }

    /**
     * Number of times the refusal dialog has been shown to this fragment instance.
     */
    private int showRefuseTimes = 0;

    /**
     * Starts the screen for the current startFlag. Most codes open the media picker with a
     * code-specific request value; 2 goes through openCameraAct, 3 to the work room, 9 to
     * SynthActivity and 11 to templates. Codes with no case, such as 0 or 16, do nothing.
     */
    public void executeActivity() {
        switch (startFlag) {
            case 1:
                MediaManager.getInstance().startMediaPickActivity(getActivity(), 1001);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "点击【剪辑】次数");
                break;
            case 2:
                openCameraAct();
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "点击【外拍】次数");
                break;
            case 3:
                startWorkRoomActivity();
                UmengAnalyticsHelper.onEvent(getActivity(), "112_works_area", "点击【首页-作品库】次数");
                break;
            case 5:
                MediaManager.getInstance().startMediaPickActivity(getActivity(), 1012, 1);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "10.15【一键大片】点击次数");
                break;
            case 6:
                MediaManager.getInstance().startMediaPickActivity(getActivity(), 102);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "12.01【画中画】点击次数");
                break;
            case 7:
                MediaManager.getInstance().startMediaPickActivity(getActivity(), 1003);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "10.29【添加音乐】点击次数");
                break;
            case 8:
                MediaManager.getInstance().startMediaPickActivity(getActivity(), 1002);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "10.29【添加字幕】点击次数");
                break;
            case 10:
                MediaManager.getInstance().startMediaPickActivity(getActivity(), 1006);
                break;
            case 11:
                MediaManager.getInstance().startTemplateActivity(getActivity());
                break;
            case 12:
                // Audio extraction opens the picker with a listener; only onExAudio acts on the
                // result. It shows ExportDoneDialog for the produced path and, when that closes,
                // finishes the calling context if it is an Activity.
                MediaManager.getInstance().startMediaPickActivity(getActivity(), 1014, 0, new MediaManager.OnExportTypeListener() {
                    @Override
                    public void onExportGif() {

                    }

                    @Override
                    public void onExAudio(Context context, String path) {
                        ExportDoneDialog dialog = new ExportDoneDialog(context, path, "", null);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface1) {
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onMixVideo() {

                    }
                });
                break;
            case 9:
                // Started for result on the host activity with request code 9, so the result is
                // delivered to the activity.
                getActivity().startActivityForResult(new Intent(getActivity(), SynthActivity.class), 9);
                break;
            case 13:
                MediaManager.getInstance().startMediaPickActivity(getActivity(), 1013, 1);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "10.15【一键换发】点击次数");
                break;
        }
    }

    /**
     * Opens the camera with an album-pick callback. That callback sets startFlag to 16 and checks
     * permissions against the camera's own activity; only if they are held does it open the picker
     * from that activity.
     */
    private void openCameraAct() {
        MediaManager.getInstance().openCameraActivity(getActivity(), new CameraCompletedHelper.OnPickAlbumListener() {
            @Override
            public void onPickMedia(Activity activity) {
                startFlag = 16;
                if (!ApkUtil.checkPermissions(startFlag, activity, true, REQUEST_POWER)) {
                    return;
                }
                MediaManager.getInstance().startMediaPickActivity(activity, 1001);
            }
        });
    }

    /*提示用户登录*/
    private void showLoginConfirmDialog() {
        // The callback fires for the dialog's buttons; only the yes button id opens the phone
        // login screen.
        new ConfirmDialog(getActivity(), "使用文字转视频功能需要先登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.tv_confirm_dialog_yes) {
                    ActivityManager.startMobilePhoneLoginActivity(getContext(), "activity", "OtherActivity");
                }
            }
        }).show();
    }


    /*提示用户绑定手机号码*/
    private void showBindMobileDialog() {
        // On yes, opens the mobile registration dialog prefilled with the stored number. Its
        // callback sets isBingMobileChange and posts SavePersonalInfoEvent, which this fragment's
        // own handler uses to upload the profile.
        new ConfirmDialog(getActivity(), "使用文字转视频功能需要绑定手机号码", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.tv_confirm_dialog_yes) {
                    DialogManager.showRegisterMobileDialog(getActivity(), getMobileText(), getMobileText(), new RegisterMobileDialog.MobileCallback() {
                        @Override
                        public void onMobileCallback(DialogInterface dialog, String mobile) {
                            dialog.dismiss();
                            isBingMobileChange = true;
                            SavePersonalInfoEvent savePersonalInfoEvent = new SavePersonalInfoEvent();
                            savePersonalInfoEvent.setPersonalItem(MainFragment.this.getString(R.string.mobilephone_personal));
                            savePersonalInfoEvent.setPersonalInfo(mobile);
                            EventBus.getDefault().post(savePersonalInfoEvent);
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * Returns the stored phone number, or "" when none is stored, so the registration dialog never
     * receives null.
     */
    private String getMobileText() {
        String item = UserPreferences.getInstance().getString("mobliePhonePersonal");
        if (item != null)
            return item;
        else
            return "";
    }

    public void startWorkRoomActivity() {
        // Passes the shared static status and path set by the upload handlers.
        ActivityManager.startWorkRoomActivity(getActivity(), status, path, false);
    }

    public void startRecord() {
        UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "点击【首页-拍摄】次数");
        // Only records the tap and sets a flag; it does not open the camera itself.
        isInitCamera = true;
    }

    private boolean isInitCamera = false;

    /**
     * "BEGIN" shows a start toast; any other status is treated as a finished upload.
     * event.getStatus() must not be null. On finish it drops the name from the adapter's uploading
     * set, marks status true, stores and posts the path, and asks all channels to refresh.
     */
    public void onEventMainThread(VideoUploadStatusEvent event) {
        if (event != null) {
            Activity activity = AppManager.getInstance().getActivity(MainActivity.class);
            if (event.getStatus().equals("BEGIN")) {
                ToastUtils.toastShort(activity, R.string.start_upload);
            } else {
                ToastUtils.toastShort(activity, R.string.upload_success);
                if (event.getVideoName() != null) {
                    NewWorkRoomAdapter.uploadingName.remove(event.getVideoName());
                }
                status = true;
                // The assignment stores the path in the static field and passes the same value to
                // the dialog event.
                EventManager.postShowDialogEvent(path = event.getPath());
                EventManager.postAllChannelEvent();
            }
        }

    }

    public void onEventMainThread(MainFragmentStatusEvent event) {
        // Lets other screens change the status flag later passed to the work room.
        status = event.isStatus();
    }


    /**
     * Only successful results are used. The raw result is cached for the next loadData, then the
     * items are sorted by ascending id and shown. For example ids 4, 3 come out as 3, 4.
     */
    public void onEventMainThread(CarouselEntity carouselEntity) {
        if (carouselEntity.isResult()) {
            PreferenceHelper.getInstance().saveBannerData(carouselEntity.toString());
            Collections.sort(carouselEntity.getData(), new Comparator<CarouselEntity.Data>() {
                @Override
                public int compare(CarouselEntity.Data o1, CarouselEntity.Data o2) {
                    return o1.getId() - o2.getId();
                }
            });
            refreshBanner(carouselEntity.getData());
        }

    }

    /**
     * Set only by the bind-mobile flow, so profile uploads happen only for numbers entered there,
     * not for every SavePersonalInfoEvent.
     */
    private boolean isBingMobileChange = false;

    /**
     * Ignores events unless the bind flow set the flag, and clears the flag after one upload. The
     * stored gender maps to 1 when it equals the literal shown and to 0 otherwise, including null.
     */
    public void onEventMainThread(SavePersonalInfoEvent savePersonalInfoEvent) {
        if (!isBingMobileChange) {
            return;
        }
        String mobile = UserPreferences.getInstance().getString("mobliePhonePersonal", "");
        String gender = UserPreferences.getInstance().getString("genderPersonal");
        DataManager.userProfileFinishMemberInfo(MyApplication.getMember_id(), "", "男".equals(gender) ? 1 : 0, "", mobile, "", "");
        isBingMobileChange = false;
    }

    /**
     * Setting adapter data while RecyclerView is computing layout is not allowed, so the call
     * retries every 200 ms until layout is done. Otherwise it swaps the data, rebuilds one dot per
     * item and scrolls to a starting position.
     */
    private void refreshBanner(final List<CarouselEntity.Data> data) {
        if (rvBannerAD.isComputingLayout()) {
            rvBannerAD.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshBanner(data);
                }
            }, 200);
        } else {
            mBannerAdapter.setData(data);
            rgBannerPoint.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.layout_banner_pointer, rgBannerPoint, false);
                // Each dot is 20 by 8 scaled units; its side margins are only added in the posted
                // step below.
                button.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScaleValue(20), ScreenUtils.getScaleValue(8)));
                rgBannerPoint.addView(button);
            }
            rgBannerPoint.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < rgBannerPoint.getChildCount(); i++) {
                        RadioButton button = (RadioButton) rgBannerPoint.getChildAt(i);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                        params.setMargins(ScreenUtils.getScaleValue(4), 0, ScreenUtils.getScaleValue(4), 0);
                        if (i == 0) {
                            button.setChecked(true);
                        }
                    }
                    // 28 units per dot is its 20 unit width plus 4 on each side, so 3 dots give a
                    // group width of 84.
                    rgBannerPoint.getLayoutParams().width = ScreenUtils.getScaleValue(rgBannerPoint.getChildCount() * 28);
                }
            });
            // Marks the jump below as programmatic, so the first scroll state change it causes
            // does not count as a user drag.
            isByUser = false;
            // Starting at data.size() * 10 lands on a multiple of the item count, so position
            // modulo count is 0 and matches the first checked dot. For 2 items this is position
            // 20; an empty list gives position 0 and no dots.
            rvBannerAD.scrollToPosition(data.size() * 10);
        }
    }

    @Override
    protected int getCreateView() {
        // Layout resource the base fragment inflates for this screen.
        return R.layout.fragment_main_main;
    }


    //快捷菜单控件的滚动事件监听器
    private ViewTreeObserver.OnScrollChangedListener mFastMenuScrollChangeListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            hsvTag.scrollTo((int) (maxTagX - (float) (sv.getScrollX()) / maxContainerX * maxTagX), 0);
        }
    };


    /**
     * maxTagX is the indicator's scaled width and start offset; maxContainerX is the row's scroll
     * range, measured after layout.
     */
    private int maxTagX, maxContainerX;
    /**
     * sv is the scrolling shortcut row; hsvTag is the small strip whose scroll position shows how
     * far sv has moved.
     */
    private HorizontalScrollView sv, hsvTag;

    /**
     * Auto-advance step posted by startBannerAutoRun: scrolls smoothly one position past the first
     * visible item. isByUser is cleared so the resulting state change is not taken for a user
     * drag.
     */
    @Override
    public void run() {
        isByUser = false;
        rvBannerAD.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timer runs only while the fragment is resumed; onPause removes it.
        startBannerAutoRun();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending auto-advance so the banner does not move while the fragment is
        // paused.
        rvBannerAD.removeCallbacks(this);
    }

    /**
     * Removing before posting keeps at most one pending advance, however often this is called.
     */
    private void startBannerAutoRun() {
        rvBannerAD.removeCallbacks(this);
        rvBannerAD.postDelayed(this, 10000);
    }

    private View enterMvRingTone;
    private String mRingToneUrl;

    /**
     * A non-empty URL stores the ringtone link used by onClick and shows its tile; an empty or
     * null URL leaves both unchanged.
     */
    public void updateView(String url) {
        if (!TextUtils.isEmpty(url)) {
            mRingToneUrl = url;
            enterMvRingTone.setVisibility(View.VISIBLE);
        }

    }

    //用于控制当前Banner是否是人为滚动
    private boolean isByUser;

    private void initCamera(final int type) {

    }

}
