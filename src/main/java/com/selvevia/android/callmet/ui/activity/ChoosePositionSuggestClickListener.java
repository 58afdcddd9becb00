/*
 * Copies a tapped suggestion string into the search box, ignoring an empty or null item. Setting
 * the text fires any TextWatcher on the box, such as one that starts a new search.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class ChoosePositionSuggestClickListener implements AdapterView.OnItemClickListener {

    final ChoosePositionActivity activity;

    ChoosePositionSuggestClickListener(ChoosePositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String item = (String) adapterView.getAdapter().getItem(i);
        if (!TextUtils.isEmpty(item)) {
            activity.searchEdit.setText(item);
        }
    }
}
