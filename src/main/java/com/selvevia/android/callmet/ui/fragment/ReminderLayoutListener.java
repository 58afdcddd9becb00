/*
 * Rewraps a TextView's text to its width once the first layout has given the view a size.
 */
package com.selvevia.android.callmet.ui.fragment;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.selvevia.android.callmet.util.CommonUtils;

class ReminderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final TextView textView;
    final MyScheduleFragment fragment;

    ReminderLayoutListener(MyScheduleFragment fragment,TextView textView){
        this.fragment=fragment;
        this.textView=textView;
    }

    @Override
    public void onGlobalLayout() {
        textView.setText(CommonUtils.wrapTextToWidth(textView));
        // Removing itself keeps the setText above from triggering this listener again on every
        // later layout.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
