/*
 * Loads images into an ImageView with Glide and returns quietly when the context or the view is
 * null. Two overloads show a white placeholder while loading, one taking a drawable resource id
 * and one taking a path.
 */
package com.briretra.videoeditor.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片
 */
public class GlideHelper {

    public static void displayImage(Context context, String url, ImageView imageView) {
        // Only the context and the view are checked; the url is passed to Glide as it is.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 白色占位图
     */
    public static void displayImageWhite(Context context, int resId, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // A new white ColorDrawable is made for each call and stays in the view until the resource
        // has loaded.
        Glide.with(context).load(resId).placeholder(new ColorDrawable(Color.WHITE)).into(imageView);
    }

    /**
     * 白色占位图；path 可为本地图片或视频（取一帧）
     */
    public static void displayImageWhite(Context context, String path, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(path).placeholder(new ColorDrawable(Color.WHITE)).into(imageView);
    }
}
