package com.veldalor.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into ImageViews with Glide. With a null or empty url the view keeps what the
 * layout gives it (the add-picture placeholder).
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView) {
        // No request is made for an empty url, so the view keeps whatever it already shows.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * 头像、二维码等图片，按 ImageView 的缩放方式显示。
     */
    public static void portrait(Context context, String url, ImageView imageView) {
        // No transformation is applied, so the ImageView's scaleType decides the display.
        load(context, url, imageView);
    }

    /**
     * 本地图片（拍照或相册选择的文件）。
     */
    public static void portraituri(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    /**
     * 背景图，裁剪铺满 ImageView。
     */
    public static void loadBgimg(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // centerCrop replaces the view's scaleType for this image.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
