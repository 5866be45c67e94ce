/*
 * Starts a WeChat payment from the server's prepay parameters and turns the result intent relayed
 * by WXPayEntryActivity into failure callbacks. executePayment must run first: it stores the
 * callback that handleIntent later reports to, and handleIntent returns at once while none is
 * stored.
 */
package com.briretra.videoeditor.payment;

import android.app.Activity;
import android.content.Intent;

import com.briretra.videoeditor.data.modle.respones.PaymentEntity;
import com.briretra.videoeditor.framework.AppConstant;
import com.briretra.videoeditor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器下单返回的参数调起微信。
 */
class WeChatPayment implements IPayment {
    private final IWXAPI api;
    private Callback callback;

    WeChatPayment(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, AppConstant.WX_PAY_APP_ID);
    }

    @Override
    public void executePayment(PaymentEntity entity, Callback callback) {
        // Stored before the data check. A later call replaces it, so results go to the callback of
        // the most recent executePayment.
        this.callback = callback;
        PaymentEntity.Data data = entity.getData();
        if (data == null) {
            callback.fail("订单数据异常，请重新尝试！");
            return;
        }
        PayReq req = new PayReq();
        req.appId = data.getAppId();
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.packageValue = data.getPackageValue();
        req.sign = data.getSign();
        // The app id is registered before every send. If sendReq returns false, WeChat was not
        // started and no order id is reported.
        api.registerApp(AppConstant.WX_PAY_APP_ID);
        if (api.sendReq(req)) {
            callback.orderId(data.getOrder_id());
        } else {
            callback.fail("微信启动失败");
        }
    }

    /**
     * The result WXPayEntryActivity passes on (type "wx_pay", errCode under "wx_pay_result"). Only
     * a failure or cancel is reported here; a paid order is confirmed by the order query.
     */
    @Override
    public void handleIntent(Intent intent) {
        // Intents of any other type, such as ones meant for another pay way, are ignored.
        if (callback == null || intent == null
                || !WXPayEntryActivity.WX_PAY.equals(intent.getStringExtra(WXPayEntryActivity.TYPE))) {
            return;
        }
        // A missing errCode defaults to ERR_OK, which produces no callback.
        int errCode = intent.getIntExtra(WXPayEntryActivity.RESULT_NAME, BaseResp.ErrCode.ERR_OK);
        // Example: ERR_USER_CANCEL reports the cancel message, any other non-OK code reports the
        // generic failure, and ERR_OK reports nothing. success is never called here.
        if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.fail("支付已取消");
        } else if (errCode != BaseResp.ErrCode.ERR_OK) {
            callback.fail("支付失败");
        }
    }
}
