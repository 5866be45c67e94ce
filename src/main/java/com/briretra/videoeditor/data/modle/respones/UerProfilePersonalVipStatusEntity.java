package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;

/**
 * The member's VIP state and voice minutes. DataBean is also stored on its own as JSON.
 */
public class UerProfilePersonalVipStatusEntity extends BaseResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * "1" VIP, "0" expired.
         */
        private String valid;
        /**
         * Unix time in seconds, as text.
         */
        private String end_time;
        private String member_id;
        private long voice_time;        //分钟
        private long time_balance;      //分钟

        public String getValid() {
            return valid;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getMember_id() {
            return member_id;
        }

        public long getVoice_time() {
            return voice_time;
        }

        public long getTime_balance() {
            return time_balance;
        }
    }
}
