/*
 * Chooses the pay way for a server pay type id: 1 gives WeChatPayment, 2 gives AliH5Payment.
 */
package com.briretra.videoeditor.payment;

import android.app.Activity;
import android.content.Intent;

import com.briretra.videoeditor.data.modle.respones.PaymentEntity;

/**
 * Maps the pay type (PaymentList id) to its IPayment.
 */
public class PaymentFactory {
    private static final int PAY_WECHAT = 1;
    private static final int PAY_ALIPAY = 2;

    public static IPayment createPayment(Activity activity, int payId) {
        switch (payId) {
            case PAY_WECHAT:
                return new WeChatPayment(activity);
            case PAY_ALIPAY:
                return new AliH5Payment(activity);
            default:
                // Any other id gets a pay way that fails at once with an unsupported-method
                // message. Callers therefore never receive null and need no id check of their own.
                return new IPayment() {
                    @Override
                    public void executePayment(PaymentEntity entity, Callback callback) {
                        callback.fail("不支持的支付方式");
                    }

                    // Nothing was started, so there is no result intent to handle.
                    @Override
                    public void handleIntent(Intent intent) {
                    }
                };
        }
    }
}
