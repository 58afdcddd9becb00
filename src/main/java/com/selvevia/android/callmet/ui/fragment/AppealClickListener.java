/*
 * Confirm-button handler for the reminder dialog built by MyScheduleFragment; it acts on the row
 * at the fragment's selectedPosition and then closes the dialog.
 */
package com.selvevia.android.callmet.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.evriza.platform.util.CallUtil;
import com.selvevia.android.callmet.express.trip.TripItemBean;

class AppealClickListener implements View.OnClickListener {

        final MyScheduleFragment fragment;
        final Dialog dialog;

        AppealClickListener(MyScheduleFragment fragment,Dialog dialog){
            this.fragment=fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // actionType 1, set by the collection button, sends an urge-pay request with the row's
            // phone number, while 0 and any other value dial the row's appeal number.
            if(fragment.actionType==0){
                CallUtil.call(fragment.getActivity(), ((TripItemBean)fragment.adapter.getItem(fragment.selectedPosition)).appealTel);
            }else if(fragment.actionType==1){
                fragment.urgePayOrder(fragment.selectedOrderId,((TripItemBean)fragment.adapter.getItem(fragment.selectedPosition)).phoneNo);
            }else {
                CallUtil.call(fragment.getActivity(), ((TripItemBean)fragment.adapter.getItem(fragment.selectedPosition)).appealTel);
            }
            dialog.dismiss();
        }
    }
