/*
 * Fetches an order's sub-orders in a dialog and lets the user pick a passenger. onShown reads the
 * token and the "key_order_id" argument, then loadSubOrders posts them to querySubOrder.
 * QuerySubOrderCallback fills passengerListView with a PassengerListAdapter that reports picks
 * back to this fragment. Each pick is relayed to the listener set through
 * setPassengerSelectListener.
 */
package com.selvevia.android.callmet.shuttle.onsite;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PassengerInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.BaseDialogFragment;
import com.selvevia.android.callmet.shuttle.DensityUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class SwitchShuttlePassengerFragment extends BaseDialogFragment implements PassengerSelectListener {

    /**
     * Outer receiver of picks. While it is null, picks are dropped.
     */
    private PassengerSelectListener passengerSelectListener;
    /**
     * Package-visible so QuerySubOrderCallback can set its adapter. It is assigned in
     * onContentReady.
     */
    ListView passengerListView;
    private String token="";
    /**
     * Empty until onShown reads it. Without arguments the request is sent with an empty id.
     */
    private String orderId="";

    public void setPassengerSelectListener(PassengerSelectListener passengerSelectListener) {
        this.passengerSelectListener = passengerSelectListener;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(hostContext).inflate(R.layout.latyout_switch_pickup_passenger,null);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.close_btn:
                dismiss();
                break;

        }
    }

    @Override
    protected void onContentReady(View contentView) {
        contentView.findViewById(R.id.close_btn).setOnClickListener(this);
        passengerListView = (ListView)contentView.findViewById(R.id.pasger_list_view);
        passengerListView.setDivider(new ColorDrawable(hostContext.getResources().getColor(R.color.gray_eeeeee)));
        passengerListView.setDividerHeight(DensityUtil.dp2px(hostContext,5.0F));
    }

    @Override
    protected void onShown(DialogInterface dialog) {
        token = getToken();
        if(getArguments()!=null)
        {
            orderId = getArguments().getString("key_order_id");
        }
        loadSubOrders();
    }

    private void loadSubOrders() {
        OkHttpUtils.post()
                .url(AppManager.baseUrl + "querySubOrder")
                .addHeader("token",token)
                .addParams("id",orderId)
                .build()
                .execute(new QuerySubOrderCallback(this));
    }

    @Override
    public void onPassengerSelected(PassengerInfo sub,int action) {
        // The loading dialog is dismissed before the pick is relayed, while this dialog itself
        // stays open.
        dismissLoadingDialog();
        if(passengerSelectListener!=null)passengerSelectListener.onPassengerSelected(sub,action);
    }
}
