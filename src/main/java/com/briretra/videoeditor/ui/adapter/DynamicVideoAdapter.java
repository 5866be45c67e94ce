/*
 * Fills a list with video records and native ad entries, telling them apart by getIs_ad. Video
 * rows show a date, title, cover, duration and counters. Their like and star buttons change the
 * record's counts and tick flags in place, send a request through DataManager, and redraw the
 * list. Ad rows hand the view to the native ad SDK for binding, click handling and event
 * callbacks. Like, star and comment taps each check login first.
 */
package com.briretra.videoeditor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.UITask;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.AppConstant;
import com.briretra.videoeditor.data.entity.ADImage;
import com.briretra.videoeditor.data.entity.VideoImage;
import com.briretra.videoeditor.framework.adapter.BaseArrayAdapter;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.ui.activity.VideoActivity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.advert.download.DownloadConfirmHelper;
import com.briretra.videoeditor.utils.ImageHelper;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.TimeHelper;
import com.briretra.videoeditor.utils.ToastHelper;
import com.briretra.videoeditor.utils.URLUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * An item whose getIs_ad is true must be an ADImage, because the ad branch casts it.
 */
public class DynamicVideoAdapter extends BaseArrayAdapter<VideoImage> {

    public DynamicVideoAdapter(Context context, List<VideoImage> list) {
        super(context, R.layout.adapter_dynamic_video, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VideoImage record = getItem(position);
        ViewHolder holder;
        // Views for both the video layout and the ad layout are looked up once when a row is
        // inflated. This lets one recycled row show either kind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_dynamic_video, null);
            holder.rlContainer = convertView.findViewById(R.id.rl_container);
            holder.rlADContainer = convertView.findViewById(R.id.rl_ad_container);
            holder.day = convertView.findViewById(R.id.dynamic_day);
            holder.month = convertView.findViewById(R.id.dynamic_month);
            holder.title = convertView.findViewById(R.id.dynamic_title);
            holder.cover = convertView.findViewById(R.id.dynamic_cover);
            holder.allTime = convertView.findViewById(R.id.dynamic_allTime);
            holder.playCount = convertView.findViewById(R.id.dynamic_playCount);
            holder.like = convertView.findViewById(R.id.dynamic_like);
            holder.star = convertView.findViewById(R.id.dynamic_star);
            holder.comment = convertView.findViewById(R.id.dynamic_comment);
            holder.likeCount = convertView.findViewById(R.id.dynamic_likeCount);
            holder.starCount = convertView.findViewById(R.id.dynamic_starCount);
            holder.commentCount = convertView.findViewById(R.id.dynamic_commentCount);
            holder.nativeAdContainer = convertView.findViewById(R.id.native_ad_container);
            // Adds 32 scaled units of padding on each side of the ad container. This happens once
            // per inflated row.
            holder.nativeAdContainer.setPadding(ScreenUtils.getScaleValue(32), ScreenUtils.getScaleValue(32), ScreenUtils.getScaleValue(32), ScreenUtils.getScaleValue(32));
            holder.ad_img_logo = convertView.findViewById(R.id.img_logo);
            holder.adClose = convertView.findViewById(R.id.close_iv);
            holder.ad_info_container = convertView.findViewById(R.id.ad_info_container);
            holder.ad_title = convertView.findViewById(R.id.text_title);
            holder.ad_desc = convertView.findViewById(R.id.text_desc);
            holder.ad_recommend_tips = convertView.findViewById(R.id.recommend_ad_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both containers have their visibility reset on every bind, because a recycled row may
        // last have shown the other kind.
        if (! record.getIs_ad()) {
            holder.nativeAdContainer.setVisibility(View.GONE);
            holder.rlContainer.setVisibility(View.VISIBLE);
            setDayAndMonth(holder.day, holder.month, record);
            holder.title.setText(record.getName());
            ImageHelper.displayImageVideo(getContext(), record.getFlag(), holder.cover);
            setTimeLength(holder.allTime, record);
            holder.playCount.setText(record.getView_count());
            holder.likeCount.setText(record.getFlower_count());
            holder.starCount.setText(record.getCollection_count());
            holder.commentCount.setText(record.getComment_count());
            setLike(record, holder.like, holder.likeCount);
            setStar(record, holder.star, holder.starCount);
            setComment(record, holder.comment, holder.commentCount);
            holder.cover.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A direct video URL takes priority and opens the player. Otherwise the URL
                    // built from yk_url opens in a web view, but only when yk_url is non-empty and
                    // the built URL passes URLUtil.isURL. With neither, the tap does nothing.
                    String yk_url = record.getYk_url();
                    String youku_url = AppConstant.getYoukuUrl(yk_url);
                    String videoUrl = record.getVideoUrl();
                    Log.d(tag, "yk_url=" + yk_url);
                    Log.d(tag, "youku_url=" + youku_url);
                    Log.d(tag, "videoUrl=" + videoUrl);
                    if (!StringUtil.isNull(videoUrl)) {
                        VideoActivity.startVideoActivity(getContext(), videoUrl, record.getName(), null);
                    } else if (!StringUtil.isNull(yk_url) && URLUtil.isURL(youku_url)) {
                        ActivityManager.startNormalWebViewActivity(getContext(), youku_url, record.getName());
                    }
                }
            });
        } else {
            holder.nativeAdContainer.setVisibility(View.VISIBLE);
            holder.rlContainer.setVisibility(View.GONE);
            NativeUnifiedADData nativeUnifiedADData = ((ADImage) record).getNativeUnifiedADData();
            // An ad entry without loaded ad data hides both containers, leaving an empty row.
            if (nativeUnifiedADData != null) {
                displayAd(holder, nativeUnifiedADData);
            } else holder.nativeAdContainer.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 获取到广告之后，在这个函数中做广告的展示
     */
    private void displayAd(ViewHolder holder, NativeUnifiedADData nativeUnifiedADData) {
        NativeAdContainer nativeAdContainer = holder.nativeAdContainer;
        // Returns early when either the container or the ad data is missing, leaving the row as it
        // is.
        if (nativeAdContainer == null) return;
        if (nativeUnifiedADData == null) return;
        nativeAdContainer.setVisibility(View.VISIBLE);
        // Closing only hides this row's container. The entry stays in the list, so the next bind
        // of this position makes the ad visible again.
        holder.adClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.nativeAdContainer.setVisibility(View.GONE);
            }
        });
        RelativeLayout ad_info_container = holder.ad_info_container;
        ImageHelper.displayImage(getContext(), nativeUnifiedADData.getIconUrl(), holder.ad_img_logo);
        holder.ad_title.setText(nativeUnifiedADData.getTitle());
        holder.ad_desc.setText(nativeUnifiedADData.getDesc());
        holder.ad_recommend_tips.setVisibility(View.GONE);
        // Download-type ads go through the shared confirmation listener before they start.
        nativeUnifiedADData.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        List<View> clickViews = new ArrayList<>();
        // Only the info block is passed as a click area. The call-to-action button is bound
        // separately below.
        clickViews.add(ad_info_container);
        nativeUnifiedADData.bindAdToView(getContext(), nativeAdContainer, null, clickViews);
        // Apart from exposure, which is also counted in analytics, these callbacks only write to
        // the log.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                UmengAnalyticsHelper.onEvent(getContext(),"GDT_personal_center","广告曝光次数");
                Log.e("dev", "广告曝光:" );
            }

            @Override
            public void onADStatusChanged() {
                Log.e("dev", "广告状态变化:" );
            }

            @Override
            public void onADError(AdError adError) {
                Log.e("dev", "错误回调 error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADClicked() {
                Log.e("dev", "广告被点击:" );
            }
        });
        List<View> clickButtonViews = new ArrayList();
        // The button is looked up inside the ad container each time an ad is bound, and is not
        // kept in the holder.
        Button button = nativeAdContainer.findViewById(R.id.btn_cta);
        clickButtonViews.add(button);
        nativeUnifiedADData.bindCTAViews(clickButtonViews);
        String ctaText = nativeUnifiedADData.getCTAText();
        // When the ad has call-to-action text, the button replaces the info block. INVISIBLE keeps
        // the block's layout space. With no text, the info block shows and the button is hidden.
        if (!TextUtils.isEmpty(ctaText)) {
            button.setText(ctaText);
            button.setVisibility(View.VISIBLE);
            ad_info_container.setVisibility(View.INVISIBLE);
        } else {
            button.setVisibility(View.GONE);
            ad_info_container.setVisibility(View.VISIBLE);
        }
    }


    private class ViewHolder {
        RelativeLayout rlContainer, ad_info_container;
        RelativeLayout rlADContainer;
        TextView day;
        TextView month;
        TextView title;
        ImageView cover;
        TextView allTime;
        TextView playCount;
        ImageView like;
        ImageView star;
        ImageView comment;
        TextView likeCount;
        TextView starCount;
        TextView commentCount;
        NativeAdContainer nativeAdContainer;
        ImageView ad_img_logo, adClose;
        TextView ad_title, ad_desc, ad_recommend_tips;
    }

    /**
     * Time_length is a string of milliseconds, cut down to whole seconds before formatting. For
     * example, "95000" becomes 95 seconds. A null or non-numeric value clears the text instead.
     */
    private void setTimeLength(TextView allTime, VideoImage value) {
        try {
            allTime.setText(TimeHelper.getVideoPlayTime(Integer.parseInt(value.getTime_length())/1000));
        } catch (Exception e) {
            e.printStackTrace();
            allTime.setText("");
        }
    }

    private void setDayAndMonth(TextView day, TextView month, VideoImage value) {
        // The record's time is in seconds since the epoch, so it is multiplied by 1000 to get the
        // milliseconds Date expects.
        Long tsLong=new Long(value.getTime());
        Date valueDate=new Date(tsLong*1000);
        int valueYear=valueDate.getYear();
        int valueMonth =valueDate.getMonth();
        int valueDay=valueDate.getDay();
        int valueHour=valueDate.getHours();
        int valueMinute=valueDate.getMinutes();
        int valueSecond=valueDate.getSeconds();
        // Formats the record's timestamp only to print it. This does not change what the row
        // shows.
        try {
            Date currentTime = valueDate;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(currentTime);
            System.out.println(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date date= new Date(System.currentTimeMillis());
        int year= date.getYear();
        int currentMonth =date.getMonth();
        int currentDay= date.getDay();
        int currentHour= date.getHours();
        int currentMinute= date.getMinutes();
        int currentSecond= date.getSeconds();
        try {
            Date currentTime = date;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(currentTime);
            System.out.println(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int yearDifference=year-valueYear;
        int monthDifference=currentMonth-valueMonth;
        int dayDifference=currentDay-valueDay;
        // The elapsed time is split into days, hours, minutes and seconds only for the printed
        // line. For example, a difference of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
        // second.
        long diff = date.getTime() - valueDate.getTime();//差值单位为毫秒
        long days = diff / (1000 * 60 * 60 * 24);

        long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
        long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60 ))/(1000* 60);
        long seconds = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60 )-minutes*(1000* 60))/(1000);
        System.out.println(""+"相差时间："+days+"天"+hours+"小时"+minutes+"分"+seconds+"秒");

        // The calendar reads the record's date in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(valueDate);
        if (yearDifference==0&&monthDifference==0&&dayDifference==0){
            day.setText("今天");
            month.setText("");
        }
        if (yearDifference==0&&monthDifference==0&&dayDifference==1){
            day.setText("昨天");
            month.setText("");
        }
        // The text that ends up in the row is the day of the month and the month name. A timestamp
        // on 5 March shows "5" and "三月".
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        day.setText(String.valueOf(dayOfMonth));
        int monthOfYear = calendar.get(Calendar.MONTH);
        month.setText(getMonth(monthOfYear));
    }

    /**
     * Takes a 0-based month index as returned by Calendar.MONTH, so 2 maps to "三月". Indexes
     * outside 0 to 11 give an empty string.
     */
    private String getMonth(int month) {
        if (month == 0) return "一月";
        if (month == 1) return "二月";
        if (month == 2) return "三月";
        if (month == 3) return "四月";
        if (month == 4) return "五月";
        if (month == 5) return "六月";
        if (month == 6) return "七月";
        if (month == 7) return "八月";
        if (month == 8) return "九月";
        if (month == 9) return "十月";
        if (month == 10) return "十一月";
        if (month == 11) return "十二月";
        return "";
    }

    /**
     * The icon follows flower_tick, where 1 means liked. Each tap flips the tick and moves the
     * count by one.
     */
    private void setLike(final VideoImage record, ImageView imageView, View view) {
        if (record != null) {
            if (record.getFlower_tick() == 1) imageView.setImageResource(R.drawable.videplay_good_red);
            else imageView.setImageResource(R.drawable.videplay_good_gray);
        }
        imageView.setVisibility(View.VISIBLE);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When not logged in, only a toast is shown and the record is left unchanged.
                if (!isLogin()) {
                    ToastHelper.s("请先登录！");
                    return;
                }
                // A blank count is treated as "0" before the arithmetic. For example, a count of
                // "12" with tick 1 becomes "11" with tick 0.
                if (StringUtil.isNull(record.getFlower_count())) record.setFlower_count("0");
                if (record.getFlower_tick() == 1) {
                    int i = Integer.valueOf(record.getFlower_count()) - 1;
                    record.setFlower_count(i + "");
                    record.setFlower_tick(0);
                } else {
                    String flower_count = record.getFlower_count();
                    int i = Integer.valueOf(flower_count) + 1;
                    record.setFlower_count((i) + "");
                    record.setFlower_tick(1);
                }
                // The record is changed locally before the request is sent, and the list is
                // redrawn from the local value.
                DataManager.videoFlower2(record.getVideo_id(), getMember_id());
                DynamicVideoAdapter.this.notifyDataSetChanged();
                DialogManager.showMessageGoDialog(context, null);

            }
        };
        // The icon and its count view share one listener, so tapping either toggles the like.
        imageView.setOnClickListener(listener);
        view.setOnClickListener(listener);
    }

    /**
     * Works the same way as setLike, using collection_tick and collection_count, and adds a
     * confirmation toast.
     */
    private void setStar(final VideoImage record, ImageView imageView, View view) {
        if (record != null) {
            if (record.getCollection_tick() == 1) imageView.setImageResource(R.drawable.videoplay_star_red);
            else imageView.setImageResource(R.drawable.videoplay_star_gray);
        }
        imageView.setVisibility(View.VISIBLE);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    ToastHelper.s("请先登录！");
                    return;
                }
                if (StringUtil.isNull(record.getCollection_count()))
                    record.setCollection_count("0");
                if (record.getCollection_tick() == 1) {
                    String collection_count = record.getCollection_count();
                    int i = Integer.valueOf(collection_count) - 1;
                    record.setCollection_count(i + "");
                    record.setCollection_tick(0);
					// The toast is posted 200 ms later instead of shown at once.
					UITask.postDelayed(new Runnable() {
						@Override
						public void run() {
							ToastHelper.s("取消收藏成功");
						}
					}, 200);
                } else {
                    String collection_count = record.getCollection_count();
                    int i = Integer.valueOf(collection_count) + 1;
                    record.setCollection_count((i) + "");
                    record.setCollection_tick(1);
					UITask.postDelayed(new Runnable() {
						@Override
						public void run() {
							ToastHelper.s("添加收藏成功");
						}
					}, 200);
                }
                // As with likes, the local count and tick change before the collect request is
                // sent.
                DataManager.videoCollect2(record.getVideo_id(), getMember_id());
                DynamicVideoAdapter.this.notifyDataSetChanged();
                DialogManager.showMessageGoDialog(context, null);
            }
        };
        imageView.setOnClickListener(listener);
        view.setOnClickListener(listener);
    }

    /**
     * Changes nothing on the record. After the login check, a tap only opens a dialog with the
     * fans tip text.
     */
    private void setComment(final VideoImage value, ImageView imageView, View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    ToastHelper.s("请先登录！");
                    return;
                }
                DialogManager.showMessageGoDialog(context, v.getContext().getString(R.string.jjds_fans_tip));
            }
        };
        view.setOnClickListener(listener);
        imageView.setOnClickListener(listener);

    }

}
