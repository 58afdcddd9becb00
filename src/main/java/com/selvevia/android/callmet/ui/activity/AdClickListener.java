/*
 * Opens the in-app browser on the first advertisement in the list, passing its title and content
 * URL as the "title" and "url" extras, after logging a "HomeAd" event.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

import com.evriza.platform.util.EventTracker;
import com.selvevia.android.callmet.bean.Advertisement;

import java.util.List;

class AdClickListener implements View.OnClickListener {

    final MainActivity activity;
    final List ads;

    AdClickListener(MainActivity activity, List ads) {
        this.activity = activity;
        this.ads = ads;
    }

    @Override
    public void onClick(View view01) {
        EventTracker.trackEvent(activity, "HomeAd");
        // Index 0 is used whichever view was clicked, so the list must hold at least one
        // Advertisement.
        String adContentUrl = ((Advertisement) ads.get(0)).adContentUrl;
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("title", ((Advertisement) ads.get(0)).adTitle);
        intent.putExtra("url", adContentUrl);
        activity.startActivity(intent);
    }
}
