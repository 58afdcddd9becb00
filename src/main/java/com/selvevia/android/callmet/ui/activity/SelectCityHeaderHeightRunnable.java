/*
 * Records the height of SelectCityActivity's top text view in the activity's currentIndex field.
 */
package com.selvevia.android.callmet.ui.activity;

class SelectCityHeaderHeightRunnable implements Runnable {

    final SelectCityActivity activity;

    SelectCityHeaderHeightRunnable(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getHeight is 0 until the view has been laid out, so this must run after layout to store
        // a real value.
        this.activity.currentIndex = this.activity.topText.getHeight();
    }
}
