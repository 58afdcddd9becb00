/*
 * Rewrites a text view's text with CommonUtils.wrapTextToWidth after a layout pass, when the view
 * has been measured, then stops listening.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.selvevia.android.callmet.util.CommonUtils;

class LayoutDistanceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CancellationOrderActivity activity;
    final TextView textView;

    LayoutDistanceListener(CancellationOrderActivity activity, TextView distanceView) {
        this.activity = activity;
        this.textView = distanceView;
    }

    @Override
    public void onGlobalLayout() {
        String formattedText = CommonUtils.wrapTextToWidth(textView);
        textView.setText(formattedText);
        // Removing the listener makes this run once; otherwise the setText above could trigger
        // another layout pass and call it again.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
