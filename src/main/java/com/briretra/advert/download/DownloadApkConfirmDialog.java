/*
 * Confirmation dialog that fetches app details from the given URL, shows icon, name, version,
 * author, size, publish time, privacy link and permissions, and reports the user's choice to a
 * DownloadConfirmCallBack. The screen orientation captured at construction picks the background,
 * the window size and gravity (bottom sheet in portrait, right half in landscape) and the enter
 * animation. show() starts the fetch through NetworkRequestAsyncTask, whose result
 * DownloadConfirmHelper.getAppInfoFromJson parses; an empty URL or a failed parse leaves a reload
 * button in place of the content. Confirm reports onConfirm, while the close button, back or an
 * outside tap report onCancel.
 */
package com.briretra.advert.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.briretra.advert.R;
import com.briretra.advert.util.ImageLoader;
import com.briretra.advert.util.PxUtil;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadApkConfirmDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ConfirmDialog";
    private static final String LOAD_ERROR_TEXT = "抱歉，应用信息获取失败";
    private static final String RELOAD_TEXT = "重新加载";
    private final Context context;
    private final String url;

    private ImageView close;
    private Button reloadButton;
    private Button confirm;

    private ProgressBar loadingBar;
    private ViewGroup contentHolder;

    private DownloadConfirmCallBack callBack;

    private FrameLayout contentLayout;
    private ImageView iconView;
    private TextView appName;
    private TextView appVersion;
    private TextView appAuthor;
    private TextView appSize;
    private TextView appTime;
    private TextView appPriUrl;
    private TextView appPermission;
    private NestedScrollView scrollView;


    /**
     * Read once in the constructor; rotating while the dialog is showing does not change the
     * layout chosen from it.
     */
    private int orientation;

    public DownloadApkConfirmDialog(Context context, String url, DownloadConfirmCallBack callBack) {
        super(context, R.style.DownloadConfirmDialogFullScreen);
        this.context = context;
        this.callBack = callBack;
        this.url = url;

        Log.e(TAG, "url:" + this.url);

        orientation = context.getResources().getConfiguration().orientation;//获取屏幕方向

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps cancel the dialog, which goes through cancel() and so reports onCancel.
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Views are bound here in the constructor, before show(), so loadUrl and onClick can use the
     * fields as soon as the dialog is shown.
     */
    private void initView() {
        setContentView(R.layout.download_confirm_dialog);
        // Orientations other than portrait or landscape keep the layout's own background.
        View rootView = findViewById(R.id.download_confirm_root);

        // 竖屏不为全屏，底部显示
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            rootView.setBackgroundResource(R.drawable.download_confirm_background_portrait);
            // 横屏一半屏幕，右面显示
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            rootView.setBackgroundResource(R.drawable.download_confirm_background_landscape);

        close = findViewById(R.id.download_confirm_close);
        close.setOnClickListener(this);
        reloadButton = findViewById(R.id.download_confirm_reload_button);
        reloadButton.setOnClickListener(this);
        confirm = findViewById(R.id.download_confirm_confirm);
        confirm.setOnClickListener(this);

        loadingBar = findViewById(R.id.download_confirm_progress_bar);
        contentHolder = findViewById(R.id.download_confirm_content);

        iconView = findViewById(R.id.download_icon);
        appName = findViewById(R.id.download_name);
        appVersion = findViewById(R.id.app_version);
        appAuthor = findViewById(R.id.app_author);
        appSize = findViewById(R.id.app_size);
        appTime = findViewById(R.id.app_time);
        appPriUrl = findViewById(R.id.app_pri_url);
        appPermission = findViewById(R.id.app_permission);
        scrollView = findViewById(R.id.download_scroll_view);
        contentLayout = findViewById(R.id.download_confirm_holder);
    }

    @Override
    public void show() {
        super.show();

        // 直接加载传递过来的下载地址
        try {
            // Any exception while starting the request is logged so it does not propagate out of
            // show() after the dialog is already visible.
            loadUrl(url);
        } catch (Exception exception) {
            Log.e(TAG, "load error url:" + url, exception);
        }
    }

    /**
     * Only the confirm button's label changes; clicking it still reports onConfirm.
     */
    public void setInstallTip() {
        confirm.setText("立即安装");
    }

    /**
     * Called from show() and from the reload button; the empty-URL branch puts an error text on a
     * disabled reload button, so there is nothing to retry.
     */
    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            loadingBar.setVisibility(View.GONE);
            contentHolder.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText(LOAD_ERROR_TEXT);
            reloadButton.setEnabled(false);
            return;
        }

        // The task receives the URL through execute and hands its response string to
        // onPostExecute; a response that does not parse into ApkInfo switches to the reload state.
        new NetworkRequestAsyncTask() {

            @Override
            protected void onPostExecute(String result) {
                loadingBar.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                contentHolder.setVisibility(View.VISIBLE);

                DownloadConfirmHelper.ApkInfo apkInfo;
                if ((apkInfo = DownloadConfirmHelper.getAppInfoFromJson(result)) != null) {
                    // Hides the holder frame and shows the scrollable details once parsing
                    // succeeds.
                    contentLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);

                    // 图片
                    Log.e("NetworkRequestAsyncTask", "apkInfo:" + apkInfo.toString());
                    new ImageLoader().loadImageNormal(apkInfo.iconUrl, iconView);
                    appName.setText(apkInfo.appName);
                    appVersion.setText(apkInfo.versionName);
                    appAuthor.setText(apkInfo.authorName);
                    appSize.setText(readableFileSize(apkInfo.fileSize) + "");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // apkPublishTime is taken as milliseconds since the epoch and formatted in the
                    // device's default time zone, e.g. 0 shows 1970-01-01 00:00 on a UTC device.
                    appTime.setText(format.format(new Date(apkInfo.apkPublishTime)));
                    appPriUrl.setText(apkInfo.privacyAgreementUrl);
                    // Each permission is appended on its own tab-indented line, so permissions A
                    // and B add a tab, A, newline, tab, B, newline.
                    for (String permission : apkInfo.permissions) {
                        appPermission.append("\t" + permission + "\n");
                    }

                    loadingBar.setVisibility(View.GONE);
                    reloadButton.setVisibility(View.GONE);
                    contentHolder.setVisibility(View.VISIBLE);
                } else {
                    loadingBar.setVisibility(View.GONE);
                    reloadButton.setVisibility(View.VISIBLE);
                    contentHolder.setVisibility(View.GONE);
                }
            }

        }.execute(url);
    }

    @Override
    protected void onStart() {
        // In portrait a 2000-pixel-tall screen gives a 1200-pixel-high dialog pinned to the
        // bottom; in landscape a 2400-pixel-wide screen gives a 1200-pixel-wide dialog on the
        // right.
        int height = PxUtil.getDeviceHeightInPixel(context);
        int width = PxUtil.getDeviceWidthInPixel(context);

        Window window = getWindow();
        // Removing the decor padding lets the content fill exactly the width or height set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        // 设置dialog的Gravity
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) (height * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationUp;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (width * 0.5);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.RIGHT;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationRight;
        }

        // Dims the activity behind the dialog at half strength in either orientation.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);

        // 显示后清除窗口动画
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    Window window = getWindow();
                    window.setWindowAnimations(0);
                } catch (Throwable e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The close button reports onCancel itself and then calls dismiss(), which does not go
        // through cancel(), so onCancel fires once on this path.
        if (v == close) {
            if (callBack != null)
                callBack.onCancel();
            dismiss();
        } else if (v == confirm) {
            if (callBack != null)
                callBack.onConfirm();
            dismiss();
        } else if (v == reloadButton) {
            // Reload retries the same URL with a new task.
            loadUrl(url);
        }
    }

    @Override
    public void cancel() {
        // Back presses and outside taps arrive here; the callback runs after the dialog has begun
        // closing.
        super.cancel();
        if (callBack != null)
            callBack.onCancel();
    }

    /**
     * Scales a byte count by powers of 1024 with up to two decimals: 1536 gives a base-1024 log of
     * about 1.06, so one group, 1.5 and "1.5 kB"; 500 gives "500 B"; zero or negative sizes give
     * "0" with no unit.
     */
    public static String readableFileSize(long size) {
        if (size <= 0)
            return "0";

        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

}
