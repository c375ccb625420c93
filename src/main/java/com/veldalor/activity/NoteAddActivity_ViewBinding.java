/*
 * Looks up NoteAddActivity's toolbar and its title and content edit fields by id, casting each to
 * its widget type and failing at bind time if any is missing. unbind nulls all three fields and
 * throws if it is called a second time.
 */
package com.veldalor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalor.R;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.EnjoyshopToolBar;

public class NoteAddActivity_ViewBinding implements Unbinder {
  private NoteAddActivity target;

  @UiThread
  public NoteAddActivity_ViewBinding(NoteAddActivity target) {
    // Binds against the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteAddActivity_ViewBinding(NoteAddActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edittxt_title, "field 'mEditTitle'", ClearEditText.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edittxt_content, "field 'mEditContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the null check above.
    this.target = null;

    target.mToolBar = null;
    target.mEditTitle = null;
    target.mEditContent = null;
  }
}
