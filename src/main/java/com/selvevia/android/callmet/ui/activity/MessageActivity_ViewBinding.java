package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmet.R;

/**
 * Binding for MessageActivity. It wires the left_view and right_text clicks and keeps those views
 * so unbind can detach the listeners.
 */
public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightView;

  /**
   * Routes left_view and right_text clicks to target.onClick. findRequiredView fails if the layout
   * lacks either.
   */
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new MessageBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new MessageBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws. Nulling target is what marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
