package com.selvevia.android.callmet.ui.base;

class ResponseUiRunnableTwo implements Runnable {

    final ResponseCallbackTwo callback;
    final String message;

    ResponseUiRunnableTwo(ResponseCallbackTwo callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.owner.host.activity.onRecognized(message);
    }
}
