/*
 * Runs a checkout screen that sells either extra minutes (TYPE_SUB) or VIP months (TYPE_VIP),
 * chosen by intent extras. loadData shows the price and the resulting balance or expiry date, then
 * asks for the payment-method list. The pay button asks the server for an order, and the
 * PaymentEntity reply picks an IPayment for the selected method and runs it with mCallback. The
 * order id kept by the callback lets onResume and the PayCallback handler poll that order's
 * status. Separately, onPause starts a half-second check that warns when the app has gone to the
 * background without the user leaving on purpose.
 */
package com.briretra.videoeditor.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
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
import com.briretra.videoeditor.data.modle.respones.UerProfilePersonalVipStatusEntity;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewPayWayActivity extends BaseFragmentActivity {

    public static final String MONEY = "money";
    public static final String TITLE = "title";
    public static final String KEY = "key";
    public static final String TYPE = "type";
    public static final String LEVEL = "level";
    public static final int TYPE_SUB = 1;
    public static final int TYPE_VIP = 2;
    @BindView(R.id.tv_jack_tips)
    View jack_tips;
    private View rlTop;
    private TextView topTitle, topPrice, topDate;
    private ListView mPaymentList;
    private PaymentLisAdapter mAdapter;
    private TextView mPaymentNow;
    private IPayment mPayment;
    private int type;
    private float price;
    private int key;
    /**
     * Shared by every payment route: executePayment, the WeChat reply event and the status poll
     * all end in success or fail here.
     */
    final IPayment.Callback mCallback = new IPayment.Callback() {
        @Override
        public void success() {
            // Clearing the order id stops onResume from polling an order that is already paid;
            // profile and VIP status are refreshed only after a 2-second wait, and then the screen
            // closes.
            mPayOrderId = "";
            ToastHelper.l("支付成功");
            SysAlertDialog.showLoadingDialog(NewPayWayActivity.this, "请稍候...");
            mPaymentNow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SysAlertDialog.cancelLoadingDialog();
                    DataManager.userProfilePersonalInformation(MyApplication.getMember_id(), MyApplication.getMember_id());
                    RequestDataManager.userProfilePersonVipStatus(MyApplication.getMember_id());
                    NewPayWayActivity.this.finish();
                }
            }, 2000);

        }

        @Override
        public void fail(String msg) {
            ToastHelper.l(msg);
            // Resetting the flag lets the background warning show again if the user now leaves the
            // app.
            isUserClick = false;
            // For VIP purchases a recharge-tips dialog follows any failure except the two messages
            // about QQ or WeChat failing to start.
            if (type == TYPE_VIP && !msg.equals("请您安装或更新手机QQ") && !msg.equals("微信启动失败")) {
                DialogManager.showRechargeTipsDialog(getActivity());
            }
        }

        @Override
        public void orderId(String orderId) {
            // A null id is stored as empty so that queryPayCallback treats it as no pending order.
            if (orderId != null) {
                mPayOrderId = orderId;
            } else {
                mPayOrderId = "";
            }
        }
    };
    /**
     * Defaults to 1, is replaced by the stored preference in initView, and is sent with each
     * recharge request.
     */
    private int mPayChannel = 1;
    /**
     * Counts "not paid" replies across the whole screen, so at most two delayed re-queries are
     * ever scheduled.
     */
    private int mRequestCount = 0;
    /**
     * Empty means no order is waiting for a status check.
     */
    private String mPayOrderId = "";

    @Override
    public void initView() {

        initNewToolBar(getString(R.string.pay_way));
        rlTop = findViewById(R.id.rl_top);
        // Top card height and margins are scaled from design units, and the dp2px terms shift each
        // by a fixed few pixels.
        float heightInt = ScreenUtils.getScaleValue(226) + ScreenUtils.dp2px(6);
        float marginInt = ScreenUtils.getScaleValue(32) - ScreenUtils.dp2px(3);
        float marginTopInt = ScreenUtils.getScaleValue(30) - ScreenUtils.dp2px(3);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        topParams.height = (int) heightInt;
        topParams.setMargins((int) marginInt, (int) marginTopInt, (int) marginInt, 0);

        topTitle = (TextView) findViewById(R.id.tv_top_title);
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(38));
        ((RelativeLayout.LayoutParams) topTitle.getLayoutParams()).topMargin = ScreenUtils.getScaleValue(30);
        topPrice = (TextView) findViewById(R.id.tv_top_price);
        topPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(24));
        ((RelativeLayout.LayoutParams) topPrice.getLayoutParams()).topMargin = ScreenUtils.getScaleValue(26);
        topDate = (TextView) findViewById(R.id.tv_top_date);
        topDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(24));
        ((RelativeLayout.LayoutParams) topDate.getLayoutParams()).topMargin = ScreenUtils.getScaleValue(10);

        View rlCenter = findViewById(R.id.rl_center);
        float centergginTop = ScreenUtils.getScaleValue(20) - ScreenUtils.dp2px(3);
        float centergginBottom = ScreenUtils.getScaleValue(60) - ScreenUtils.dp2px(3);
        LinearLayout.LayoutParams centerlParams = (LinearLayout.LayoutParams) rlCenter.getLayoutParams();
        centerlParams.setMargins((int) marginInt, (int) centergginTop, (int) marginInt, (int) centergginBottom);


        // Starts empty; rows arrive with the PaymentList event.
        mAdapter = new PaymentLisAdapter(this, null);
        mPaymentList = (ListView) findViewById(R.id.lv_payment_list);
        mPaymentList.setAdapter(mAdapter);

        mPaymentNow = (TextView) findViewById(R.id.tv_payment_now);
        mPaymentNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(28));

        mPayChannel = PreferenceHelper.getInstance().getPayChannel();

        mPaymentNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before anything else so that the app switch following a payment, or the
                // login screen, does not trigger the background warning.
                isUserClick = true;
                if (!PreferenceHelper.getInstance().isLogin()) {
                    com.briretra.videoeditor.manager.ActivityManager.startMobilePhoneLoginActivity(NewPayWayActivity.this, "activity", "NewPayWayActivity");
                    return;
                }

                // The dialog stays up until the PaymentEntity reply closes it.
                SysAlertDialog.showLoadingDialog();
                // Sub orders send price then key; VIP orders send a fixed 1, key, and then price,
                // matching each DataManager method's argument order. Integer.parseInt throws if
                // the selected payment id is not numeric.
                if (type == TYPE_SUB) {
                    DataManager.rechargeSubVip(PreferenceHelper.getInstance().getMember_id()
                            , price, key
                            , Integer.parseInt(mAdapter.getSelectedPayId()), mPayChannel);
                } else {
                    DataManager.rechargeVip(PreferenceHelper.getInstance().getMember_id()
                            , 1, key
                            , Integer.parseInt(mAdapter.getSelectedPayId()), price, mPayChannel);
                }
            }
        });

    }

    /**
     * Asks the server for the pending order's state with the query that matches the purchase type,
     * and does nothing when no order id is held.
     */
    private void queryPayCallback() {
        if (!TextUtils.isEmpty(mPayOrderId)) {
            if (type == TYPE_SUB) {
                DataManager.querySubPayStatus(mPayOrderId);
            } else {
                DataManager.queryVipPayStatus(mPayOrderId);
            }
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_new_pay_way;
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {
        // mPayment is assigned only in paymentNow, so the intent is forwarded only if a payment
        // has already been started on this instance.
        if (mPayment != null) {
            mPayment.handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, and the payment handler
        // receives the same one.
        setIntent(intent);
        if (mPayment != null) {
            mPayment.handleIntent(intent);
        }
    }

    @Override
    public void loadData() {
        String title = getIntent().getStringExtra(TITLE);
        // Missing extras fall back to TYPE_SUB, key 0 and price 0.
        type = getIntent().getIntExtra(TYPE, TYPE_SUB);
        key = getIntent().getIntExtra(KEY, 0);
        price = getIntent().getFloatExtra(MONEY, 0);
        topPrice.setText("商品价格：     " + price + "元");
        if (type == TYPE_SUB) {
            topTitle.setText(title);
        } else {
            topTitle.setText(getString(R.string.pay_way_vip, key));
        }

        UerProfilePersonalVipStatusEntity.DataBean vipStatusEntity = PreferenceHelper.getInstance().getVipStatus();
        // Nothing stored yet (no status reply saved): counted as not VIP, with no minutes.
        if (vipStatusEntity == null) vipStatusEntity = new UerProfilePersonalVipStatusEntity.DataBean();
        long currentData = System.currentTimeMillis();
        long endData = System.currentTimeMillis();
        String textDate = "";
        if (type == TYPE_SUB) {
            // Shown minutes are voice_time + key, plus time_balance only while valid is "1". For
            // example, 10 + 60 + 30 gives 100分钟.
            long temp = vipStatusEntity.getVoice_time() + key;
            if ("1".equals(vipStatusEntity.getValid())) {
                temp += vipStatusEntity.getTime_balance();
            }
            textDate = "剩余时长：     " + temp + "分钟";
        } else {
            long timeValid = currentData;
            //已经是会员
            if ("1".equals(vipStatusEntity.getValid())) {
                // end_time is in seconds, hence the ×1000; Long.parseLong throws if the value is
                // not numeric.
                timeValid = Long.parseLong(vipStatusEntity.getEnd_time()) * 1000;
            }
            // The new period starts from now or from the current expiry, whichever is later, so an
            // expired membership is not extended from a past date.
            timeValid = Math.max(currentData, timeValid);
            long endTime = 0L;
            // With key 0 the added span is zero, so the shown date is just that start. Otherwise
            // Calendar adds whole months and clamps the day; for example, 31 Jan plus one month
            // gives the last day of February.
            if (key == 0) {
                endTime = timeValid + (30l * 24l * 60l * 60l * 1000l) * key;
                endData = endTime;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(timeValid));
                calendar.add(Calendar.MONTH, key);
                Date date = calendar.getTime();
                endData = date.getTime();
            }
            textDate = "有效时间：     " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(endData));
        }
        topDate.setText(textDate);

        mPaymentNow.setText("立即支付 ¥" + price);
        //查询支付方式
        DataManager.paymentWayList();
    }

    /**
     * Fills the method list, and only then shows the pay button.
     */
    public void onEventMainThread(PaymentList list) {
        mAdapter.onRefresh(list.getData());
        mPaymentNow.setVisibility(View.VISIBLE);
    }

    /**
     * 充值结果返回后 调起支付
     */
    public void onEventMainThread(PaymentEntity entity) {

        // The dialog opened by the click closes whether or not the order was created.
        if (entity.isResult()) {
            paymentNow(mAdapter.getSelectedPayId(), entity);
        } else {
            ToastHelper.l(entity.getMsg());
        }
        SysAlertDialog.cancelLoadingDialog();
    }

    public void onEventMainThread(WeiXinRespEvent event) {
        // Error code 0 from WeChat counts as paid. Other codes are ignored here, so the stored
        // order is left to the status poll in onResume.
        if (event.getErrCode() == 0) {
            //支付成功
            mCallback.success();

        }
    }

    private void paymentNow(String paymentId, PaymentEntity data) {
        // The selected payment id chooses the implementation, which is kept in mPayment so that
        // later intents can be forwarded to it.
        mPayment = PaymentFactory.createPayment(this, Integer.parseInt(paymentId));
        mPayment.executePayment(data, mCallback);
    }

    public void onEventMainThread(PayCallback callback) {
        if (callback != null) {
            if (callback.isResult()) {
                mCallback.success();
            } else {
                // Code 20002 means not yet paid: the query is retried after 3 seconds while the
                // count stays at two or below. Any other failure drops the order and reports the
                // message.
                if ("20002".equals(callback.getCode())) { //未支付
                    mRequestCount++;
                    if (mRequestCount <= 2) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryPayCallback();
                            }
                        }, 3000);
                    }
                } else {
                    mPayOrderId = "";
                    mCallback.fail(callback.getMsg());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Interstitial ads stay off while this screen is showing and are re-enabled in onDestroy.
        PreferenceHelper.getInstance().setNeedLoadInterstitialAd(false);
        jack_tips.setVisibility(View.GONE);
        super.onResume();
        needAlarm = true;
        // Cancels any queued background check, then polls an open order, for example after
        // returning from an external payment app.
        mHandler.removeCallbacks(isInBackGroundRun);
        queryPayCallback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check runs half a second after pausing, so a screen that resumes within that time
        // cancels it in onResume.
        mHandler.postDelayed(isInBackGroundRun, 500);
    }

    @Override
    public void finish() {
        // Marks the exit as deliberate so that a background check still queued does not warn.
        isUserClick = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        PreferenceHelper.getInstance().setNeedLoadInterstitialAd(true);
        mHandler.removeCallbacks(isInBackGroundRun);
        super.onDestroy();
    }

    /**
     * Both flags start in these states; onResume resets needAlarm, and the click, finish and fail
     * paths change isUserClick.
     */
    boolean needAlarm = true;
    boolean isUserClick = false;
    //过0.5秒后检测
    private Runnable isInBackGroundRun = new Runnable() {
        @Override
        public void run() {
            {
                // needAlarm becomes true when the app's process is not in the foreground or
                // another activity is on top, and false while this screen is still on top.
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                    if (process.processName.equals(getPackageName())) { //如果是当前app包名.
                        if (!MyLifecycleHandler.isApplicationInForeground()) {
                            needAlarm = true;
                        } else {
                            if (NewPayWayActivity.this.getClass().getName().equals(PackageUtils.getTopActivityName())) {
                                needAlarm = false;
                            } else {
                                needAlarm = true;
                            }
                        }
                    }
                }
                // While this screen stays on top the check re-posts itself every 500 ms. Once the
                // app has left, the tip and toast appear unless the user started the exit.
                if (needAlarm) {
                    if (!isUserClick) {
                        if (jack_tips != null) {
                            jack_tips.setVisibility(View.VISIBLE);
                        }
                        ToastHelper.l("剪辑大师已进入后台！");
                    }
                } else {
                    mHandler.postDelayed(isInBackGroundRun, 500);
                    return;
                }
            }
        }
    };
}
