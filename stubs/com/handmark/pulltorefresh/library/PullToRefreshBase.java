/*
 * Small working replacement for PullToRefreshBase of Android-PullToRefresh
 * (com.handmark.pulltorefresh.library), written from the app's call sites. It keeps only what the
 * app calls: Mode, OnRefreshListener2, setMode, setOnRefreshListener, getRefreshableView,
 * setRefreshing and onRefreshComplete. Views are built in code; the only indicator is a small
 * spinner above or below the list while a refresh runs.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Wraps a scrollable view (the refreshable view) and turns pulls into refresh callbacks.
 * <ul>
 * <li>Pulling down while the view shows its start, in mode PULL_FROM_START or BOTH, calls
 * onPullDownToRefresh.</li>
 * <li>Pulling up while the view shows its end, in mode PULL_FROM_END or BOTH, calls
 * onPullUpToRefresh. Subclasses may also call onScrolledToEnd (PullToRefreshListView does when a
 * scroll stops at the end).</li>
 * <li>setRefreshing starts a refresh from code: pull-down unless the mode is PULL_FROM_END.</li>
 * </ul>
 * A pull counts once the view has moved 64dp (half the finger's travel). Only one refresh runs at
 * a time; onRefreshComplete ends it. DISABLED turns every path off.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh {

    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Receives pull-down (start) and pull-up (end) refreshes separately.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final FrameLayout refreshableContainer;
    private final ProgressBar headerProgress;
    private final ProgressBar footerProgress;
    private final int touchSlop;
    private final int refreshDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private float initialY;
    /** 1 while pulling from the start, -1 while pulling from the end, else 0. */
    private int pullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * getResources().getDisplayMetrics().density);

        headerProgress = createIndicator(context);
        refreshableContainer = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableContainer.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        footerProgress = createIndicator(context);

        addView(headerProgress);
        addView(refreshableContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerProgress);
    }

    /**
     * Creates the wrapped view. Called once, from the constructor.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item (or nothing). */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last item (or nothing). */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Starts a refresh from code, as if the user had pulled: pull-up in mode PULL_FROM_END,
     * pull-down in PULL_FROM_START and BOTH, nothing in DISABLED or while a refresh runs.
     */
    public void setRefreshing() {
        startRefresh(mode.permitsPullFromStart());
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        headerProgress.setVisibility(GONE);
        footerProgress.setVisibility(GONE);
    }

    /**
     * For subclasses: the user scrolled to the end of the content. Starts a pull-up refresh when
     * the mode allows it.
     */
    protected final void onScrolledToEnd() {
        startRefresh(false);
    }

    private void startRefresh(boolean fromStart) {
        if (refreshing) {
            return;
        }
        if (fromStart ? !mode.permitsPullFromStart() : !mode.permitsPullFromEnd()) {
            return;
        }
        refreshing = true;
        (fromStart ? headerProgress : footerProgress).setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            if (fromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private boolean isPullEnabled() {
        return isEnabled() && mode != Mode.DISABLED && !refreshing;
    }

    /**
     * Decides, once the finger has moved past the touch slop, whether this gesture is a pull.
     */
    private boolean checkPullStarted(float y) {
        float dy = y - initialY;
        if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
            pullDirection = 1;
        } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            pullDirection = -1;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pullDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return pullDirection != 0 || checkPullStarted(event.getY());
            default:
                return pullDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullEnabled() && pullDirection == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0 && !checkPullStarted(event.getY())) {
                    return true;
                }
                float offset = (event.getY() - initialY) / 2;
                refreshableContainer.setTranslationY(pullDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = Math.abs(refreshableContainer.getTranslationY());
                refreshableContainer.animate().translationY(0).setDuration(200).start();
                int direction = pullDirection;
                pullDirection = 0;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && direction != 0 && pulled >= refreshDistance) {
                    startRefresh(direction > 0);
                }
                return true;
            default:
                return true;
        }
    }

    private static ProgressBar createIndicator(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        progressBar.setLayoutParams(params);
        return progressBar;
    }
}
