/*
 * Click handler bound to one city: on click it hands that city back to whoever started the
 * adapter's activity, under the "chooseCity" extra with RESULT_OK, then closes the activity.
 */
package com.selvevia.android.callmet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvevia.android.callmet.bean.CityInfo;

class CityClickListener implements View.OnClickListener {
    final ChooseCityAdapter adapter;
    final CityInfo city;

    CityClickListener(ChooseCityAdapter adapter, CityInfo city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("chooseCity", city);
        // setResult has to run before finish so the result is delivered with the closing activity.
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
