/*
 * Writes bitmaps as JPEG files into one app folder on external storage, and removes that folder.
 */
package com.veldalor.mytest;

import android.graphics.Bitmap;
import android.os.Environment;

import com.veldalor.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 应用在外部存储上的图片目录：拍照的临时文件和压缩后待上传的商品图片。
 */
public class FileUtils {
    /**
     * Resolved once when the class loads. It ends with a slash, so file names can be appended
     * directly.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/shipmanage/";

    /**
     * 保存为 SDPATH/name.JPEG
     */
    public static void saveBitmap(Bitmap bm, String name) {
        // Creates the folder if needed; mkdirs does nothing when it already exists.
        new File(SDPATH).mkdirs();
        try {
            OutputStream out = new FileOutputStream(SDPATH + name + ".JPEG");
            // JPEG quality 90 out of 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            LogUtil.e("FileUtils", "saveBitmap " + e, true);
        }
    }

    /**
     * 删除 SDPATH 目录及其中的文件
     */
    public static void deleteDir() {
        File dir = new File(SDPATH);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // File.delete removes only an empty directory, so the files are deleted first.
                f.delete();
            }
        }
        dir.delete();
    }
}
