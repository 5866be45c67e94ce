/*
 * Binds VIP benefit rows, each a text and an icon. While the VIP is active, a row uses the checked
 * name and the selected icon; once setVipLost(true) is called, it uses the plain name and the
 * unselected icon. The text is parsed as HTML and the icon is loaded by Glide from a URL string.
 */
package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.VipRechargeEntity;
import com.briretra.videoeditor.ui.fragment.RechargeVipFragment;
import com.briretra.videoeditor.utils.StringUtils;

import java.util.List;

/**
 * @描述 VipCoin会员信息列表的适配器
 */

public class VipCenterInfoAdapter extends BaseQuickAdapter<VipRechargeEntity.VipAllInfoBean, BaseViewHolder> {

    /**
     * Defaults to false. A change through setVipLost shows only in rows bound afterwards, because
     * nothing here triggers a redraw.
     */
    private boolean isVipLost = false;//是否VIP到期了
    private RechargeVipFragment fragment;//VIP会员中心的碎片

    /**
     * The caller supplies the layout. It must contain tv_vip_list_item and an iv_vip_list_item
     * whose parent is a LinearLayout, because its params are cast to LinearLayout.LayoutParams.
     */
    public VipCenterInfoAdapter(int layoutResId, List<VipRechargeEntity.VipAllInfoBean> data, RechargeVipFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipRechargeEntity.VipAllInfoBean item) {
        TextView name = helper.getView(R.id.tv_vip_list_item);
        ImageView icon = helper.getView(R.id.iv_vip_list_item);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // The margins are 32 left, 7 top, 16 right and 7 bottom before scaling by the screen
        // helper, and they are applied again on every bind.
        ll.setMargins(ScreenUtils.getScaleValue(32), ScreenUtils.getScaleValue(7), ScreenUtils.getScaleValue(16), ScreenUtils.getScaleValue(7));
        if (!isVipLost) {//VIP还在
            setText(name, item.getName_checked());
            setImageResource(mContext, icon, item.getSelectedCoin());
        } else {//VIP到期了
            setText(name, item.getName());
            setImageResource(mContext, icon, item.getNotSelectedCoin());
        }
    }

    /**
     * 设置TextView的内容
     */
    private void setText(TextView tv, String url) {
        // When StringUtils.isNull reports the value as absent, the TextView keeps its current
        // text, which on a recycled row is the previous item's.
        if (!StringUtils.isNull(url))
            tv.setText(Html.fromHtml(url));
    }

    /**
     * 设置ImageView的内容
     */
    private void setImageResource(Context context, ImageView iv, String url) {
        // The URL string goes straight to Glide, with no placeholder or error image set.
        Glide.with(context)
                .load(url)
                .into(iv);
    }

    public void setVipLost(boolean vipLost) {
        isVipLost = vipLost;
    }
}
