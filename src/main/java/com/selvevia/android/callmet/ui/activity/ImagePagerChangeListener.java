/*
 * Keeps ImagePreviewActivity's position field and its page counter text in step with the selected
 * pager page.
 */
package com.selvevia.android.callmet.ui.activity;

import android.support.v4.view.ViewPager;

class ImagePagerChangeListener implements ViewPager.OnPageChangeListener {

    final ImagePreviewActivity activity;

    ImagePagerChangeListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        activity.position = position;
        // The counter is one-based, so page index 0 shows "1".
        activity.currentPageText.setText("" + (position + 1));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
