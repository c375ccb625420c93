/*
 * Binds the five views DownloadExcelActivity uses: the start and end time labels, the progress bar
 * and the two export rows. Each id is looked up in the given root and assigned to its typed field,
 * and no click listeners are attached. unbind nulls the target reference first and then the
 * fields, so a second call throws IllegalStateException.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalor.R;

public class DownloadExcelActivity_ViewBinding implements Unbinder {
  private DownloadExcelActivity target;

  @UiThread
  public DownloadExcelActivity_ViewBinding(DownloadExcelActivity target) {
    // With no root given, lookups search the window's decor view, so the content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadExcelActivity_ViewBinding(DownloadExcelActivity target, View source) {
    this.target = target;

    target.mTextStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'mTextStartTime'", TextView.class);
    target.mTextEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'mTextEndTime'", TextView.class);
    target.prgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'prgressbar'", ProgressBar.class);
    target.writeuserdata = Utils.findRequiredViewAsType(source, R.id.ll_write_image, "field 'writeuserdata'", LinearLayout.class);
    target.writeorderdata = Utils.findRequiredViewAsType(source, R.id.ll_writeorder_image, "field 'writeorderdata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadExcelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextStartTime = null;
    target.mTextEndTime = null;
    target.prgressbar = null;
    target.writeuserdata = null;
    target.writeorderdata = null;
  }
}
