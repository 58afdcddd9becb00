/*
 * Switches the position picker between its history list and its search-result list as the search
 * box changes. It starts a place search for each non-empty text.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ChoosePositionTextWatcher implements TextWatcher {

    final ChoosePositionActivity activity;

    ChoosePositionTextWatcher(ChoosePositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only afterTextChanged acts. An empty box shows history and hides results, while any text
        // hides history and searches for the whole current text, so typing "ab" searches for "a"
        // and then for "ab".
        if (TextUtils.isEmpty(editable)) {
            activity.poiHistoryList.setVisibility(View.VISIBLE);
            activity.poiSearchList.setVisibility(View.INVISIBLE);
        } else {
            activity.poiHistoryList.setVisibility(View.INVISIBLE);
            activity.poiSearchList.setVisibility(View.VISIBLE);
            activity.searchPoi(editable.toString());
        }
    }
}
