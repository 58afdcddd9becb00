/*
 * ButterKnife binding for MyTripActivity. The constructor finds left_view and right_text and
 * attaches debounced listeners that call the activity's onClick. unbind detaches both listeners
 * and drops every held reference.
 */
package com.selvevia.android.callmet.express.trip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmet.R;

public class MyTripActivity_ViewBinding<T extends MyTripActivity> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightTextView;

  public MyTripActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new LeftClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    rightTextView = view;
    view.setOnClickListener(new RightClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    leftView.setOnClickListener(null);
    leftView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;

    this.target = null;
  }
}
