/*
 * Base fragment that keeps one inflated content view for its whole life and reuses it each time
 * the fragment's view is recreated. EventBus and AppManager registration last from onCreate to
 * onDestroy, so they outlive any single view. ButterKnife is bound again in each onViewCreated and
 * released in onDestroyView. On every view creation, refreshBundle runs inside onCreateView, then
 * initView and loadData run in onViewCreated.
 */
package com.briretra.baselibrary.framework;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.LogUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments: inflates getCreateView() once, binds ButterKnife, registers on
 * EventBus and with AppManager, then calls refreshBundle, initView and loadData.
 */
public abstract class LibBaseFragment extends Fragment implements IBaseFragment {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Main-looper handler behind post and postDelayed; it is cleared in onDestroy, not in
     * onDestroyView.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept after onDestroyView, so a fragment that returns from the back stack shows the same view
     * objects and their state.
     */
    protected View contentView;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (RuntimeException e) {
            // EventBus 2.4 refuses a class without onEvent methods; such a fragment just receives nothing.
            LogUtils.d(TAG, "no EventBus subscriber methods");
        }
        AppManager.getInstance().addFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates without attaching, and the fragment manager adds the view. A
        // later call may find the kept view still inside its old parent; it is detached first,
        // because a view that has a parent can't be added to a new container.
        if (contentView == null) {
            contentView = inflater.inflate(getCreateView(), container, false);
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Runs before the view is returned, on every view creation, so arguments can be read again
        // each time.
        refreshBundle();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds to the view passed in, which is the kept contentView, so bound fields point at the
        // reused views.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        loadData(view);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            // Cleared so that a later onDestroyView does not unbind the same binding twice.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().removeFragment(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected abstract int getCreateView();

    @Override
    public void refreshBundle() {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void loadData(View view) {
    }

    /**
     * Null until the content view is inflated.
     */
    protected <T extends View> T findViewById(int id) {
        return contentView != null ? contentView.<T>findViewById(id) : null;
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
