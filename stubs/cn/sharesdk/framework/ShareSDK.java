/*
 * Stand-in for ShareSDK's entry class. Only lets the code run: it hands out a Platform for any
 * name, and that platform reports its client as not installed (see Platform).
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
