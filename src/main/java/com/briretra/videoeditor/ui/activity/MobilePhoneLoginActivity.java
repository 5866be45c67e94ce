/*
 * Phone-number login screen. The user logs in either with a phone number and an SMS code or
 * through QQ, WeChat or Weibo authorization, and every one of these is blocked until the agreement
 * checkbox is ticked. The code is requested through one of two channels, chosen from the stored
 * send way. One is DataManager, which receives an AuthCodeUtil-encoded number. The other is
 * SMSSDK, whose callbacks are repackaged on the main thread into the same entity types the
 * onEventMainThread handlers take. A passed check calls DataManager.login, and a successful
 * LoginEntity loads profile data, posts a login event and closes the screen. While paused, a
 * polling runnable watches whether the app left the foreground without a user action and, if so,
 * shows a warning.
 */
package com.briretra.videoeditor.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.huawei.hms.videoeditor.utils.UMengAnalytics2021;
import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.baselibrary.utils.MyLifecycleHandler;
import com.briretra.baselibrary.utils.NetWorkUtils;
import com.briretra.baselibrary.utils.PackageUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.baselibrary.utils.UITask;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.localevent.LoginAndRefreshCloudEvent;
import com.briretra.videoeditor.data.network.RequestDataManager;
import com.briretra.videoeditor.data.network.RequestUrl;
import com.briretra.videoeditor.data.network.response.LoginEntity;
import com.briretra.videoeditor.data.network.response.MsgRequestNewEntity;
import com.briretra.videoeditor.data.network.response.VerifyPhoneAndCodeEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.AnimationManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.EventManager;
import com.briretra.videoeditor.manager.SocialManager;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.ui.dialog.LoadingDialog;
import com.briretra.videoeditor.utils.AuthCodeUtil;
import com.briretra.videoeditor.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

/**
 * 先验证验证码，验证通过则去登陆，登陆成功则更新页面
 */
public class MobilePhoneLoginActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher {

    private final String tag = getClass().getSimpleName();
    @BindView(R.id.phone_number_mobile_login)
    EditText phone_number;
    @BindView(R.id.verify_code_mobile_login)
    EditText verify_code;
    @BindView(R.id.get_verify_code_mobile_login)
    TextView get_Verify_code;
    @BindView(R.id.login_mobile_login)
    TextView mobile_login;
    @BindView(R.id.login_qq_mobile_login)
    RelativeLayout qq_login;
    @BindView(R.id.login_wx_mobile_login)
    RelativeLayout wechat_login;
    @BindView(R.id.login_sina_mobile_login)
    RelativeLayout sina_login;

    @BindView(R.id.cb_agree_private)
    CheckBox cbAgreePrivate;
    /**
     * Countdown that locks the resend button. A new one is created on each code request, and it is
     * cancelled in onDestroy or when verification fails.
     */
    private TimeCount timeCount;
    /**
     * Number saved when verification is submitted. The verification-result handler logs in with
     * this value, so it must be set before that result arrives.
     */
    private String mobile_phone;
    /**
     * Name of the launching screen, read from the intent extras. The value "MainActivity" decides
     * what happens after a successful login.
     */
    private String activity;
    private LoadingDialog loadingDialog;
    private SocialManager loginManager;
    /**
     * True when the stored send way is 2. getVerificationCode sets it and sendVerificationCode
     * reads it, so a submit made before any code request goes through the DataManager path.
     */
    private boolean useSDK2Verify = false;
    /**
     * SMS template code from preferences. A negative value makes SMSSDK use its default template.
     */
    private long templateCode = -1;

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        initToolBar(getResources().getString(R.string.ab_text_login), getResources().getColor(R.color.login_bg));
        getBundle();
        loadingDialog = new LoadingDialog(this);
        loginManager = new SocialManager();
        initWithView();
    }

    @Override
    public void loadData() {
        // Pairs with the unregister call in onDestroy. SMSSDK results reach the screen only
        // through eventHandler.
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
    }

    @Override
    public void afterOnCreate() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mobilephone_login;
    }

    @Override
    public void refreshIntent() {

    }

    @Override
    public void onClick(View view) {

        // Guards every button routed to this listener, the social logins included.
        if (!this.cbAgreePrivate.isChecked()) {
            ToastUtils.toastShort(this, "请您详细阅读并同意 《隐私政策》 和 《服务协议》再继续！");
            return;
        }

        switch (view.getId()) {
            // This button submits the entered code for checking. Requesting a code is wired to
            // get_Verify_code separately in initWithView.
            case R.id.login_mobile_login:
                UmengAnalyticsHelper.onEvent(getActivity(), "112_slider","点击【手机登录】次数");
                sendVerificationCode();
                break;
            case R.id.login_qq_mobile_login:
                // Marks that leaving the screen is expected, so isInBackGroundRun shows no warning
                // while the authorizing app is in front.
                isUserClick = true;
                SysAlertDialog.showLoadingDialog(this, "登录中", false, null);
                loginManager.loginAuthorize(QQ.NAME);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_slider","点击【QQ登录】次数");
                break;
            case R.id.login_wx_mobile_login:
                isUserClick = true;
                SysAlertDialog.showLoadingDialog(this, "登录中", false, null);
                loginManager.loginAuthorize(Wechat.NAME);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_slider","点击【微信登录】次数微信登录");
                break;
            case R.id.login_sina_mobile_login:
                isUserClick = true;
                SysAlertDialog.showLoadingDialog(this, "登录中", false, null);
                loginManager.loginAuthorize(SinaWeibo.NAME);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_slider","点击【微博登录】次数新浪微博登录");
                break;
        }
    }

    /**
     * Recomputes button states after every text change. An 11-character number enables the code
     * button and moves focus to the code field. Login is enabled only when the code has 4
     * characters or the number matches a verification-free entry. For example, 11 digits with a
     * 3-character code leaves login disabled, and a 10-character number disables both buttons.
     */
    private void checkStutas() {

        String phoneNumber = phone_number.getText().toString().trim();
        String verifyCode = verify_code.getText().toString().trim();

        if (11 == phoneNumber.length()) {
            verify_code.requestFocus();
            get_Verify_code.setEnabled(true);
            if (4 == verifyCode.length() || isContainsJumpsNum(phoneNumber)) {
                swichLoginBtn(true);
                return;
            }

        } else {
            get_Verify_code.setEnabled(false);
        }
        swichLoginBtn(false);
    }

    private void swichLoginBtn(boolean enable) {
        mobile_login.setEnabled(enable);
        if (enable) {
            mobile_login.setTextColor(Color.WHITE);
        } else {
            mobile_login.setTextColor(Color.parseColor("#CDCDD5"));
        }
    }

    private AnimationManager animationManager = new AnimationManager();

    private void initWithView() {

        View ll_all_container = findViewById(R.id.ll_all_container);
        ViewGroup.LayoutParams layoutParams = ll_all_container.getLayoutParams();
        // Sizes the container to the screen height minus the status bar.
        layoutParams.height = ((ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight()));

        get_Verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerificationCode();
            }
        });

        mobile_login.setOnClickListener(this);
        // Starts disabled; checkStutas enables it once the inputs qualify.
        mobile_login.setEnabled(false);
        qq_login.setOnClickListener(this);
        wechat_login.setOnClickListener(this);
        sina_login.setOnClickListener(this);
        phone_number.addTextChangedListener(this);
        verify_code.addTextChangedListener(this);

        // Tapping the text next to the checkbox toggles it as well.
        findViewById(R.id.mid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAgreePrivate.setChecked(!cbAgreePrivate.isChecked());
            }
        });
        findViewById(R.id.tv_agreement_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening an agreement page counts as a user action, so the background warning is
                // suppressed.
                isUserClick = true;
                com.briretra.videoeditor.manager.ActivityManager.startNormalWebViewActivity(MobilePhoneLoginActivity.this, RequestUrl.getInstance().getServiceUrl(), getString(R.string.service));
            }
        });
        findViewById(R.id.tv_agreement_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUserClick = true;
                com.briretra.videoeditor.manager.ActivityManager.startNormalWebViewActivity(MobilePhoneLoginActivity.this, RequestUrl.getInstance().getPrivacyUrl(), getString(R.string.privacy));
            }
        });
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Both EditTexts share this watcher, so a change in either field re-evaluates both buttons.
     */
    public void afterTextChanged(Editable s) {
        checkStutas();
    }

    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        activity = extras.getString("activity");
    }

    /**
     * Validates the number, then starts the 60-second resend countdown before sending. The button
     * therefore stays locked even if the request fails. It then reads the send way and template
     * code and requests the SMS. The mode chosen here also decides how sendVerificationCode checks
     * the code later.
     */
    private void getVerificationCode() {

        String mobile_phone = phone_number.getText().toString().trim();

        if (StringUtils.isNull(mobile_phone)) {
            ToastUtils.toastShort(this, "手机号码不能为空");
            animationManager.startAnimationShake(phone_number);
            return;
        }

        if (!StringUtils.isMobileNumber(mobile_phone)) {
            ToastUtils.toastShort(this, "填入的不是手机号码");
            animationManager.startAnimationShake(phone_number);
            return;
        }

        // 60000 ms total with 1000 ms ticks, read by onTick as whole seconds remaining.
        timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
        timeCount.start();

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        useSDK2Verify = preferenceHelper.getSendWay() == 2;
        templateCode = preferenceHelper.getRegisterCode();

        if (!useSDK2Verify) {
            // The local variable is replaced by its encoded form, and only that encoded form
            // reaches DataManager.
            mobile_phone = AuthCodeUtil.authcodeEncode(mobile_phone, "AUTHCODE_KEY_PLACEHOLDER");
            DataManager.getVerifyCodeMsg(mobile_phone);
        } else {
            //调用 SDK2 发送验证码
            if (templateCode < 0) { //模板码不可用时使用默认模板
                // 86 is the country calling code passed to SMSSDK with the plain number.
                SMSSDK.getVerificationCode("86", mobile_phone);
            } else {
                SMSSDK.getVerificationCode("86", mobile_phone, templateCode + "", new OnSendMessageHandler() {
                    @Override
                    public boolean onSendMessage(String s, String s1) {
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Drives the resend button. Each tick shows the seconds left and makes the button unclickable.
     * onFinish restores its label, background, focusability and clickability.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            get_Verify_code.setFocusable(true);
            get_Verify_code.setClickable(true);
            get_Verify_code.setText(getString(R.string.get_verification_code_mobile_login));
            get_Verify_code.setBackgroundResource(R.drawable.mobile_login_get_btn_1);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates; for example, 45600 ms left shows 重新发送(45).
            get_Verify_code.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            get_Verify_code.setFocusable(false);
            get_Verify_code.setClickable(false);
            get_Verify_code.setBackgroundResource(R.drawable.mobile_login_get_pressed_1);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending background check and stops the countdown, so neither touches views after
        // destruction.
        mHandler.removeCallbacks(isInBackGroundRun);
        if (timeCount != null) {
            timeCount.cancel();
        }
        PreferenceHelper.getInstance().setNeedLoadInterstitialAd(true);
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);    //反注册短信回调
    }

    /**
     * 发送验证码的结果
     */
    public void onEventMainThread(MsgRequestNewEntity entity) {
        if (entity != null) {
            boolean result = entity.isResult();
            String msg = entity.getMsg();
            ToastUtils.toastShort(this,msg);
        }
    }

    /**
     * SMSSDK callback. It packs event, result and data into a Message and sends it to a new
     * Handler on the main looper. There a get-code event becomes a MsgRequestNewEntity and a
     * submit-code event becomes a VerifyPhoneAndCodeEntity. Each entity is passed directly to the
     * matching onEventMainThread method, so both channels end in the same handlers.
     */
    EventHandler eventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            android.os.Message msg = new android.os.Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(android.os.Message msg) {
                    // result2 holds the SDK event from arg1, and event holds the result code from
                    // arg2, as packed above.
                    int result2 = msg.arg1;
                    int event = msg.arg2;
                    Object data = msg.obj;
                    if (result2 == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        MsgRequestNewEntity msgRequestEntity = new MsgRequestNewEntity();
                        if (event == SMSSDK.RESULT_COMPLETE) {
                            msgRequestEntity.setResult(true);
                            msgRequestEntity.setMsg("请求成功");
                        } else {
                            msgRequestEntity.setResult(true);
                            msgRequestEntity.setMsg("请求失败");
                        }
                        onEventMainThread(msgRequestEntity);
                    } else if (result2 == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        VerifyPhoneAndCodeEntity verifyPhoneAndCodeEntity = new VerifyPhoneAndCodeEntity();
                        // Only RESULT_COMPLETE counts as a passed check.
                        boolean result = event == SMSSDK.RESULT_COMPLETE;
                        verifyPhoneAndCodeEntity.setResult(result);
                        onEventMainThread(verifyPhoneAndCodeEntity);
                    }
                    return false;
                }
            }).sendMessage(msg);
        }
    };

    /**
     * Checks the entered code and leads to login. A number on the verification-free list logs in
     * at once, skipping every other check. Otherwise the number, code and network are validated,
     * and the number is saved for the result handler. The loading dialog is shown, and the code
     * goes to the server or SMSSDK according to useSDK2Verify.
     */
    private void sendVerificationCode() {

        String mobile_phone = phone_number.getText().toString().trim();
        String verify_Code = verify_code.getText().toString().trim();

        if (isContainsJumpsNum(mobile_phone)) {
            DataManager.login(mobile_phone);
            return;
        }

        if (StringUtils.isNull(mobile_phone)) {
            ToastUtils.toastShort(this, "手机号码不能为空");
            animationManager.startAnimationShake(phone_number);
            return;
        }

        if (!StringUtils.isMobileNumber(mobile_phone)) {
            ToastUtils.toastShort(this, "填入的不是手机号码");
            animationManager.startAnimationShake(phone_number);
            return;
        }

        if (StringUtils.isNull(verify_Code)) {
            ToastUtils.toastShort(this, "验证码不能为空");
            animationManager.startAnimationShake(verify_code);
            return;
        }

        // A network type of 0 is treated as offline.
        if (NetWorkUtils.getNetworkType(this) == 0) {
            ToastUtils.toastShort(this, "请检查网络");
            return;
        }

        this.mobile_phone = mobile_phone;
        loadingDialog.setText(LoadingDialog.LOGIN);
        loadingDialog.show();

        if (!useSDK2Verify) {
            DataManager.verifyPhoneAndCode(mobile_phone, verify_Code);
        } else {
            //调用SDK2 验证码
            SMSSDK.submitVerificationCode("86", this.mobile_phone, verify_Code);
        }
    }

    /**
     * Returns true when any stored verification-free entry contains the input as a substring. A
     * partial input can match: with an entry 13800000000, the input 138 returns true. An empty
     * list always returns false.
     */
    private boolean isContainsJumpsNum(String mobile_phone) {
        for (String strs : PreferenceHelper.getInstance().getVerify_free()) {
            if (strs.contains(mobile_phone)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 验证手机号和验证码是否相符
     */
    public void onEventMainThread(VerifyPhoneAndCodeEntity entity) {
        if (entity != null) {
            boolean result = entity.isResult();
            String msg = entity.getMsg();
            if (result) {
                DataManager.login(mobile_phone);
                return;
            }
        }
        if (timeCount != null) {
            timeCount.cancel();
            // cancel does not invoke onFinish, so onFinish is called directly to restore the
            // resend button at once.
            timeCount.onFinish();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.toastShort(this, entity.getMsg());
    }

    /**
     * Set by isInBackGroundRun and reset to true on every resume.
     */
    boolean needAlarm = true;
    /**
     * Set when the user starts something that leaves this screen (a social login, an agreement
     * page or finish), so leaving is not warned about. Cleared in onResume.
     */
    boolean isUserClick = false;
    /**
     * Runs 500 ms after onPause. If this app's process is listed, needAlarm is set when the app is
     * not in the foreground or this activity is not on top. If the process is missing, needAlarm
     * keeps its last value. When needAlarm is true and no user action caused the pause, it shows
     * jack_tips and a toast. Otherwise it reposts itself every 500 ms until onResume or onDestroy
     * removes it.
     */
    private Runnable isInBackGroundRun = new Runnable() {
        @Override
        public void run() {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
            for (Iterator iterator = apps.iterator(); iterator.hasNext(); ) {
                ActivityManager.RunningAppProcessInfo app = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (app.processName.equals(getPackageName())) {
                    LogUtils.w(getClass().getName(), "top:" + PackageUtils.getTopActivityName() + "|isForeground" + ":" + MyLifecycleHandler.isApplicationInForeground());
                    needAlarm = !MyLifecycleHandler.isApplicationInForeground() || !MobilePhoneLoginActivity.this.getClass().getName().equals(PackageUtils.getTopActivityName());
                }
            }
            if (needAlarm) {
                if (!isUserClick) {
                    if (jack_tips != null) {
                        jack_tips.setVisibility(View.VISIBLE);
                    }
                    onToast("剪辑大师已进入后台！");
                }
            } else {
                mHandler.postDelayed(isInBackGroundRun, 500);
            }
        }
    };

    /**
     * Cancels the SysAlertDialog used by social logins, then handles the login result. On success
     * it requests profile, VIP status, background list and user-active data, schedules the login
     * event and closes the screen. On failure it hides the loading dialog and shows the server
     * message.
     */
    public void onEventMainThread(final LoginEntity entity) {
            SysAlertDialog.cancelLoadingDialog();
        if (entity != null) {
            boolean result = entity.isResult();
            String msg = entity.getMsg();
            if (result) {
                ToastUtils.toastShort(this, "登录成功");
                UMengAnalytics2021.Companion.onUserEvent("2021_login", "手机登录成功 次数");

                DataManager.userProfilePersonalInformation(MyApplication.getMember_id(), MyApplication.getMember_id());
                RequestDataManager.userProfilePersonVipStatus(MyApplication.getMember_id());
                DataManager.getBackGroundList(PreferenceHelper.getInstance().getMember_id());
                RequestDataManager.userActive(1);
                // The login event fires 400 ms later, after finish below has already run.
                UITask.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventManager.postLoginEvent();
                    }
                }, 400);

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // From MainActivity the personal info screen opens; from any other caller a
                // LoginAndRefreshCloudEvent is posted after finishing.
                if (activity.equals("MainActivity")) {
                    com.briretra.videoeditor.manager.ActivityManager.startPersonalInfoActivity(this);
                    finish();
                } else {
                    finish();
                    LoginAndRefreshCloudEvent loginAndRefreshCloudEvent = new LoginAndRefreshCloudEvent();
                    EventBus.getDefault().post(loginAndRefreshCloudEvent);
                }
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.toastShort(this, entity.getMsg());
            }
        }
    }

    @Override
    protected void onResume() {
        // Blocks interstitial ads while this screen is visible; onDestroy turns them back on.
        PreferenceHelper.getInstance().setNeedLoadInterstitialAd(false);
        // Hides any warning shown by isInBackGroundRun during the last pause.
        jack_tips.setVisibility(View.GONE);
        super.onResume();

        // Resets the background-check state and removes any check still pending from the last
        // pause.
        needAlarm = true;
        isUserClick = false;
        mHandler.removeCallbacks(isInBackGroundRun);
        // Cancels a social-login loading dialog 5 seconds after resuming, so it does not stay up
        // indefinitely.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SysAlertDialog.cancelLoadingDialog();
            }
        }, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Schedules the first background check half a second after pausing.
        mHandler.postDelayed(isInBackGroundRun, 500);
    }

    @Override
    public void finish() {
        // Marks the close as intended, so a pending background check does not warn about it.
        isUserClick = true;
        super.finish();
    }

    /**
     * Warning view shown by isInBackGroundRun and hidden again in onResume.
     */
    @BindView(R.id.tv_jack_tips)
    View jack_tips;
}
