/*
 * ButterKnife debounced click handler that MyTripActivity_ViewBinding sets on left_view. Each
 * accepted click goes to MyTripActivity.onClick, which finishes the activity.
 */
package com.selvevia.android.callmet.express.trip;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftClickListener extends DebouncingOnClickListener {
  final MyTripActivity_ViewBinding binding;
  final MyTripActivity activity;

  LeftClickListener(MyTripActivity_ViewBinding binding, MyTripActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
