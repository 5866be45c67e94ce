/*
 * Turns system connectivity broadcasts into one of three states and reports only real changes. A
 * single static receiver is registered on a context. onReceive classifies the active network,
 * drops a repeat of the last state, calls each observer's matching method and then posts two
 * EventBus events. The last state and the observer list are static and shared across all contexts.
 */
package com.briretra.videoeditor.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.briretra.videoeditor.data.modle.event.ConnectivityChangeEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 网络变化监听。网络状态（断开、移动网络、WiFi）变化时通知观察者，并在 EventBus 上发出
 * NetWorkChangeEvent 和 ConnectivityChangeEvent。注册时系统送来的当前状态也算一次变化。
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Any connected network that is not mobile counts as WIFI.
     */
    private static final int NONE = 0, MOBILE = 1, WIFI = 2;

    private static final NetworkChangeReceiver sReceiver = new NetworkChangeReceiver();
    private static final List<NetStateChangeObserver> sObservers = new ArrayList<>();
    /**
     * -1 matches no state, so the first broadcast after registering or unregistering always
     * notifies.
     */
    private static int sLastState = -1;

    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(sReceiver, filter);
    }

    /**
     * Unregisters the receiver, and the context itself when it is an observer.
     */
    public static void unRegisterReceiver(Context context) {
        context.unregisterReceiver(sReceiver);
        // Removes the context only if it is itself an observer; other observers stay registered
        // across unregister.
        sObservers.remove(context);
        // Reset so that the state delivered on the next registration is reported again.
        sLastState = -1;
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicates are ignored, so an observer hears each change only once.
        if (observer != null && !sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int state;
        if (info == null || !info.isConnected()) {
            state = NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            state = MOBILE;
        } else {
            state = WIFI;
        }
        if (state == sLastState) {
            return;
        }
        sLastState = state;
        // Iterates over a copy, so an observer may register or unregister while it is being
        // called.
        for (NetStateChangeObserver observer : new ArrayList<>(sObservers)) {
            if (state == NONE) {
                observer.onDisconnect();
            } else if (state == MOBILE) {
                observer.onMobileConnect();
            } else {
                observer.onWifiConnect();
            }
        }
        EventBus.getDefault().post(new NetWorkChangeEvent());
        // Carries the raw NetworkInfo, which is null when there is no active network.
        EventBus.getDefault().post(new ConnectivityChangeEvent(info));
    }

    public interface NetStateChangeObserver {
        void onDisconnect();

        void onMobileConnect();

        void onWifiConnect();
    }

    /**
     * Posted on EventBus when the network state changes.
     */
    public static class NetWorkChangeEvent {
    }
}
