/*
 * Reads a whole asset file into a string.
 */
package com.veldalor.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 目录下的 json 文件
 */
public class GetJsonDataUtil {

    /**
     * The asset's text (UTF-8), or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies 8192-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The bytes are decoded only after all are read, so a multi-byte character split
            // across two chunks stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("GetJsonDataUtil", fileName + " " + e, true);
            return "";
        }
    }
}
