/*
 * Base activity that ties each screen into the app's shared machinery: AppManager tracking,
 * EventBus events, ButterKnife view binding, and a per-activity RequestManager. Subclasses supply
 * getContentView and override the empty hooks in the order onCreate calls them. In onDestroy the
 * activity cancels its pending requests, drops queued handler work and unbinds its views.
 */
package com.briretra.baselibrary.framework;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.net.RequestManager;
import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.baselibrary.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's activities. onCreate runs beforeOnCreate, setContentView(getContentView()),
 * ButterKnife, EventBus registration, AppManager registration, initView, loadData and
 * afterOnCreate, in that order; a new intent calls refreshIntent.
 */
public abstract class LibBaseActivity extends AppCompatActivity implements IActivity, IRequest {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Handler on the main looper; onDestroy clears all of its pending posts, so queued runnables
     * do not run against a finished activity.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected FragmentManager mFragmentManager;
    protected Resources resources;
    /**
     * One RequestManager per activity; getRequest returns it so requests can be tied to this
     * screen and cancelled when it closes.
     */
    private final RequestManager requestManager = new RequestManager();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        resources = getResources();
        // Called before setContentView, so views and bound fields do not exist yet; use it for
        // saved state or window setup.
        beforeOnCreate(savedInstanceState);
        setContentView(getContentView());
        // Binding must come after setContentView, because ButterKnife looks views up in the
        // content that was just set.
        unbinder = ButterKnife.bind(this);
        try {
            EventBus.getDefault().register(this);
        } catch (RuntimeException e) {
            // EventBus 2.4 refuses a class without onEvent methods; such an activity just receives nothing.
            LogUtils.d(TAG, "no EventBus subscriber methods");
        }
        // Added to AppManager before initView, so code in initView or loadData already finds this
        // activity registered.
        AppManager.getInstance().addActivity(this);
        initView();
        loadData();
        afterOnCreate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which refreshIntent then reads.
        setIntent(intent);
        refreshIntent();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().removeActivity(this);
        // Marks every task of this activity as cancelled; a task that has not started yet then
        // does nothing.
        requestManager.cancelAll();
        // A null token removes every pending callback and message.
        mHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract int getContentView();

    /**
     * A hook a subclass may call first in initView; the base has nothing more to set up there.
     */
    protected void create() {
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void afterOnCreate() {
    }

    @Override
    public void refreshIntent() {
    }

    @Override
    public boolean isMain() {
        // A subclass that is the main screen returns true.
        return false;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void leave() {
        finish();
    }

    @Override
    public RequestManager getRequest() {
        return requestManager;
    }

    public void onToast(String msg) {
        ToastUtils.toastShort(this, msg);
    }
}
