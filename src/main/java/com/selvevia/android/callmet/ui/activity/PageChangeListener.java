/*
 * Keeps a RadioGroup in step with a ViewPager. On each page selection it unchecks the button at
 * the previous page and checks the one at the new page. The group's children must match the pages
 * one to one. The stored position starts at 0 to match the first page.
 */
package com.selvevia.android.callmet.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final RadioGroup group;
    private int position;
    final MainActivity activity;

    PageChangeListener(MainActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
        position = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int po) {
        RadioButton button = (RadioButton) group.getChildAt(position);
        button.setChecked(false);
        button = (RadioButton) group.getChildAt(po);
        button.setChecked(true);
        position = po;
    }

    @Override
    public void onPageScrollStateChanged(int p1) {

    }

}
