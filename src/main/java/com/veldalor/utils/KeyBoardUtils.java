/*
 * Hides the soft keyboard through the window token of a given view.
 */
package com.veldalor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 关闭软键盘
 */
public class KeyBoardUtils {

    /**
     * Hides the keyboard of the activity's focused view (or its window).
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still supplies the activity window's token.
        hide(view != null ? view : activity.getWindow().getDecorView(), activity);
    }

    public static void closeKeyboard(EditText editText, Context context) {
        // The EditText must be attached to a window; otherwise it has no token to hide with.
        hide(editText, context);
    }

    private static void hide(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets no restriction, so the keyboard is hidden whether it was shown explicitly or
        // implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
