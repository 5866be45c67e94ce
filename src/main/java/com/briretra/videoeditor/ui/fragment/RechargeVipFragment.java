/*
 * Shows the membership purchase screen: it hides its layout, asks for the plan data and the
 * member's current status, and reveals the layout once the plan response arrives. The two
 * onEventMainThread methods fill the benefit list and the horizontal month list from those
 * responses and set the expiry line. setPrice records the amount and key that the pay button later
 * forwards. Shared state ties these steps together: mData and mData1 must be non-empty before a
 * payment screen opens, mSelected indexes mData1, and mRechargeMode, read from the arguments,
 * picks which payment activity starts. Sizes, margins and text sizes set in code are scaled
 * through ScreenUtils.getScaleValue.
 */
package com.briretra.videoeditor.ui.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.VipRechargeEntity;
import com.briretra.videoeditor.data.modle.respones.UerProfilePersonalVipStatusEntity;
import com.briretra.videoeditor.data.network.RequestDataManager;
import com.briretra.videoeditor.data.network.RequestUrl;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.adapter.VipCenterInfoAdapter;
import com.briretra.videoeditor.ui.adapter.pagerAdapter.VipMonthChoiceAdapter;
import com.briretra.videoeditor.utils.StringUtils;
import com.briretra.baselibrary.utils.TextUtil;
import com.briretra.videoeditor.utils.TimeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for buying or renewing membership. Its views and adapters exist only after initView, so
 * the event methods and setPrice depend on initView having run first.
 */
public class RechargeVipFragment extends LibBaseFragment implements View.OnClickListener {

    private VipCenterInfoAdapter mAdapter;
    private VipMonthChoiceAdapter monthChoiceAdapter;
    private RecyclerView mOptions, mRecycleViewMonth;
    private LinearLayout ll_select_time,ll_select_time_title;
    private TextView title;
    private TextView title2;
    private TextView payMent;
    private TextView mOriginalPrice;
    private TextView vipDiscount;
    private View mRoot;
    /**
     * Benefit rows for mOptions. onEventMainThread replaces this list with the response's list,
     * and onClick refuses to proceed while it is empty.
     */
    private List<VipRechargeEntity.VipAllInfoBean> mData = new ArrayList<>();
    /**
     * Month packages for the horizontal list. mSelected indexes this list, and the click handler
     * moves the checked flag from the old index to the new one.
     */
    private List<VipRechargeEntity.PackageMemuBean> mData1 = new ArrayList<>();
    private List<VipRechargeEntity.DataBean> mData2 = new ArrayList<>();
    private int mSelected = 0;//使用月份的选择项
    private int mSelectedDuration = 0;
    /**
     * Chooses the payment screen in onClick: 1, the default when no argument is given, opens
     * startPaymentWayActivity, and any other value opens startMiguPaymentActivity.
     */
    private int mRechargeMode = 1;
    /**
     * Package key passed to the payment screen. It starts at 1 and each setPrice call replaces it.
     */
    private int key = 1;
    /**
     * Amount handed to the payment screen. It stays 0 until setPrice runs.
     */
    private float mCurrentPrice;

    private boolean isVip = false;
    private TextView vipPrice_old;
    private String promotionNotice;


    /**
     * Builds the fragment with the mode stored under "recharge_mode", the key that initView reads
     * back.
     */
    public static RechargeVipFragment newInstance(int rechargeWay){
        RechargeVipFragment f = new RechargeVipFragment();
        Bundle b = new Bundle();
        b.putInt("recharge_mode",rechargeWay);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getCreateView() {
        return R.layout.fragment_vip_center;
    }


    private void startPaymentWayActivity(float price,int isVip,int key) {
        ActivityManager.startPaymentWayActivity(getActivity(),price,isVip,key);
    }

    private void startMiguPaymentActivity(float price,int isVip, int key) {
        ActivityManager.startMiguPaymentActivity(getActivity(),price,isVip,key);
    }



    @Override
    public void initView(View root) {
        mRoot = root;
        // Hidden until the plan response arrives and onEventMainThread makes it visible, so the
        // unfilled screen is not shown.
        mRoot.setVisibility(View.GONE);

        Bundle args = getArguments();
        if (args != null) {
            mRechargeMode = args.getInt("recharge_mode", 1);
        }

        mOptions = root.findViewById(R.id.rv_vip_center_option);
        mRecycleViewMonth = root.findViewById(R.id.gv_vip_month);
        title = root.findViewById(R.id.tv_vip_charge_title);
        title2 = root.findViewById(R.id.tv_vip_charge_title2);

        title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(24));
        ImageView rechargeImage = root.findViewById(R.id.recharge_title_src);
        ((RelativeLayout.LayoutParams) rechargeImage.getLayoutParams()).setMargins(ScreenUtils.getScaleValue(33),0,0,ScreenUtils.getScaleValue(9));
        ((RelativeLayout.LayoutParams) rechargeImage.getLayoutParams()).width  = ScreenUtils.getScaleValue(34 );
        ((RelativeLayout.LayoutParams) rechargeImage.getLayoutParams()).height = ScreenUtils.getScaleValue(34 );


        payMent = root.findViewById(R.id.rl_vip_center_payment_now_click);
        ll_select_time = root.findViewById(R.id.vip_ll_select_time);
        ll_select_time_title = root.findViewById(R.id.vip_ll_select_time_title);

        mOriginalPrice = root.findViewById(R.id.tv_vip_original_price);
        vipDiscount = root.findViewById(R.id.tv_vip_discount);
        vipDiscount.setPadding(ScreenUtils.getScaleValue(17),0,ScreenUtils.getScaleValue(17),0);
        vipDiscount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(20));
        RelativeLayout.LayoutParams discountLayoutParams = (RelativeLayout.LayoutParams) vipDiscount.getLayoutParams();
        discountLayoutParams.setMargins(ScreenUtils.getScaleValue(14),0,0,0);
        discountLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        discountLayoutParams.height = ScreenUtils.getScaleValue(36);
        vipPrice_old = root.findViewById(R.id.tv_vip_original_price_old);

        root.findViewById(R.id.rl_vip_center_payment_now).setOnClickListener(this);
        View cornerLayout = root.findViewById(R.id.rl_vip_center_payment_now);
        ((LinearLayout.LayoutParams)cornerLayout.getLayoutParams()).setMargins(ScreenUtils.getScaleValue(18),ScreenUtils.getScaleValue(30),ScreenUtils.getScaleValue(18),ScreenUtils.getScaleValue(64));
        TextView infoTitle = root.findViewById(R.id.price_info);
        ((RelativeLayout.LayoutParams)title.getLayoutParams()).setMargins(ScreenUtils.getScaleValue(84),0,0,0);

        infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(32));
        payMent.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(28));

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mOptions.setLayoutManager(manager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Month packages scroll sideways, and RVItemDecoration supplies their spacing.
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecycleViewMonth.setLayoutManager(linearLayoutManager);

        // Both adapters get this fragment as well as their list. They are built on the empty
        // starting lists and filled later through addData.
        mAdapter = new VipCenterInfoAdapter(R.layout.vip_center_list_item, mData,this);
        monthChoiceAdapter = new VipMonthChoiceAdapter(R.layout.fragment_vip_month, mData1, this);
        mRecycleViewMonth.setAdapter(monthChoiceAdapter);
        mRecycleViewMonth.addItemDecoration(new RVItemDecoration());
        mOptions.setAdapter(mAdapter);

        mRecycleViewMonth.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the previously selected package before moving mSelected, then marks the
                // new one, so the checked flag follows the selection. setNewData then refreshes
                // the list.
                mData1.get(mSelected).setIscheck(false);
                mSelected = position;
                mData1.get(mSelected).setIscheck(true);
                monthChoiceAdapter.setNewData(mData1);
            }
        });
        // Both requests need a member id. Without one nothing is requested, and since only the
        // plan response reveals the layout, it stays hidden.
        if (PreferenceHelper.getInstance().getMember_id() != null) {
            DataManager.vipInfo(PreferenceHelper.getInstance().getMember_id());

            RequestDataManager.userProfilePersonVipStatus(PreferenceHelper.getInstance().getMember_id());
        }

        findViewById(R.id.vip_service_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.startNormalWebViewActivity(getActivity(), RequestUrl.getInstance().getVipServiceUrl(), "《会员服务协议》");
            }
        });
        findViewById(R.id.vip_privacy_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.startNormalWebViewActivity(getActivity(), RequestUrl.getInstance().getPrivacyUrl(), getString(R.string.privacy));
            }
        });

    }


    public void onEventMainThread(UerProfilePersonalVipStatusEntity entity) throws Exception {
        if (entity != null && entity.isResult()) {
            if (entity.getData() != null) {
                // A valid value of "1" means a current member: the formatted end time becomes the
                // expiry line and the button reads as renewal. "0" means expired. Any other value,
                // or null, only refreshes the benefit list.
                if (entity.getData().getValid() != null && entity.getData().getValid().equals("1")) {


                    isVip = true;
                    // TimeHelper output follows the "yyyy年MM月dd日" pattern, and setTextVipTime
                    // reads that string by character position.
                    setTextVipTime(TimeHelper.getTime(entity.getData().getEnd_time(), "yyyy年MM月dd日"));
                    mAdapter.setVipLost(false);

                    payMent.setText("立即续费");
                    title2.setVisibility(View.VISIBLE);
                    ll_select_time.setVisibility(View.VISIBLE);
                    ll_select_time_title.setVisibility(View.GONE);

                } else if (entity.getData().getValid() != null && entity.getData().getValid().equals("0")) {
                    isVip = false;
                    title2.setText("已过期");
                    mAdapter.setVipLost(true);
                    payMent.setText("立即续费");
                    title2.setVisibility(View.VISIBLE);
                    ll_select_time.setVisibility(View.VISIBLE);
                    ll_select_time_title.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * Builds styled text in which each digit is orange and twice the size, while every other
     * character is black and bold at normal size. For "12个月" the "12" is enlarged and orange, and
     * "个月" stays bold black. An empty string yields an empty builder.
     */
    public SpannableStringBuilder setNumColor(String s) {
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#EDA622")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new RelativeSizeSpan(2f), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(new ForegroundColorSpan(Color.BLACK), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new RelativeSizeSpan(1f), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new StyleSpan(Typeface.BOLD), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return style;

    }

    /**
     * Switches the screen to a confirm state: the button reads "确定" and both time rows become
     * visible.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            payMent.setText("确定");
            title2.setVisibility(View.VISIBLE);
            ll_select_time.setVisibility(View.VISIBLE);
            ll_select_time_title.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Expects the "yyyy年MM月dd日" layout, where indices 0–3 hold the year, 4 the year mark and 5 the
     * month's tens digit. For another year the full string is kept, but a leading month zero
     * becomes a space, so "年0M月" shows as "年 M月". For the current year, substring(5) drops the
     * five-character year prefix and a leading zero is cut, so "0M月dd日" shows as "M月dd日". "到期" is
     * appended in every case. Strings shorter than six characters throw.
     */
    private void setTextVipTime(String https) throws Exception {
        if (!isSameYear(https)) {
            //是否为个位数月，如果是需要去掉十位的0不显示
            if (https.substring(5, 6).equals("0")) {
                char[] asd = https.toCharArray();
                asd[5] = ' ';
                title2.setText(String.valueOf(asd) + "到期");
            } else {
                title2.setText(https + "到期");
            }
        } else {
            String https2 = https.substring(5);
            if (https2.startsWith("0")) {
                title2.setText(https2.substring(1, https2.length()) + "到期");
            } else {
                title2.setText(https2 + "到期");
            }

        }
    }


    /**
     * Formats the current time with the same pattern and compares only the first four characters,
     * the year.
     */
    private boolean isSameYear(String oldHttps) throws Exception {
        String nowYMD = TimeHelper.getTime(Long.toString(System.currentTimeMillis()), "yyyy年MM月dd日");
        if (oldHttps.substring(0, 4).equals(nowYMD.substring(0, 4))) {
            return true;
        }
        return false;
    }


    public void onEventMainThread(VipRechargeEntity entity) {
        if (entity != null) {
            if (entity.isResult()) {

                try {
                    // Any missing link in this chain leaves promotionNotice unchanged instead of
                    // aborting the whole update.
                    promotionNotice = entity.getActiveData().getActiveNotice().getPriceNotice().getNotice();
                } catch (NullPointerException e) {

                }

                // Keeps mSelected inside the new package list. A package whose key equals
                // getCheckMonth then overrides it, and the first match wins. For example, with
                // keys 1, 3 and 6 and a check month of 3, mSelected becomes 1.
                if (mSelected >=entity.getPackageMemu().size()){
                    mSelected =0;
                }
                for (int i = 0; i < entity.getPackageMemu().size(); i++) {
                    if (entity.getPackageMemu().get(i).getKey() ==entity.getCheckMonth()){
                        mSelected = i;
                        break;
                    }
                }

                // Guarded because an empty list has no entry at index 0.
                if (entity.getPackageMemu().size() > 0) {
                    entity.getPackageMemu().get(mSelected).setIscheck(true);
                }

                mRoot.setVisibility(View.VISIBLE);

                // clear() empties the list object the field held before, which is the one handed
                // to the adapter in initView. The field then points at the response's own list,
                // and addData below appends its items.
                mData.clear();
                mData = entity.getVipAllInfo();

                mData1.clear();
                mData1 = entity.getPackageMemu();

                mData2.clear();
                mData2 = entity.getData();

                // Only the first data entry's name is used as the title. It gets digit
                // highlighting and is moved to the right of the title image with a scaled margin
                // of 11.
                if(mData2.size()>0) {
                    if (!StringUtils.isNull(mData2.get(0).getName())) {
                        title.setText(setNumColor(mData2.get(0).getName()));
                        ((RelativeLayout.LayoutParams) title.getLayoutParams()).setMargins(ScreenUtils.getScaleValue(11),0,0,0);
                        ((RelativeLayout.LayoutParams) title.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.recharge_title_src);

                    }
                }


                mAdapter.addData(mData);
                monthChoiceAdapter.addData(mData1);

                mAdapter.notifyDataSetChanged();

                monthChoiceAdapter.setHasDiscont(entity.hasDiscount());
                monthChoiceAdapter.notifyDataSetChanged();


                if (mSelectedDuration >= entity.getPackageMemu().size()){
                    mSelectedDuration = 0;
                }
                // Marks the same mSelected entry again, as the earlier marking already did.
                if (entity.getPackageMemu().size() > 0) {
                    entity.getPackageMemu().get(mSelected).setIscheck(true);
                }

                // The discount label shows only when the response reports a discount and the whole
                // notice chain is present with non-empty text. Otherwise it is hidden. The notice
                // is rendered as HTML.
                if(entity.hasDiscount() && entity.getActiveData()!=null && entity.getActiveData().getActiveNotice()!= null && entity.getActiveData().getActiveNotice().getPriceNotice()!=null && !StringUtils.isNull(entity.getActiveData().getActiveNotice().getPriceNotice().getNotice())){
                    vipDiscount.setText(Html.fromHtml(entity.getActiveData().getActiveNotice().getPriceNotice().getNotice()));
                    vipDiscount.setVisibility(View.VISIBLE);
                    // The font size arrives as a string. A value that fails to parse is logged,
                    // and the label keeps the size of 20 scaled units set in initView.
                    if(!StringUtils.isNull(entity.getActiveData().getActiveNotice().getPriceNotice().getFont_size())) {
                        try{
                            int num = Integer.parseInt(entity.getActiveData().getActiveNotice().getPriceNotice().getFont_size());
                            vipDiscount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(num));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    vipDiscount.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_vip_center_payment_now){

            // A null or empty member id counts as not logged in: phone login opens and nothing
            // else happens.
            if (PreferenceHelper.getInstance().getMember_id() == null || PreferenceHelper.getInstance().getMember_id().equals("")){
                ActivityManager.startMobilePhoneLoginActivity(v.getContext(), "activity", "RechargeVipActivity");
                return;
            }


            // Both lists stay empty until a plan response has arrived, so tapping earlier does
            // nothing.
            if (mData == null || mData.size() == 0) {
                return;
            }

            if (mData1 == null || mData1.size() == 0) {
                return;
            }

            // Both branches pass 1 as the second argument, together with the last price and key
            // from setPrice.
            if (mRechargeMode == 1) {
                startPaymentWayActivity(mCurrentPrice, 1,key);
            } else {
                startMiguPaymentActivity(mCurrentPrice, 1,key);
            }

        }

    }

    //-1 not in promotion
    public void setPrice(int key,float promotionPrice, float price) {
        // A promotionPrice of 0 or more takes precedence over price. For setPrice(3, 12.0f,
        // 18.0f), mCurrentPrice becomes 12.0 and the old-price text reads "原价:18.0元". A negative
        // promotionPrice uses price instead.
        this.key = key;
        if (promotionPrice >= 0) {
            mCurrentPrice = promotionPrice;
            mOriginalPrice.setTextColor(getResources().getColor(R.color.gray));

            vipPrice_old.setText("原价:" + price + "元");
            // Sets strike-through and anti-aliasing together, replacing the paint's previous
            // flags.
            vipPrice_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            vipPrice_old.setTextColor(getResources().getColor(R.color.gray));
            vipPrice_old.setVisibility(View.GONE);
        } else {
            mCurrentPrice = price;
            vipPrice_old.setVisibility(View.GONE);
            mOriginalPrice.setTextColor(getResources().getColor(R.color.white));
        }
        try {
            // Float concatenation gives text such as "12.0 元". A failure while building the
            // colored markup is logged, and the previous text is kept.
            String pay = "支付：" + TextUtil.toColor(mCurrentPrice + " 元", "#ac5cf5");

            mOriginalPrice.setText(Html.fromHtml(pay));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mOriginalPrice.setVisibility(View.GONE);
    }

    private final UIHandler handler = new UIHandler(this);

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep the fragment
     * reachable.
     */
    private static class UIHandler extends Handler {

        private final WeakReference<RechargeVipFragment> mActivty;
        private UIHandler(RechargeVipFragment activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            RechargeVipFragment activity = mActivty.get();
        }
    }


    /**
     * Spacing for the month list: the first item gets 18 on the left and 16 on the right, middle
     * items get 16 on the right, and the last item gets 18 on the right only. With a single item,
     * position 0 is also the last, so it gets only the 18 right margin.
     */
    private class RVItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int last = state.getItemCount() - 1;
            int position = parent.getChildLayoutPosition(view);
            // A view with no layout position gets no offset.
            if (position == RecyclerView.NO_POSITION) return;
            if (position == last){
                outRect.set(0, 0, ScreenUtils.getScaleValue(18), 0);
            }else if (position == 0) {
                outRect.set(ScreenUtils.getScaleValue(18), 0, ScreenUtils.getScaleValue(16), 0);
            }else {
                outRect.set(0, 0, ScreenUtils.getScaleValue(16), 0);
            }
        }
    }
}
