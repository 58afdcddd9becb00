/*
 * Shows or hides an unread-message dot on the main screen from a paged reply. Gson parses the
 * reply into a PageBean through PageBeanTypeToken, and a positive notReadCount shows the dot.
 * isFirstTab chooses whether the dot is v_circle_right or the iv_activity_dot view. A failure
 * leaves both dots as they are.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.evriza.platform.base.PageBean;
import com.evriza.platform.util.ResponseCallback;
import com.google.gson.Gson;
import com.selvevia.android.callmet.R;

import org.json.JSONObject;

class UnreadCountCallback extends ResponseCallback<JSONObject> {
    final MainActivity activity;
    final boolean isFirstTab;

    UnreadCountCallback(final MainActivity activity, final boolean isFirstTab) {
        this.activity = activity;
        this.isFirstTab = isFirstTab;
    }

    @Override
    public void onFailure(final int code, final String message) {
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) {
        // The org.json object is turned back into text so that Gson can map it onto PageBean.
        final PageBean page = (PageBean) new Gson().fromJson(jsonObject.toString(), new PageBeanTypeToken(this).getType());
        // A null page or a count of 0 or less hides the dot.
        if (page != null && page.notReadCount > 0) {
            if (this.isFirstTab) {
                this.activity.v_circle_right.setVisibility(View.VISIBLE);
            }
            else {
                // This view is looked up by id on every reply rather than held in a field.
                this.activity.findViewById(R.id.iv_activity_dot).setVisibility(View.VISIBLE);
            }
        }
        else if (this.isFirstTab) {
            this.activity.v_circle_right.setVisibility(View.GONE);
        }
        else {
            this.activity.findViewById(R.id.iv_activity_dot).setVisibility(View.GONE);
        }
    }
}
