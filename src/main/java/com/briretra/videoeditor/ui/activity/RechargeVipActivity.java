/*
 * Hosts the VIP recharge page: a ViewPager with a single RechargeVipFragment set up from the
 * recharge_mode extra, plus a toolbar with a customer-service button. A VIP status event switches
 * the toolbar between member and non-member looks, enables that button for members and stores the
 * status as JSON. That JSON is returned to the caller when leaving by back. Leaving is blocked
 * until a status event arrives or the network check fails at start. finish refreshes VIP info for
 * a stored member, and interstitial ads stay suppressed from resume until destroy.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.utils.CoreUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.respones.UerProfilePersonalVipStatusEntity;
import com.briretra.videoeditor.data.network.RequestDataManager;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.adapter.ViewPagerAdapter;
import com.briretra.videoeditor.ui.fragment.RechargeVipFragment;
import com.briretra.videoeditor.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class RechargeVipActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    /**
     * Read from the recharge_mode extra (MODE_NORMAL when absent) and passed to the fragment.
     */
    private int mRechargeMode = MODE_NORMAL;
    public final static int MODE_NORMAL = 1;
    public final static int MODE_MIGU = 2;

    private ImageView iv;
    private TextView text;
    private RelativeLayout rl_vip_custom;
    /**
     * Gates the customer-service button; only a valid status event sets it.
     */
    private boolean isVip = false;
    /**
     * The built-in value is replaced by the stored exclusive value when that is non-empty, and is
     * inserted into the chat URI.
     */
    private String customService = "1000000000";

    /**
     * Stays empty unless a valid VIP status arrives, so non-members get an empty string in the
     * result.
     */
    private String intentJson = "";

    /**
     * Back navigation is allowed only once this is true.
     */
    private boolean ifGetData = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge_vip;
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        // When the network check returns 0, the no-network toast shows and back navigation unlocks
        // at once, so leaving doesn't wait for a status event.
        if (CoreUtils.checkNetworkInfo(this) == 0) {
            ToastHelper.s("当前网络不可用，请检查你的网络设置。");
            ifGetData = true;
        }


        Intent intent = getIntent();
        //模式mode
        mRechargeMode = intent.getIntExtra("recharge_mode", MODE_NORMAL);
        String service = PreferenceHelper.getInstance().getExclusiveQQ();
        if (!TextUtils.isEmpty(service)) {
            customService = service;
        }
    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public void initView() {
        initToolbar();
        mViewPager = (ViewPager) findViewById(R.id.vp_recharge_vip);
        mFragments = new ArrayList<>();
        // A single page; the titles array is empty.
        mFragments.add(RechargeVipFragment.newInstance(mRechargeMode));
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments, new String[]{}));
    }

    private void initToolbar() {
        ((TextView) findViewById(R.id.top_title)).setText("会员充值");
        ((TextView) findViewById(R.id.top_title)).setTextColor(Color.parseColor("#333333"));
        ((TextView) findViewById(R.id.top_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(32F));
        ((TextView) findViewById(R.id.tv_vip_toolbar_custom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22F));
        // Sizes below are scaled through ScreenUtils.getScaleValue.
        findViewById(R.id.rl_toolbar).setBackgroundColor(getResources().getColor(R.color.white));

        iv = (ImageView) findViewById(R.id.iv_vip_toolbar_custom);
        text = (TextView) findViewById(R.id.tv_vip_toolbar_custom);
        rl_vip_custom = (RelativeLayout) findViewById(R.id.rl_vip_toobar_custom);

        iv.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        ivParams.width = ScreenUtils.getScaleValue(61F);
        ivParams.height = ScreenUtils.getScaleValue(61F);
        text.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
        textParams.setMargins(0, 0, ScreenUtils.getScaleValue(16F), 0);
        // The text is anchored to the right edge and LEFT_OF is removed, so the text no longer
        // depends on the icon, which is placed to its left below.
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.removeRule(RelativeLayout.LEFT_OF);
        // The icon's params are set again, and these values win: 41 scaled square, a 5 scaled
        // right margin, and position left of the text, replacing the 61 size set above.
        ivParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        ivParams.width = ScreenUtils.getScaleValue(41F);
        ivParams.height = ScreenUtils.getScaleValue(41F);
        ivParams.setMargins(0, 0, ScreenUtils.getScaleValue(5F), 0);
        ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_vip_toolbar_custom);

        ImageView iv_go_back = (ImageView) findViewById(R.id.iv_go_back);
        iv_go_back.setImageResource(R.drawable.img_back_black);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_go_back.getLayoutParams();
        params.leftMargin = ScreenUtils.getScaleValue(40f);
        params.width = ScreenUtils.getScaleValue(32f);
        params.height = ScreenUtils.getScaleValue(60f);
        // With 8 scaled padding each side in a 32-wide box and 15 in a 60-tall box, the image
        // draws in a 16 by 30 scaled area.
        iv_go_back.setPadding(ScreenUtils.getScaleValue(8f), ScreenUtils.getScaleValue(15f),
                ScreenUtils.getScaleValue(8f), ScreenUtils.getScaleValue(15f));

        iv_go_back.setOnClickListener(this);
        iv_go_back.setVisibility(View.VISIBLE);

        rl_vip_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-members get no response. Members open a chat with customService through the
                // app's URI scheme if the checked package is installed, and get a toast otherwise.
                if (!isVip) return;
                if (checkApkExist(getApplicationContext(), "com.tencent.mobileqq")) {
                    Intent intent = new Intent();
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + customService + "&version=1";
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshIntent() {

    }

    public void onEventMainThread(UerProfilePersonalVipStatusEntity entity) {
        // Set before the checks, so even a null or failed reply unlocks back navigation.
        ifGetData = true;
        if (entity == null) return;
        if (!entity.isResult() || entity.getData() == null) return;

        // Only a valid value of "1" gives the member look; a null or any other value gives the
        // non-member look.
        if (entity.getData().getValid() != null && entity.getData().getValid().equals("1")) {
            iv.setImageResource(R.drawable.vip_custom_on);
            text.setTextColor(getResources().getColor(R.color.vip_color));
            isVip = true;
            ((TextView) findViewById(R.id.top_title)).setText("特权");
            Gson gson = new Gson();
            // Serialized here so setAresult can return it.
            intentJson = gson.toJson(entity.getData());
        } else {
            iv.setImageResource(R.drawable.vip_custom_off);
            text.setTextColor(getResources().getColor(R.color.gray));
            isVip = false;
            ((TextView) findViewById(R.id.top_title)).setText("充值");
        }
    }

    /*判断qq app是否安装*/
    private boolean checkApkExist(Context context, String packageName) {
        // A null or empty name is reported as not installed; otherwise the lookup throws
        // NameNotFoundException when the package is absent.
        if (packageName == null || "".equals(packageName)) return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                // Same gate as onBackPressed: leaving is refused with a toast until status data is
                // handled.
                if (!ifGetData) {
                    ToastUtils.toastShort(this,"数据处理中，请稍后!");
                    return;
                }
                setAresult();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!ifGetData) {
            ToastUtils.toastShort(this,"数据处理中，请稍后!");
            return;
        }
        setAresult();
        super.onBackPressed();
    }

    /**
     * Always returns RESULT_OK; the intentJson extra may be empty.
     */
    private void setAresult() {
        Intent intent = new Intent();
        intent.putExtra("intentJson", intentJson);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void finish() {
        // Refreshes VIP info and status for a stored member id before closing.
        if (PreferenceHelper.getInstance().getMember_id() != null) {
            DataManager.vipInfo(PreferenceHelper.getInstance().getMember_id());
            RequestDataManager.userProfilePersonVipStatus(PreferenceHelper.getInstance().getMember_id());
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are suppressed while this screen shows and re-enabled in onDestroy.
        PreferenceHelper.getInstance().setNeedLoadInterstitialAd(false);
    }

    @Override
    protected void onDestroy() {
        PreferenceHelper.getInstance().setNeedLoadInterstitialAd(true);
        super.onDestroy();
    }
}
