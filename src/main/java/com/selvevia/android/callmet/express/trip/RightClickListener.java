/*
 * Debounced click handler that MyTripActivity_ViewBinding sets on right_text. Clicks go to
 * MyTripActivity.onClick, whose switch has a case only for left_view.
 */
package com.selvevia.android.callmet.express.trip;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RightClickListener extends DebouncingOnClickListener {
  final MyTripActivity_ViewBinding binding;
  final MyTripActivity activity;

  RightClickListener(MyTripActivity_ViewBinding binding, MyTripActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
