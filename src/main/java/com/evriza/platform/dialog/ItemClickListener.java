/*
 * Forwards a click on a row's text to the dialog's onItemClick with the captured position, passing
 * null parent and view and id 0, which onItemClick does not read.
 */
package com.evriza.platform.dialog;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final OptionListAdapter adapter;
    final int position;
    ItemClickListener(OptionListAdapter adapter, int position){
        this.adapter= adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.onItemClick(null, null, position, 0L);
    }
}
