/*
 * Entry points for image loading: plain loads go through GlideHelper, while video covers are
 * loaded with Glide directly and center-cropped.
 */
package com.briretra.videoeditor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 加载网络图片
 */
public class ImageHelper {

    public static void displayImage(Context context, String url, ImageView imageView) {
        GlideHelper.displayImage(context, url, imageView);
    }

    /**
     * 视频封面，裁剪铺满
     */
    public static void displayImageVideo(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // centerCrop scales the image to fill the view and cuts off what overflows, so covers of
        // any aspect ratio fill it.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
