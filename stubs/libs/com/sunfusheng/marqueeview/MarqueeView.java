/*
 * Stand-in for the MarqueeView library (com.sunfusheng.marqueeview), which no registry serves:
 * a ViewFlipper showing each text in turn.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void startWithList(List<? extends CharSequence> texts) {
        removeAllViews();
        for (CharSequence text : texts) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            addView(view);
        }
        // Texts switch with no animation, unlike the library's sliding marquee.
        startFlipping();
    }

    @Override
    public void showNext() {
        // Flipping an empty marquee shows nothing, as on a device.
        if (getChildCount() > 0) {
            super.showNext();
        }
    }
}
