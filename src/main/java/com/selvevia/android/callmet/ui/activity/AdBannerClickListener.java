/*
 * Opens the in-app browser on whichever advertisement the banner pager currently shows, after
 * logging a "HomeAd" tracking event. The pager's current page index picks the entry from the ads
 * list, so the list must be in the same order as the pager's pages.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evriza.platform.util.EventTracker;
import com.selvevia.android.callmet.bean.Advertisement;
import com.selvevia.android.callmet.view.AdvertisementViewPager;

import java.util.List;

class AdBannerClickListener implements View.OnClickListener {

    final MainActivity activity;
    final AdvertisementViewPager pager;
    final List ads;

    AdBannerClickListener(MainActivity activity, AdvertisementViewPager pager, List ads) {
        this.activity = activity;
        this.pager = pager;
        this.ads = ads;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackEvent(activity, "HomeAd");
        // The index is read at click time, so a click after a swipe opens the ad now on screen.
        int currPosition = pager.getCurrentItem();
        String adContentUrl = ((Advertisement) ads.get(currPosition)).adContentUrl;
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("title", ((Advertisement) ads.get(currPosition)).adTitle);
        intent.putExtra("url", adContentUrl);
        activity.startActivity(intent);
    }
}
