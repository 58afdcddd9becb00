/*
 * Butter Knife binding for MessageDetailActivity. The constructor finds the three text fields and
 * left_view in source, stores them on target, and routes left_view clicks to target.onClick
 * through a debouncing listener. unbind reverses this by nulling the target fields and detaching
 * the listener. Because target is nulled at the end, a second unbind throws.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmet.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  private View leftView;

  public MessageDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The quoted
    // text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
    leftView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared so that the activity no longer holds these views after unbind.
    target.mTitle = null;
    target.mTime = null;
    target.mDetail = null;

    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
