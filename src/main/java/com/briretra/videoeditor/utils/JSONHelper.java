package com.briretra.videoeditor.utils;

import com.google.gson.Gson;

/**
 * JSON 解析
 */
public class JSONHelper {

    /**
     * Null when the text is null or not valid JSON for the class.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
