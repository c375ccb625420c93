package com.veldalor.utils;

/**
 * 扫码
 */
public class ZxingUtils {
    //扫描二维码的请求码
    public static final int REQUEST_CODE_SCAN = 111;
}
