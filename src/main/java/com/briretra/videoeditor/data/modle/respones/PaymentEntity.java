package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

/**
 * The reply to creating a VIP or voice-time order. It is handed to the chosen IPayment; the
 * payload that the IPayment reads belongs with it.
 */
public class PaymentEntity extends BaseResponseEntity {
}
