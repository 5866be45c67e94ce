/*
 * Stand-in for ShareSDK's Sina Weibo platform (SinaWeibo). Only lets the code run: it carries the
 * platform name that ShareSDK.getPlatform takes; the platform itself is never reachable here.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
