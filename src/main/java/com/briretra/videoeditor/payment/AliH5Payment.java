package com.briretra.videoeditor.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.briretra.videoeditor.data.modle.respones.PaymentEntity;
import com.briretra.videoeditor.manager.ActivityManager;

/**
 * 支付宝 H5 支付：服务器返回的表单片段交给 H5AliPayActivity。
 */
class AliH5Payment implements IPayment {
    private final Activity activity;

    AliH5Payment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void executePayment(PaymentEntity entity, Callback callback) {
        PaymentEntity.Data data = entity.getData();
        if (data == null || TextUtils.isEmpty(data.getForm())) {
            callback.fail("订单数据异常，请重新尝试！");
            return;
        }
        callback.orderId(data.getOrder_id());
        ActivityManager.startAliPayActivity(activity, data.getForm());
    }

    /**
     * Alipay returns nothing to the pay screen; the order query on resume gives the result.
     */
    @Override
    public void handleIntent(Intent intent) {
    }
}
