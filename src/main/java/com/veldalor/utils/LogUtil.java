/*
 * Sends debug and error lines to the Android log only when both the static bossLog switch and the
 * call's extra flag are true.
 */
package com.veldalor.utils;

import android.util.Log;

public class LogUtil {
    private static boolean bossLog = true; // 是否显示Log(boss调试模式)

    public static void d(String tag, String text, boolean extra) {
        if (bossLog && extra)
            Log.d(tag, text);
    }

    public static void e(String tag, String text, boolean extra) {
        if (bossLog && extra)
            Log.e(tag, text);
    }
}
