/*
 * Settings screen whose tappable rows all route through the single onClick switch. The save path
 * lives under the 'video_path' key in NormalPreference. The edit dialog writes that key, and
 * setlocal reads it back for the label, so the two must agree on the format. setlocal also syncs
 * the checkbox with the auto-save preference. loadAd passes mAdContainer, which only initWithView
 * assigns, and creates at most one banner ad manager. onDestroy releases that manager.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.advert.NativeAdManager;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.dialog.SupportServiceDialog;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.StringUtils;

import java.io.File;

public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Shows the stored save path with its storage-root prefix replaced by a fixed display label.
     * It is refreshed each time setlocal runs.
     */
    private TextView videoPath;
    /**
     * Mirrors PreferenceManager's auto-save flag. setlocal sets it, and every later change, from
     * the box itself or from a tap on its row, is written back by the change listener.
     */
    private CheckBox cbAutoSave;

    //banner容器
    private FrameLayout mAdContainer;
    /**
     * 自定义广告管理器  设置页横幅
     */
    private NativeAdManager mNativeAdManager;

    @Override
    public void loadData() {
        loadAd();
    }

    @Override
    public void initView() {
        initToolBar(getResources().getString(R.string.setting));
        initWithView();
    }

    //加载广告
    private void loadAd(){
        // The null check stops a repeat call from loading a second ad, and VIP users get no ad at
        // all. If the loader returns null, a later call tries again.
        if (mNativeAdManager == null && !Utils.isVip()){
            mNativeAdManager = AdManager.getInstance().loadSettingNativeAd(SettingActivity.this, getSupportFragmentManager(), mAdContainer);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void refreshIntent() {
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void afterOnCreate() {
    }

    /**
     * 初始化View
     */
    private void initWithView() {
        RelativeLayout moreWonderfulnessLayout = (RelativeLayout) findViewById(
                R.id.more_wonderfulness_setting);
        videoPath = (TextView) findViewById(R.id.video_path_setting);
        cbAutoSave = (CheckBox) findViewById(R.id.cb_auto_save);
        mAdContainer = findViewById(R.id.setting_ad_container);
        // setlocal must run after both videoPath and cbAutoSave are found, because it writes to
        // both.
        setlocal();
        moreWonderfulnessLayout.setOnClickListener(this);
        findViewById(R.id.tutorial_layout).setOnClickListener(this);
        findViewById(R.id.rl_service).setOnClickListener(this);
        findViewById(R.id.change_bg).setOnClickListener(this);
        findViewById(R.id.rl_auto_save).setOnClickListener(this);
        findViewById(R.id.position_setting).setOnClickListener(this);
        findViewById(R.id.invite_setting).setOnClickListener(this);
        findViewById(R.id.update_setting).setOnClickListener(this);
        findViewById(R.id.about_setting).setOnClickListener(this);

        // The listener is registered after setlocal, so the first setChecked does not write the
        // preference back. From here on, every toggle is persisted.
        cbAutoSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(
                    CompoundButton buttonView, boolean isChecked) {
                PreferenceManager.getInstance().setAutoSave(isChecked);
            }
        });

        // Hides the more-wonderfulness row for any channel in a fixed list, matched
        // case-insensitively. One further channel hides the row only when the isShowAd setting's
        // getYidong() is not 1. A channel that StringUtil.isNull reports as null keeps the row
        // visible.
        String currentChannel = LibEntry.getChannel();
        if (!StringUtil.isNull(currentChannel) && ("anzi".equalsIgnoreCase(currentChannel) || "meizu".equalsIgnoreCase(currentChannel)
            || "oppo".equalsIgnoreCase(currentChannel) || "huawei".equalsIgnoreCase(currentChannel) || "baidu".equalsIgnoreCase(currentChannel)
            || "vivo".equalsIgnoreCase(currentChannel) || "xiaomi".equalsIgnoreCase(currentChannel)
            || ("yidong".equalsIgnoreCase(currentChannel) && PreferenceHelper.getInstance().isShowAd().getYidong()!=1))){

            moreWonderfulnessLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Rewrites the stored path for display. If it contains JJDSPathUtils.ROOT_PATH, that text is
     * replaced; otherwise the external storage path is. For example, with external storage at
     * '/storage/emulated/0' and a stored '/storage/emulated/0/Movies/', the label reads the fixed
     * label followed by '/Movies/'.
     */
    private void setlocal() {
        String video_path = NormalPreference.getInstance().getString("video_path");
        String replace;
        if (video_path.contains(JJDSPathUtils.ROOT_PATH)) {
            replace = video_path.replace(JJDSPathUtils.ROOT_PATH, "手机内置储存");
        } else {
            replace = video_path.replace(Environment.getExternalStorageDirectory().getPath(), "手机内置储存");
        }
        videoPath.setText(replace);
        // This also resyncs the checkbox, so calling setlocal after a path change leaves the box
        // matching the stored flag.
        cbAutoSave.setChecked(PreferenceManager.getInstance().isAutoSave());
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tutorial_layout:
                ActivityManager.startVideoEditMasterTutorialActivity(getActivity());
                break;
            case R.id.invite_setting:
                ActivityManager.startShareActivityWithBundle(this, "activity", "SettingActivity");
                break;
            case R.id.more_wonderfulness_setting:
                ActivityManager.startMoreWonderfulnessActivity(this);
                break;
            case R.id.position_setting:
                // The dialog edits the path relative to external storage. The stored value goes
                // through StringUtils.cleanTargetString with the external-storage path plus a
                // separator as the target. The OK handler adds that same prefix back.
                final EditText editText = new EditText(this);
                String videoPath = NormalPreference.getInstance().getString("video_path");
                editText.setText(new StringBuffer(
                        StringUtils.cleanTargetString(videoPath, Environment.getExternalStorageDirectory().getPath() + File.separator)));

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                //设置标题
                builder.setTitle("修改路径");
                //设置内容
                builder.setView(editText);
                //设置确定按钮
                builder.setPositiveButton(R.string.ok_caption_editor, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String string = editText.getText().toString();
                        // Empty input only shows a toast and keeps the old path. Otherwise the
                        // input is placed under external storage and given a trailing slash. For
                        // example, 'Videos/out' becomes '<external>/Videos/out/'.
                        if (!string.equals("")) {
                            string = Environment.getExternalStorageDirectory().getPath() + File.separator +
                                    string;

                            if (!string.endsWith("/")) {
                                string += "/";
                            }
                            // A missing folder is created before the path is stored. setlocal then
                            // refreshes the label.
                            File f = new File(string);
                            if (!f.exists()) {
                                f.mkdirs();
                            }
                            NormalPreference.getInstance().putString("video_path", string);
                            setlocal();
                        } else {
                            ToastUtils.toastShort(SettingActivity.this, "路径不能为空！");
                        }
                        // Both branches close the dialog, so after an empty entry the user must
                        // open it again.
                        dialog.dismiss();
                    }
                });
                //设置取消按钮
                builder.setNegativeButton(R.string.cancel_video_editor, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

                break;
            case R.id.update_setting:
                DataManager.checkForcedUpdate();
                break;
            case R.id.about_setting:
                ActivityManager.startAboutActivity(this);
                break;

            case R.id.rl_auto_save:
                // Tapping the row flips the checkbox, which fires the change listener and so
                // persists the new value.
                cbAutoSave.setChecked(!cbAutoSave.isChecked());
                break;

            case R.id.rl_service:

                // Records a count event with UmengAnalyticsHelper before the support dialog opens.
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "点击【客服】次数");

                SupportServiceDialog.simpleShow(this);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The manager is null for VIP users or when no ad was loaded, which is why the check is
        // needed. It is released before the base class teardown.
        if (mNativeAdManager != null) {
            mNativeAdManager.destroy();
        }
        super.onDestroy();
    }

}
