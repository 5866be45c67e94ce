/*
 * Signs a user in through a ShareSDK platform and shares a web page with an image. loginAuthorize
 * clears any stored authorisation, checks that the client is installed, registers a listener and
 * calls showUser. On completion, the listener logs analytics and calls getUserInfo, which reads
 * the profile from PlatformDb and passes it to DataManager.login. shareWithURLImage builds
 * ShareParams, picks an image source from the form of imageUrl and starts the share. Outcomes
 * reach the user only as toasts from the listeners.
 */
package com.briretra.videoeditor.manager;

import android.app.Activity;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.huawei.hms.videoeditor.utils.UMengAnalytics2021;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.videoeditor.utils.ToastHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialManager {




    /**
     * Reads everything from the platform's local PlatformDb, so it only makes sense after
     * authorisation has completed.
     */
    private void getUserInfo(Platform platform){
        PlatformDb platformDb = platform.getDb();
        String platformName = platform.getName();

        String userId = platformDb.getUserId();
        // 微信登录时额外传入平台用户 id，其余平台为空
        String wechatUserId = "";
        String channel = "";

        // channel is only an analytics label and stays empty for a platform matching none of the
        // three names.
        if(platformName.equals(QQ.NAME)) {
            channel = "QQ";
        }else if(platformName.equals(Wechat.NAME)) {
            // For Wechat, the platform user id is kept as wechatUserId and userId is replaced by
            // the exported "unionid"; if parsing fails, userId keeps the platform id.
            wechatUserId = userId;
            String data = platformDb.exportData();
            try {
                JSONObject jsonObject = new JSONObject(data);
                userId = jsonObject.getString("unionid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            channel = "微信";
        } else if(platformName.equals(SinaWeibo.NAME)) {
            channel = "新浪微博";
        }


        String userWname = platformDb.getUserName();
        String userGender = platformDb.getUserGender();
        String country = platformDb.get("country");
        String province = platformDb.get("province");
        String city = platformDb.get("city");
        String userHeadImg = platformDb.getUserIcon();
        // Joins country and province with a space; province and city are also passed separately.
        final String address = country + " " + province;
        DataManager.login(userId, userWname, userWname, userGender, address, province, city, userHeadImg, wechatUserId);

        UmengAnalyticsHelper.onEvent(AppManager.getInstance().currentActivity(),"112_slider",channel+"登录成功");
    }

    public void loginAuthorize(final String platformName) {
        Platform plat = ShareSDK.getPlatform(platformName);
        // Dropping a still-valid account forces a fresh authorisation instead of reusing stored
        // credentials.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        // SinaWeibo skips the installed-client check; every other platform stops here, with the
        // loading dialog closed.
        if (!platformName.equals(SinaWeibo.NAME) && !plat.isClientValid()) {
            SysAlertDialog.cancelLoadingDialog();
            ToastHelper.s("未安装该客户端，请安装后重试");
            return;
        }
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                if (QQ.NAME.equals(platformName)) {
                    UMengAnalytics2021.Companion.onUserEvent("2021_login", "QQ登录成功 次数");
                } else if (SinaWeibo.NAME.equals(platformName)) {
                    UMengAnalytics2021.Companion.onUserEvent("2021_login", "微博登录成功 次数");
                } else if (Wechat.NAME.equals(platformName)) {
                    UMengAnalytics2021.Companion.onUserEvent("2021_login", "微信登录成功 次数");
                }

                getUserInfo(platform);
                ToastHelper.s("授权成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                SysAlertDialog.cancelLoadingDialog();
                ToastHelper.s("授权失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastHelper.s("取消授权");
                SysAlertDialog.cancelLoadingDialog();
            }
        });
        // 获取用户信息，结果通过上面的回调返回
        plat.showUser(null);
    }

    /**
     * Uses the "icon:" form, which shareWithURLImage turns into a resource id.
     */
    public void share(String channel){
        String url = "http://app.example";
        String imageUrl = "icon:2131231608";
        shareWithURLImage(channel,url,imageUrl);
    }

    public void shareWithURLImage(String channel,String url,String imageUrl){
        Platform plat = ShareSDK.getPlatform(channel);
        if (!channel.equals(SinaWeibo.NAME) && !plat.isClientValid()) {
            ToastHelper.s("未安装该客户端，请安装后重试");
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setShareType(Platform.SHARE_WEBPAGE);//4

        sp.setText("我刚才用《视频剪辑大师》制作了一段超炫的视频，你也来试试吧");

        sp.setTitle("视频剪辑大师");


        sp.setUrl(url);
        sp.setTitleUrl(url);
        // A value starting with "http" is used as a URL, and "icon:" plus digits is decoded from
        // app resources; anything else is read as a file path. For example, "icon:123" gives
        // substring(5) = "123", which becomes resource 123, while a non-numeric suffix throws
        // NumberFormatException.
        if (imageUrl.startsWith("http")) {
            sp.setImageUrl(imageUrl);
        } else if(imageUrl.startsWith("icon:")){
            int resno = Integer.parseInt(imageUrl.substring(5));
            sp.setImageData(BitmapFactory.decodeResource(AppManager.getInstance().getContext().getResources(), resno));
        } else {
            sp.setImageData(BitmapFactory.decodeFile(imageUrl));
        }
        sp.setSite("视频剪辑大师");
        sp.setSiteUrl(url);

        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
                ToastHelper.s("分享成功");
            }

            @Override
            public void onError(Platform platform, int arg1, Throwable arg2) {
                ToastHelper.s("分享失败");

                arg2.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int arg1) {
                ToastHelper.s("取消分享");
            }
        }); // 设置分享事件回调
        // 执行图文分享
        plat.share(sp);

        //分享后打开工作室界面
        Activity activity = AppManager.getInstance().currentActivity();
        // The workroom opens right after share() is called, without waiting for the listener, so
        // it appears whatever the share outcome.
        ActivityManager.startWorkRoomActivity(activity);

    }
}
