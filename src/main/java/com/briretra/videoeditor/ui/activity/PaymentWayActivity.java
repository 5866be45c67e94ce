/*
 * Lets the user pick a payment method and pay the amount passed in the launching intent for a
 * membership level and key. initView reads the intent extras, builds the toolbar and an empty list
 * adapter, then requests the methods; the PaymentList event fills the list and shows the pay
 * button. Tapping pay while logged in sends rechargeVip, and its PaymentEntity reply goes to an
 * IPayment built for the selected method. Results come back through mCallback, from the payment
 * itself, a WeiXinRespEvent, or a PayCallback status query issued on resume when an order id is
 * held. A watcher started in onPause warns when the app leaves the foreground without a
 * user-triggered action.
 */
package com.briretra.videoeditor.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briretra.baselibrary.utils.MyLifecycleHandler;
import com.briretra.baselibrary.utils.PackageUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.PaymentList;
import com.briretra.videoeditor.data.modle.respones.PayCallback;
import com.briretra.videoeditor.data.modle.respones.PaymentEntity;
import com.briretra.videoeditor.data.network.RequestDataManager;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.payment.IPayment;
import com.briretra.videoeditor.payment.PaymentFactory;
import com.briretra.videoeditor.ui.adapter.PaymentLisAdapter;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.utils.ToastHelper;
import com.briretra.videoeditor.wxapi.WeiXinRespEvent;

import java.util.List;

/**
 * 支付方式列表
 */
public class PaymentWayActivity extends BaseFragmentActivity implements View.OnClickListener
{
    /**
     * Holds the loaded methods and supplies the selected pay id used by both onClick and
     * paymentNow.
     */
    private PaymentLisAdapter mAdapter;
    private View mPayNow;
    private ListView mPaymentList;
    private TextView mPaymentNow;
    /**
     * Amount from the MONEY extra (0 when absent); it is shown on the pay button and sent to
     * rechargeVip.
     */
    private float mMoney = 0;
    /**
     * Counts delayed status re-queries after a 20002 reply; the pre-increment check lets at most
     * two be scheduled over the activity's life.
     */
    private int mRequestCount = 0;
    /**
     * queryPayCallback does nothing while this is empty; a non-pending failure clears it so later
     * resumes stop querying.
     */
    private String mPayOrderId = ""; // 订单id

    /**
     * Created in paymentNow for each payment, so it is null until the first PaymentEntity reply
     * and intent forwarding is skipped before then.
     */
    private IPayment mPayment;
    /**
     * Level and key come from the intent (-1 when absent) and are forwarded unchanged to
     * rechargeVip.
     */
    private int mLevel;
    private int mKey;
    public static final String MONEY = "money";
    public static final String LEVEL = "level";
    public static final String KEY = "key";
    /**
     * Bound by PaymentWayActivity_ViewBinding; the background watcher shows it and onResume hides
     * it.
     */
    @BindView(R.id.tv_jack_tips)
    View jack_tips;


    @Override
    protected int getContentView()
    {
        return R.layout.activity_payment_way;
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState)
    {

    }

    @Override
    public void afterOnCreate()
    {
        if (mPayment != null) mPayment.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent before it is passed to
        // the active payment.
        setIntent(intent);
        if (mPayment != null) mPayment.handleIntent(intent);
    }

    @Override
    public void initView()
    {
        // Must run before initAdapter, because the pay button text is built from mMoney.
        initData();
        initToolbar();

        initAdapter();
        // The reply arrives as a PaymentList event handled below.
        DataManager.paymentWayList();
    }

    private void initData()
    {
        Intent intent = getIntent();
        mMoney = intent.getFloatExtra(MONEY, 0);
        mLevel = intent.getIntExtra(LEVEL, -1);
        mKey = intent.getIntExtra(KEY, -1);
    }


    private void initToolbar()
    {
        TextView title_tv = (TextView) findViewById(R.id.top_title);
        title_tv.setText("支付方式");
        title_tv.setTextColor(Color.parseColor("#333333"));
        ImageView iv_go_back = (ImageView) findViewById(R.id.iv_go_back);
        iv_go_back.setImageResource(R.drawable.img_back_black);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_go_back.getLayoutParams();
        params.leftMargin = ScreenUtils.getScaleValue(40f);
        params.width = ScreenUtils.getScaleValue(16f);
        params.height = ScreenUtils.getScaleValue(30f);

        iv_go_back.setVisibility(View.VISIBLE);
        iv_go_back.setOnClickListener(this);
        findViewById(R.id.rl_toolbar).setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initAdapter()
    {
        // Starts with null data; onRefresh fills it when the method list arrives.
        mAdapter = new PaymentLisAdapter(this, null);
        mPaymentNow = (TextView) findViewById(R.id.tv_payment_now);
        mPaymentList = (ListView) findViewById(R.id.lv_payment_list);
        mPaymentList.setAdapter(mAdapter);
        mPayNow = findViewById(R.id.rl_payment_now);
        mPayNow.setOnClickListener(this);
        // The float is concatenated as is, so a money extra of 30 shows "立即支付 ¥30.0".
        mPaymentNow.setText("立即支付 ¥" + mMoney);
    }


    private void queryPayCallback()
    {
        // Sends a status query only when an order id is held; the reply comes back as a
        // PayCallback event.
        if (!TextUtils.isEmpty(mPayOrderId))
            DataManager.queryVipPayStatus(mPayOrderId);
    }


    public void onEventMainThread(PaymentList event)
    {
        // Loads the server's methods and only then reveals the pay button.
        mAdapter.onRefresh(event.getData());
        mPayNow.setVisibility(View.VISIBLE);
    }

    /**
     * Reply to rechargeVip: on success the order data goes to a payment for whichever method is
     * selected now, otherwise the server message is toasted.
     */
    public void onEventMainThread(PaymentEntity event)
    {
        if (event.isResult())
        {
            paymentNow(mAdapter.getSelectedPayId(), event);
        }
        else
        {
            ToastHelper.l(event.getMsg());
        }
    }

    public void onEventMainThread(WeiXinRespEvent event)
    {
        // Only error code 0 counts as success; any other code is ignored here and does not call
        // fail.
        if (event.getErrCode() == 0)
        {
            mCallback.success();
        }
    }

    public void onEventMainThread(PayCallback callback)
    {
        if (callback == null)
            return;
        if (callback.isResult())
        {
            mCallback.success();
        }
        else
        {
            // Code 20002 re-queries after 3 s: the first and second such replies raise the count
            // to 1 and 2 and schedule a retry, the third makes it 3 and stops without a message.
            // Any other failure code clears the order id and reports failure.
            if ("20002".equals(callback.getCode()))
            {
                if (++mRequestCount <= 2)
                {
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            queryPayCallback();
                        }
                    }, 3 * 1000);
                }
            }
            else
            {
                mPayOrderId = "";
                mCallback.fail(callback.getMsg());
            }
        }
    }

    @Override
    public void loadData()
    {

    }

    @Override
    public void refreshIntent()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.rl_payment_now:
                // Marks the pause as user-triggered so leaving for login or the payment app does
                // not raise the background warning.
                isUserClick = true;
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                if (!preferenceHelper.isLogin()) {
                    // Without a login the phone login screen opens and no recharge is sent.
                    com.briretra.videoeditor.manager.ActivityManager.startMobilePhoneLoginActivity(this, "activity", "PaymentWayActivity");
                    return;
                }

                // The selected pay id is parsed as an int here; the reply arrives as a
                // PaymentEntity event.
                DataManager.rechargeVip(preferenceHelper.getMember_id(), mLevel, mKey, Integer.parseInt(mAdapter.getSelectedPayId()), mMoney, preferenceHelper.getPayChannel());

                break;
        }
    }

    private void paymentNow(String id, PaymentEntity event)
    {
        // The factory picks the payment implementation from the numeric method id.
        mPayment = PaymentFactory.createPayment(this, Integer.valueOf(id));
        mPayment.executePayment(event, mCallback);

    }

    /**
     * Shared by every payment path: direct payment results, the WeiXinRespEvent handler and the
     * PayCallback handler.
     */
    final IPayment.Callback mCallback = new IPayment.Callback()
    {
        @Override
        public void success()
        {
            ToastHelper.l("支付成功");
            // Success toasts, shows a loading dialog, and after 2 s refreshes the profile and VIP
            // status, then closes the screen.
            SysAlertDialog.showLoadingDialog(PaymentWayActivity.this, "请稍候...");

            mPayNow.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    SysAlertDialog.cancelLoadingDialog();

                    DataManager.userProfilePersonalInformation(MyApplication.getMember_id(), MyApplication.getMember_id());
                    //更新VIP状态
                    RequestDataManager.userProfilePersonVipStatus(MyApplication.getMember_id());

                    finish();
                }
            }, 2000);
        }

        @Override
        public void fail(String msg)
        {
            ToastHelper.l(msg);
            // Resetting the flag lets the background watcher warn again; the tips dialog is
            // skipped only for these two exact messages, which say the payment app could not be
            // started.
            isUserClick = false;
            if(!msg.equals("请您安装或更新手机QQ") && !msg.equals("微信启动失败")) {
                DialogManager.showRechargeTipsDialog(getActivity());
            }
        }

        @Override
        public void orderId(String orderId)
        {
        }
    };

    /**
     * needAlarm is recomputed by the watcher and reset on resume; isUserClick suppresses the
     * warning while it is true.
     */
    boolean needAlarm = true;
    boolean isUserClick = false;

    @Override
    protected void onPause() {
        super.onPause();

        // Starts the background watcher half a second after the pause.
        mHandler.postDelayed(isInBackGroundRun,500);
    }

    /**
     * When this app's process is listed, needAlarm becomes true if the app is not in the
     * foreground or this activity is not on top. On true, the tip and toast appear unless the
     * pause was user-triggered. On false, the check re-posts itself every 500 ms until it fires or
     * onResume removes it.
     */
    private Runnable isInBackGroundRun = new Runnable() {
        @Override
        public void run() {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo amPro : mRunningProcess) {
                if (amPro.processName.equals(getPackageName())) {
                    needAlarm = !MyLifecycleHandler.isApplicationInForeground() || !PaymentWayActivity.this.getClass().getName().equals(PackageUtils.getTopActivityName());
                }
            }
            if(needAlarm)
            {
                if(!isUserClick) {
                    if(jack_tips != null) jack_tips.setVisibility(View.VISIBLE);
                    ToastHelper.l("剪辑大师已进入后台！");
                }
            }
            else
            {
                mHandler.postDelayed(isInBackGroundRun,500);
            }
        }
    };

    @Override
    protected void onResume() {
        // Interstitial ads stay suppressed while this screen is shown and are re-enabled in
        // onDestroy.
        PreferenceHelper.getInstance().setNeedLoadInterstitialAd(false);
        jack_tips.setVisibility(View.GONE);
        super.onResume();
        // Resets the warning state, cancels a pending check, then queries the status of any held
        // order on return.
        needAlarm = true;
        mHandler.removeCallbacks(isInBackGroundRun);
        queryPayCallback();
    }

    @Override
    public void finish() {
        // Closing counts as user-triggered, so the pause that follows does not warn.
        isUserClick = true;
        super.finish();

    }

    @Override
    protected void onDestroy() {
        PreferenceHelper.getInstance().setNeedLoadInterstitialAd(true);
        // Removing the callback stops the watcher from running after the activity is gone.
        mHandler.removeCallbacks(isInBackGroundRun);
        super.onDestroy();

    }
}
