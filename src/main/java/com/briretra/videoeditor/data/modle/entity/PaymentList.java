package com.briretra.videoeditor.data.modle.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The pay ways offered, one row each in the pay way list.
 */
public class PaymentList extends BaseResponseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * The pay type: an int as text, parsed when paying.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
