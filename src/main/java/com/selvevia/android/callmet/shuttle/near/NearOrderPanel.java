/*
 * Drives the driver's panel for a nearby shuttle order through steps 3, 4 and 5, held in
 * currentStep. onUnlock resets the slide button and sends the request that matches the current
 * step. onSecondAction and onThirdAction move the step to 4 and 5, then redraw through
 * updateByState, which sets the order's state, route, markers, hint text and view visibility. The
 * bar and other buttons open the detail, passenger and switch-passenger dialogs.
 */
package com.selvevia.android.callmet.shuttle.near;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.shuttle.ShuttleOrderPanel;
import com.selvevia.android.callmet.shuttle.onsite.SwitchShuttlePassengerFragment;
import com.selvevia.android.callmet.util.GeoFormatUtils;

public class NearOrderPanel extends ShuttleOrderPanel {

    public NearOrderPanel(Context context, View view, PushInfo order) {
        super(context, view, order);
    }

    @Override
    protected void onFirstAction(String toPassengerLoc) {

    }

    @Override
    protected void onSecondAction(String reachDest) {
        followEnabled = true;
        // Following is switched on and the step is moved to 4 before the redraw, because
        // updateByState reads currentStep.
        currentStep = 4;
        updateByState();
        GeoFormatUtils.toLatLng(startPoint);
        GeoFormatUtils.toLatLng(endPoint);

    }

    @Override
    protected void onThirdAction(String startTrip) {
        followEnabled = true;
        currentStep = 5;
        updateByState();
    }

    @Override
    public void onSlide(int progress, int offsetX) {

    }

    @Override
    public void onUnlock(TextView textView) {
        // The button is reset before the request is sent. applyStateAction leaves currentStep as
        // it is.
        slideButton.reset();
        applyStateAction(currentStep, textView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_btn) {
            loadOrderDistance();
        } else if (id == R.id.tv_bar_right) {
            showOrderDetail();
        } else if (id == R.id.view_pasger_info) {
            showPassengerDetail();
        } else if (id == R.id.switch_passenger) {
            showSwitchPassenger();
        }
    }

    protected void updateByState() {
        // Steps other than 3, 4 and 5 leave the views untouched. Step 3 only sets text and
        // visibility. Steps 4 and 5 also copy the step into the order's state and redraw the route
        // and markers for it.
        switch (currentStep) {
            case 3:
                tripTimeInfoView.setVisibility(View.VISIBLE);
                horDivideLine.setVisibility(View.VISIBLE);
                onTripView.setVisibility(View.VISIBLE);
                viewPassengerInfoView.setVisibility(View.VISIBLE);
                slideButton.setVisibility(View.VISIBLE);
                showMessage(context.getString(R.string.pick_up_passenger));
                slideButton.setTvHintTxt(context.getString(R.string.arrive_to_agreed_place));
                break;
            case 4:
                order.setState(currentStep);
                updateRoutePoints(currentStep);
                updateMarkersForState(currentStep);
                showMessage(context.getString(R.string.wait_passenger));
                slideButton.setTvHintTxt(context.getString(R.string.have_picked_up_passenger));

                int remain_time = 10;
                tripTimeInfoView.setText(context.getString(R.string.remain_time_to_go, remain_time));
                // Step 4 relies on tripTimeInfoView still being visible from step 3. It hides the
                // on-trip view, which step 5 shows again.
                onTripView.setVisibility(View.GONE);
                break;
            case 5:
                order.setState(currentStep);
                updateRoutePoints(currentStep);
                updateMarkersForState(currentStep);
                showMessage(context.getString(R.string.on_traveling));
                slideButton.setTvHintTxt(context.getString(R.string.arrive_to_dist));
                tripTimeInfoView.setVisibility(View.GONE);
                onTripView.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Maps each step to one request: 3 calls reachOrder with the order id, 4 calls startOrder with
     * the whole order, and 5 calls markArrival with the id. Any other step sends nothing.
     */
    private void applyStateAction(int currentState, TextView textView) {
        switch (currentState) {
            case 3:
                reachOrder(order.getId(), textView);
                break;
            case 4:
                startOrder(order, textView);
                break;
            case 5:
                markArrival(order.getId(), textView);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawSubOrders(true);
        tripTimeInfoView.setText("到达上车时间  8:30");
    }

    private void showOrderDetail() {
        // The context is cast to FragmentActivity, so the panel must be built with such an
        // activity or this throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        NearOrderDetailFragment fg = new NearOrderDetailFragment();
        Bundle bundle = new Bundle();
        // The dialog reads this PushInfo back under the same "key_push_info" key in its onShown.
        bundle.putSerializable("key_push_info", pushInfo);
        fg.setArguments(bundle);
        fg.show(manager, "near_order_detail_fg");
    }

    private void showPassengerDetail() {
        PassengerDetailFragment fg = new PassengerDetailFragment();
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // PassengerDetailFragment reads the id under "key_order_id" and uses it both to query
        // sub-orders and to cancel.
        bundle.putString("key_order_id", orderId);
        fg.setArguments(bundle);
        fg.show(manager, "view_pasger_detail");
    }

    private void showSwitchPassenger() {
        SwitchShuttlePassengerFragment fg = new SwitchShuttlePassengerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_order_id", orderId);
        fg.setArguments(bundle);
        // The panel itself receives the chosen passenger, so it must implement the listener type
        // this setter takes.
        fg.setPassengerSelectListener(this);
        fg.show(((FragmentActivity) context).getSupportFragmentManager(), "switch_passenger");
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Draws the panel for whatever step currentStep already holds when the view is created.
        // For step 3 this shows the trip views and the slide hint.
        updateByState();
    }

}
