/*
 * Shows one on-site shuttle order in a dialog and lets the user cancel it. onContentReady looks up
 * the views and sets the click handlers. onShown then reads the token and the PushInfo passed
 * under "key_push_info", and fills in the route, time span and passenger list. The cancel button
 * dismisses the dialog and posts the order id to the cancelOrder endpoint, and CancelOrderCallback
 * handles the loading dialog and any error message. showOrderDetail writes to the views that
 * onContentReady looks up, so it relies on that step having run first.
 */
package com.selvevia.android.callmet.shuttle.onsite;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PassengerInfo;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.bean.SubOrderInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.BaseDialogFragment;
import com.selvevia.android.callmet.shuttle.DensityUtil;
import com.selvevia.android.callmet.shuttle.near.PassengerAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class OnSiteOrderDetailFragment extends BaseDialogFragment {


    private TextView startLocText;
    private TextView endLocText;
    private TextView setOutTimeText;
    private ListView passengerListView;
    /**
     * Order read from the arguments in onShown. While it is null, showOrderDetail fills nothing
     * and cancelOrder sends no request.
     */
    private PushInfo pushInfo;
    /**
     * Empty until onShown replaces it with getToken(). It is sent as the token header of the
     * cancel request.
     */
    private String token="";

    @Override
    protected View createContentView() {
        return LayoutInflater.from(hostContext).inflate(R.layout.layout_shuttle_onsite_order_detail,null);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.cancel_btn:
                dismiss();
                // The cancel request goes out after dismiss. CancelOrderCallback keeps its own
                // reference to this fragment for the loading dialog.
                cancelOrder();
                break;
        }
    }

    /**
     * Posts the order id with the token header to baseUrl + "cancelOrder", and CancelOrderCallback
     * reports the result. With no order loaded it returns before building any request.
     */
    private void cancelOrder() {
        if(pushInfo==null)
        {
            return;
        }

        OkHttpUtils.post()
                .url(AppManager.baseUrl+ "cancelOrder")
                .addHeader("token",token)
                .addParams("id",pushInfo.getId())
                .build().execute(new CancelOrderCallback(this));

    }

    /**
     * Fills the route texts, joins the two dates, and hands PassengerAdapter the converted
     * sub-orders. The adapter here gets an extra false argument that OnSiteShuttleOrderFragment
     * does not pass.
     */
    private void showOrderDetail() {
        if(pushInfo!=null)
        {
            startLocText.setText(pushInfo.getsLocation());
            endLocText.setText(pushInfo.geteLocation());
            // Start and end dates are joined by a double dash. For example, "08:00" and "09:00"
            // show as "08:00——09:00".
            setOutTimeText.setText(pushInfo.getDateFrom()+"——"+pushInfo.getDateTo());

            PassengerAdapter adapter = new PassengerAdapter(hostContext,
                    convertPassengers(pushInfo.getSubs()),false);
            passengerListView.setAdapter(adapter);
        }

    }

    /**
     * Copies each sub-order's id, route, coordinates, orderPerson and phone into a PassengerInfo,
     * keeping their order. It returns null rather than an empty list for null or empty input, so
     * the adapter receives null then.
     */
    private List<PassengerInfo> convertPassengers(List<SubOrderInfo> subs) {
        if(subs==null || subs.isEmpty())
        {
            return null;
        }

        List<PassengerInfo> psList = new ArrayList<>();
        for(SubOrderInfo o:subs)
        {
            PassengerInfo info = new PassengerInfo();
            info.id = o.id;
            info.orderPerson = o.orderPerson;
            info.elocation = o.eLocation;
            info.slocation = o.sLocation;

            info.slongtitude = o.sLongitude;
            info.slatitude =o.sLatitude;

            info.elongtitude = o.eLongitude;
            info.elatitude = o.eLatitude;

            info.mPhoneNo = o.phoneNo;

            psList.add(info);
        }
        return psList;
    }

    @Override
    protected void onContentReady(View contentView) {
        contentView.findViewById(R.id.close_btn).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        startLocText = (TextView) contentView.findViewById(R.id.start_loc);
        endLocText = (TextView) contentView.findViewById(R.id.end_loc);
        // Locations use 24 sp here, larger than the 18 sp in OnSiteShuttleOrderFragment.
        startLocText.setTextSize(24);
        endLocText.setTextSize(24);

        setOutTimeText = (TextView)contentView.findViewById(R.id.set_out_time);

        passengerListView = (ListView)contentView.findViewById(R.id.order_list_view);
        passengerListView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_eeeeee)));
        // Rows are separated by a light gray divider 5 dp high, converted to pixels for the
        // screen's density.
        passengerListView.setDividerHeight(DensityUtil.dp2px(hostContext,5.0F));
    }

    @Override
    protected void onShown(DialogInterface dialog) {
        // Token and order are both read before showOrderDetail, which needs pushInfo already set.
        token = getToken();

        if(getArguments()!=null)
        {
            // Without arguments pushInfo keeps its previous value, null at first, so nothing is
            // shown.
            pushInfo = (PushInfo) getArguments().getSerializable("key_push_info");
        }

        showOrderDetail();
    }
}
