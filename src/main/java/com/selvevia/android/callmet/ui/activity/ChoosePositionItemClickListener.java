/*
 * Handles a tap on a place result in the position picker. It first records a search-history entry,
 * then either saves the place as an address or returns it to the caller.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;

class ChoosePositionItemClickListener implements AdapterView.OnItemClickListener {

    final ChoosePositionActivity activity;

    ChoosePositionItemClickListener(ChoosePositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        PoiItem info;
        info = (PoiItem) adapterView.getAdapter().getItem(i);
        if (info != null) {
            // When the search box is empty, the tapped place's title is stored as the history
            // text; otherwise the typed query is stored. The value 20 is passed through to
            // saveHistory.
            String search_inputSearch = activity.searchEdit.getText().toString();
            if (TextUtils.isEmpty(search_inputSearch)) {
                activity.saveHistory(info.getTitle(), 20);
            } else {
                activity.saveHistory(search_inputSearch, 20);
            }
            // When fromHome is false, the PoiItem is returned under the "choosePosition" extra
            // with RESULT_OK and the picker closes.
            if (activity.fromHome) {
                activity.saveAddress(info);
            } else {
                Intent intent = new Intent();
                intent.putExtra("choosePosition", info);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
