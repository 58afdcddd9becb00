package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmet.R;

/**
 * Binding for MessageActivity. It only wires the left_view click and keeps that view so unbind can
 * detach the listener.
 */
public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  private View leftView;

  /**
   * Routes left_view clicks to target.onClick. findRequiredView fails if the layout has no
   * left_view.
   */
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws. Nulling target is what marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
