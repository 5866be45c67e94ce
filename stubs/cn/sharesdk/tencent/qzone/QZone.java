/*
 * Stand-in for ShareSDK's QZone platform (QZone). Only lets the code run: it carries the
 * platform name that ShareSDK.getPlatform takes; the platform itself is never reachable here.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
