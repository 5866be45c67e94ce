package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;

/**
 * The reply to creating a VIP or voice-time order. It is handed to the chosen IPayment; the
 * payload that the IPayment reads belongs with it.
 */
public class PaymentEntity extends BaseResponseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The order id, and what the pay way needs to start: the WeChat PayReq fields, or for Alipay
     * the H5 snippet (script text with location.href='http…').
     */
    public static class Data implements Serializable {
        private String order_id;
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String packageValue;
        private String sign;
        private String form;

        public String getOrder_id() {
            return order_id;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }

        public String getForm() {
            return form;
        }
    }
}
