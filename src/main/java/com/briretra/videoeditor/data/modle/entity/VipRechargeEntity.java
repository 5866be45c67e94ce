/*
 * Models the VIP recharge reply as lists plus nested notice beans, read through getters; only a
 * package's check flag changes afterwards. hasDiscount scans the packages for a promotion price
 * and relies on promotion_price starting at -1, which stays when the JSON has no such value.
 */
package com.briretra.videoeditor.data.modle.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP recharge page: title, month packages, benefit list and the promotion notice.
 */
public class VipRechargeEntity extends BaseResponseEntity {

    private List<DataBean> data;
    private List<PackageMemuBean> packageMemu;
    /**
     * The key of the package checked first.
     */
    private int checkMonth;
    private List<VipAllInfoBean> vipAllInfo;
    private ActiveDataBean activeData;

    public List<DataBean> getData() {
        return data;
    }

    public List<PackageMemuBean> getPackageMemu() {
        return packageMemu;
    }

    public int getCheckMonth() {
        return checkMonth;
    }

    public List<VipAllInfoBean> getVipAllInfo() {
        return vipAllInfo;
    }

    public ActiveDataBean getActiveData() {
        return activeData;
    }

    /**
     * True when any package has a promotion price.
     */
    public boolean hasDiscount() {
        // A null package list gives false rather than an exception.
        if (packageMemu != null) {
            for (PackageMemuBean bean : packageMemu) {
                // The test is >= 0, so a promotion price of 0 counts as a discount: for rows with
                // -1 and then 0, the first fails and the second returns true; any negative value
                // counts as none.
                if (bean.getPromotion_price() >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class DataBean implements Serializable {
        private String name;        //标题，可含数字

        public String getName() {
            return name;
        }
    }

    public static class PackageMemuBean implements Serializable {
        /**
         * Months; sent as package_key when paying.
         */
        private int key;
        /**
         * The package row's checked state; setIscheck lets a screen move the check from one
         * package to another.
         */
        private boolean ischeck;
        private float price;
        /**
         * -1 when the package is not in a promotion, as RechargeVipFragment.setPrice expects.
         */
        private float promotion_price = -1;

        public int getKey() {
            return key;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public float getPrice() {
            return price;
        }

        public float getPromotion_price() {
            return promotion_price;
        }
    }

    public static class VipAllInfoBean implements Serializable {
        /**
         * name and name_checked are the unselected and selected looks of one benefit; selectedCoin
         * and notSelectedCoin are the matching icon addresses.
         */
        private String name;                //HTML
        private String name_checked;        //HTML
        private String selectedCoin;        //图标地址
        private String notSelectedCoin;     //图标地址

        public String getName() {
            return name;
        }

        public String getName_checked() {
            return name_checked;
        }

        public String getSelectedCoin() {
            return selectedCoin;
        }

        public String getNotSelectedCoin() {
            return notSelectedCoin;
        }
    }

    /**
     * These wrappers follow the nesting activeData, activeNotice, priceNotice; each level is an
     * object field, so any of them can be null and is checked before the notice is reached.
     */
    public static class ActiveDataBean implements Serializable {
        private ActiveNoticeBean activeNotice;

        public ActiveNoticeBean getActiveNotice() {
            return activeNotice;
        }
    }

    public static class ActiveNoticeBean implements Serializable {
        private PriceNoticeBean priceNotice;

        public PriceNoticeBean getPriceNotice() {
            return priceNotice;
        }
    }

    public static class PriceNoticeBean implements Serializable {
        private String notice;          //HTML
        /**
         * A whole number as text.
         */
        private String font_size;

        public String getNotice() {
            return notice;
        }

        public String getFont_size() {
            return font_size;
        }
    }
}
