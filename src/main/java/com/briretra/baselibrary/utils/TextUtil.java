package com.briretra.baselibrary.utils;

/**
 * HTML snippets for texts shown with Html.fromHtml.
 */
public class TextUtil {

    public static String toColor(String text, String color) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }
}
