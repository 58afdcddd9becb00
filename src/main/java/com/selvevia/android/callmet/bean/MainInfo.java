/*
 * Serializable summary of income, order, score, online-time and call-bean figures, plus two
 * booleans. Most figures are strings, while callBean is an int. Four fields are public with no
 * accessors, and the rest go through plain getters and setters.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class MainInfo implements Serializable {

    private String sumIncome;
    private String orderSum;
    private String serveSubScorce;
    private String NoPayOrderCount;
    private String onlineTime;
    private String onlineDate;
    /**
     * driverState is false until set.
     */
    private boolean driverState;
    /**
     * These four public fields have no getter or setter, so callers read and write them directly.
     */
    public int callBean;
    public String callBTotal;
    public String callBTodayTotal;
    public String dealRatio;
    /**
     * isPassed is false until set. Its getter is isPassed() and its setter is setPassed.
     */
    private boolean isPassed;

    public MainInfo () {}

    public String getNoPayOrderCount() { return NoPayOrderCount; }

    public String getOnlineDate () { return onlineDate; }

    public String getOnlineTime () { return onlineTime; }

    public String getOrderSum () { return orderSum; }

    public String getServeSubScorce () { return serveSubScorce; }

    public String getSumIncome () { return sumIncome; }

    public boolean isDriverState() { return driverState; }

    public boolean isPassed () {
        return isPassed;
    }

    public void setDriverState(boolean driverState) { this.driverState = driverState; }

    public void setNoPayOrderCount(String noPayOrderCount) { NoPayOrderCount = noPayOrderCount; }

    public void setOnlineDate (String onlineDate) { this.onlineDate = onlineDate; }

    public void setOnlineTime (String onlineTime) { this.onlineTime = onlineTime; }

    public void setOrderSum (String orderSum) { this.orderSum = orderSum; }

    public void setPassed (boolean passed) {
        isPassed = passed;
    }

    public void setServeSubScorce (String serveSubScorce) { this.serveSubScorce = serveSubScorce; }

    public void setSumIncome (String sumIncome) { this.sumIncome = sumIncome; }
}
