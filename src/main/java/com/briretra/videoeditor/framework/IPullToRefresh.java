package com.briretra.videoeditor.framework;

/**
 * 简单的刷新加载回调
 */
public interface IPullToRefresh {
    //刷新动作
    void onRefresh();
    //加载动作
    void onLoadMore();

}
