/*
 * Resolves a host name with the system resolver into IP address strings, either as an array or,
 * through StringUtils.join, as one semicolon-separated string.
 */
package com.briretra.videoeditor.data.qiniu.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Dns {
    public static String[] getAddresses(String hostname) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(hostname);
            int l = addresses.length;
            String[] ipList = new String[l];
            for (int i = 0; i < l; i ++) {
                ipList[i] = addresses[i].getHostAddress();
            }
            return ipList;
        } catch (UnknownHostException e) {
            // A lookup failure is only printed. Callers get an empty array, and getAddressesString
            // then returns an empty string.
            e.printStackTrace();
        }
        return new String[0];
    }

    public static String getAddressesString(String hostname) {
        return StringUtils.join(getAddresses(hostname), ";");
    }
}
