/*
 * Item click handler for the owned-company list: it reads the clicked OwnedInfo from the adapter,
 * returns its name and id to the caller as an OK result and closes the activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.selvevia.android.callmet.bean.OwnedInfo;

class OwnedItemClickListener implements android.widget.AdapterView.OnItemClickListener{

    final OwnedCompanyActivity ownedCompanyActivity;

    OwnedItemClickListener(OwnedCompanyActivity ownedCompanyActivity){
        this.ownedCompanyActivity = ownedCompanyActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        OwnedInfo ownedInfo = (OwnedInfo) adapter.getItem(position);
        if(ownedInfo != null){
            Intent data = new Intent();
            data.putExtra("owned", ownedInfo.getName());
            // The id is stored as a String under "ownedid", so the receiver must read it with
            // getStringExtra, not getIntExtra.
            data.putExtra("ownedid", String.valueOf(ownedInfo.getId()));
            ownedCompanyActivity.setResult(ownedCompanyActivity.RESULT_OK, data);
            ownedCompanyActivity.finish();
        }
    }
}
