/*
 * Shows an app-update prompt built from the first item of a ForcedUpdateEntity. The update flag
 * decides whether the dialog can be closed: "U" shows the close icon, while "A" hides it and makes
 * back press require a double tap that closes every activity. Pressing update first tries an app
 * store; otherwise the APK is downloaded through AppUpdateManager, and progress messages travel
 * through a main-looper Handler back to the views until the installer is launched. Network-change
 * events pause an active download and restart it, and dismiss clears pending messages, pauses the
 * manager and unsubscribes.
 */
package com.briretra.videoeditor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.ForcedUpdateEntity;
import com.briretra.videoeditor.framework.AppUpdateManager;
import com.briretra.videoeditor.framework.NetworkChangeReceiver;
import com.briretra.videoeditor.framework.UpdateService;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.utils.ApkUtil;
import com.briretra.videoeditor.utils.AppUpdateUtils;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.NetUtil;
import com.briretra.videoeditor.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ForceUpdateDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ImageView header;
    private TextView updateMessage;
    private ImageView updateNow;
    private ImageView updateCancle;
    private ProgressBar progressBar;
    private ForcedUpdateEntity entity;
    private RelativeLayout rl_update;
    private TextView update_progress_text;
    PermissionDialog permissionDialog;
    /**
     * Time of the last back press in milliseconds; zero until the first press.
     */
    private long mLastPress;



    /**
     * Runs on the main thread so download callbacks can update views through it; what == 1 carries
     * the percentage in arg1.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                    update_progress_text.setText(msg.arg1 + "%");
                // At 100 the update button returns and the progress area is hidden, which also
                // stops onEventMainThread from restarting the download.
                if (msg.arg1 == 100) {
                    updateNow.setVisibility(View.VISIBLE);
                    rl_update.setVisibility(View.GONE);
                }
            }
        }
    };

    public ForceUpdateDialog(Context context, ForcedUpdateEntity entity) {
        super(context, R.style.dialog_force_update);
        setContentView(R.layout.dialog_force_updata);
        this.entity = entity;

        // A non-Activity context leaves activity null; the update button and the double-tap exit
        // then cannot work, so an Activity context is effectively required.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // Subscribed from construction until dismiss, not only while shown.
        EventBus.getDefault().register(this);

        header = (ImageView) findViewById(R.id.force_update_header);
        updateMessage = (TextView) findViewById(R.id.force_update_message);

        updateNow = (ImageView) findViewById(R.id.force_update_now);
        updateCancle = (ImageView) findViewById(R.id.force_update_close);
        progressBar = (ProgressBar) findViewById(R.id.force_update_progress);
        rl_update = (RelativeLayout) findViewById(R.id.rl_force_update);
        update_progress_text = (TextView) findViewById(R.id.force_progress_text);
        updateNow.setOnClickListener(this);
        updateCancle.setOnClickListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) header.getLayoutParams();

        // The header spans the screen minus 80 dp with a 3:1 ratio, e.g. a 1080 px screen at
        // density 3 gives 840 x 280 px, and the button's height is width / 8, here 105 px.
        int width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(80);
        params.width = width;
        params.height = width / 3;
        header.setLayoutParams(params);

        ViewGroup.LayoutParams updateParams = updateNow.getLayoutParams();
        updateParams.width = ScreenUtils.getScaleValue(272);
        updateParams.height = width / 8;
        updateNow.setLayoutParams(updateParams);


        // Assumes the data list has at least one item; an empty list would throw here.
        if (entity != null && entity.getData().get(0) != null) {
            ((TextView) findViewById(R.id.update_version)).setText(entity.getData().get(0).getVersion_str()
            );
            if (!TextUtils.isEmpty(entity.getData().get(0).getChange_log()))
                updateMessage.setText(entity.getData().get(0).getChange_log());

            if ("U".equals(entity.getData().get(0).getUpdate_flag())) {
                updateCancle.setVisibility(View.VISIBLE);
                updateCancle.setClickable(true);
            } else if ("A".equals(entity.getData().get(0).getUpdate_flag())) {
                updateCancle.setVisibility(View.GONE);
                updateCancle.setClickable(false);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Only the "A" flag with an Activity gets the double-tap exit; every other case closes
        // normally.
        if (activity != null && "A".equals(entity.getData().get(0).getUpdate_flag())) {
            // Example: a press at t = 10000 ms stores the time and shows a toast; a second press
            // at 11200 ms is within 1500 ms, so the app exits, while one at 11600 ms just restarts
            // the window.
            if (mLastPress > 0 && System.currentTimeMillis() - mLastPress < 1500) {
                this.dismiss();
                AppManager.getInstance().removeAllActivity();
            } else {
                mLastPress = System.currentTimeMillis();
                ToastHelper.s("再按一次退出剪辑大师");
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void show() {
        // The attributes are set after super.show so they apply to the created window; with zero
        // decor padding the layout fills the screen edge to edge.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.force_update_close:
                dismiss();
                break;
            case R.id.force_update_now:
                // If an app store was opened, no download is started.
                if (AppUpdateUtils.checkAndOpenAppStoreForUpdate(activity, activity.getPackageName())) {
                    return;
                }
                startDownLoad();
                break;
        }
    }

    private void startDownLoad(){
        // 判断网络
        if(!NetUtil.isConnected()){
            return;
        }
        File file = new File(JJDSPathUtils.APK_PATH);
        if(!file.exists()){
            file.mkdirs();
        }

        // The file name is APK_PATH + "JJDS_" + version string + "_" + build + ".apk", so APK_PATH
        // must end with a path separator.
        final String path = JJDSPathUtils.APK_PATH + "JJDS_" + entity.getData().get(0).getVersion_str() + "_"+entity.getData().get(0).getBuild() +".apk";
        // Swaps the button for the progress area; its visibility also marks a download in progress
        // for onEventMainThread.
        updateNow.setVisibility(View.GONE);
        rl_update.setVisibility(View.VISIBLE);
        AppUpdateManager.getInstance().start(entity.getData().get(0).getUpdate_url(), path, new AppUpdateManager.DownloadListener() {
            @Override
            public void progress(float now, float total, boolean isDown) {
                // The percentage is truncated, e.g. 999 of 1000 bytes gives 99, and the message
                // carries the same value to the progress text.
                progressBar.setProgress((int) ((now / total) * 100));
                Message e = handler.obtainMessage();
                e.what = 1;
                e.arg1 = (int) ((now / total) * 100);
                e.sendToTarget();
                // Once the download completes, the installer is started with the same path the
                // file was written to.
                if (isDown) {
                    // 安装
                    ApkUtil.installApp(activity, path);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops pending progress messages and any delayed restart posted by onEventMainThread.
        handler.removeCallbacksAndMessages(null);
        AppUpdateManager.getInstance().onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NetworkChangeReceiver.NetWorkChangeEvent event) {
        // Ignored unless a download is showing progress.
        if (rl_update.getVisibility() != View.VISIBLE) {
            return;
        }
        AppUpdateManager.getInstance().onPause();
        // Restarts after 700 ms through startDownLoad, which does nothing if there is still no
        // connection.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDownLoad();
            }
        },700);
    }

    private void downloadAPK() {
        if (!NetUtil.isConnected()) {
            ToastHelper.s("当前网络不可用，请检查后重试");
        } else {
            // On Wi-Fi the update service starts at once; otherwise FileDownloaderDialog asks
            // first, with its Wi-Fi option opening system Wi-Fi settings.
            if (NetUtil.isWIFI()) {
                UpdateService.startUpdateService(entity);
            } else {
                DialogManager.showFileDownloaderDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateService.startUpdateService(entity);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        activity.startActivity(wifiSettingsIntent);
                    }
                });
            }
        }
    }

}
