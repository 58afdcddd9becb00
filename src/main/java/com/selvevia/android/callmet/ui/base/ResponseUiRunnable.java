/*
 * Delivers the raw response text to the activity's onRecognized on the UI thread, where
 * ResponseCallback posts it.
 */
package com.selvevia.android.callmet.ui.base;

class ResponseUiRunnable implements Runnable {

    final ResponseCallback callback;
    final String message;

    ResponseUiRunnable(ResponseCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.owner.host.activity.onRecognized(message);
    }
}
