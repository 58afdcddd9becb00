/*
 * Keeps a pinned section-letter header over the city list in step with scrolling. onScroll
 * measures how much of the first visible row is still on screen, then does one of two things: it
 * pushes the activity's topText up with a negative top margin as the next letter approaches, or it
 * resets topText and shows the first visible city's letter. It works on the activity's
 * currentIndex and layoutParams, and it keeps the last letter it shows in currentLetter.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.selvevia.android.callmet.adapter.CityAdapter;
import com.selvevia.android.callmet.bean.CityInfo;

import java.util.List;

class CitySelectScrollListener implements AbsListView.OnScrollListener {
    final SelectCityActivity activity;
    String currentLetter;

    CitySelectScrollListener(SelectCityActivity activity) {
        this.activity = activity;
        currentLetter = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListAdapter adapter = absListView.getAdapter();
        if (adapter instanceof CityAdapter) {
            View child=absListView.getChildAt(0);
            List<CityInfo> cities = ((CityAdapter) adapter).getCities();
            if (cities != null && child != null) {
                // This is the part of the first row still visible; for example, a 120 px row
                // scrolled up by 40 px gives 80.
                int headHeight = child.getHeight()-Math.abs(child.getTop());
                // Once the header height in currentIndex reaches the visible remainder of the
                // first row, the header must start giving way to the next row.
                if (activity.currentIndex >= headHeight && visibleItemCount+1 < cities.size()) {
                    String letter = cities.get(firstVisibleItem + 1).getLetter();
                    // The header moves only when the second visible row's letter differs from the
                    // one shown. The offset is currentIndex minus headHeight, so currentIndex 60
                    // and headHeight 45 give a margin of -15. A null currentLetter also counts as
                    // different.
                    if (!letter.equalsIgnoreCase(currentLetter)) {
                        activity.layoutParams.setMargins(0, -(activity.currentIndex - headHeight), 0, 0);
                        activity.topText.setLayoutParams(activity.layoutParams);
                    }

                } else {
                    // Otherwise the header snaps back to margin 0 and takes the first visible
                    // city's letter, which becomes currentLetter for the next comparison.
                    String letter = cities.get(firstVisibleItem).getLetter();
                    currentLetter = letter;
                    activity.topText.setText(cities.get(firstVisibleItem).getLetter());
                    activity.layoutParams.setMargins(0, 0, 0, 0);
                    activity.topText.setLayoutParams(activity.layoutParams);
                }
            }
        }
    }
}
