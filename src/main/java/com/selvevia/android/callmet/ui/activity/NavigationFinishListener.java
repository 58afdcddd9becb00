/*
 * Click listener that stores NavigationActivity's current mark under the "mark" preference key and
 * then closes the activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.SharedPreferences;
import android.view.View;

class NavigationFinishListener implements View.OnClickListener {
    final NavigationActivity activity;

    NavigationFinishListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor ed = this.activity.preferences.edit();
        ed.putString("mark", this.activity.mark);
        // apply() writes to disk asynchronously, so finish() does not wait for the write, while
        // the in-memory preferences already hold the new value.
        ed.apply();
        this.activity.finish();
    }
}
