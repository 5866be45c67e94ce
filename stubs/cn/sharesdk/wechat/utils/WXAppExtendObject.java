/*
 * Stand-in for ShareSDK's WXAppExtendObject, an app-extend payload from WeChat. Only lets the code
 * run: it carries the extInfo text; none is ever built here.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
