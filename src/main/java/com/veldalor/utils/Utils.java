/*
 * Keeps a process-wide application context that is set once by init. It also builds text watchers
 * that show a button only while an EditText's text differs from the matching field of the current
 * user. init must run before getContext is called.
 */
package com.veldalor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.veldalor.ShipmanageApplication;
import com.veldalor.bean.User;

public class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    public static void init(@NonNull Context context) {
        // Keeps the application context, which lasts as long as the process, instead of the
        // caller's context such as an Activity.
        Utils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (context != null) return context;
        // Calling this before init throws instead of returning null.
        throw new NullPointerException("u should init first");
    }

    /**
     * name chooses which user field is compared: "name", "cardid" or "realname". Any other name
     * compares against "", so the button is hidden only while the field is empty. The watcher is
     * returned so the caller can remove it later.
     */
    public static TextWatcher addcompareTextwatcher(EditText editText, String name, TextWatcher watcher, Button bt) {
        LogUtil.e("addcompareTextwatcher::", "addcompareTextwatcher", true);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("afterTextChanged::", name + "   " + editText.getId() + "   " + s.toString(), true);
                User user = ShipmanageApplication.getInstance().getCurrentUser();
                // When the token is empty, the watcher removes itself on the first change, so
                // later edits no longer toggle the button.
                if (user.getToken().equals("")) {
                    LogUtil.e("afterTextChanged::", editText.getId() + "   " + s.toString(), true);
                    editText.removeTextChangedListener(this);
                } else {
                    String compareString = "";
                    if (name.equals("name"))
                        compareString = user.getName();
                    else if (name.equals("cardid"))
                        compareString = user.getIdCard();
                    else if (name.equals("realname"))
                        compareString = user.getRealName();

                    // For example, if the stored name is "abc", typing "abc" hides the button and
                    // "abcd" shows it again.
                    if (s.toString().equals(compareString)) {
                        bt.setVisibility(View.GONE);
                    } else {
                        bt.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        return textWatcher;
    }

}
