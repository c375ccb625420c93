/*
 * Keeps the current amount in value and mirrors it into the field. Button clicks go through
 * change, which detaches the text watcher while setValue rewrites the field and reattaches it only
 * if it was attached before. As a result a button step reaches the listener only as an add or sub
 * callback, never also as onTextchange. Typed text updates value only after addTextwatcher has
 * attached the watcher.
 */
package com.veldalor.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数量加减控件：减按钮、数量输入框、加按钮。Each button changes the number by 1 (the sub
 * button keeps it above 0) and reports the new value; typed numbers are reported through
 * onTextchange while the text watcher is attached.
 */
public class NumberAddSubView extends LinearLayout {
    private final Button mBtnSub;
    private final Button mBtnAdd;
    private final EditText mEtNum;
    /**
     * Starts at 0 until it is set, so a first add click gives 1 while sub does nothing.
     */
    private float value;
    /**
     * Tracks whether mWatcher is attached, so addTextwatcher never attaches it twice.
     */
    private boolean watching;
    private OnButtonClickListener mListener;

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Empty or non-numeric text such as "" or "." throws here, which leaves value as
                // it was and reports nothing.
                value = Float.parseFloat(s.toString());
            } catch (NumberFormatException e) {
                return;
            }
            if (mListener != null) mListener.onTextchange(value);
        }
    };

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBtnSub = button("-");
        mEtNum = new EditText(context);
        mEtNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtNum.setGravity(Gravity.CENTER);
        mEtNum.setMinEms(2);
        mBtnAdd = button("+");
        addView(mBtnSub);
        addView(mEtNum);
        addView(mBtnAdd);
        mBtnSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down only while value exceeds 1, so 1.5 goes to 0.5, but 1 stays and
                // nothing is reported.
                if (value > 1) change(v, value - 1);
            }
        });
        mBtnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(v, value + 1);
            }
        });
    }

    private Button button(String text) {
        Button b = new Button(getContext());
        b.setText(text);
        // Clears both the TextView and the View minimum widths so the button sizes to its
        // one-character label.
        b.setMinWidth(0);
        b.setMinimumWidth(0);
        return b;
    }

    private void change(View v, float newValue) {
        // Saves the attachment state before removeTextwatcher clears it.
        boolean w = watching;
        removeTextwatcher();
        setValue(newValue);
        if (w) addTextwatcher();
        if (mListener == null) return;
        // The clicked button chooses the callback, which gets the value already shown.
        if (v == mBtnAdd) {
            mListener.onButtonAddClick(v, value);
        } else {
            mListener.onButtonSubClick(v, value);
        }
    }

    /**
     * 设置数量；整数不显示小数点。
     */
    public void setValue(float value) {
        this.value = value;
        // 3.0 shows as "3" and 2.5 as "2.5".
        mEtNum.setText(value == (long) value ? String.valueOf((long) value) : String.valueOf(value));
    }

    public void addTextwatcher() {
        if (!watching) mEtNum.addTextChangedListener(mWatcher);
        watching = true;
    }

    public void removeTextwatcher() {
        mEtNum.removeTextChangedListener(mWatcher);
        watching = false;
    }

    /**
     * 是否可修改数量（输入框和两个按钮）
     */
    public void setEditable(boolean editable) {
        mEtNum.setEnabled(editable);
        mBtnSub.setEnabled(editable);
        mBtnAdd.setEnabled(editable);
    }

    public void hideAddbutton() {
        mBtnAdd.setVisibility(GONE);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public interface OnButtonClickListener {
        void onButtonAddClick(View view, float value);

        void onButtonSubClick(View view, float value);

        void onTextchange(float value);
    }
}
