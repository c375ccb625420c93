package com.veldalor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.veldalor.ShipmanageApplication;

public class ToastUtils {

    /**
     * One shared toast is reused, so new text replaces the message already showing instead of
     * queueing behind it.
     */
    private static Toast mToast;

    /**
     * 可在任意线程调用：非主线程时切换到主线程显示吐司
     *
     * @param context 为null时使用应用上下文
     * @param text    吐司文字
     */
    public static void showSafeToast(Context context, String text) {
        // Toasts must be shown on the main looper, so calls from other threads post the work
        // there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        showUiToast(ShipmanageApplication.sContext, text);
                    } else {
                        showUiToast(context, text);
                    }
                }
            });
        } else {
            if (context == null) {
                showUiToast(ShipmanageApplication.sContext, text);
            } else {
                showUiToast(context, text);
            }
        }
    }

    /**
     * @Title: ToastUtils
     * @Description: 自定义吐司持续时间及样式
     */
    public static void showUiToast(Context context, String text) {
        if (context == null)
            context = ShipmanageApplication.sContext;
        // The context's application is used only when the shared toast is first created; later calls
        // keep that first toast.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        // Texts under 10 characters show briefly: 9 characters give the short duration, 10 give
        // the long one.
        if (text.length() < 10)
            mToast.setDuration(Toast.LENGTH_SHORT);
        else
            mToast.setDuration(Toast.LENGTH_LONG);
        View toastView = mToast.getView(); // 获取toast的view
        toastView.setPadding(28/*左*/, 20/*上*/, 28/*右*/, 20/*下*/); // 设置内边距

        mToast.setText(text); // 吐司中小的文字消息
        mToast.setGravity(Gravity.CENTER, 0, 40);//设置Toast吐司显示的位置
        mToast.setView(toastView); // 把设置好样式的toast加载到自定义的toast中
        mToast.show();
    }

}
