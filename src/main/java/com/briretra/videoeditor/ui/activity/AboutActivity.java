/*
 * Shows the about screen: a version label, a contact number read from preferences, and rows that
 * each open something. A row can open a website in the browser, an email chooser, a messaging app,
 * or one of several in-app web pages whose URLs come from RequestUrl. initView sets the toolbar
 * title, registers this activity as the click listener for the rows, and requests a native ad.
 * onClick then routes each click by view id to the matching helper. The version row is the
 * exception: it is wired through Butter Knife's @OnClick instead of the shared listener. The ad
 * manager created in loadAd is released in onDestroy.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.advert.NativeAdManager;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.network.RequestUrl;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.ui.view.ClickDarkRelativeLayout;

/**
 * Implements View.OnClickListener itself so that one switch in onClick serves every row registered
 * in initWithView.
 */
public class AboutActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.web_about)
    RelativeLayout web;

    @BindView(R.id.wechat_about)
    RelativeLayout wechat;

    @BindView(R.id.qq_about)
    RelativeLayout qq;

    @BindView(R.id.bd_email_about)
    RelativeLayout bd_email;

    @BindView(R.id.hr_email_about)
    RelativeLayout hr_email;

    @BindView(R.id.privacy_about)
    RelativeLayout privacy;

    @BindView(R.id.service)
    RelativeLayout service;

    @BindView(R.id.permission)
    RelativeLayout permission;

    @BindView(R.id.id_version)
    TextView id_version;

    @BindView(R.id.personal_info)
    ClickDarkRelativeLayout mPersonalInfoLayout;

    @BindView(R.id.sdk_permission)
    ClickDarkRelativeLayout mSdkPermissionLayout;

    @BindView(R.id.about_ad_container)
    FrameLayout mAdContainer;

    @BindView(R.id.about_icp_layout)
    LinearLayout mIcpLayout;

    @BindView(R.id.qq_group)
    TextView mQqGroup;

    /**
     * Set at most once by loadAd and released in onDestroy.
     */
    private NativeAdManager mNativeAdManager;

    @Override
    public void initView() {
        // initWithView dereferences the bound fields, so this hook only works once the binding has
        // filled them.
        initToolBar(getResources().getString(R.string.ab_text_about));
        initWithView();
        loadAd();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    public void loadData() { }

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
     * Every id registered here needs a case in onClick, or its click falls into the default branch
     * and does nothing. version_layout is not registered here because the binding class wires it
     * straight to showVersion.
     */
    private void initWithView() {
        // The same version literal is repeated in showVersion, so the two must be changed
        // together.
        id_version.setText("V3.2.0");
        mQqGroup.setText(PreferenceManager.getInstance().getQq_number());
        web.setOnClickListener(this);
        wechat.setOnClickListener(this);
        qq.setOnClickListener(this);
        bd_email.setOnClickListener(this);
        hr_email.setOnClickListener(this);
        privacy.setOnClickListener(this);
        service.setOnClickListener(this);
        permission.setOnClickListener(this);
        mIcpLayout.setOnClickListener(this);
        mPersonalInfoLayout.setOnClickListener(this);
        mSdkPermissionLayout.setOnClickListener(this);
    }

    private void loadAd(){
        // The null check stops a repeat call from creating a second manager that onDestroy would
        // never release. VIP users get no ad at all.
        if(mNativeAdManager == null && !Utils.isVip()) {
            mNativeAdManager = AdManager.getInstance().loadAboutUsNativeAd(this, getSupportFragmentManager(), mAdContainer);
        }
    }

    private void website() {
        Uri uri = Uri.parse(getString(R.string.wangzhi_about));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }

    private void wx() {
        // The account name goes to the clipboard before the dialog appears, so the user can paste
        // it even if launching the app below fails.
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText("example_account");
        new android.app.AlertDialog.Builder(this).setMessage("\n公众号“example_account”已复制，您可以在微信中直接粘贴搜索。\n")
                .setPositiveButton("前往微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            Intent intent = new Intent();
                            // Launches the messaging app by its explicit package and launcher
                            // activity. If it is not installed, the start call throws and the
                            // catch shows a toast instead.
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivityForResult(intent, 0);
                        } catch (Exception e) {
                            ToastUtils.toastShort(AboutActivity.this, "打开失败，请确保您手机有安装微信客户端");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Builds a deep link whose url parameter is a percent-encoded web address, with the key from
     * preferences appended after its final parameter. Returns true once the link is started.
     * Returns false, after a toast, when no installed app handles the link and startActivity
     * throws.
     */
    private boolean qq() {
        String key = PreferenceManager.getInstance().getQq_key();
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.toastShort(this, "未安装手Q或安装的版本不支持");
            return false;
        }
    }

    private void teamwork() {
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle mail; the
        // address comes from a string resource.
        Uri uri = Uri.parse("mailto:" + getResources().getString(R.string.email_id_about));
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(Intent.createChooser(it, "请选择邮件类应用"));
    }

    private void talents() {
        // Same flow as teamwork, with the address taken from a different string resource.
        Uri uri = Uri.parse("mailto:" + getResources().getString(R.string.hr_id_about));
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(Intent.createChooser(it, "请选择邮件类应用"));
    }

    @OnClick(R.id.version_layout)
    public void showVersion() {
        // The dialog is not cancelable, so the user can only leave it through the button, which
        // dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("版本提示")
                .setMessage("版本: " + "V3.2.0")
                .setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The permission row opens a native list screen. The last five
        // cases open the shared web view with a URL from RequestUrl and a title taken from
        // resources or a literal.
        switch (view.getId()) {
            case R.id.web_about:
                website();
                break;
            case R.id.wechat_about:
                wx();
                break;
            case R.id.qq_about:
                // The boolean result is not needed here, because qq already reports a failure with
                // its own toast.
                qq();
                break;
            case R.id.bd_email_about:
                teamwork();
                break;
            case R.id.hr_email_about:
                talents();
                break;
            case R.id.permission:
                ActivityManager.startPermissionListActivity(this);
                break;
            case R.id.privacy_about:
                ActivityManager.startNormalWebViewActivity(this, RequestUrl.getInstance().getPrivacyUrl(), getString(R.string.privacy));
                break;
            case R.id.about_icp_layout:
                ActivityManager.startNormalWebViewActivity(this, RequestUrl.getInstance().getIcpUrl(), "粤ICP备14061379号-7A");
                break;
            case R.id.service:
                ActivityManager.startNormalWebViewActivity(this, RequestUrl.getInstance().getServiceUrl(), getString(R.string.service));
                break;
            case R.id.personal_info:
                ActivityManager.startNormalWebViewActivity(this, RequestUrl.getInstance().getPersonalInfoUrl(), "个人信息收集清单");
                break;
            case R.id.sdk_permission:
                ActivityManager.startNormalWebViewActivity(this, RequestUrl.getInstance().getSdkPermissionUrl(), "第三方数据共享清单");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Null for VIP users, because loadAd never created a manager for them. The ad is released
        // before the base class tears the activity down.
        if (mNativeAdManager != null) {
            mNativeAdManager.destroy();
        }
        super.onDestroy();
    }
}
