package com.huawei.hms.videoeditor.manager;

import android.app.Activity;
import android.content.Context;

/**
 * What the editor asks of the app: web pages, VIP, login, video headers, and its exports.
 */
public interface IEditCallBack {

    void openWebView(Context context, String title, String url);

    void toRechargeVipActivity(String userId);

    void onExport(Context context, String filePath, int exportWidth, int exportHeight, int exportType, int time);

    void onSelectHeader(Activity act, int type, String headerImagePath);

    void toLogin(Context context);
}
