/*
 * Starts a POI search on PoiSearchActivity after each edit of the search field, handing searchPoi
 * the whole current text.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Searches the POIs for the address typed on PoiSearchActivity.
 */
class SearchTextWatcher implements TextWatcher {

    final PoiSearchActivity activity;

    SearchTextWatcher(PoiSearchActivity activity) {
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
        // An emptied field starts no search. Every other edit starts a new one with the full text,
        // so typing "ab" searches "a" and then "ab".
        if (!TextUtils.isEmpty(editable)) {
            activity.searchPoi(editable.toString());
        }
    }
}
