/*
 * Provides helpers for request handling. newResponseObject seeds a response with the request's
 * url, params, files, type and entity, and getNewUrl builds a GET url by appending a query string
 * made from getPairs. getMap and getPairs turn an Object-valued parameter map into trimmed string
 * entries; the list form is sorted by name through sortPairs and compare. getNetworkType reports
 * the active connection as one of the NETTYPE constants or 0.
 */
package com.briretra.baselibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.briretra.baselibrary.net.RequestObject;
import com.briretra.baselibrary.net.ResponseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class NetWorkUtils {
    public static final int NETTYPE_WIFI = 0x01;
    public static final int NETTYPE_CMWAP = 0x02;
    public static final int NETTYPE_CMNET = 0x03;

    public static ResponseObject newResponseObject(RequestObject request) {
        ResponseObject responseObject = new ResponseObject();
        responseObject.setUrl(request.getUrl());
        responseObject.setParams(request.getParams());
        responseObject.setFiles(request.getFiles());
        responseObject.setType(request.getType());
        responseObject.setEntity(request.getEntity());
        return responseObject;
    }

    public static String getNewUrl(String url, Map<String, Object> params) {
        // A null, empty or literal "null" url reaches throw null, which raises a
        // NullPointerException. An absent or empty params map returns the url unchanged. The url
        // is expected to carry no query yet, since "?" is put in front of the new query.
        if (url != null && url.length() != 0 && !url.equals("null")) {
            if (params != null && params.size() > 0) {

                // Pairs arrive sorted by name and are form-encoded as UTF-8, e.g. {b=2, a=x y}
                // gives "a=x+y&b=2".
                String query = URLEncodedUtils.format(getPairs(params), "UTF-8");
                if (query != null && query.length() > 0 && !query.equals("null")) {
                    url += "?" + query;
                }
            }
        } else {

            throw null;
        }
        return url;
    }


    public static Map<String, String> getMap(Map<String, Object> params) {

        Map<String, String> map = new HashMap<String, String>();

        if (params != null) {

            Set<Entry<String, Object>> set = params.entrySet();

            for (Entry<String, Object> entry : set) {

                String key = "";
                String value = "";

                // A null key leaves both key and value as "" after the logged exception, while a
                // null value keeps the trimmed key with an empty value. So bad entries collapse
                // onto the key "", and keys equal after trimming, like " a" and "a", overwrite
                // each other.
                try {

                    key = (entry.getKey()).trim();
                    value = entry.getValue().toString().trim();

                } catch (Exception e) {
                    LogUtils.e(e);
                }

                BasicNameValuePair pair = new BasicNameValuePair(key, value);
                map.put(key, value);
            }
        }
        return map;
    }


    /**
     * Returns an empty list for null params. Unlike getMap, names that are equal after trimming
     * stay as separate pairs.
     */
    public static List<NameValuePair> getPairs(Map<String, Object> params) {

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        if (params == null) {

            return pairs;
        }

        Set<Entry<String, Object>> set = params.entrySet();

        for (Entry<String, Object> entry : set) {

            String key = "";
            String value = "";

            try {

                key = (entry.getKey()).trim();
                value = entry.getValue().toString().trim();

            } catch (Exception e) {
                LogUtils.e(e);
            }

            BasicNameValuePair pair = new BasicNameValuePair(key, value);
            pairs.add(pair);
        }
        sortPairs(pairs);
        return pairs;
    }

    private static void sortPairs(List<NameValuePair> pairs) {

        // Each new element is swapped leftwards whenever compare reports the left name as greater;
        // the inner loop always runs down to index 0 rather than stopping at the first pair
        // already in order.
        for (int i = 1; i < pairs.size(); i++) {

            for (int j = i; j > 0; j--) {

                NameValuePair first = pairs.get(j - 1);
                NameValuePair last = pairs.get(j);

                if (compare(first.getName(), last.getName())) {

                    String name = first.getName();
                    String value = first.getValue();

                    BasicNameValuePair nameValuePair = new BasicNameValuePair(name, value);
                    pairs.set(j - 1, new BasicNameValuePair(last.getName(), last.getValue()));
                    pairs.set(j, nameValuePair);
                }
            }
        }
    }


    /**
     * Returns true when str1 should come after str2, ignoring case. The first differing
     * upper-cased character decides by char value, e.g. ("b","A") is true since 'B' > 'A'. When
     * one name is a prefix of the other, flag decides: ("abc","ab") is true and ("ab","abc") is
     * false. Equal names also give true, so sortPairs swaps pairs with equal names.
     */
    private static boolean compare(String str1, String str2) {

        str1 = str1.toUpperCase();
        str2 = str2.toUpperCase();

        boolean flag = str1.length() < str2.length() ? false : true;
        int length = str1.length() < str2.length() ? str1.length() : str2.length();

        for (int i = 0; i < length; i++) {

            if ((str1.length() > i) && str2.length() > i) {

                char s = str1.charAt(i);
                char f = str2.charAt(i);

                if (s != f) {

                    return s > f;
                }

            } else {
                if (str1.length() < i) {
                    return false;
                } else if (str2.length() < i) {
                    return true;
                }
            }
        }
        return flag;
    }




    /**
     * Returns NETTYPE_WIFI for Wi-Fi, NETTYPE_CMNET for any mobile connection, and 0 when there is
     * no active network or the type is something else, such as Ethernet.
     */
    public static int getNetworkType(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null) {

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETTYPE_WIFI;
            }

            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETTYPE_CMNET;
            }

        } else {
            return 0;
        }

        return 0;
    }

}
