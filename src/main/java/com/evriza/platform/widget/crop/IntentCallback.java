/*
 * Delivers the result of the crop activity's save task to its handler as a message code, after
 * clearing the task reference.
 */
package com.evriza.platform.widget.crop;

import android.content.Intent;
import android.net.Uri;

import com.evriza.platform.util.task.FutureCallback;
import com.evriza.platform.util.task.TaskFuture;

class IntentCallback implements FutureCallback<Intent> {
    final BaseCropActivity activity;

    IntentCallback(BaseCropActivity paramCropActivity) {
        this.activity = paramCropActivity;
    }

    @Override
    public void onFutureDone(TaskFuture<Intent> taskFuture) {
        this.activity.saveTask = null;
        // A cancelled save sends no message at all.
        if (taskFuture.isCancelled()) {
            return;
        }
        Intent intent = (Intent) taskFuture.get();
        if (intent != null) {
            // An intent whose data equals the Uri "sdcard_not_available" acts as a marker and
            // becomes code 6. Any other intent is sent as code 3, and a null result as code 4.
            if (Uri.parse("sdcard_not_available").equals(intent.getData())) {
                this.activity.mHandler.sendEmptyMessage(6);
            } else {
                this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(3, intent));
            }
        } else
            this.activity.mHandler.sendEmptyMessage(4);
    }
}
