/*
 * Shows one driver's income for a date. initData picks the driver id and today's date.
 * requestDriverSumAccount then posts getDriverSumAccount with the token, and loadTripList fills
 * the list through a TripListAdapter. The calendar button opens a date picker dialog whose
 * DatePickerListener gets this activity and the dialog. The first loadTripList creates the adapter
 * and later calls reload it, so orderDate, driverId and adapter are state shared across these
 * steps.
 */
package com.selvevia.android.callmet.express.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.http.RequestParams;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import app.settings.ServerUrls;

import java.util.Calendar;

public class TodayIncomeNewActivity extends BaseActivity {

  TripListAdapter adapter;
  String orderDate, driverId;
  /**
   * state starts at 0, which loadTripList treats as no state filter.
   */
  int userType, state = 0;
  @BindView(R.id.pull_to_refresh_list)
  PullToRefreshSwipeListView mListView;
  @BindView(R.id.tv_balance)
  TextView mBalance;
  @BindView(R.id.tv_revenue)
  TextView mRevenue;
  @BindView(R.id.textDateIncome)
  TextView mDateIncome;

  @Override
  protected View createContentView() {
    return inflateView(R.layout.activity_today_income_new);
  }

  final void requestDriverSumAccount(String driverId) {
    // A null or empty driver id skips the request, since TextUtils.isEmpty covers both.
    if (TextUtils.isEmpty(driverId)) {
      return;
    }
    PostFormBuilder pfb = OkHttpUtils.post()
            .url(AppManager.serverUrl + "getDriverSumAccount")
            .addParams("driverId", driverId)
            .addParams("token", AppManager.getInstance().getToken());

    String date = orderDate;
    // A null orderDate is sent as an empty string rather than left out.
    if (date == null) {
      date = "";
    }
    pfb.addParams("orderDate", date).build()
            .execute(new IncomeSumCallback(this));
  }

  @Override
  public void initData() {
    setTitle("今日收入");
    setRightText(R.string.calender);
    // A driverId extra takes priority; the logged-in user's id is used only when the extra is
    // missing or empty.
    driverId = getIntent().getStringExtra("driverId");
    orderDate = CommonUtils.formatCurrentTime("yyyy-MM-dd");
    UserInfo info = AppManager.getInstance().getUserInfo();
    // Without user info, neither the totals nor the list is requested.
    if (info != null) {
      userType = info.getType();
      String tempDriverId = info.getId();
      if (TextUtils.isEmpty(driverId)) {
        driverId = tempDriverId;
      }
      requestDriverSumAccount(driverId);
      loadTripList(driverId, userType, state, orderDate);
    }
  }

  @OnClick({R.id.right_view, R.id.left_view})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.left_view:
        finish();
        break;
      case R.id.right_view:
        showDialogD(null);
        break;
      default:
        break;
    }
  }

  private void showDialogD(String date) {
    final Dialog dialog = new Dialog(this, R.style.DialogStyle);
    dialog.setContentView(R.layout.dialog_today_income);
    dialog.setCanceledOnTouchOutside(false);
    Calendar instance = Calendar.getInstance();
    DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.dpPicker);
    // The picker opens on today's date. Calendar.MONTH is zero-based, as DatePicker expects.
    datePicker.init(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH),
            instance.get(Calendar.DAY_OF_MONTH), new DatePickerListener(
                    TodayIncomeNewActivity.this, dialog));
    Point p = new Point();
    getWindowManager().getDefaultDisplay().getSize(p);
    Window w = dialog.getWindow();
    if (w != null) {
      // The width is four fifths of the screen, multiplied before dividing. For example, 1080 px
      // gives 1080*4/5 = 864 px. The dialog is shown only when it has a window.
      w.getAttributes().width = p.x * 4 / 5;
      dialog.show();
    }
  }

  final void loadTripList(String driverId, int type, int state,
                          String strCreateDate) {
    if (TextUtils.isEmpty(driverId)) {
      return;
    }
    RequestParams params = new RequestParams();
    if (type > 0) {
      params.put("type", Integer.valueOf(type));
    }
    params.put("driverId", driverId);
    // Unlike MyTripFragment, this sends strCreateDate on every call, not only in today-only mode.
    params.put("strCreateDate", strCreateDate);
    if (state != 0) {
      params.put("state", Integer.valueOf(state));
    }
    // The first call builds the adapter with no fragment. Later calls keep it and reload with the
    // new params.
    if (adapter == null) {
      adapter = new TripListAdapter(this, mListView,
              ServerUrls.listDriverTripUrl, params, type, null);
      mListView.setAdapter(adapter);
      adapter.setEmptyImage(R.mipmap.icon_3_not_shedule);
      adapter.setEmptyText(R.string.today_no_income);
      adapter.setEmptyBackgroundColor(-1);
    } else {
      adapter.reload(params);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // adapter is still null when no list was loaded, and results are then ignored.
    if (adapter != null && resultCode == Activity.RESULT_OK) {
      if (requestCode == 10) {
        // Same handling as MyTripFragment: type 1 updates stateCollection in place, while type 2
        // and requests 101 and 103 reload the list.
        int pos = data.getIntExtra("position", -1);
        if (pos >= 0 && pos < adapter.getCount()) {
          TripItemBean item = adapter.getItem(pos);
          if (item.type == 1) {
            item.stateCollection = "2";
            adapter.notifyDataSetChanged();
          } else if (item.type == 2) {
            adapter.refresh();
          }
        }
      } else if (requestCode == 101) {
        adapter.refresh();
      } else if (requestCode == 103) {
        adapter.refresh();
      }
    }
  }
}
