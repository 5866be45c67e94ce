/*
 * Base fragment that caches screen-related objects on attach and offers shortcuts to subclasses.
 * onAttach fills inflater, resources, windowManager and the display width and height, so these
 * fields hold values only after attachment. Login state and the current member are read from the
 * PreferenceHelper singleton, and toasts go through ToastHelper. The refresh-completion helpers
 * post onRefreshComplete to mHandler; their no-argument forms act only when a subclass overrides
 * getPullToRefresh.
 */
package com.briretra.videoeditor.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.IPullToRefresh;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.MemberEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.utils.ToastHelper;

public abstract class TBaseFragment extends LibBaseFragment {

    /**
     * Compile-time switch that controls only the two size logs in onAttach.
     */
    private static final boolean DEBUG = true;

    protected Resources resources ;
    protected WindowManager windowManager ;
    protected LayoutInflater inflater ;
    /**
     * Display size in pixels, read in onAttach; both values stay 0 until then.
     */
    protected int srceenWidth ;
    protected int srceenHeight ;

    /**
     * These three getters read through PreferenceHelper on every call; nothing is cached in this
     * fragment.
     */
    protected String getMember_id() {
        return PreferenceHelper.getInstance().getMember_id() ;
    }

    protected boolean isLogin() {
        return PreferenceHelper.getInstance().isLogin() ;
    }

    protected MemberEntity getUser() {
        return PreferenceHelper.getInstance().getUserProfilePersonalInformation() ;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        inflater = LayoutInflater.from(getActivity()) ;
        resources = activity.getResources() ;

        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        srceenWidth = windowManager.getDefaultDisplay().getWidth() ;
        srceenHeight = windowManager.getDefaultDisplay().getHeight() ;
        if (DEBUG) Log.d(TAG, "onAttach: srceenWidth="+srceenWidth) ;
        if (DEBUG) Log.d(TAG, "onAttach: srceenHeight="+srceenHeight) ;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void loadData(View view) {
        super.loadData(view);
    }

    protected void showToastShort(String msg) {
        ToastHelper.s(msg) ;
    }

    protected void showToastShort(int strId) {
        ToastHelper.s(strId) ;
    }

    protected void showToastLong(String msg) {
        ToastHelper.l(msg) ;
    }

    protected void showToastLong(int strId) {
        ToastHelper.l(strId) ;
    }

    /**
     * Static, so code without a fragment instance can show the please-login toast.
     */
    public static void showToastLogin() {
        ToastHelper.s(R.string.login_hint_please_login) ;
    }

    protected void showToastNet() {
        showToastShort(R.string.connectivity_disabled) ;
    }

    /** 构建一个指定高的view */
    protected View newEmptyView(int heightDp) {
        // Builds a transparent full-width spacer; for example, heightDp 20 becomes a view 20 dp
        // tall, converted to px by ScreenUtils.
        View view = new View(getActivity()) ;
        view.setBackgroundResource(android.R.color.transparent);
        int hPx = ScreenUtils.dp2px(heightDp) ;
        // -1 is MATCH_PARENT; AbsListView.LayoutParams lets the spacer be added to a ListView as a
        // header or footer.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1 , hPx) ;
        view.setLayoutParams(layoutParams);
        return view ;
    }

    protected void onRefreshCompleteDelayed(int delayedMillis) {
        onRefreshCompleteDelayed(getPullToRefresh(), delayedMillis);
    }

    /**
     * Does nothing when pullToRefresh is null; otherwise it posts onRefreshComplete to mHandler to
     * run after delayedMillis.
     */
    protected void onRefreshCompleteDelayed(final IPullToRefresh pullToRefresh, int delayedMillis) {
        if (pullToRefresh != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefresh.onRefreshComplete() ;
                }
            }, delayedMillis);
        }
    }

    protected void onRefreshComplete() {
        onRefreshComplete(getPullToRefresh());
    }

    protected void onRefreshComplete(final IPullToRefresh pullToRefresh) {
        // 00 is an octal literal for zero, so this posts with no delay.
        onRefreshCompleteDelayed(pullToRefresh, 00);
    }


    /**
     * Returning null by default makes the no-argument onRefreshComplete variants do nothing; a
     * subclass returns its widget to enable them.
     */
    protected IPullToRefresh getPullToRefresh() {
        return null ;
    }

}
