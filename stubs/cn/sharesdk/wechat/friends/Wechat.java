/*
 * Stand-in for ShareSDK's WeChat friends platform (Wechat). Only lets the code run: it carries the
 * platform name that ShareSDK.getPlatform takes; the platform itself is never reachable here.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
