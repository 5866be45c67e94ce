/*
 * Stores a request's JSON reply as a file in the app cache folder, named from the url and params,
 * so the same request finds the same file again. A failed save is only logged, so the caller
 * cannot tell whether a file was written.
 */
package com.briretra.videoeditor.data.cache;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.NetWorkUtils;
import com.briretra.videoeditor.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 请求结果缓存：one file per request in the app cache folder "request", named by the MD5 of the
 * url with its sorted query.
 */
public class RequestCache {

    private static final String FOLDER = "request";

    /**
     * A null url or json saves nothing, while params are passed on to getNewUrl as they are.
     */
    public static void save(String url, Map<String, Object> params, String json) {
        if (url == null || json == null) {
            return;
        }
        File folder = new File(AppManager.getInstance().getContext().getCacheDir(), FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, Md5Util.encode(NetWorkUtils.getNewUrl(url, params)));
        FileOutputStream fos = null;
        try {
            // The file is opened without append, so a new save replaces any earlier reply for the
            // same request.
            fos = new FileOutputStream(file);
            fos.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
