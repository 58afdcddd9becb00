/*
 * Cancel-button handler for the fragment's reminder dialog; it closes that dialog and changes no
 * fragment state.
 */
package com.selvevia.android.callmet.ui.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

        final MyScheduleFragment fragment;
        final Dialog dialog;

        DialogDismissListener(MyScheduleFragment fragment,Dialog dialog){
            this.fragment=fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
