/*
 * Shows the trips of one order as rows in a nested list and turns each row's state into labels,
 * page launches and server calls. getView creates or reuses a row and passes its cached views to
 * bindViewHolder. bindViewHolder clears every optional view and then applies the state rules in a
 * fixed order, so later blocks can override earlier ones. dispatchByType sends a row to the page
 * for its type and state. It starts that page on the fragment when one was given, and otherwise on
 * the activity. showDetail opens a reminder dialog, and dispatchByAction and changeToCustomer post
 * requests whose tags are registered on the activity.
 */
package com.selvevia.android.callmet.express.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.RequestClient;
import com.evriza.platform.util.http.RequestParams;
import com.evriza.platform.util.ResourceUtil;
import com.selvevia.android.callmet.util.ListViewForScrollView;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.ShuttleActivity;
import com.selvevia.android.callmet.ui.activity.CancellationOrderActivity;
import com.selvevia.android.callmet.ui.activity.ConfirmMoneyActivity;
import com.selvevia.android.callmet.ui.activity.OderDetailsActivity;
import com.selvevia.android.callmet.ui.activity.OrderStateActivity;
import app.settings.ServerUrls;

import java.util.List;

/**
 * List adapter for trip rows. It also owns item clicks on the list view and the reminder dialog.
 */
public class TripNestedListAdapter extends BaseAdapter{

    /**
     * Filled once per inflated row by createViewHolder, so binding a recycled row does no view
     * lookups.
     */
    class ViewHolder{
        public TextView textTime;
        public TextView textDuty;
        public TextView textAppeal;
        public TextView textAmount;
        public TextView textUserCancel;
        public TextView textPressMoney;
        public TextView textCompensate;
        public TextView textStart;
        public TextView textEnd;
        public View separatorLine;
    }

    /**
     * Inflates rows, builds dialogs, sends requests and holds their tags. It is also the fallback
     * for starting pages when fragment is null.
     */
    BaseActivity activity;
    /**
     * The caller's list reference, read on every getCount and getView. Changes made by the caller
     * appear after notifyDataSetChanged.
     */
    List<TripItemBean> tripItems;
    /**
     * May be null, in which case every page is started from activity.
     */
    private MyTripFragment fragment;
    /**
     * Fixed when the adapter is built and shared by all rows. Only the state 60 detail pages
     * receive it.
     */
    private int position;
    private ListViewForScrollView listView;
    /**
     * Id of the order these trips belong to. Shuttle routing sends it in place of the row id, and
     * the orderId parameter of changeToCustomer shadows it.
     */
    private String orderId;

    /**
     * Only stores references, so listView must be non-null here because its listener is set at
     * once.
     */
    public TripNestedListAdapter(BaseActivity activity,ListViewForScrollView listView, int position, MyTripFragment fragment, List<TripItemBean> datas,String orderId){
        this.position=position;
        this.activity=activity;
        this.fragment = fragment;
        this.tripItems=datas;
        this.orderId=orderId;
        this.listView = listView;
        // The adapter installs the list's item click listener itself, so any listener set on the
        // list before this call is replaced.
        this.listView.setOnItemClickListener(new TripItemClickListener(this));
    }

    /**
     * A null list counts as empty, so the list view shows no rows.
     */
    @Override
    public int getCount() {
        return tripItems !=null ? tripItems.size():0;
    }

    @Override
    public TripItemBean getItem(int position) {
        // Returns null when no list was given; getCount is 0 in that case, so getView is not
        // reached.
        return tripItems !=null ? tripItems.get(position):null;
    }

    /**
     * Ids are row indices, so they move when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets its holder stored as the tag. Recycled rows reuse that holder.
        if(convertView==null){
            convertView=inflateItemView(position);
            ViewHolder viewHolder=createViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Read back on both paths, so a new row and a recycled row are bound in the same way.
        ViewHolder viewHolder=(ViewHolder) convertView.getTag();
        // Binding runs on every call, which is what replaces a recycled row's previous content.
        bindViewHolder(viewHolder,getItem(position),position);
        return convertView;
    }

    /**
     * Each id must exist in item_my_trip_single. A missing one leaves a null field that
     * bindViewHolder would dereference.
     */
    protected ViewHolder createViewHolder(View convertView){

        ViewHolder viewHolder=new ViewHolder();
        viewHolder.textTime = (TextView)convertView.findViewById(R.id.time);
        viewHolder.textDuty = (TextView)convertView.findViewById(R.id.duty);
        viewHolder.textAppeal = (TextView)convertView.findViewById(R.id.appealDes);
        viewHolder.textAmount = (TextView)convertView.findViewById(R.id.amount);
        viewHolder.textUserCancel = (TextView)convertView.findViewById(R.id.userCancel);
        viewHolder.textPressMoney = (TextView)convertView.findViewById(R.id.pressMoney);
        viewHolder.textCompensate = (TextView)convertView.findViewById(R.id.compensate);
        viewHolder.textStart = (TextView)convertView.findViewById(R.id.start);
        viewHolder.textEnd = (TextView)convertView.findViewById(R.id.end);
        viewHolder.separatorLine = convertView.findViewById(R.id.separatorLine);
        return viewHolder;
    }

    /**
     * The position argument is unused, and every row gets the same layout.
     */
    protected View inflateItemView(int position) {
        // Inflated without a parent, so the root layout params of the item layout are not applied.
        return LayoutInflater.from(activity).inflate(R.layout.item_my_trip_single,null);
    }

    /**
     * Expects a non-null bean. It works in stages: the time, the reset, the closed and cancelled
     * labels, the addresses, the advance and collection labels for 60, -1 and -2, and finally the
     * labels for 70, in-progress and paid states.
     */
    protected void bindViewHolder(ViewHolder viewHolder, TripItemBean tripItemBean, int position) {
        // An empty or null createDate clears the time, so a recycled row never shows an earlier
        // order's time.
        if(!TextUtils.isEmpty(tripItemBean.createDate)){
            int firstSpace = tripItemBean.createDate.indexOf(" ");
            // Keeps the five characters after the first space, so "yyyy-MM-dd HH:mm:ss" shows
            // "HH:mm". With no space, indexOf gives -1 and the first five characters are shown.
            viewHolder.textTime.setText(tripItemBean.createDate.substring(firstSpace + 1, firstSpace+6));
        }else{
            viewHolder.textTime.setText("");
        }
        // Rows are recycled, so every optional view is hidden and both click listeners are cleared
        // first. Without this, a reused row keeps the previous order's labels, separator and
        // actions.
        viewHolder.textDuty.setVisibility(View.GONE);
        viewHolder.textCompensate.setVisibility(View.GONE);
        viewHolder.textAppeal.setVisibility(View.GONE);
        viewHolder.textPressMoney.setVisibility(View.GONE);
        viewHolder.textUserCancel.setVisibility(View.GONE);
        viewHolder.separatorLine.setVisibility(View.GONE);
        viewHolder.textPressMoney.setOnClickListener(null);
        viewHolder.textAppeal.setOnClickListener(null);

        // 依据状态显示
        if (tripItemBean.state == 100) {
            // State 100 gets only this label, because none of the later state blocks match 100.
            viewHolder.textDuty.setText("已关闭");
            viewHolder.textDuty.setVisibility(View.VISIBLE);
        }else if(tripItemBean.state==-1||tripItemBean.state==-2||tripItemBean.state==-22){//已取消
            // "1" is the passenger and "2" the driver. Any other value, null included, shows no
            // cancel label, since equalsIgnoreCase returns false for null.
            if ("1".equalsIgnoreCase(tripItemBean.cancelPeople)) {
                viewHolder.textUserCancel.setText("乘客取消");
                viewHolder.textUserCancel.setVisibility(View.VISIBLE);
            }else if ("2".equalsIgnoreCase(tripItemBean.cancelPeople)) {
                viewHolder.textUserCancel.setText("司机取消");
                viewHolder.textUserCancel.setVisibility(View.VISIBLE);
            }else {
                viewHolder.textUserCancel.setVisibility(View.GONE);
            }

            // Duty applies only when isDuty is "1". dutyPeople then chooses the party and the
            // extra line in textCompensate.
            if("1".equalsIgnoreCase(tripItemBean.isDuty)){
                // Stays empty when dutyPeople is neither "1" nor "2", so the label reads only 有责
                // and no compensate line is shown.
                String des="";
                if("1".equalsIgnoreCase(tripItemBean.dutyPeople)){
                    des="乘客";
                    // typePayFor "1" shows the amount, and isPayFor 0 adds the 未到账 suffix. E.g.
                    // payFor 15 with isPayFor 0 renders 空驶补偿, a tab, then ¥15未到账 in blue.
                    if("1".equalsIgnoreCase(tripItemBean.typePayFor)){
                        Spanned textMoney;
                        if(tripItemBean.isPayFor==0){
                            textMoney = Html.fromHtml("空驶补偿\t<font color= '#4e92f7'>"
                                    + "¥" + tripItemBean.payFor +"未到账"
                                    + "</font>");
                        }else{
                            textMoney = Html.fromHtml("空驶补偿\t<font color= '#4e92f7'>"
                                    + "¥" + tripItemBean.payFor
                                    + "</font>");
                        }
                        viewHolder.textCompensate.setText(textMoney);
                    }else{
                        viewHolder.textCompensate.setText("无空驶补偿");
                    }
                    viewHolder.textCompensate.setVisibility(View.VISIBLE);
                }else if("2".equalsIgnoreCase(tripItemBean.dutyPeople)){
                    des="司机";
                    // Driver duty shows the deducted score. E.g. score 2 renders 扣服务分： followed by
                    // 2分 in blue.
                    Spanned textMoney = Html.fromHtml("扣服务分："
                            + "<font color= '#4e92f7'>"
                            + tripItemBean.score
                            + "分"
                            + "</font>");
                    viewHolder.textCompensate.setText(textMoney);
                    viewHolder.textCompensate.setVisibility(View.VISIBLE);
                }
                // Gives 乘客有责 or 司机有责, and the separator is shown with it.
                viewHolder.textDuty.setText(des + "有责");
                viewHolder.textDuty.setVisibility(View.VISIBLE);
                viewHolder.separatorLine.setVisibility(View.VISIBLE);
            }else{
                viewHolder.textDuty.setVisibility(View.GONE);
            }
            // Only "1" gets a click action. "2" to "4" show grey status text, and any other value
            // leaves the view hidden by the reset.
            if(TextUtils.equals(tripItemBean.stateAppeal, "0")){
                viewHolder.textAppeal.setVisibility(View.GONE);
            }else if(TextUtils.equals(tripItemBean.stateAppeal, "1")){
                viewHolder.textAppeal.setVisibility(View.VISIBLE);
                viewHolder.textAppeal.setText("申诉");
                viewHolder.textAppeal.setTextColor(ResourceUtil.getColor(R.color.color_interaction));
                // The row index is stored on the view for the click listener.
                viewHolder.textAppeal.setTag(position);
                viewHolder.textAppeal.setOnClickListener(new ActionClickListener(this,tripItemBean));
            }else if(TextUtils.equals(tripItemBean.stateAppeal, "2")){
                viewHolder.textAppeal.setVisibility(View.VISIBLE);
                viewHolder.textAppeal.setText("申诉中");
                viewHolder.textAppeal.setTextColor(ResourceUtil.getColor(R.color.color_999999));
            }else if(TextUtils.equals(tripItemBean.stateAppeal, "3")){
                viewHolder.textAppeal.setVisibility(View.VISIBLE);
                viewHolder.textAppeal.setText("申诉失败");
                viewHolder.textAppeal.setTextColor(ResourceUtil.getColor(R.color.color_999999));
            }else if(TextUtils.equals(tripItemBean.stateAppeal, "4")){
                viewHolder.textAppeal.setText("申诉成功");
                viewHolder.textAppeal.setVisibility(View.VISIBLE);
                viewHolder.textAppeal.setTextColor(ResourceUtil.getColor(R.color.color_999999));
            }
        }else{
            // Repeats the reset for states other than 100, -1, -2 and -22. State 60 can still show
            // this view again below.
            viewHolder.textAppeal.setVisibility(View.GONE);
        }

        // Start and end addresses are set on every row, whatever its state.
        viewHolder.textStart.setText(tripItemBean.sLocation);
        viewHolder.textEnd.setText(tripItemBean.eLocation);

        // This block runs after the cancelled block for -1 and -2. It may overwrite the separator
        // and textAppeal state set above.
        if(tripItemBean.state==60
                || tripItemBean.state == -1
                || tripItemBean.state == -2){
            // stateAdvance takes precedence. stateCollection is read only when stateAdvance is
            // "0".
            if(TextUtils.equals(tripItemBean.stateAdvance, "0")){
                // These two lines repeat for stateCollection "0", so any stateCollection outside
                // "1" to "4" also ends with both views hidden.
                viewHolder.textPressMoney.setVisibility(View.GONE);
                viewHolder.separatorLine.setVisibility(View.GONE);
                if(TextUtils.equals(tripItemBean.stateCollection, "0")){
                    viewHolder.textPressMoney.setVisibility(View.GONE);
                    viewHolder.separatorLine.setVisibility(View.GONE);
                }else if(TextUtils.equals(tripItemBean.stateCollection, "1")){//没催款
                    viewHolder.textPressMoney.setText("催款");
                    viewHolder.textPressMoney.setVisibility(View.VISIBLE);
                    viewHolder.textPressMoney.setTextColor(ResourceUtil.getColor(R.color.color_interaction));
                    // The row index is stored on the view for the click listener.
                    viewHolder.textPressMoney.setTag(position);
                    // The 催款 action is the only collection label that can be tapped. Its listener
                    // receives this adapter and the row bean.
                    viewHolder.textPressMoney.setOnClickListener(new DetailClickListener(this,tripItemBean));
                    viewHolder.separatorLine.setVisibility(View.VISIBLE);
                }else if(TextUtils.equals(tripItemBean.stateCollection, "2")){
                    viewHolder.textPressMoney.setText("催款中");
                    viewHolder.textPressMoney.setVisibility(View.VISIBLE);
                    viewHolder.textPressMoney.setTextColor(ResourceUtil.getColor(R.color.gray_999999));
                    viewHolder.separatorLine.setVisibility(View.VISIBLE);
                }else if(TextUtils.equals(tripItemBean.stateCollection, "3")){
                    viewHolder.textPressMoney.setText("催款失败");
                    viewHolder.textPressMoney.setVisibility(View.VISIBLE);
                    viewHolder.textPressMoney.setTextColor(ResourceUtil.getColor(R.color.gray_999999));
                    viewHolder.separatorLine.setVisibility(View.VISIBLE);
                }else if(TextUtils.equals(tripItemBean.stateCollection, "4")){
                    viewHolder.textPressMoney.setText("催款成功");
                    viewHolder.textPressMoney.setVisibility(View.VISIBLE);
                    viewHolder.textPressMoney.setTextColor(ResourceUtil.getColor(R.color.gray_999999));
                    viewHolder.separatorLine.setVisibility(View.VISIBLE);
                }
            }else if(TextUtils.equals(tripItemBean.stateAdvance, "1")){//没垫付
                // Advance "1" is the only advance label with a click action. For these states
                // showDetail picks the hotline dialog, flag 2, for the same condition.
                viewHolder.textPressMoney.setText(ResourceUtil.getString(R.string.str_dian_fu_1));
                viewHolder.textPressMoney.setVisibility(View.VISIBLE);
                viewHolder.textPressMoney.setTextColor(ResourceUtil.getColor(R.color.color_interaction));
                // The row index is stored on the view for the click listener.
                viewHolder.textPressMoney.setTag(position);
                viewHolder.textPressMoney.setOnClickListener(new ConfirmClickListener(this, tripItemBean));
                viewHolder.separatorLine.setVisibility(View.VISIBLE);
            }else if(TextUtils.equals(tripItemBean.stateAdvance, "2")){
                viewHolder.textPressMoney.setText(ResourceUtil.getString(R.string.str_dian_fu_2));
                viewHolder.textPressMoney.setVisibility(View.VISIBLE);
                viewHolder.textPressMoney.setTextColor(ResourceUtil.getColor(R.color.color_999999));
                viewHolder.separatorLine.setVisibility(View.VISIBLE);
            }else if(TextUtils.equals(tripItemBean.stateAdvance, "3")){
                viewHolder.textPressMoney.setText(ResourceUtil.getString(R.string.str_dian_fu_3));
                viewHolder.textPressMoney.setVisibility(View.VISIBLE);
                viewHolder.textPressMoney.setTextColor(ResourceUtil.getColor(R.color.color_999999));
                viewHolder.separatorLine.setVisibility(View.VISIBLE);
            }else if(TextUtils.equals(tripItemBean.stateAdvance, "4")){
                viewHolder.textPressMoney.setText(ResourceUtil.getString(R.string.str_dian_fu_4));
                viewHolder.textPressMoney.setVisibility(View.VISIBLE);
                viewHolder.textPressMoney.setTextColor(ResourceUtil.getColor(R.color.color_999999));
                viewHolder.separatorLine.setVisibility(View.VISIBLE);
            }

            // The advance "0" path can hide the separator even when a duty label is shown, so the
            // separator is restored here. Padding is in raw pixels.
            if(tripItemBean.state == -1 || tripItemBean.state == -2){
                // Clears any appeal label set in the cancelled block, so -1 and -2 rows never keep
                // one.
                viewHolder.textAppeal.setVisibility(View.GONE);
                if(viewHolder.textDuty.getVisibility()==View.VISIBLE){
                    viewHolder.separatorLine.setVisibility(View.VISIBLE);
                }
                if(viewHolder.textPressMoney.getVisibility() == View.VISIBLE){
                    // Reset to 0 when hidden, so a recycled row does not keep the 12px offset from
                    // a cancelled row.
                    viewHolder.textPressMoney.setPadding(12,0,0,0);
                }else{
                    viewHolder.textPressMoney.setPadding(0,0,0,0);
                }
            }else{
                // For state 60, textAppeal is reused to show the unpaid fee instead of an appeal
                // action.
                if(!TextUtils.isEmpty(tripItemBean.daccountFee)){
                    // E.g. daccountFee "30" renders ¥30, two tabs, then 未支付, all in blue.
                    Spanned textMoney = Html.fromHtml("<font color= '#4e92f7'>"
                            + "¥" + tripItemBean.daccountFee
                            +"\t\t未支付"
                            + "</font>");
                    viewHolder.textAppeal.setText(textMoney);
                    viewHolder.textAppeal.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.textAppeal.setVisibility(View.GONE);
                }
            }
        } else if (tripItemBean.state == 70) {
            // State 70 shows only this label and has no page in the routing methods.
            viewHolder.textDuty.setText("支付确认中");
            viewHolder.textDuty.setVisibility(View.VISIBLE);
        } else if (tripItemBean.state > 0 && tripItemBean.state <= 6
                || tripItemBean.state == -4) {
            // Covers states 1 to 6 and -4 with one label. The routing methods split them further:
            // 1 to 5, 6 and -4 go to different pages or to none.
            viewHolder.textDuty.setText("进行中");
            viewHolder.textDuty.setVisibility(View.VISIBLE);
        } else if (tripItemBean.state == 7
                || tripItemBean.state == 8) {
            // An empty fee is shown as 0.
            viewHolder.textDuty.setText("¥"
                    + (TextUtils.isEmpty(tripItemBean.daccountFee)?"0":tripItemBean.daccountFee) + "\t\t"
                    + "已支付");
            viewHolder.textDuty.setVisibility(View.VISIBLE);
        }
    }

    // 按订单类型打开对应页面
    protected void dispatchByType(int position, TripItemBean order) {
        // Type 1 is routed as an ordinary order and type 2 as a shuttle order. Any other type does
        // nothing. Neither route reads the position argument.
        switch (order.type) {
            case 1:
                openOrderByState(position, order);
                break;
            case 2:
                openShuttleOrder(position, order);
                break;
        }
    }

    /**
     * Orders are routed by state. -4 and any unlisted state open nothing here.
     */
    private void openOrderByState(int position, TripItemBean orderBean) {
        Intent intent;
        int state = orderBean.state;
        // Closed and cancelled states pass the whole bean as data and expect no result.
        if (state == -1
                || state == -2
                || state == 100
                || state==-22) {
            intent = new Intent(activity, CancellationOrderActivity.class);
            intent.putExtra("data", orderBean);
            // The fragment is preferred so results come back to its onActivityResult; the activity
            // is used only without a fragment.
            if (fragment != null) {
                fragment.startActivity(intent);
            } else if (activity != null) {
                activity.startActivity(intent);
            }
        } else if (state == 60) {
            // isPay is 0 here and 1 for states 7 and 8; these are the two ways this page is
            // opened.
            intent = new Intent(activity, OderDetailsActivity.class);
            intent.putExtra("data", orderBean);
            intent.putExtra("isPay", 0);
            // This passes the adapter's constructor position, not the clicked row.
            intent.putExtra("position", this.position);
            if (fragment != null) {
                // Request code 10 must match what the result handler expects; the same applies to
                // 101 and 103 below.
                fragment.startActivityForResult(intent, 10);
            } else if (activity != null) {
                activity.startActivityForResult(intent, 10);
            }
        } else if (state == 7
                || state == 8) {
            // Paid states 7 and 8 open the same details page with isPay 1 and without a request
            // code.
            intent = new Intent(activity, OderDetailsActivity.class);
            intent.putExtra("data", orderBean);
            intent.putExtra("isPay", 1);
            if (fragment != null) {
                fragment.startActivity(intent);
            } else if (activity != null) {
                activity.startActivity(intent);
            }
        } else if (state > 0
                && state < 6) {
            // States 1 to 5 send only the row id, not the bean. State 6 is excluded here and
            // handled by the next branch.
            intent = new Intent(activity, OrderStateActivity.class);
            intent.putExtra("fromPush", false);
            intent.putExtra("orderId", orderBean.id);
            if (fragment != null) {
                fragment.startActivityForResult(intent, 101);
            } else if (activity != null) {
                activity.startActivityForResult(intent, 101);
            }
        } else if (orderBean.state == 6) {
            // State 6 sends the row id with the constant flag extra and expects a result on
            // request code 103.
            intent = new Intent(activity, ConfirmMoneyActivity.class);
            intent.putExtra("flag", "flag");
            intent.putExtra("orderId", orderBean.id);
            if (fragment != null) {
                fragment.startActivityForResult(intent, 103);
            } else if (activity != null) {
                activity.startActivityForResult(intent, 103);
            }
        }
    }

    /**
     * Shuttle orders use the adapter's orderId as the main id. Only the state 6 page also gets the
     * row id, as subOrderId.
     */
    private void openShuttleOrder(int position, TripItemBean orderBean2) {
        Intent intent;
        int state = orderBean2.state;
        // The cancel, 60 and 7 or 8 branches here match openOrderByState extra for extra.
        if (state == -1
                || state == -2
                || state == 100
                || state==-22) {
            intent = new Intent(activity,
                    CancellationOrderActivity.class);
            intent.putExtra("data", orderBean2);
            if (fragment != null) {
                fragment.startActivity(intent);
            } else if (activity != null) {
                activity.startActivity(intent);
            }
        } else if (state == 60) {
            intent = new Intent(activity, OderDetailsActivity.class);
            intent.putExtra("data", orderBean2);
            intent.putExtra("isPay", 0);
            intent.putExtra("position", this.position);
            if (fragment != null) {
                fragment.startActivityForResult(intent, 10);
            } else if (activity != null) {
                activity.startActivityForResult(intent, 10);
            }
        } else if (state == 7
                || state == 8) {
            intent = new Intent(activity, OderDetailsActivity.class);
            intent.putExtra("data", orderBean2);
            intent.putExtra("isPay", 1);
            if (fragment != null) {
                fragment.startActivity(intent);
            } else if (activity != null) {
                activity.startActivity(intent);
            }
        } else if (orderBean2.state > 0
                && orderBean2.state < 6
                || orderBean2.state == -4) {
            // -4 joins states 1 to 5 here and opens the shuttle page, unlike the ordinary-order
            // route.
            intent = new Intent(activity, ShuttleActivity.class);
            // ShuttleActivity takes the order as a PushInfo: the parent order and its driver.
            PushInfo pushInfo = new PushInfo();
            pushInfo.setId(orderId);
            // Requires AppManager to hold the current user, whose id becomes the driver id.
            pushInfo.setDriverId(AppManager.getInstance().getUserInfo().getId());
            intent.putExtra("key_push_info", pushInfo);
            if (fragment != null) {
                fragment.startActivityForResult(intent, 101);
            } else if (activity != null) {
                activity.startActivityForResult(intent, 101);
            }
        } else if (orderBean2.state == 6) {
            // Here orderId is the parent order from the adapter, and the row's own id goes in
            // subOrderId.
            intent = new Intent(activity, ConfirmMoneyActivity.class);
            intent.putExtra("flag", "flag");
            intent.putExtra("orderId", orderId);
            intent.putExtra("subOrderId", orderBean2.id);
            if (fragment != null) {
                fragment.startActivityForResult(intent, 103);
            } else if (activity != null) {
                activity.startActivityForResult(intent, 103);
            }
        }
    }



    /**
     * Flag 2 is the advance hotline dialog, shown for the states that show the advance label (60,
     * -1 and -2) with stateAdvance "1".
     * Every other case shows the collection note with flag 1.
     */
    void showDetail(TripItemBean orderBean2) {
        // E.g. state -1 with stateAdvance "1" gets the hotline title, the order number line and
        // advanceNote. State 60 with stateAdvance "0" gets only collectionNote, in the middle
        // view.
        if ((orderBean2.state == 60
                || orderBean2.state == -1
                || orderBean2.state == -2)
                && TextUtils.equals(orderBean2.stateAdvance, "1")){//垫付申请
            showReminderDialog(activity, orderBean2,
                    "即将为您拨通垫付申请专线客服",
                    "申请垫付订单号：" + orderBean2.no,
                    orderBean2.advanceNote, 2);
        }else{
            // The empty title and empty third message leave those views INVISIBLE in the dialog.
            showReminderDialog(activity, orderBean2,
                    "",
                    orderBean2.collectionNote,
                    "", 1);
        }
    }

    /**
     * Posts the row id to the appeal endpoint. The tag is registered with the activity.
     */
    void dispatchByAction(TripItemBean item){
        // Only the row id is sent. The reply goes to AppealCallback, which is given this adapter,
        // the activity and the row.
        RequestParams params = new RequestParams();
        params.put("id",item.id);
        String tag = RequestClient.getInstance(activity)
                .sendRequest(ServerUrls.appealOrderUrl, params , new AppealCallback(this,activity,item));
        // The tag returned by sendRequest is handed to the activity, so the request is tied to it.
        activity.addRequestTag(tag, true);
    }

    /**
     * A null phone is sent as an empty string.
     */
    void changeToCustomer(TripItemBean item,String orderId,String tel){
        RequestParams params = new RequestParams();
        // The id sent is the orderId argument, not item.id. The item reaches only
        // StateUpdateCallback.
        params.put("id",orderId);
        params.put("memberShipPhone", (tel == null)? "" : tel);
        String tag = RequestClient.getInstance(activity)
                .sendRequest(ServerUrls.urgePayOrderUrl, params, new StateUpdateCallback(this, activity, item));
        activity.addRequestTag(tag, true);
    }


    /**
     * An empty message hides its text view with INVISIBLE, so the layout keeps its space. The flag
     * changes the OK button text and how the listener acts.
     */
    final void showReminderDialog(Activity activity,
                                  TripItemBean orderBean,
                                  String msg0,
                                  String msg,
                                  String msg2 , int flag) {
        // A new dialog is built on each call with the activity argument, and touches outside it do
        // not close it.
        final Dialog dialog = new Dialog(activity,
                R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_reminders);
        dialog.setCanceledOnTouchOutside(false); // 设置屏幕不能触摸退出
        TextView promptTv1 = (TextView) dialog.findViewById(R.id.textRemindersTitle);
        if(!TextUtils.isEmpty(msg0)){
            promptTv1.setText(msg0);
        }else{
            promptTv1.setVisibility(View.INVISIBLE);
        }
        TextView promptTv2 = (TextView) dialog.findViewById(R.id.textRemindersMsg);
        if(!TextUtils.isEmpty(msg)){
            promptTv2.setText(msg);
        }else{
            promptTv2.setVisibility(View.INVISIBLE);
        }
        // Registered on every call, whether or not the message is shown.
        promptTv2.getViewTreeObserver().addOnGlobalLayoutListener(new TextLayoutListener(this, promptTv2));
        TextView promptTv3 = (TextView) dialog.findViewById(R.id.textRemindersMsg2);
        if(!TextUtils.isEmpty(msg2)){
            promptTv3.setText(msg2);
        }else{
            promptTv3.setVisibility(View.INVISIBLE);
        }
        // The cancel button's listener is given the dialog it belongs to.
        dialog.findViewById(R.id.textCancel).setOnClickListener(new DismissClickListener(this, dialog));
        TextView btnOk = (TextView) dialog.findViewById(R.id.textCommit);
        // Flag 1 gets the 确定 button and the centred layout below. Any other flag gets 拨通, and
        // showDetail passes 2 for that case.
        if(flag == 1){//催款提醒
            btnOk.setText("确定");
            // The collection notice is centred, with 40px vertical padding.
            promptTv2.setGravity(Gravity.CENTER);
            promptTv2.setPadding(promptTv2.getPaddingLeft(), 40, promptTv2.getPaddingRight(), 40);
        }else{//垫付费
            btnOk.setText("拨通");
        }

        // The listener is given the flag, the activity, the row and the dialog, so one OK button
        // serves both kinds of dialog.
        btnOk.setOnClickListener(new ContactOptionListener(this, flag, activity, orderBean,dialog));//点击事件
        Point size = new Point();
        // Screen size is read from this.activity, not the activity argument. The two are the same
        // object when the call comes from showDetail.
        this.activity.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams attrs = window
                    .getAttributes();
            // Width is four fifths of the screen width, e.g. 1080 gives 864, using integer
            // division. The dialog is shown only when it has a window.
            attrs.width = (size.x * 4 / 5);
            dialog.show();
        }
    }

}
