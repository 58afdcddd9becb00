/*
 * Serializable description of an order's mode: appointment and on-time flags, an int type,
 * appointment start and end times, a start point given as a name plus coordinate strings, and a
 * driver id. Accessors pass values straight through, and no method checks that the flags and times
 * agree.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class ModeInfo implements Serializable {

    /**
     * Both booleans, appoint and ontime, are false until set.
     */
    private boolean appoint;//是否是预约订单
    private int     type;
    private boolean ontime;//是否是及时单不是的话就是实时
    /**
     * The start and end times are free strings, and nothing checks that the start comes before the
     * end.
     */
    private String  appStartTime;//预约单的开始时间
    private String  appEndTime;//预约单的结束时间
    private String  sLocation;//起点中文
    /**
     * Coordinates are kept as strings, unlike the doubles in LngLat, so they must be converted
     * before any arithmetic.
     */
    private String  sLongitude;//经度
    private String  sLatitude;//纬度
    private String  driverId;

    public ModeInfo () {}

    public String getAppEndTime () { return appEndTime; }

    public String getAppStartTime () { return appStartTime; }

    public String getDriverId () { return driverId; }

    public int getType () { return type; }

    /**
     * A lowercase s before a capital letter produces the accessor names getsLatitude, getsLocation
     * and getsLongitude.
     */
    public String getsLatitude () { return sLatitude; }

    public String getsLocation () { return sLocation; }

    public String getsLongitude () { return sLongitude; }

    public boolean isAppoint () { return appoint; }

    public boolean isOntime () { return ontime; }

    public void setAppEndTime (String appEndTime) { this.appEndTime = appEndTime; }

    public void setAppStartTime (String appStartTime) { this.appStartTime = appStartTime; }

    public void setAppoint (boolean appoint) { this.appoint = appoint; }

    public void setDriverId (String driverId) { this.driverId = driverId; }

    public void setOntime (boolean ontime) { this.ontime = ontime; }

    public void setType (int type) { this.type = type; }

    public void setsLatitude (String sLatitude) { this.sLatitude = sLatitude; }

    public void setsLocation (String sLocation) { this.sLocation = sLocation; }

    public void setsLongitude (String sLongitude) { this.sLongitude = sLongitude; }
}
