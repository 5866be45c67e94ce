/*
 * Share sheet whose behaviour depends on the caller named in the 'activity' extra.
 * refreshShareView turns that name into activityIndex. Mode 1 (settings caller) calls
 * SocialManager.share with only a platform name. Mode 2 (work room caller) shares the 'url' and
 * 'imageUrl' extras when both are set. Mode 3 (video share caller) posts a channel key through
 * EventManager. onEventMainThread shares an event's url and image on the platform named by its
 * channel key. The backdrop fades in when the sheet opens and fades out in finish.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.localevent.ShareUploadVideoEvent;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.manager.EventManager;
import com.briretra.videoeditor.manager.SocialManager;
import com.briretra.videoeditor.utils.StringUtils;

public class ShareActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Shown only for the video share caller. A tap posts 'SYSJ', opens the work room and closes
     * the sheet.
     */
    private ImageView sysj;
    private ImageView wechat_friends, wechat_moments, qq_friends, qq_zone, sina_blog;
    private ImageView meipai, douyin, kuaishou;
    /**
     * Caller name read from the 'activity' extra. refreshShareView uses it to pick activityIndex.
     */
    private String activity;
    /**
     * The url and image_url fields are used only in mode 2, and only when both are non-empty.
     */
    private String url;
    private String image_url;
    private TextView back;
    /**
     * Stays 0 until refreshShareView matches a caller. For any other caller name, no branch sets
     * it, and the five social buttons do nothing.
     */
    private int activityIndex;
    private View view_back;
    private SocialManager socialManager;
    private LinearLayout sysj_layout;
    private AlphaAnimation exitAnimation;
    private AlphaAnimation enterAnimation;

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        // getBundle must run before refreshShareView reads activity. initWithView must run before
        // startEnterAnimation and refreshShareView use view_back and sysj_layout.
        getBundle();
        socialManager = new SocialManager();
        initWithView();
        startEnterAnimation();
        refreshShareView();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    @Override
    public void refreshIntent() {
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // The exit fade starts before super.finish(). Every close path in onClick goes through
        // this method.
        startExitAnimation();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.activity_hold, R.anim.push_bottom_out);
    }

    /**
     * Fades the backdrop from 10% to full opacity over 300 ms. The null check skips the fade if
     * initWithView has not yet found the view.
     */
    private void startEnterAnimation() {
        if (view_back != null) {
            enterAnimation = new AlphaAnimation(0.1f, 1.0f);
            enterAnimation.setDuration(300);
            view_back.startAnimation(enterAnimation);
        }
    }

    /**
     * Mirror of the enter fade: full opacity down to 10% over 300 ms.
     */
    private void startExitAnimation() {
        if (view_back != null) {
            exitAnimation = new AlphaAnimation(1.0f, 0.1f);
            exitAnimation.setDuration(300);
            view_back.startAnimation(exitAnimation);
        }
    }

    /**
     * When there are no extras, all three fields stay null.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activity = bundle.getString("activity");
            url = bundle.getString("url");
            image_url = bundle.getString("imageUrl");
        }
    }

    private void initWithView() {
        view_back = findViewById(R.id.view_back_share);
        sysj =  findViewById(R.id.sysj_share);
        sysj_layout =  findViewById(R.id.sysj_layout_share);
        wechat_friends =  findViewById(R.id.wechat_friends_share);
        wechat_moments =  findViewById(R.id.wechat_moments_share);
        qq_friends =  findViewById(R.id.qq_friends_share);
        qq_zone =  findViewById(R.id.qq_zone_share);
        sina_blog =  findViewById(R.id.sina_blog_share);
        meipai =  findViewById(R.id.meipai_share);
        douyin =  findViewById(R.id.douyin_share);
        kuaishou =  findViewById(R.id.kuaishou_share);
        back = (TextView) findViewById(R.id.back_share);
        view_back.setOnClickListener(this);
        sysj.setOnClickListener(this);
        wechat_friends.setOnClickListener(this);
        wechat_moments.setOnClickListener(this);
        qq_friends.setOnClickListener(this);
        qq_zone.setOnClickListener(this);
        sina_blog.setOnClickListener(this);
        meipai.setOnClickListener(this);
        douyin.setOnClickListener(this);
        kuaishou.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Maps the caller name to a mode and hides the sysj row for every caller except the video
     * share one. A name that matches nothing leaves activityIndex at 0 and the row as the layout
     * sets it.
     */
    private void refreshShareView() {
        if (activity.equals("VideoShareActivity")) {
            sysj_layout.setVisibility(View.VISIBLE);
            activityIndex = 3;
        } else if (activity.equals("SettingActivity")) {
            sysj_layout.setVisibility(View.GONE);
            activityIndex = 1;
        } else if (activity.equals("NewWorkRoomActivity")) {
            sysj_layout.setVisibility(View.GONE);
            activityIndex = 2;
        }
    }

    /**
     * Mode 3 sends only a channel key, such as 'QQ' or 'WECHAT_FRIENDS'. These are the same
     * strings onEventMainThread switches on, but 'SYSJ' has no case there.
     */
    private void uploadVideo(String shareChannel) {
        EventManager.postShare2VideoShareEvent(shareChannel);
    }

    /**
     * Maps the event's channel key to a platform name and shares the event's url and image there.
     * An unknown key does nothing. A null key throws, because a switch on a String calls hashCode.
     */
    public void onEventMainThread(ShareUploadVideoEvent event) {
        String shareChannel = event.getShareChannel();
        switch (shareChannel) {
            case "QQ":
                socialManager.shareWithURLImage(QQ.NAME, event.getUrl(), event.getImageUrl());
                break;
            case "QZONE":
                socialManager.shareWithURLImage(QZone.NAME, event.getUrl(), event.getImageUrl());
                break;
            case "SINA":
                socialManager.shareWithURLImage(SinaWeibo.NAME, event.getUrl(), event.getImageUrl());
                break;
            case "WECHAT_CIRCLE":
                socialManager.shareWithURLImage(WechatMoments.NAME, event.getUrl(), event.getImageUrl());
                break;
            case "WECHAT_FRIENDS":
                socialManager.shareWithURLImage(Wechat.NAME, event.getUrl(), event.getImageUrl());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Posts the 'SYSJ' key, opens the work room, then closes the sheet, in that order.
            case R.id.sysj_share:
                uploadVideo("SYSJ");
                ActivityManager.startWorkRoomActivity(this);
                finish();
                break;
            // Each of the five social buttons follows the same three-way pattern on activityIndex.
            // For example, with index 2 and an empty imageUrl, the tap is ignored.
            case R.id.wechat_friends_share:
                if (activityIndex == 1) {
                    socialManager.share(Wechat.NAME);
                }else if (activityIndex == 2){
                    if (!StringUtils.isNull(url) && !StringUtils.isNull(image_url)){
                        socialManager.shareWithURLImage(Wechat.NAME, url, image_url);
                    }
                }else if (activityIndex == 3){
                    uploadVideo("WECHAT_FRIENDS");
                }
                break;
            case R.id.wechat_moments_share:
                if (activityIndex == 1) {
                    socialManager.share(WechatMoments.NAME);
                }else if (activityIndex == 2){
                    if (!StringUtils.isNull(url) && !StringUtils.isNull(image_url)){
                        socialManager.shareWithURLImage(WechatMoments.NAME, url, image_url);
                    }
                }else if (activityIndex == 3){
                    uploadVideo("WECHAT_CIRCLE");
                }
                break;
            case R.id.qq_friends_share:
                if (activityIndex == 1) {
                    socialManager.share(QQ.NAME);
                }else if (activityIndex == 2){
                    if (!StringUtils.isNull(url) && !StringUtils.isNull(image_url)){
                        socialManager.shareWithURLImage(QQ.NAME, url, image_url);
                    }
                }else if (activityIndex == 3){
                    uploadVideo("QQ");
                }
                break;
            case R.id.qq_zone_share:
                if (activityIndex == 1) {
                    socialManager.share(QZone.NAME);
                }else if (activityIndex == 2){
                    if (!StringUtils.isNull(url) && !StringUtils.isNull(image_url)){
                        socialManager.shareWithURLImage(QZone.NAME, url, image_url);
                    }
                }else if (activityIndex == 3){
                    uploadVideo("QZONE");
                }
                break;
            case R.id.sina_blog_share:
                if (activityIndex == 1) {
                    socialManager.share(SinaWeibo.NAME);
                }else if (activityIndex == 2){
                    if (!StringUtils.isNull(url) && !StringUtils.isNull(image_url)){
                        socialManager.shareWithURLImage(SinaWeibo.NAME, url, image_url);
                    }
                }else if (activityIndex == 3){
                    uploadVideo("SINA");
                }
                break;
            // These three buttons ignore the mode and open a tip dialog, passing index 0, 1 or 2
            // depending on the button.
            case R.id.meipai_share:
                toThirdApp(2);
                break;
            case R.id.douyin_share:
                toThirdApp(0);
                break;
            case R.id.kuaishou_share:
                toThirdApp(1);
                break;
            // A tap on the backdrop or on the back text closes the sheet.
            case R.id.view_back_share:
            case R.id.back_share:
                finish();
                break;
            default:
                break;
        }
    }

    private void toThirdApp(int i) {
        DialogManager.showShareTipDialog(ShareActivity.this, i);
    }
}
