/*
 * Scrolls SelectCityActivity's city list to the first row of a letter touched on the side bar,
 * using the activity's letter-to-position map.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.view.SideBar;

class SelectCitySideBarListener implements SideBar.OnTouchingLetterChangedListener {

    final SelectCityActivity activity;

    SelectCitySideBarListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (this.activity.adapter != null && this.activity.letterIndexes != null) {
            Integer index = this.activity.letterIndexes.get(s);
            // Letters missing from the map, or mapped to -1 or to a position past the end of the
            // list, leave the list where it is.
            if (index != null && index != -1 && index < this.activity.cityList.getCount()) {
                this.activity.cityList.setSelection(index);
            }
        }
    }
}
