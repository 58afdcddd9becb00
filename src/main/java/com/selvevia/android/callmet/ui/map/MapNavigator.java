package com.selvevia.android.callmet.ui.map;

import android.app.Activity;

import com.selvevia.android.callmet.util.CommonUtils;

/**
 * Opens turn-by-turn navigation from one point to another in the navigator chosen in the settings
 * (CommonUtils.startNavigation). Those navigators take coordinates only, so the place names and the
 * last flag are not passed on.
 */
public class MapNavigator {

    /**
     * @param mark passed to the navigator as destroy_navi_flag
     */
    public static void navigateTo(Activity activity, String startName, double sLatitude, double sLongitude,
                                  String endName, double eLatitude, double eLongitude,
                                  boolean mark, boolean flag) {
        CommonUtils.startNavigation(activity, sLatitude, sLongitude, eLatitude, eLongitude, mark);
    }
}
