/*
 * Runs once, after the text view has been laid out and its width is known. It rewraps the view's
 * text with CommonUtils.wrapTextToWidth, then unregisters itself so later layouts do not rewrap
 * again.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.selvevia.android.callmet.util.CommonUtils;

class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final OderDetailsActivity activity;
    final TextView textView;

    TitleLayoutListener(OderDetailsActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    public void onGlobalLayout() {
        this.textView.setText(CommonUtils.wrapTextToWidth(this.textView));
        this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
