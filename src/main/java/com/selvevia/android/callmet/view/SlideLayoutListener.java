/*
 * After layout, stores the slider's travel and the unlock distance on the SlideToUnlockView, then
 * unregisters so it runs once.
 */
package com.selvevia.android.callmet.view;

import android.view.ViewTreeObserver;

/**
 * 布局完成后计算可滑动距离和解锁距离
 */
class SlideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SlideToUnlockView slideView;
    SlideLayoutListener(SlideToUnlockView view){
        this.slideView=view;
    }
    @Override
    public void onGlobalLayout() {
        // Uses measured widths: a container of 300 and a slider of 60 leave 240 of travel.
        slideView.slideDistance = slideView.container.getMeasuredWidth()
                - slideView.slider.getMeasuredWidth();
        slideView.unlockDistance = (int) (slideView.slideDistance *
                SlideToUnlockView.unlockRatio);

        slideView.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
