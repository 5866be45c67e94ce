package com.briretra.videoeditor.payment;

import android.content.Intent;

import com.briretra.videoeditor.data.modle.respones.PaymentEntity;

/**
 * One pay way. It only starts the payment and reports the order id or a failure to start; whether
 * the order is paid is decided by the pay screen's order query.
 */
public interface IPayment {

    /**
     * Starts the payment for the order in entity.
     */
    void executePayment(PaymentEntity entity, Callback callback);

    /**
     * An intent the pay screen received after the payment started.
     */
    void handleIntent(Intent intent);

    interface Callback {
        void success();

        void fail(String msg);

        void orderId(String orderId);
    }
}
