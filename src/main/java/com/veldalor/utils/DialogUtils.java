package com.veldalor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.veldalor.controller.BaseController;

/**
 * 提示和确认对话框
 */
public class DialogUtils {

    /**
     * 无店铺权限的提示（在 Fragment 中）
     */
    public static void CheckUserType(Fragment fragment, String title, String msg) {
        // The fragment must be attached; otherwise getActivity gives null.
        CheckUserType(fragment.getActivity(), title, msg);
    }

    /**
     * 无店铺权限的提示（在 Activity 中）
     */
    public static void CheckUserType(Context context, String title, String msg) {
        // A null listener means the button just closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("知道了", null).show();
    }

    /**
     * Asks to confirm an order action; OK sends the action with the order id to the controller,
     * which reports the result to its listener.
     */
    public static void ShowOrderconfirmDialog(Context context, final BaseController controller, final int action, final String orderId, String msg) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // action is the message tag the controller handles. Nothing is sent on
                        // cancel.
                        controller.sendAsyncMessage(action, orderId);
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
