/*
 * ButterKnife binding for TodayIncomeNewActivity. The constructor fills the activity's four view
 * fields and routes clicks on right_view and left_view to its onClick. unbind reverses all of
 * this, once.
 */
package com.selvevia.android.callmet.express.trip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmet.R;

public class TodayIncomeNewActivity_ViewBinding<T extends TodayIncomeNewActivity> implements Unbinder {
  protected T target;

  private View rightView;

  private View leftView;

  public TodayIncomeNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must contain all four views.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_list, "field 'mListView'", PullToRefreshSwipeListView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalance'", TextView.class);
    target.mRevenue = Utils.findRequiredViewAsType(source, R.id.tv_revenue, "field 'mRevenue'", TextView.class);
    target.mDateIncome = Utils.findRequiredViewAsType(source, R.id.textDateIncome, "field 'mDateIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_view, "method 'onClick'");
    rightView = view;
    // Both anonymous debounced listeners call the same onClick, which tells the buttons apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from holding the views after unbinding.
    target.mListView = null;
    target.mBalance = null;
    target.mRevenue = null;
    target.mDateIncome = null;

    rightView.setOnClickListener(null);
    rightView = null;
    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
