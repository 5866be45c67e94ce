/*
 * Stand-in for ShareSDK's PlatformActionListener, the callback of authorisation and share. Only
 * lets the code run (an interface; with the stand-in Platform only onError is ever called).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
