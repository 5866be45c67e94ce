/*
 * Decides in initView whether to show a splash ad. When the channel is null or the stored start
 * flag is 1, it checks for a VIP skip, clears the stored end value and fetches an ad. Otherwise it
 * opens the main activity after 1.5 s. A fetched ad is shown in the container when onADLoaded
 * arrives. Dismissal opens the main activity through next, which is held until resume while
 * paused. A failed fetch or a VIP skip is reported on the EventBus instead.
 */
package com.briretra.videoeditor.ui.fragment;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.UITask;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.AdShowErrorEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.advert.download.DownloadConfirmHelper;
import com.briretra.videoeditor.utils.StringUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import de.greenrobot.event.EventBus;

public class GDTSplashFragment extends LibBaseFragment implements SplashADListener {
    private final String tag = getClass().getSimpleName();
    private SplashAD splashAD;
    private ViewGroup container;
    private boolean isError=false;
    private boolean isClick=false;
    /**
     * False until the first onResume and after each onPause. next only navigates when this is
     * true; otherwise it sets it, so the following onResume navigates.
     */
    private boolean canJump=false;

    @Override
    public void initView(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.banner_logo_gdt).getLayoutParams();
        // Sizes the logo view from a 750 by 1334 design through ScreenUtils.getScaleValue.
        layoutParams.width = ScreenUtils.getScaleValue(750f);
        layoutParams.height = ScreenUtils.getScaleValue(1334f);
        container = (ViewGroup) view.findViewById(R.id.banner_container_gdt);
        if (StringUtil.isNull(LibEntry.getChannel()) || PreferenceHelper.getInstance().isShowAd().getStart() == 1 ) {
            try {
                String end = PreferenceManager.getInstance().getEnd();
                String member_id = PreferenceHelper.getInstance().getMember_id();
                String vipState = PreferenceManager.getInstance().getVipState();
                // With no stored end value or no member id, the VIP check is skipped and the ad is
                // fetched.
                if (TextUtils.isEmpty(end) || TextUtils.isEmpty(member_id)) {
                } else {
                    // end 为 Base64 编码的 "会员id,时间"
                    String s = new String(Base64.decode(end, Base64.DEFAULT));
                    // A decoded value without a comma makes split[1] throw. That and a bad Base64
                    // string are caught below, and the ad is then fetched normally.
                    String[] split = s.split(",");
                    String id = split[0];
                    String time = split[1];
                    // A VIP member whose stored id matches skips the ad. This ends the splash as a
                    // success, so no other network shows one, and end is left as it is.
                    if (!TextUtils.isEmpty(vipState) && member_id.equals(id) && "1".equals(vipState)) {
                        post(true, 0);
                        return;
                    }
                }
            } catch (Exception ignored) {
            }
            // Reached by every non-VIP path, including parse errors, so the stored end value is
            // cleared before each fetch.
            PreferenceManager.getInstance().saveEnd("");
            loadData();
        }else{
            // No ad on this path. After 1500 ms the main activity opens, unless the fragment has
            // no activity by then.
            UITask.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    ActivityManager.startMainActivity(getActivity());
                    getActivity().finish();
                }
            }, 1500);

        }
    }

    private void loadData() {
        // 创建开屏广告
        splashAD = new SplashAD(getActivity(), "YOUR_GDT_SPLASH_POS_ID", this, 4000);
        splashAD.fetchAdOnly();
    }


    @Override
    public void onPause() {
        super.onPause();
        canJump=false;
    }
    @Override
    public void onResume() {
        super.onResume();
        if(isClick){
            isClick=false;
        }
        // On the first resume canJump is still false, so nothing happens. Later it is true only if
        // a dismissal during the pause set it through next.
        if(canJump )
            next();
        canJump=true;
    }
    private void next() {
        // Trace: dismissed while paused, so canJump is false and becomes true. The next onResume
        // calls next again, which opens the main activity and finishes this one.
        if (canJump) {
            ActivityManager.startMainActivity(getActivity());
            getActivity().finish();
        } else {
            canJump = true;
        }
    }

    /**
     * 广告展示
     */
    @Override
    public void onADPresent() {
        Log.i(tag, "onADPresent");
    }

    /**
     * 广告点击
     */
    @Override
    public void onADClicked() {
        Log.i(tag, "onADClicked");
        isClick=true;
    }

    /**
     * 广告倒计时
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i(tag, "onADTick-->time=" + millisUntilFinished / 1000);
    }

    /**
     * 广告关闭
     */
    @Override
    public void onADDismissed() {
        Log.i(tag, "onADDismissed");
        // Dismissal goes through next, so it navigates now or on the next resume.
        next();
    }


    /**
     * 广告曝光
     */
    @Override
    public void onADExposure() {
    }

    /**
     * 广告加载失败
     */
    @Override
    public void onNoAD(AdError adError) {
        if (adError != null) {
            LogUtils.i(tag, "code:" + adError.getErrorCode() + "|msg:" + adError.getErrorMsg());
            if(LibEntry.isDeBug())
                Log.e(tag,"广告拉取异常："+adError.getErrorCode()+"|"+adError.getErrorMsg());
        }
        isError=true;
        // !true is false, so a failed fetch posts failure code -1 and does not navigate here.
        post(!true, -1);
    }

    private void post(boolean state, int code) {

        // Success is posted only by the VIP skip in initView; a normal dismissal navigates
        // directly instead.
        if (state)
            EventBus.getDefault().post(new AdShowErrorEntity(state, "gdt","YOUR_GDT_SPLASH_POS_ID"));
        else
            EventBus.getDefault().post(new AdShowErrorEntity("gdt","YOUR_GDT_SPLASH_POS_ID" , code));
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        if (splashAD != null) {
            // The ad is shown in the container only after it has loaded, and the download confirm
            // listener is attached to it.
            splashAD.showAd(container);
            splashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }



    @Override
    protected int getCreateView() {
        return R.layout.fragment_gdt_splash;
    }


}
