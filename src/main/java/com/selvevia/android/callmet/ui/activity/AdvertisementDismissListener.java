/*
 * Click handler that closes an advertisement dialog: it stops the pager, pauses Glide requests for
 * the activity, clears the image request on each pager child, empties Glide's memory cache and
 * then dismisses the dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.selvevia.android.callmet.view.AdvertisementViewPager;

class AdvertisementDismissListener implements View.OnClickListener{

    final MainActivity activity;
    final AdvertisementViewPager pager;
    final Dialog dialog;

    AdvertisementDismissListener(MainActivity activity, AdvertisementViewPager pager, Dialog dialog) {
        this.activity = activity;
        this.pager = pager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(pager != null){
            pager.stop();
        }
        com.bumptech.glide.Glide.with(activity).onStop();
        for(int i = 0; i < pager.getChildCount(); i++){
            com.bumptech.glide.Glide.clear(pager.getChildAt(i));
        }
        com.bumptech.glide.Glide.get(activity).clearMemory();
        System.gc();
        // The dialog is dismissed last, after each pager child's image request has been cleared.
        dialog.dismiss();
    }
}
