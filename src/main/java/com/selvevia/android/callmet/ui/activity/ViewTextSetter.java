/*
 * Once the TextView has been laid out, replaces its text with a version wrapped to its width, then
 * removes itself so it runs only once.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.selvevia.android.callmet.util.CommonUtils;

final class ViewTextSetter implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextView view;

    ViewTextSetter(TextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.setText(CommonUtils.wrapTextToWidth(view));
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
