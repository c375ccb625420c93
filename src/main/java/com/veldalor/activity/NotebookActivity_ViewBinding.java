/*
 * Binds NotebookActivity's views for ButterKnife. The constructor finds the recycler view and the
 * add button in the given root view. It routes the button's clicks through a debouncing listener
 * to addNote. unbind clears the field and detaches the listener, and it may run only once: a
 * second call throws IllegalStateException.
 */
package com.veldalor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;

public class NotebookActivity_ViewBinding implements Unbinder {
  private NotebookActivity target;

  private View viewBtnAddnote;

  @UiThread
  public NotebookActivity_ViewBinding(NotebookActivity target) {
    // With no root given, the activity's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotebookActivity_ViewBinding(final NotebookActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_addnote, "method 'addNote'");
    viewBtnAddnote = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap does not start NoteAddActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNote(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotebookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewBtnAddnote.setOnClickListener(null);
    viewBtnAddnote = null;
  }
}
