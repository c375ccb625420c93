/*
 * Stand-in for the Android-PickerView library's OptionsPickerView (com.bigkoo.pickerview, 3.x
 * calls), which no registry serves: a dialog with a title, one to three linked NumberPicker
 * columns and OK/cancel; OK reports the chosen indices. Items show getPickerViewText() when they
 * are IPickerViewData, else toString().
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int textColor;
        private int textSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** NumberPicker has no divider colour to set: accepted and not used. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColor = color;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            textSize = sp;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder b;
    private List<?> l1;
    private List<? extends List<?>> l2;
    private List<? extends List<? extends List<?>>> l3;
    private NumberPicker[] columns;

    private OptionsPickerView(Builder builder) {
        b = builder;
    }

    public void setPicker(List<?> l1) {
        setPicker(l1, null, null);
    }

    public void setPicker(List<?> l1, List<? extends List<?>> l2) {
        setPicker(l1, l2, null);
    }

    public void setPicker(List<?> l1, List<? extends List<?>> l2, List<? extends List<? extends List<?>>> l3) {
        this.l1 = l1;
        this.l2 = l2;
        this.l3 = l3;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(b.context);
        columns = new NumberPicker[l3 != null ? 3 : l2 != null ? 2 : 1];
        for (int i = 0; i < columns.length; i++) {
            NumberPicker p = new NumberPicker(b.context);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Colour and size reach the columns only on API 29 and later, and only when a content
            // size was set, so a centre colour given alone is dropped; the library applies
            // setTextColorCenter and setContentTextSize each on its own.
            if (Build.VERSION.SDK_INT >= 29 && b.textSize > 0) {
                p.setTextColor(b.textColor);
                p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize,
                        b.context.getResources().getDisplayMetrics()));
            }
            final int next = i + 1;
            p.setOnValueChangedListener((picker, oldVal, newVal) -> fill(next));
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            columns[i] = p;
        }
        fill(0);
        new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(row)
                .setPositiveButton("确定", (d, w) -> {
                    // With nothing to choose from, OK only closes the picker.
                    if (!l1.isEmpty()) {
                        b.listener.onOptionsSelect(value(0), value(1), value(2), row);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private int value(int i) {
        return i < columns.length ? columns[i].getValue() : 0;
    }

    /** Fills column i from the choices above it, then the columns after it. */
    private void fill(int i) {
        if (i >= columns.length) {
            return;
        }
        List<?> items = i == 0 ? l1 : i == 1 ? l2.get(value(0)) : l3.get(value(0)).get(value(1));
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int k = 0; k < items.size(); k++) {
            Object o = items.get(k);
            texts[k] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        NumberPicker p = columns[i];
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(texts.length - 1);
        p.setDisplayedValues(texts);
        p.setValue(0);
        fill(i + 1);
    }
}
