/*
 * Counts down 60 seconds in one-second ticks on a button, keeping it disabled, then restores its
 * label and enables it again.
 */
package com.veldalor.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：60 秒内按钮不可用并显示剩余秒数，结束后恢复原来的文字。
 */
public class CountTimerView extends CountDownTimer {
    private final Button button;
    /**
     * The label captured at construction, restored in onFinish.
     */
    private final CharSequence text;

    public CountTimerView(Button button) {
        super(60000, 1000);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds up: 59400 ms left shows 60, and 400 ms left shows 1.
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
