/*
 * Logs the user out once its request finishes. onResponse ignores the reply, and the logout runs
 * in onAfter after the superclass hook, so it does not depend on what the server returned.
 */
package com.selvevia.android.callmet.ui.activity;


import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;

class PersonalActivityCallback extends JsonCallback<HttpResponse> {

    final PersonalActivity activity;

    PersonalActivityCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        AndroidUtils.logout(activity);
    }

    @Override
    public void onResponse(HttpResponse response, int id) {

    }
}
