/*
 * Bridges a WebView page to the app: methods marked @JavascriptInterface let page script read a
 * fixed platform string and the stored member id, store a new member id and request that member's
 * profile, open the share screen, pass a page title to a Titlable callback, and ask for a game
 * download. downloadGame only requests the game's details and shows a loading dialog.
 * onEventMainThread then handles a GameDetailEntity: it shows a notification and starts
 * ApkDownLoadService when a download link exists, or shows a toast otherwise, and closes the
 * dialog. The dialog field is the state shared between those two calls.
 */
package com.briretra.videoeditor.data.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.briretra.videoeditor.data.download.ApkDownLoadNotificationManager;
import com.briretra.videoeditor.data.download.ApkDownLoadService;
import com.briretra.videoeditor.data.entity.FGame;
import com.briretra.videoeditor.data.network.response.GameDetailEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.dialog.LoadingDialog;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.StringUtils;

public class User {
    public static final String TAG = "User";

    private Activity activity;

    /**
     * Created on the UI thread by downloadGame and dismissed in onEventMainThread; stays null
     * until the first accepted download request.
     */
    private LoadingDialog dialog;

    /**
     * Receives titles sent by page script through setTitle; install one with setTitlable.
     */
    public interface Titlable {
        void setTitle(String title);
    }

    private Titlable titlable;

    private WebView webView;

    public User(Activity activity) {
        this.activity = activity;
        Log.d(TAG, "User: activity=" + this.activity);
    }

    @JavascriptInterface
    public String getPlatform() {
        return "jjds";
    }

    @JavascriptInterface
    public String getMember_id() {
        return PreferenceHelper.getInstance().getMember_id();
    }

    @JavascriptInterface
    public void setMember_id(String member_id) {
        // Ids that StringUtil.isNull rejects are ignored, so a stored id is never replaced by an
        // empty one and no profile request is sent.
        if (!StringUtil.isNull(member_id)) {
            PreferenceHelper.getInstance().saveMember_id(member_id);
            // The same id is passed as both arguments.
            DataManager.userProfilePersonalInformation(member_id, member_id);
        }
    }

    @JavascriptInterface
    public void downloadGame(String game_id) {
        Log.d(TAG, "downloadGame: // ----------------------------------------");
        Log.d(TAG, "downloadGame: game_id=" + game_id);
        // With no activity there is nowhere to show the dialog, so the whole request is dropped,
        // detail fetch included.
        if (activity != null) {
            // A rejected game id returns before any request or dialog, so onEventMainThread has no
            // dialog to close.
            if (StringUtils.isNull(game_id))
                return;

            DataManager.gameDetail(game_id);

            activity.runOnUiThread(() -> { //js调用在后台线程
                dialog = new LoadingDialog(activity);
                dialog.setText(LoadingDialog.WAITING);
                dialog.show();
            });
        }
    }

    /**
     * Only code 200 with data and a non-empty download link can start a download. Any other code
     * skips both branches and just closes the dialog. Example: code 200, link present,
     * showNotification returns false means no service starts.
     */
    public void onEventMainThread(GameDetailEntity event) {
        Log.d(TAG, "onMessage: // ----------------------------------------");
        Log.d(TAG, "onMessage: event=" + event);
        if (event.getCode() == 200) {
            final FGame data = event.getData();
            if (data != null && !StringUtils.isNull(data.getDownlink())) {
                // 显示下载通知
                final boolean isAble = ApkDownLoadNotificationManager.getInstance().showNotification(data);
                if (isAble) {
                    // 启动下载后台服务
                    startDownLoadService(data);
                }
            } else {
                // Code 200 without data or link: the server message is shown if present, otherwise
                // the fixed fallback text.
                if (!StringUtils.isNull(event.getMsg())) {
                    Toast.makeText(activity, event.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onMessage: 21");
                } else {
                    Toast.makeText(activity, "获取游戏错误，请稍候再试...", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onMessage: 31");
                }
            }
        }
        // Runs for every code, so the dialog closes on success, on an empty result and on an error
        // code alike.
        if (activity != null && dialog != null) {
            dialog.dismiss();
        }
    }

    @JavascriptInterface
    public void shareMatch(String title, String content, String url, String icon) {
        if (activity != null) {
            // The share screen takes the arguments in a different order: url, title, icon,
            // content.
            ActivityManager.startShareActivity_VideoApplication(activity, url, title, icon, content);
        }
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // Does nothing until setTitlable has installed a receiver.
        if (titlable != null)
            titlable.setTitle(title);
    }

    public void setTitlable(Titlable titlable) {
        this.titlable = titlable;
    }


    /**
     * 启动下载后台服务
     */
    private void startDownLoadService(FGame data) {
        // Needs a non-null activity; the game is packed as a Serializable under the key "FGame",
        // which the service must read back with the same key.
        Intent intent = new Intent(activity, ApkDownLoadService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("FGame", data);
        intent.putExtras(bundle);

        activity.startService(intent);
    }

}
