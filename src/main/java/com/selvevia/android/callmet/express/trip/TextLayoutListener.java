/*
 * One-shot layout listener that replaces a TextView's text with the result of
 * CommonUtils.wrapTextToWidth after global layout has run, then unregisters itself so later
 * layouts do not rewrite the text again.
 */
package com.selvevia.android.callmet.express.trip;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.selvevia.android.callmet.util.CommonUtils;

class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TripNestedListAdapter adapter;
    final TextView textView;
    TextLayoutListener(TripNestedListAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        TextView view = textView;
        view.setText(CommonUtils.wrapTextToWidth(view));
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
