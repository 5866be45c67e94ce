/*
 * Stand-in for ShareSDK's QQ platform (QQ). Only lets the code run: it carries the
 * platform name that ShareSDK.getPlatform takes; the platform itself is never reachable here.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
