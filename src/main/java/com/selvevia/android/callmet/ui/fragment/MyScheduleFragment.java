/*
 * Shows a driver's trips in a pull-to-refresh list, loaded ten per page by loadTrips and filled in
 * by TripListCallback, which writes straight into this fragment's package-private fields.
 * onRefresh clears the date headers and goes back to page 1, whose reply replaces the list, and
 * onLoadMore advances the page while hasMore allows it. Row taps open an activity chosen by trip
 * state. Row buttons, routed here through the adapter's click listener, start an appeal or open a
 * collection note, and both end in a reminder dialog whose confirm button AppealClickListener
 * handles using actionType and selectedPosition. Activity results, a changed date or a one-shot
 * flag on resume trigger a reload.
 */
package com.selvevia.android.callmet.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.ScheduleAdapter;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.activity.CancellationOrderActivity;
import com.selvevia.android.callmet.ui.activity.InvitePayment;
import com.selvevia.android.callmet.ui.activity.OderDetailsActivity;
import com.selvevia.android.callmet.ui.activity.OrderDoneWithCashActivity;
import com.selvevia.android.callmet.ui.activity.OrderStateActivity;
import com.selvevia.android.callmet.ui.base.BaseFragment;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.util.HttpUtils;
import com.xlf.nrl.NsRefreshLayout;
import lib.core.base.common.listener.AfterListener;
import app.config2.HotlineNumbers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyScheduleFragment extends BaseFragment implements AdapterView.OnItemClickListener, NsRefreshLayout.NsRefreshLayoutController, NsRefreshLayout.NsRefreshLayoutListener {

    private ListView listView;
    View emptyView;
    ScheduleAdapter adapter;
    List<TripItemBean> tripItems;
    /**
     * Set by TripListCallback from the reply's total; it enables pull-to-load.
     */
    boolean hasMore;
    /**
     * actionType is 0 for an appeal and 1 for a collection note and picks the dialog's look and
     * confirm action; entryType comes from the arguments and picks the date filter and how the
     * empty state is shown.
     */
    int actionType,entryType;
    /**
     * 1-based page number sent with each request; TripListCallback clears the list when it is 1.
     */
    int page = 1;
    private String state = "";
    String selectedOrderId;
    /**
     * Sent as the request's type parameter on every load.
     */
    private String type = "5";
    private String todayDate;
    String income;
    NsRefreshLayout refreshLayout;
    /**
     * Only told about results when entryType is neither 0 nor 1.
     */
    AfterListener callback;
    /**
     * Row position of the last button tap, read later by the dialog and request callbacks.
     */
    int selectedPosition;
    /**
     * Dates that already have a header row in the current list.
     */
    Set<String> shownDates = new HashSet<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_schedule;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        refreshLayout =  view.findViewById(R.id.nrl_activity);
        listView =  view.findViewById(R.id.lv_activity);
        emptyView = view.findViewById(R.id.layoutRlEmpty);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tripItems = new ArrayList<>();
        adapter = new ScheduleAdapter(getActivity(),tripItems);
        listView.setAdapter(adapter);
        adapter.setClickListener(this);
        Bundle data = getArguments();
        // getArguments() must be non-null, as newInstance ensures, and these keys match the ones
        // it writes.
        state = data.getString("state");
        todayDate = data.getString("todayDate");
        income = data.getString("income");
        entryType=data.getInt("entryType",0);
        // Every entry type other than 0 hides the adapter's per-row dates.
        if(entryType!=0){
            adapter.showDate=false;
        }
        // The loading state is cleared in TripListCallback.onAfter.
        showLoading();
        onRefresh();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        listView.setOnItemClickListener(this);
        refreshLayout.setRefreshLayoutController(this);
        refreshLayout.setRefreshLayoutListener(this);
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    public boolean isPullLoadEnable() {
        return hasMore;
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request so that loadTrips sends the next page number.
        page++;
        loadTrips(state, todayDate);
    }

    public ScheduleAdapter getAdapter() {
        return adapter;
    }

    final void showToast(String msg) {
        // Returns without a toast when the message is empty, the fragment is detached, its
        // activity is finishing, or it is not visible.
        if(TextUtils.isEmpty(msg)||getActivity()==null||getActivity().isFinishing()||!isVisible()){
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textH04:
                // The button's tag must hold the row position; a missing tag becomes "null" and
                // parseInt throws.
                selectedPosition=Integer.parseInt(""+view.getTag());
                TripItemBean collectItem = (TripItemBean) adapter.getItem(selectedPosition);
                selectedOrderId=collectItem.id;
                // Only rows with collection state "1" open the note dialog.
                if(TextUtils.equals(collectItem.stateCollection,"1")){
                    actionType=1;
                    showNoteDialog(collectItem.collectionNote);
                }
                break;
            case R.id.textH02:
                // actionType is set before the request so that the reply's dialog later shows the
                // dial button.
                actionType=0;
                selectedPosition=Integer.parseInt(""+view.getTag());
                TripItemBean item = (TripItemBean) adapter.getItem(selectedPosition);
                appealOrder(item.id);
                break;
        }
    }

    private void showNoteDialog(String msg){
       showReminderDialog(null,msg,null);
    }

    @Override
    public void onRefresh() {
        // Clearing the date set lets the first row of each day get its date header back.
        shownDates.clear();
        page = 1;
        loadTrips(state, todayDate);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        TripItemBean model = (TripItemBean) adapter.getItem(position);
        data.putExtra("data", model);
        // States -1, -2, 100 and -22 open the cancellation screen. A cash trip in state 60, 7 or 8
        // opens the cash completion screen, and other trips in those states open the details
        // screen. States 1 to 5 open the order state screen, 6 opens the payment invite, and any
        // other state does nothing.
        switch (model.state) {
            case -1:
            case -2:
            case 100:
            case -22:
                data.putExtra("position", position);
                data.setClass(getActivity(), CancellationOrderActivity.class);
                // Request 10 carries the row position; an OK result marks that row collected.
                startActivityForResult(data, 10);
                break;
            case 60:
                if (model.strIsCash == 1) {
                    data.putExtra("doneOrderId", model.id);
                    data.putExtra("fromSchedule", true);
                    data.setClass(getActivity(), OrderDoneWithCashActivity.class);
                    // Started without a result, so returning from it never refreshes the list.
                    startActivity(data);
                } else {
                    data.putExtra("position", position);
                    data.setClass(getActivity(), OderDetailsActivity.class);
                    startActivityForResult(data, 10);
                }
                break;
            case 7:
            case 8:
                if (model.strIsCash == 1) {
                    data.putExtra("doneOrderId", model.id);
                    data.putExtra("fromSchedule", true);
                    data.setClass(getActivity(), OrderDoneWithCashActivity.class);
                } else {
                    data.setClass(getActivity(), OderDetailsActivity.class);
                }
                startActivity(data);
                break;
            default:
                if (model.state > 0 && model.state < 6) {
                    Intent intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("fromPush", false);
                    intent.putExtra("orderId", model.id);
                    // Requests 101 and 103 reload the whole list on an OK result.
                    startActivityForResult(intent, 101);
                } else if (model.state == 6) {
                    Intent intent = new Intent(getActivity(), InvitePayment.class);
                    intent.putExtra("fromSchedule", true);
                    intent.putExtra("orderId", model.id);
                    startActivityForResult(intent, 103);
                }
                break;
        }
    }

    /**
     * Sends the current page. The parameters, not the fields, give the state filter and the date,
     * and an empty state sends no filter.
     */
    public void loadTrips(String state, String todayDate) {
        HashMap<String, String> reqParams = HttpUtils.buildParams();
        reqParams.put("driverId", AppManager.getInstance().getUserInfo().getId());
        reqParams.put("type", type);
        reqParams.put("page", "" + page);
        // pageSize must stay 10, the page size TripListCallback assumes in its hasMore check.
        reqParams.put("pageSize", "10");
        reqParams.put("appType", "2");
        if (!TextUtils.isEmpty(state)) {
            reqParams.put("state", state);
        }
        String cmd="listDriverTrip";
        // entryType 0 sends no date. 1 uses the device's current day as yyyy-MM-dd at call time, 2
        // sends todayDate, and any other value sends todayDate and switches the command to
        // listIncomeToday.
        if(entryType!=0) {
            if (entryType == 1) {
                String now = CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd");
                reqParams.put("strCreateDate", now);
            } else if (entryType == 2) {
                reqParams.put("strCreateDate", todayDate);
            } else {
                reqParams.put("strCreateDate", todayDate);
                cmd="listIncomeToday";
            }
        }
        if(!TextUtils.isEmpty(income)){
            reqParams.put("income",income);
        }
        // TripListCallback fills the list and the paging state from the reply.
        HttpUtils.postForm(cmd, reqParams, new TripListCallback(this));
    }

    /**
     * Builds and shows the reminder dialog. An empty title or message is made INVISIBLE, which
     * keeps its space, and the confirm button always goes to AppealClickListener.
     */
    final void showReminderDialog(String title,String msg,String msg2) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_reminders);
        dialog.setCanceledOnTouchOutside(false);
        TextView titleTv = dialog.findViewById(R.id.textRemindersTitle);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.INVISIBLE);
        }
        final TextView RmsgTv1 = dialog.findViewById(R.id.textRemindersMsg);
        if (!TextUtils.isEmpty(msg)) {
            RmsgTv1.setText(msg);
        } else {
            RmsgTv1.setVisibility(View.INVISIBLE);
        }
        // The listener rewraps the message to the view's width after the first layout.
        RmsgTv1.getViewTreeObserver().addOnGlobalLayoutListener(new ReminderLayoutListener(this,RmsgTv1));
        TextView RmsgTv2 = dialog.findViewById(R.id.textRemindersMsg2);
        if (!TextUtils.isEmpty(msg2)) {
            RmsgTv2.setText(msg2);
        } else {
            RmsgTv2.setVisibility(View.INVISIBLE);
        }
        View cancel = dialog.findViewById(R.id.textCancel);
        cancel.setOnClickListener(new DialogDismissListener(this,dialog));
        TextView commit = dialog.findViewById(R.id.textCommit);
        // actionType 1 means a collection note: centered text, 40 px of extra vertical padding,
        // and a confirm label instead of the dial label.
        if(actionType==1){
            commit.setText("确定");
            RmsgTv1.setGravity(Gravity.CENTER);
            RmsgTv1.setPadding(RmsgTv1.getPaddingLeft(),40,RmsgTv1.getPaddingRight(),40);
        }else {
            commit.setText("拨通");
        }
        commit.setOnClickListener(new AppealClickListener(this,dialog));
        Point size1 = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size1);
        Window window = dialog.getWindow();
        if (null != window) {
            ViewGroup.LayoutParams lp = window.getAttributes();
            // The dialog takes four fifths of the display width, for example 864 px on a 1080 px
            // screen, and it is shown only when it has a window.
            lp.width = size1.x * 4 / 5;
            dialog.show();
        }
    }

    private void appealOrder(String orderId) {
        HashMap<String, String> params = HttpUtils.buildParams("id", orderId);
        // On success, AppealOrderCallback opens the reminder dialog for the selected row.
        HttpUtils.postForm("appealOrder", params, new AppealOrderCallback(this));
    }

    /**
     * state, date and data become the state, todayDate and income arguments, and type becomes
     * entryType.
     */
    public static MyScheduleFragment newInstance(String state, String date, String data,int type){
        Bundle data1=new Bundle();
        data1.putString("state",state);
        data1.putString("todayDate",date);
        data1.putString("income",data);
        data1.putInt("entryType",type);
        MyScheduleFragment schedule=new MyScheduleFragment();
        schedule.setArguments(data1);
        return schedule;
    }


    @Override
    public void onResume() {
        super.onResume();
        // HotlineNumbers.selectedIndex equal to 1 acts as a one-shot reload flag: the first
        // visible fragment to resume resets it to -1 and reloads.
        if(isVisible()&& HotlineNumbers.selectedIndex ==1){
            HotlineNumbers.selectedIndex =-1;
            onRefresh();
        }
    }

    final void urgePayOrder(String orderId,String phoneNo){
        HashMap<String,String> params=HttpUtils.buildParams("id",orderId);
        // A null phone number is sent as an empty string.
        params.put("memberShipPhone",phoneNo==null?"":phoneNo);
        HttpUtils.postForm("urgePayOrder",params,new UrgePayOrderCallback(this));
    }

    public void setTodayDate(String todayDate){
        // Reloads only when the date changes; TextUtils.equals treats two nulls as equal.
        if(!TextUtils.equals(this.todayDate,todayDate)){
            this.todayDate=todayDate;
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity=getActivity();
        // Only OK results act; position defaults to -1, which markCollected ignores.
        if (requestCode==10&&resultCode== activity.RESULT_OK) {
            markCollected(data.getIntExtra("position",-1));
        }else if(requestCode==101&& resultCode== activity.RESULT_OK){
            onRefresh();
        }else if(requestCode==103&& resultCode== activity.RESULT_OK){
            onRefresh();
        }
    }

    public void setCallback(AfterListener callback) {
        this.callback = callback;
    }

    public void markCollected(int position){
        // Out-of-range positions, including -1, are ignored, and so is a call before the adapter
        // exists.
        if(adapter!=null&&position>=0&&position<adapter.getCount()){
            TripItemBean item= (TripItemBean) adapter.getItem(position);
            // State 2 stops onClick from opening the collection note dialog for this row.
            item.stateCollection="2";
            adapter.notifyDataSetChanged();
        }
    }
}
