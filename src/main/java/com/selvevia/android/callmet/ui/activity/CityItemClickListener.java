/*
 * When a row of the city list is tapped, sends that row's city name back to the activity that
 * opened SelectCityActivity and closes it. The name goes in the result intent under the "city" key
 * with RESULT_OK, and a short toast also shows the chosen name.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.CityInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity activity;

    CityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is looked up through the adapter by tapped position. A null item leaves the
        // screen open with no result set. The cast below assumes every non-null item is a
        // CityInfo.
        Object item = adapterView.getAdapter().getItem(i);
        if (item != null) {
            CityInfo info = (CityInfo) item;
            Intent intent = new Intent();
            intent.putExtra("city", info.getCity());
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
            Toast.makeText(this.activity, info.getCity(), Toast.LENGTH_SHORT).show();
        }
    }
}
