/*
 * Drives the "mine" tab screen. initView sizes every view with scaled pixel values, then the
 * stored login flag, name, avatar and cached membership status fill in the user card and the
 * membership card. Clicks open the message, profile, membership, about, cloud-records and support
 * screens. initView must run before loadData, the event handlers and loadAd, since refreshUser,
 * refreshVip and loadAd use the view fields it assigns. Login, logout, avatar and
 * membership-status events re-run the refresh. A native ad is loaded at most once for non-members
 * and released in onDestroy.
 */
package com.briretra.videoeditor.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.videoeditor.utils.UMengAnalytics2021;
import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.advert.NativeAdManager;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.localevent.LoginEvent;
import com.briretra.videoeditor.data.localevent.LogoutEvent;
import com.briretra.videoeditor.data.localevent.UpdateAvatarEvent;
import com.briretra.videoeditor.data.modle.respones.UerProfilePersonalVipStatusEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.ui.activity.RechargeVipActivity;
import com.briretra.videoeditor.ui.dialog.SupportServiceDialog;
import com.briretra.videoeditor.ui.view.CircleImageView;
import com.briretra.videoeditor.utils.ApkUtil;
import com.briretra.videoeditor.utils.GlideHelper;
import com.briretra.videoeditor.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyFragment extends LibBaseFragment implements View.OnClickListener {
    private TextView tvUserName;
    private ImageView ivVipState;
    private TextView tvVip;
    private TextView tvVipDate;
    private TextView tvNoVipTips;
    private TextView tvVipMsg;
    private CircleImageView civHeader;
    /**
     * Holds the native ad. refreshVip hides it for members, and loadAd passes it to the ad loader,
     * so it must be assigned before either runs.
     */
    private FrameLayout mAdContainer;

    /**
     * Every dimension goes through ScreenUtils.getScaleValue, so design values such as 124 for a
     * row height or 44 for a row icon scale with the screen. The service, about and cloud rows
     * repeat the same height, padding, icon size and icon gap, so a change to one row's look
     * should usually be made to all three.
     */
    @Override
    public void initView(View rooView) {
        super.initView(rooView);
        TextView tv_mine_title = (TextView) rooView.findViewById(R.id.tv_mine_title);
        tv_mine_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(40));
        // The cast requires the title's parent to be a RelativeLayout. If the layout file changes
        // the parent type, this throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_mine_title.getLayoutParams();
        lp.setMargins(ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(28), 0, ScreenUtils.getScaleValue(62));
        View iv_msg = rooView.findViewById(R.id.iv_msg);
        lp = (RelativeLayout.LayoutParams) iv_msg.getLayoutParams();
        lp.setMargins(0, ScreenUtils.getScaleValue(28), ScreenUtils.getScaleValue(30), 0);
        lp.width = lp.height = ScreenUtils.getScaleValue(48);
        iv_msg.setOnClickListener(this);
        // These two calls assign the header, name, badge and membership text fields that
        // refreshUser and refreshVip later write to.
        initInfoEnterView(rooView);
        initVipEnterView(rooView);

        View rl_service = rooView.findViewById(R.id.rl_service);
        rl_service.getLayoutParams().height = ScreenUtils.getScaleValue(124);
        rl_service.setPadding(ScreenUtils.getScaleValue(30), 0, ScreenUtils.getScaleValue(30), 0);
        rl_service.setOnClickListener(this);
        View iv_service = rooView.findViewById(R.id.iv_service);
        lp = (RelativeLayout.LayoutParams) iv_service.getLayoutParams();
        lp.width = lp.height = ScreenUtils.getScaleValue(44);
        lp.rightMargin = ScreenUtils.getScaleValue(20);

        View rl_about = rooView.findViewById(R.id.rl_about);
        rl_about.getLayoutParams().height = ScreenUtils.getScaleValue(124);
        rl_about.setPadding(ScreenUtils.getScaleValue(30), 0, ScreenUtils.getScaleValue(30), 0);
        rl_about.setOnClickListener(this);
        View iv_about = rooView.findViewById(R.id.iv_about);
        lp = (RelativeLayout.LayoutParams) iv_about.getLayoutParams();
        lp.width = lp.height = ScreenUtils.getScaleValue(44);
        lp.rightMargin = ScreenUtils.getScaleValue(20);

        View rlCloud = rooView.findViewById(R.id.rl_cloud);
        rlCloud.getLayoutParams().height = ScreenUtils.getScaleValue(124);
        rlCloud.setPadding(ScreenUtils.getScaleValue(30), 0, ScreenUtils.getScaleValue(30), 0);
        rlCloud.setOnClickListener(this);
        View ivCloud = rooView.findViewById(R.id.iv_cloud);
        lp = (RelativeLayout.LayoutParams) ivCloud.getLayoutParams();
        lp.width = lp.height = ScreenUtils.getScaleValue(44);
        lp.rightMargin = ScreenUtils.getScaleValue(20);
        mAdContainer = rooView.findViewById(R.id.mine_ad_container);
    }

    /**
     * Lays out the membership card: 710 wide before scaling, with its icon, title, tip, expiry
     * date and action label. The card, icon and action label need RelativeLayout params, while the
     * tip and date need LinearLayout params.
     */
    private void initVipEnterView(View rooView) {
        View llVipEnter = rooView.findViewById(R.id.ll_vip_enter);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llVipEnter.getLayoutParams();
        params.width = ScreenUtils.getScaleValue(710);
        params.topMargin = ScreenUtils.getScaleValue(31);
        params.bottomMargin = ScreenUtils.getScaleValue(20);

        llVipEnter.setPadding(ScreenUtils.getScaleValue(40), ScreenUtils.getScaleValue(52),
                ScreenUtils.getScaleValue(40), ScreenUtils.getScaleValue(36));
        llVipEnter.setOnClickListener(this);
        View ivVipIcon = rooView.findViewById(R.id.iv_vip_icon);
        params = (RelativeLayout.LayoutParams) ivVipIcon.getLayoutParams();
        params.width = ScreenUtils.getScaleValue(44);
        params.height = ScreenUtils.getScaleValue(44);
        params.setMargins(0, 0, ScreenUtils.getScaleValue(10), ScreenUtils.getScaleValue(12));

        tvVip = (TextView) rooView.findViewById(R.id.tv_vip);
        tvVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(31));
        tvNoVipTips = (TextView) rooView.findViewById(R.id.tv_no_vip_tips);
        tvNoVipTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tvNoVipTips.getLayoutParams();
        llp.bottomMargin = ScreenUtils.getScaleValue(15);
        tvVipDate = rooView.findViewById(R.id.tv_vip_date);
        llp = (LinearLayout.LayoutParams) tvVipDate.getLayoutParams();
        llp.topMargin = ScreenUtils.getScaleValue(10);
        llp = (LinearLayout.LayoutParams) tvVipDate.getLayoutParams();
        llp.bottomMargin = ScreenUtils.getScaleValue(6);
        tvVipDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26));
        tvVipMsg = (TextView) rooView.findViewById(R.id.tv_vip_msg);
        tvVipMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(24));
        params = (RelativeLayout.LayoutParams) tvVipMsg.getLayoutParams();
        params.width = ScreenUtils.getScaleValue(164);
        params.height = ScreenUtils.getScaleValue(60);
    }

    /**
     * Sets up the tappable profile row with avatar, user name and membership badge. The name is
     * capped at 300 scaled pixels wide. The badge's bottom margin is negative (-9 before scaling),
     * which places it past the edge it is aligned to.
     */
    private void initInfoEnterView(View rooView) {
        rooView.findViewById(R.id.ll_info_enter).setOnClickListener(this);
        civHeader  = (CircleImageView) rooView.findViewById(R.id.civ_header);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) civHeader.getLayoutParams();
        lp.width = lp.height = ScreenUtils.getScaleValue(130);
        lp.setMargins(ScreenUtils.getScaleValue(30), 0, ScreenUtils.getScaleValue(30), ScreenUtils.getScaleValue(9));
        tvUserName = (TextView) rooView.findViewById(R.id.tv_user_name);
        tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(40));
        tvUserName.setMaxWidth(ScreenUtils.getScaleValue(300));
        ivVipState = (ImageView) rooView.findViewById(R.id.iv_vip_state);
        lp = (RelativeLayout.LayoutParams) ivVipState.getLayoutParams();
        lp.width = ScreenUtils.getScaleValue(60);
        lp.height = ScreenUtils.getScaleValue(32);
        lp.bottomMargin = ScreenUtils.getScaleValue(-9);
        View ivInfoEnter = rooView.findViewById(R.id.iv_info_enter);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ivInfoEnter.getLayoutParams();
        llp.width = ScreenUtils.getScaleValue(13);
        llp.height = ScreenUtils.getScaleValue(23);
        llp.rightMargin = ScreenUtils.getScaleValue(30);
    }

    /**
     * Fills the screen from stored preferences right after the base class loads data.
     */
    @Override
    public void loadData(View rootView) {
        super.loadData(rootView);
        refreshUser();
    }

    private NativeAdManager mNativeAdManager;

    /**
     * The null check loads the ad only once per fragment instance, and the ad is skipped when
     * Utils.isVip reports a member. The returned manager is kept so onDestroy can release it.
     */
    public void loadAd(){
        if(mNativeAdManager == null && !Utils.isVip() ){
            mNativeAdManager = AdManager.getInstance().loadMineNativeAd(getActivity(), getChildFragmentManager(), mAdContainer);
        }
    }

    /**
     * Each branch records an analytics event and then navigates. The message and profile branches
     * go through isLogin, which redirects to login instead. The membership page opens whether or
     * not the user is logged in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msg:
                UMengAnalytics2021.Companion.onMineNormalEvent("点击 消息 次数");
                if (isLogin()) {
                    ActivityManager.startMyMessageActivity(getContext());
                }
                break;
            case R.id.ll_info_enter:
                if (isLogin()) {
                    ActivityManager.startPersonalInfoActivity(getContext());
                }
                UMengAnalytics2021.Companion.onUserEvent("2021_mine", "点击 个人信息 次数");
                break;
            case R.id.ll_vip_enter:
                UMengAnalytics2021.Companion.onUserEvent("2021_mine", "点击 开通会员 次数");

                getActivity().startActivity(new Intent(getContext(), RechargeVipActivity.class));

                break;
            case R.id.rl_about:
                UMengAnalytics2021.Companion.onMineNormalEvent("点击 关于我们 次数");
                ActivityManager.startAboutActivity(getContext());
                break;
            case R.id.rl_cloud:
                UMengAnalytics2021.Companion.onMineNormalEvent("点击 云端记录 次数");
                // When checkPermissions returns false, nothing opens now. The work room opens
                // later from onRequestPermissionsResult, once every requested permission is
                // granted under MainFragment.REQUEST_POWER.
                if (!ApkUtil.checkPermissions(14, getActivity(), true,
                        MainFragment.REQUEST_POWER)) {
                    return;
                }
                startWorkRoomActivity();
                break;
            case R.id.rl_service:
                UMengAnalytics2021.Companion.onMineNormalEvent("点击 联系客服与意见反馈 次数");
                UmengAnalyticsHelper.onEvent(getActivity(), "112_home", "点击【客服】次数");
                SupportServiceDialog.simpleShow(getContext());
                break;
            default:
        }
    }

    /**
     * Request code 1020 reopens the support dialog, and every other code falls through to the work
     * room launch. Any denied entry stops the flow: for example, code 1020 with [GRANTED, DENIED]
     * returns at the second entry. An empty grant array passes both loops and proceeds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == 1020) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            SupportServiceDialog.simpleShow(getContext());
            return;
        }
        for (Integer grantResult :
                grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        startWorkRoomActivity();
    }

    /**
     * Opens the work room with the static status and path held by MainFragment, so it depends on
     * whatever MainFragment last stored there.
     */
    public void startWorkRoomActivity() {
        ActivityManager.startWorkRoomActivity(getActivity(), MainFragment.status, MainFragment.path,true);
    }

    /**
     * Reads the "isLoginPersonal" flag, which defaults to false. When the user is logged out, it
     * also shows a toast and starts the phone login screen, so callers only need to check the
     * returned value.
     */
    private boolean isLogin() {
        boolean isLogin = UserPreferences.getInstance().getBoolean("isLoginPersonal", false);
        if (!isLogin) {
            Toast.makeText(getContext(), "请先登录!", Toast.LENGTH_SHORT).show();
            ActivityManager.startMobilePhoneLoginActivity(getContext(),"activity","MainActivity");
        }
        return isLogin;
    }

    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            refreshUser();
        }
    }

    /**
     * Before refreshing, it calls saveEnd with an empty string, so the preference manager's stored
     * end value is reset on logout.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (event != null) {
            PreferenceManager.getInstance().saveEnd("");
            refreshUser();
        }
    }

    public void onEventMainThread(UpdateAvatarEvent event) {
        if (event != null) {
            refreshUser();
        }
    }

    /**
     * Unlike the other handlers, this one does not check the event itself for null. It skips only
     * when getData() is null.
     */
    public void onEventMainThread(UerProfilePersonalVipStatusEntity event){
        if(event.getData() != null){
            refreshVip(event.getData());
        }
    }

    /**
     * The avatar loads only when the user is logged in and StringUtils.isNull rejects the stored
     * URL. Otherwise the default header image is shown. A logged-out user sees a string resource
     * in place of a name. Membership is then redrawn from the status cached in PreferenceHelper.
     */
    private void refreshUser() {
        String avatar = UserPreferences.getInstance().getString("headPersonal");
        if (UserPreferences.getInstance().getBoolean("isLoginPersonal", false) && !StringUtils.isNull(avatar)) {
            GlideHelper.displayImage(getContext(), avatar,
                    civHeader);
        } else {
            civHeader.setImageResource(R.drawable.img_header_normal);
        }
        if (UserPreferences.getInstance().getBoolean("isLoginPersonal", false)) {
            tvUserName.setText(UserPreferences.getInstance().getString("namePersonal", ""));
        } else {
            tvUserName.setText(R.string.jjds_share);
        }


        refreshVip(PreferenceHelper.getInstance().getVipStatus());
    }

    /**
     * Counts as a member only when the status is non-null, a member id is stored, valid equals
     * "1", and the end time has not passed. end_time is in seconds, so "1700000000" becomes
     * 1700000000000 ms before being compared with System.currentTimeMillis().
     */
    private void refreshVip(UerProfilePersonalVipStatusEntity.DataBean vipStatus) {
        boolean isVip = false;
        if(vipStatus!=null){
            if(!TextUtils.isEmpty(PreferenceHelper.getInstance().getMember_id())){
                vipStatus.getVoice_time();
                if (vipStatus.getValid().equals("1")){
                    vipStatus.getTime_balance();
                    long eTime = Long.parseLong(vipStatus.getEnd_time())*1000;
                    if(eTime >=System.currentTimeMillis()){
                        isVip = true;

                        // The expiry text is written only in the member branch. When not a member,
                        // tvVipDate is hidden below, so old text from an earlier member state is
                        // never visible.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        String sd = sdf.format(new Date(eTime));   // 时间戳转换成时间

                        String vipDate = "会员有效期至：    "+sd;
                        tvVipDate.setText(vipDate);
                    }
                }
            }
        }

        // All six views are set on every call, in both states, so the screen can switch from
        // member to non-member and back.
        tvNoVipTips.setVisibility(isVip ? View.GONE : View.VISIBLE);
        tvVip.setText(isVip ? R.string.is_vip : R.string.charge_vip);
        tvVipMsg.setText(isVip ? R.string.vip_msg_renew : R.string.vip_msg_to_know);
        ivVipState.setImageResource(isVip ? R.drawable.img_is_vip : R.drawable.img_no_vip);
        tvVipDate.setVisibility(isVip ? View.VISIBLE : View.GONE);
        // This only toggles visibility. If the ad was skipped in loadAd, turning non-member here
        // does not load it.
        mAdContainer.setVisibility(isVip ? View.GONE:View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Releases the ad manager, if one was created, before the base class tears down.
        if(mNativeAdManager!=null) mNativeAdManager.destroy();
        super.onDestroy();
    }

    /**
     * Supplies the layout that the base class inflates for this fragment.
     */
    @Override
    protected int getCreateView() {
        return R.layout.fragment_mine;
    }

}
