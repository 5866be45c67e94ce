/*
 * Stand-in for ShareSDK's WXMediaMessage, a message coming from WeChat. Only lets the code run:
 * it carries the media object; none is ever built here.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
