/*
 * Serializable pair of strings, a duration and a date, with plain accessors. Neither value is
 * parsed, so the caller owns the format.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class OneWeekTime implements Serializable {

    private String timeDuration;
    private String dateDrawOut;

    public OneWeekTime() {
    }

    public String getDateDrawOut() { return dateDrawOut; }

    public String getTimeDuration() { return timeDuration; }

    public void setDateDrawOut(String dateDrawOut) { this.dateDrawOut = dateDrawOut; }

    public void setTimeDuration(String timeDuration) { this.timeDuration = timeDuration; }
}
