/*
 * Adds two views to a Toolbar: a search TextView with a magnifier icon, hidden until its text is
 * set, and a background-less ImageButton at the end. The constructor reads android:src from the
 * layout and routes it through setRightButtonIcon, so without src the button starts gone.
 */
package com.veldalor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * 标题栏：Toolbar 加一个搜索提示文字（点击整个标题栏去搜索）和一个右侧按钮。
 * The right button shows once it has an icon, from setRightButtonIcon or the layout's
 * android:src.
 */
public class EnjoyshopToolBar extends Toolbar {
    private final TextView mSearchView;
    private final ImageButton mRightButton;

    public EnjoyshopToolBar(Context context) {
        // Passes null attributes, so no layout src reaches the right button.
        this(context, null);
    }

    public EnjoyshopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSearchView = new TextView(context);
        mSearchView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        mSearchView.setGravity(Gravity.CENTER_VERTICAL);
        mSearchView.setVisibility(GONE);
        // Toolbar's LayoutParams carry the gravity that centres the view vertically.
        addView(mSearchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        mRightButton = new ImageButton(context);
        mRightButton.setBackground(null);
        addView(mRightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        setRightButtonIcon(a.getDrawable(0));
        // Recycled once the drawable is read; the TypedArray must not be used after this.
        a.recycle();
    }

    /**
     * 显示搜索提示文字
     */
    public void SetSearchViewText(String text) {
        mSearchView.setText(text);
        // Nothing here hides the text view again once it is shown.
        mSearchView.setVisibility(VISIBLE);
    }

    /**
     * 右侧按钮图标，null 时隐藏按钮
     */
    public void setRightButtonIcon(Drawable icon) {
        mRightButton.setImageDrawable(icon);
        mRightButton.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setRightButtonOnClickListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }
}
