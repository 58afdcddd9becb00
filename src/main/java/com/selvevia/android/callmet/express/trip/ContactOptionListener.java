/*
 * Click handler for one option in the adapter's reminder dialog. The type fixed at construction
 * chooses between dialing the item's appeal line and switching to customer contact, and the dialog
 * is closed afterwards.
 */
package com.selvevia.android.callmet.express.trip;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evriza.platform.util.CallUtil;

class ContactOptionListener implements View.OnClickListener {
    final TripNestedListAdapter adapter;
    final int type;
    final Activity activity;
    final TripItemBean bean;
    final Dialog dialog;
    ContactOptionListener(TripNestedListAdapter adapter, int type, Activity activity, TripItemBean bean, Dialog dialog) {
        this.adapter = adapter;
        this.type = type;
        this.activity = activity;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Type 1 switches to customer contact, and every other type dials bean.appealTel. The
        // dialog is dismissed after any choice.
        if (type == 0) {
            CallUtil.call(activity, bean.appealTel);
        } else if (type == 1) {
            // The item is passed along with its own id and phone number, all read from the same
            // bean.
            adapter.changeToCustomer(bean, bean.id, bean.phoneNo);
        } else {
            CallUtil.call(activity, bean.appealTel);
        }
        dialog.dismiss();
    }
}
