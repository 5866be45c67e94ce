/*
 * Small working replacement for IPullToRefresh of Android-PullToRefresh
 * (com.handmark.pulltorefresh.library), written from the app's call sites. The app only calls
 * onRefreshComplete through it (framework/fragment/TBaseFragment).
 */
package com.handmark.pulltorefresh.library;

/**
 * A view that can show a refresh in progress.
 */
public interface IPullToRefresh {

    /**
     * Ends the refresh in progress and hides its indicator.
     */
    void onRefreshComplete();
}
