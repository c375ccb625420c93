/*
 * Binds QrcodeActivity's name text view and QR image view for ButterKnife when constructed, and
 * clears both fields in unbind. No click listeners are set. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalor.R;

public class QrcodeActivity_ViewBinding implements Unbinder {
  private QrcodeActivity target;

  @UiThread
  public QrcodeActivity_ViewBinding(QrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrcodeActivity_ViewBinding(QrcodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mTextname = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextname'", TextView.class);
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImageHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextname = null;
    target.mImageHead = null;
  }
}
