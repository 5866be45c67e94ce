/*
 * Static launchers that open app screens: each builds an explicit Intent for one activity class,
 * attaches extras under fixed or caller-given keys, and starts it from the supplied Context. No
 * state is kept between calls. Share and login launchers also replace the window transition, which
 * needs an Activity. Subscription payment launchers take their Context from AppManager's current
 * activity instead of a parameter. startQQChat opens a chat URI and reports through EventBus
 * whether the client was found.
 */
package com.briretra.videoeditor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.briretra.baselibrary.framework.BaseEntity;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.SquareGameEntity;
import com.briretra.videoeditor.data.modle.event.CheckApkEvent;
import com.briretra.videoeditor.data.modle.respones.VideoHeaderEntity;
import com.briretra.videoeditor.ui.activity.AboutActivity;
import com.briretra.videoeditor.ui.activity.ArtificialServiceActivity;
import com.briretra.videoeditor.ui.activity.CancellationAccountActivity;
import com.briretra.videoeditor.ui.activity.CusWebViewActivity;
import com.briretra.videoeditor.ui.activity.CustomServiceActivity;
import com.briretra.videoeditor.ui.activity.H5AliPayActivity;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.MatchActivity;
import com.briretra.videoeditor.ui.activity.MessageActivity;
import com.briretra.videoeditor.ui.activity.MobileGameActivity;
import com.briretra.videoeditor.ui.activity.MobilePhoneLoginActivity;
import com.briretra.videoeditor.ui.activity.MoreWonderfulnessActivity;
import com.briretra.videoeditor.ui.activity.MyMessageActivity;
import com.briretra.videoeditor.ui.activity.NewPayWayActivity;
import com.briretra.videoeditor.ui.activity.NewRechargeActivity;
import com.briretra.videoeditor.ui.activity.NewWorkRoomActivity;
import com.briretra.videoeditor.ui.activity.NormalWebViewActivity;
import com.briretra.videoeditor.ui.activity.PermissionListActivity;
import com.briretra.videoeditor.ui.activity.PersonalInfoActivity;
import com.briretra.videoeditor.ui.activity.RechargeVipActivity;
import com.briretra.videoeditor.ui.activity.SafetyCenterActivity;
import com.briretra.videoeditor.ui.activity.SettingActivity;
import com.briretra.videoeditor.ui.activity.ShareActivity;
import com.briretra.videoeditor.ui.activity.SquareGameChoiceActivity;
import com.briretra.videoeditor.ui.activity.SysjWebActivity;
import com.briretra.videoeditor.ui.activity.TelephonePaymentActivity;
import com.briretra.videoeditor.ui.activity.UpdateInfoActivity;
import com.briretra.videoeditor.ui.activity.VideoActivityNew;
import com.briretra.videoeditor.ui.activity.VideoEditMasterTutorialActivity;
import com.briretra.videoeditor.ui.activity.VideoHeaderPreviewActivity;
import com.briretra.videoeditor.ui.activity.VideoHeaderSelectorActivity;
import com.briretra.videoeditor.ui.activity.VideoShareActivity;
import com.briretra.videoeditor.utils.ApkUtil;

import de.greenrobot.event.EventBus;

public class ActivityManager {

    /**
     * Synchronized on the ActivityManager class, like every synchronized launcher here, so callers
     * on several threads pass through them one at a time; startActivity only queues the launch and
     * returns without waiting for the screen to open.
     */
    public final static synchronized void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Treats params as one key/value pair: params[0] is the extra key and params[1] its value, so
     * ("from", "push") yields extra from=push; fewer than two arguments throw
     * ArrayIndexOutOfBoundsException and any further arguments are ignored.
     */
    public static void startMessageActivity(Context context, String... params) {
        Intent intent = new Intent(context, MessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(params[0], params[1]);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startMyMessageActivity(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param context
     */
    public final static synchronized void startWorkRoomActivity(Context context) {
        // Delegates with defaults of status false, an empty path and goToCloud false, so
        // NewWorkRoomActivity always receives all three extras, whichever overload is used.
        startWorkRoomActivity(context, false, "", false);
    }

    /**
     * The extra keys status, path and goToCloud are fixed strings, and the receiving screen must
     * read them under exactly these names.
     */
    public final static synchronized void startWorkRoomActivity(Context context,
                                                                boolean status,
                                                                String path,
                                                                boolean goToCloud) {
        Intent intent = new Intent(context, NewWorkRoomActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("path", path);
        intent.putExtra("goToCloud", goToCloud);
        context.startActivity(intent);
    }


    public final static synchronized void startPersonalInfoActivity(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    public final static synchronized void startSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }


    public final static synchronized void startAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * putSerializable accepts only Serializable values, so BaseEntity has to implement
     * Serializable for this to compile; the entity is stored under the caller's key rather than a
     * fixed one.
     */
    public final static synchronized void startVideoShareActivityWithBuddle(
            Context context,
            String key,
            BaseEntity videoEntity) {
        Intent intent = new Intent(context, VideoShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, videoEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Takes an Activity rather than a Context because overridePendingTransition exists only on
     * Activity; it is called right after startActivity so push_bottom_in and activity_hold replace
     * the default transition for this launch.
     */
    public final static synchronized void startShareActivityWithBundle(
            Activity context,
            String extraKey,
            String title) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(extraKey, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_bottom_in, R.anim.activity_hold);
    }

    /**
     * The arguments are read in key/value pairs, not as content: url is the key for msgContent,
     * online for install and imageUrl for sharePageUrl, so the caller passes three key names and
     * three values.
     */
    public final static synchronized void startShareActivityWithBundleURL(
            Activity context,
            String url,
            String msgContent,
            String online,
            String install,
            String imageUrl,
            String sharePageUrl) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(url, msgContent);
        bundle.putString(online, install);
        bundle.putString(imageUrl, sharePageUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.overridePendingTransition(R.anim.push_bottom_in, R.anim.activity_hold);
    }

    /**
     * Despite the parameter names, nick is stored as the url extra and status as the title extra,
     * matching the keys that startNormalWebViewActivity uses.
     */
    public final static synchronized void startCusWebViewActivity(Context context, String nick, String status) {
        Intent intent = new Intent(context, CusWebViewActivity.class);
        intent.putExtra("url", nick);
        intent.putExtra("title", status);
        context.startActivity(intent);
    }

    public final static synchronized void startNormalWebViewActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, NormalWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Every entry of the caller's bundle is added to the Intent extras as is, so the caller
     * chooses all keys UpdateInfoActivity reads.
     */
    public final static synchronized void startUpdateInfoActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UpdateInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public final static synchronized void startMobilePhoneLoginActivity(Context context,
                                                                        String key,
                                                                        String value) {
        Intent intent = new Intent(context, MobilePhoneLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Only an Activity can override its transition, so a launch from any other Context keeps
        // the default animation instead of sliding.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    /**
     * The video id goes under the caller's key, while the subtitle URL always goes under the fixed
     * key srt_url, even when srt is null or empty.
     */
    public final static synchronized void startVideoActivityWithBundle(Context context,
                                                                       String key,
                                                                       String videoId,
                                                                       String srt) {
        Intent intent = new Intent(context, VideoActivityNew.class);
        Bundle bundle = new Bundle();
        bundle.putString(key, videoId);
        bundle.putString("srt_url", srt);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public final static synchronized void startMobileGameActivity(Context context) {
        Intent intent = new Intent(context, MobileGameActivity.class);
        context.startActivity(intent);
    }

    public final static synchronized void startMoreWonderfulnessActivity(Context context) {
        Intent intent = new Intent(context, MoreWonderfulnessActivity.class);
        context.startActivity(intent);
    }

    public final static synchronized void startSYSJWebActivity(Context context){
        Intent intent = new Intent(context, SysjWebActivity.class);
        context.startActivity(intent);
    }

    public final static synchronized void startServerActivity(Context context){
        Intent intent = new Intent(context, CustomServiceActivity.class);
        context.startActivity(intent);
    }

    public final static synchronized void startArtificialServiceActivity(Context context){
        Intent intent = new Intent(context, ArtificialServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same PersonalInfoActivity as startPersonalInfoActivity, but sets the target
     * through setClass and takes no class lock.
     */
    public static void startInfomation(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }


    public static void startMatch(Context context){
        Intent intent = new Intent();
        intent.setClass(context,MatchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unlike the bundle-based share launchers, this one uses fixed keys title, url, imageUrl and
     * content, and adds an activity extra naming NewWorkRoomActivity; FLAG_ACTIVITY_NEW_TASK is
     * set before startActivity, and the transition override follows the launch.
     */
    public static void startShareActivity_VideoApplication(Activity activity,
                                                           String url,
                                                           String title,
                                                           String imageUrl,
                                                           String content) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("content", content);
        intent.putExtra("activity", "NewWorkRoomActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.activity_hold);
    }

    /**
     * 拉起QQ聊天窗口
     *
     * @param context
     * @param qq
     */
    public static void startQQChat(Context context, String qq) {
        // The event carries the same fixed code on both branches and is posted in either case;
        // only its had flag differs, so subscribers learn whether the chat client was found.
        CheckApkEvent checkApkEvent = new CheckApkEvent();
        checkApkEvent.setCode(48 * 3);
        boolean had = ApkUtil.isQQClientAvailable(context);
        // When ApkUtil reports the client missing, nothing is launched, and had=false in the
        // posted event is the only signal the caller gets.
        if (!had) {
            checkApkEvent.setHad(false);
        } else {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=%s";
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(url, qq)));
            context.startActivity(intent);
            checkApkEvent.setHad(true);
        }
        EventBus.getDefault().post(checkApkEvent);
    }

    public static void startSquareChoiceGameActivity(Context context, SquareGameEntity album) {
        Intent intent = new Intent(context, SquareGameChoiceActivity.class);
        intent.putExtra("game",album);
        context.startActivity(intent);
    }

    public static void startVipRecharge(Context context, int recharge_mode) {
        Intent intent = new Intent(context, RechargeVipActivity.class);
        intent.putExtra("recharge_mode", recharge_mode);
        context.startActivity(intent);
    }

    /**
     * @param context  上下文
     * @param amount   价格
     * @param is       不用
     * @param vipLevel
     */
    public static void startPaymentWayActivity(
            Context context,
            float amount,
            int is,
            int vipLevel
    ) {
        // amount travels as a float extra named money, type is fixed at 2 and vipLevel goes under
        // key; startSubPaymentWayActivity reaches the same screen with type 1.
        Intent intent=new Intent(context,NewPayWayActivity.class);
        intent.putExtra("money", amount);
        intent.putExtra("type", 2);
        intent.putExtra("key", vipLevel);
        context.startActivity(intent);
    }

    public static void startMiguPaymentActivity(
            Context ctx,
            float price,
            int isAvs,
            int product) {
        // Shares the money and key extra names with the NewPayWayActivity launchers, while isAvs
        // goes under level and product under key.
        Intent toPay = new Intent(ctx, TelephonePaymentActivity.class);
        toPay.putExtra("money", price);
        toPay.putExtra("level", isAvs);
        toPay.putExtra("key", product);
        ctx.startActivity(toPay);
    }

    public static void startVideoHeaderSelectorActivity(Context context, int identification, String path) {
        Intent intent = new Intent(context, VideoHeaderSelectorActivity.class);
        // context must really be an Activity, because it is cast for startActivityForResult and
        // any other Context throws ClassCastException; identification is the request code handed
        // back to that Activity's onActivityResult.
        intent.putExtra("video_header_selected_path", path);
        ((Activity) context).startActivityForResult(intent, identification);
    }

    public static void startVideoHeaderPreviewActivity(Context context, VideoHeaderEntity.ADataBean.ListBean mCurItem) {
        Intent intent = new Intent(context, VideoHeaderPreviewActivity.class);
        intent.putExtra("video_header_item_data", mCurItem);
        context.startActivity(intent);
    }

    public static void startVideoEditMasterTutorialActivity(Context context) {
        Intent intent = new Intent(context, VideoEditMasterTutorialActivity.class);
        context.startActivity(intent);
    }

    public static void startSafetyCenterActivity(Context context){
        Intent intent=new Intent(context, SafetyCenterActivity.class);
        context.startActivity(intent);
    }
    public static void startCancellationAccountActivity(Context context){
        Intent intent=new Intent(context, CancellationAccountActivity.class);
        context.startActivity(intent);
    }

    public static void startPermissionListActivity(Context context){
        Intent intent=new Intent(context, PermissionListActivity.class);
        context.startActivity(intent);
    }

    public static void startALiFeedBack(Context context){

    }

    public static void startAliPayActivity(Context context, String url){
        Intent intent=new Intent(context,H5AliPayActivity.class);
        intent.putExtra("intent_url",url);
        context.startActivity(intent);
    }

    /**
     * 启动订阅付款
     */
    public static void startSubPaymentActivity(){
        // The Context comes from AppManager's current activity rather than a parameter, so this
        // works only while some activity is tracked there; a null current activity makes
        // context.startActivity throw NullPointerException.
        Context context = AppManager.getInstance().currentActivity();
        Intent intentSub = new Intent(context, NewRechargeActivity.class);
        intentSub.putExtra("rechargeType", "rechargeTypeSub");//传递订阅付款标识
        context.startActivity(intentSub);
    }

    /**
     * Pairs with startPaymentWayActivity: same target screen and the same money and key extras,
     * plus a title, but with type 1 instead of 2, and the Context again taken from AppManager.
     */
    public static void startSubPaymentWayActivity(String title,int key,float money) {
        Context context = AppManager.getInstance().currentActivity();
        Intent intentSub=new Intent(context,NewPayWayActivity.class);
        intentSub.putExtra("title",title);
        intentSub.putExtra("money", money);
        intentSub.putExtra("key", key);
        intentSub.putExtra("type", 1);//传递订阅付款标识
        context.startActivity(intentSub);

    }
}
