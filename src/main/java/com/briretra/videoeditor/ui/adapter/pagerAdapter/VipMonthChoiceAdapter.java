package com.briretra.videoeditor.ui.adapter.pagerAdapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.VipRechargeEntity;
import com.briretra.videoeditor.ui.fragment.RechargeVipFragment;

import java.util.Collection;
import java.util.List;

/**
 * The VIP month packages. One package is checked at a time: when a package is newly checked, the
 * others are unchecked and its key and prices go to RechargeVipFragment.setPrice, which the pay
 * button reads.
 */
public class VipMonthChoiceAdapter extends BaseQuickAdapter<VipRechargeEntity.PackageMemuBean, BaseViewHolder> {

    private final RechargeVipFragment fragment;
    private boolean hasDiscont;
    /**
     * The package last handed to the fragment.
     */
    private VipRechargeEntity.PackageMemuBean mChecked;

    public VipMonthChoiceAdapter(int layoutResId, List<VipRechargeEntity.PackageMemuBean> data, RechargeVipFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    /**
     * When any package has a promotion, every item keeps room for the promotion tag and the
     * struck-through price.
     */
    public void setHasDiscont(boolean hasDiscont) {
        this.hasDiscont = hasDiscont;
    }

    @Override
    public void addData(Collection<? extends VipRechargeEntity.PackageMemuBean> newData) {
        super.addData(newData);
        pickChecked();
    }

    @Override
    public void setNewData(List<VipRechargeEntity.PackageMemuBean> data) {
        super.setNewData(data);
        pickChecked();
    }

    @Override
    protected void convert(BaseViewHolder helper, VipRechargeEntity.PackageMemuBean item) {
        // A package checked after the data was set (the fragment checks one more) is unchecked
        // here; rows already drawn are redrawn once the layout pass is over.
        if (pickChecked()) {
            helper.itemView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
        boolean promotion = item.getPromotion_price() >= 0;
        // Items without a promotion keep the promotion rows' room while any package has one.
        int noPromotion = hasDiscont ? View.INVISIBLE : View.GONE;
        helper.setText(R.id.tv_vip_month_name, mContext.getString(R.string.vip_month_choice_key, item.getKey()));
        helper.setText(R.id.tv_vip_month_price, mContext.getString(R.string.vip_month_choice_price,
                String.valueOf(promotion ? item.getPromotion_price() : item.getPrice())));
        TextView oldPrice = helper.getView(R.id.tv_vip_month_price_old);
        oldPrice.setText(mContext.getString(R.string.vip_month_choice_price, String.valueOf(item.getPrice())));
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        oldPrice.setVisibility(promotion ? View.VISIBLE : noPromotion);
        helper.getView(R.id.tv_vip_month_discount).setVisibility(promotion ? View.VISIBLE : noPromotion);

        // The item background shows the chosen package in its selected state.
        helper.itemView.setSelected(item.isIscheck());
    }

    /**
     * Keeps one checked package, preferring the package last handed to the fragment (the fragment
     * unchecks it when the user taps another), and hands a new choice to the fragment.
     *
     * @return true when another package had to be unchecked
     */
    private boolean pickChecked() {
        VipRechargeEntity.PackageMemuBean chosen = null;
        for (VipRechargeEntity.PackageMemuBean bean : mData) {
            if (bean.isIscheck() && (chosen == null || bean == mChecked)) {
                chosen = bean;
            }
        }
        if (chosen == null) {
            return false;
        }
        boolean unchecked = false;
        for (VipRechargeEntity.PackageMemuBean bean : mData) {
            if (bean != chosen && bean.isIscheck()) {
                bean.setIscheck(false);
                unchecked = true;
            }
        }
        if (chosen != mChecked) {
            mChecked = chosen;
            fragment.setPrice(chosen.getKey(), chosen.getPromotion_price(), chosen.getPrice());
        }
        return unchecked;
    }
}
