package com.briretra.videoeditor.utils;

import android.os.Handler;

import com.handmark.pulltorefresh.library.IPullToRefresh;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新辅助
 */
public class PullToRefreshHepler {

    /**
     * 延迟结束刷新（0 也经 handler 投递）
     */
    public static void onRefreshCompleteDelayed(Handler handler, final IPullToRefresh view, int delayMillis) {
        if (handler == null || view == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.onRefreshComplete();
            }
        }, delayMillis);
    }

    /**
     * The pull-to-refresh view in use shows only a spinner and has no "last updated" label, so
     * there is nothing to set.
     */
    public static void setLastUpdatedLabel(PullToRefreshBase refreshView) {
    }
}
