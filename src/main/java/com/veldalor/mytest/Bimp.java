/*
 * Static state shared by the image-picking screens, plus a helper that decodes a picked photo at
 * reduced size.
 */
package com.veldalor.mytest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布商品时选择的图片：本地路径 drr，显示用的图片 allbmp，已处理的张数 max。
 */
public class Bimp {
    //最多选择的图片数
    public static final int MAXSIZE = 9;
    public static int max = 0;
    public static List<Bitmap> allbmp = new ArrayList<>();
    public static List<String> drr = new ArrayList<>();

    /**
     * Decodes the image file scaled down by powers of two until neither side exceeds 1000 px.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no bitmap.
        options.inJustDecodeBounds = true;
        InputStream in = new FileInputStream(path);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int scale = 1;
        // Doubles the scale until both sides fit. Example: 3000x2000 gives 2 (1500 is still too
        // wide), then 4 (750x500), so the scale is 4.
        while (options.outWidth / scale > 1000 || options.outHeight / scale > 1000) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        in = new FileInputStream(path);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
