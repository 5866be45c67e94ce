/*
 * Carries the customer service contact numbers from the server. The reply's data object holds two
 * QQ numbers, a general one and an exclusive one, both kept as text.
 */
package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;

/**
 * The customer service QQ numbers.
 */
public class ServiceConfigEntity extends BaseResponseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String qq;
        private String exclusive_qq;

        public String getQq() {
            return qq;
        }

        public String getExclusive_qq() {
            return exclusive_qq;
        }
    }
}
