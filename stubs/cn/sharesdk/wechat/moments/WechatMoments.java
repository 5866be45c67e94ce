/*
 * Stand-in for ShareSDK's WeChat moments platform (WechatMoments). Only lets the code run: it carries the
 * platform name that ShareSDK.getPlatform takes; the platform itself is never reachable here.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
