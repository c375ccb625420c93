/*
 * Stacks plain TextView rows in a white vertical LinearLayout, shown in a title-less Dialog pinned
 * to the bottom of the screen. builder must run first because it creates the layout and the dialog
 * that every setter uses. setTitle and addSheetItem then add rows, and show appends the cancel row
 * and displays the dialog, so show comes last.
 */
package com.veldalor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的操作菜单：标题、每个选项一行、最后一行"取消"。
 * A tap on an option dismisses the sheet and passes the option's 1-based index to its listener.
 */
public class ActionSheetDialog {
    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mLayout;
    /**
     * Number of items added so far; each item captures its own incremented value, so the first
     * reports 1 and the third reports 3.
     */
    private int mCount;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(Color.WHITE);
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mLayout);
        Window window = mDialog.getWindow();
        // A transparent window background leaves only the layout's white fill visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full width makes the rows span the screen, and the height follows the rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // Inserted at index 0, so the title sits on top even when it is set after the items.
        mLayout.addView(row(title, Color.GRAY), 0);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        final int index = ++mCount;
        TextView item = row(text, color.color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet before the listener runs with the item's index.
                mDialog.dismiss();
                listener.onClick(index);
            }
        });
        mLayout.addView(item);
        return this;
    }

    public void show() {
        TextView cancel = row("取消", Color.BLACK);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mLayout.addView(cancel);
        mDialog.show();
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(mContext);
        // 14 dp in pixels, truncated; at density 3 this is 42.
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        // The size is in sp.
        view.setTextSize(18);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    public enum SheetItemColor {
        Blue(0xFF037BFF);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
