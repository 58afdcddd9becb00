/*
 * Fills the on-site shuttle order screen from the pushInfo held by ShuttleOrderFragment. initViews
 * looks up the route, time and passenger-list views, and initContent writes the order's locations,
 * date span and sub-orders into them. Sub-orders are copied into PassengerInfo objects for
 * PassengerAdapter with the same conversion that OnSiteOrderDetailFragment uses.
 */
package com.selvevia.android.callmet.shuttle.onsite;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PassengerInfo;
import com.selvevia.android.callmet.bean.SubOrderInfo;
import com.selvevia.android.callmet.shuttle.DensityUtil;
import com.selvevia.android.callmet.shuttle.ShuttleOrderFragment;
import com.selvevia.android.callmet.shuttle.near.PassengerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnSiteShuttleOrderFragment extends ShuttleOrderFragment {


    private TextView startLocText;
    private TextView endLocText;
    private ListView passengerListView;
    private TextView setOutTimeText;
    /**
     * Builds one PassengerInfo per sub-order in the same order, copying id, both locations, both
     * coordinate pairs, orderPerson and phone. Null or empty input yields null, not an empty list,
     * and that null goes straight to the adapter.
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
    protected void initViews(View rootView) {
        startLocText = (TextView) rootView.findViewById(R.id.start_loc);
        endLocText = (TextView) rootView.findViewById(R.id.end_loc);
        // Locations use 18 sp on this screen.
        startLocText.setTextSize(18);
        endLocText.setTextSize(18);

        setOutTimeText = (TextView)rootView.findViewById(R.id.set_out_time);

        // The list id here is pasger_list_view, not the order_list_view used by the detail dialog.
        passengerListView = (ListView)rootView.findViewById(R.id.pasger_list_view);
        passengerListView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_eeeeee)));
        passengerListView.setDividerHeight(DensityUtil.dp2px(context,5.0F));
    }

    @Override
    protected void initContent() {
        // While pushInfo is null, every view keeps its layout default.
        if(pushInfo!=null)
        {
            startLocText.setText(pushInfo.getsLocation());
            endLocText.setText(pushInfo.geteLocation());

            // Same format as the detail dialog, for example "08:00——09:00".
            setOutTimeText.setText(pushInfo.getDateFrom()+"——"+pushInfo.getDateTo());

            PassengerAdapter adapter = new PassengerAdapter(context,
                    convertPassengers(pushInfo.getSubs()));
            passengerListView.setAdapter(adapter);
        }
    }

    @Override
    protected int getContentLayoutId() {
        // Layout id given to ShuttleOrderFragment. It must contain start_loc, end_loc,
        // set_out_time and pasger_list_view, because initViews casts each lookup and uses it
        // without a null check.
        return R.layout.layout_shuttle_onsite_order;
    }
}
