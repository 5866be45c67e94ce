/*
 * Reports whether a string parses as a java.net.URL and prints the outcome to standard output; no
 * connection is opened.
 */
package com.briretra.videoeditor.utils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 验证URL是否正确
 *
 */
public class URLUtil {

    public static boolean isURL(String url) {
        try {
            new URL(url);
            System.out.println("url 正确");
            return true;
        } catch (MalformedURLException e) {
            System.out.println("url 不可用");
            return false;
        }
    }
}
