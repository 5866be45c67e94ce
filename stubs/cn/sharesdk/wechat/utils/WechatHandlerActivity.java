/*
 * Stand-in for ShareSDK's WechatHandlerActivity, the base of the app's WeChat entry screen. Only
 * lets the code run: WeChat is not installed here, so no message ever arrives and the two hooks
 * are never called by this stand-in.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
