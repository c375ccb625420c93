package com.veldalor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 图片缩略图加水印
 * <p>
 * 用的Glide
 */

public class TransformBmputils extends BitmapTransformation {

    private boolean isGif = true;
    private static Paint paint;
    private String watertext = "";

    public TransformBmputils(Context context, String watertext) {
        this.watertext = watertext;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = null;
        // An empty watermark text passes the source bitmap through unchanged; otherwise a new
        // bitmap is drawn.
        if (!watertext.equals("")) {
            if (isGif) {
                bitmap = addWaterIcon(toTransform);
            }
        } else {
            bitmap = toTransform;
        }
        return bitmap;
    }

    /**
     * Nothing is added to the cache key, so different watermark texts share cached results.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    /**
     * 按原图尺寸生成一张新位图，把水印文字画上去并返回
     *
     * @param src 原图的bitmap
     * @return 画上水印文字的新bitmap
     */
    private Bitmap addWaterIcon(Bitmap src) {
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(),//位图宽
                src.getHeight(),// 位图高
                Bitmap.Config.ARGB_4444);//生成位图
        Canvas canvas = new Canvas(bitmap);//初始化画布
        canvas.drawBitmap(src, 0, 0, null);//先画原图
        //建立画笔
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setTextSize(23);//字体大小
        textPaint.setColor(Color.RED); //设置文字颜色
        // Text wraps at the bitmap width minus 8, so a 1000 px bitmap gives a 992 px text area.
        StaticLayout staticLayout = new StaticLayout(watertext,//要显示的文字
                textPaint, //画笔
                bitmap.getWidth() - 8, //要显示文字的区域的宽
                Layout.Alignment.ALIGN_RIGHT,//对齐方式
                1.0F, //行间距倍数
                0.0F, //行间距增量
                false);//是否包含额外空间.
        //把画布横向移动6像素，纵向移动10像素
        canvas.translate(6, 10);//从画布的左上角移动,
        //将文字画到画布上
        staticLayout.draw(canvas);//把文字生成到位图上
        canvas.save();
        canvas.restore();
        return bitmap;
    }
}
