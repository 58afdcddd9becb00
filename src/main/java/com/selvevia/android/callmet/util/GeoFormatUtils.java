/*
 * Formats route distances and durations for display and converts between the coordinate classes of
 * the map and search libraries. formatDistance and formatDuration produce the same text as the
 * CommonUtils methods with the same names.
 */
package com.selvevia.android.callmet.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;

public class GeoFormatUtils {

    /**
     * 转换为格式化后的距离显示文本
     *
     * @param distance 距离(单位:米)。
     */
    public static String formatDistance(int distance) {
        // Uses the same ranges as CommonUtils: 2500 gives "2.5公里", 237 gives "200米" and 5 gives
        // "10米".
        DecimalFormat format = new DecimalFormat("##0.0");
        String s;
        if (distance > 10000) {
            s = distance / 1000 + "公里";
        } else if (distance > 1000) {
            s = format.format((float) distance / 1000) + "公里";
        } else if (distance > 100) {
            s = distance / 50 * 50 + "米";
        } else {
            int temp = distance / 10 * 10;
            if (temp == 0) {
                temp = 10;
            }
            s = temp + "米";
        }
        return s;
    }

    /**
     * 转换为格式化后的时长显示文本
     *
     * @param duration 时长(单位:秒)
     */
    public static String formatDuration(int duration) {
        String s;
        if (duration > 3600) {
            s = duration / 3600 + "小时" + duration % 3600 / 60 + "分钟";
        } else if (duration < 60) {
            s = duration + "秒";
        } else {
            s = duration / 60 + "分钟";
        }
        return s;
    }

    /**
     * 坐标非空且经纬度均大于0时有效
     */
    public static boolean isValidPoint(LatLonPoint latLonPoint) {
        // A latitude or longitude of zero or below fails, so (0, 0) counts as unset.
        return latLonPoint != null && latLonPoint.getLatitude() > 0 && latLonPoint.getLongitude() > 0;
    }

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        // Both converters copy latitude and longitude unchanged and throw NullPointerException on
        // null input.
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
