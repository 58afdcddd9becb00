/*
 * Serializable record of a start date, an end date, an int week value and a duration string. The
 * dates and the duration stay as text, intWeek reads 0 until set, and nothing checks that the
 * start comes before the end.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class OnlineTimeInfo implements Serializable {

    private String dateEnd;
    private String dateStart;
    private int    intWeek;
    private String timeDuration;

    public OnlineTimeInfo () {}

    public String getDateEnd () { return dateEnd; }

    public String getDateStart () { return dateStart; }

    public int getIntWeek () { return intWeek; }

    public String getTimeDuration () { return timeDuration; }

    public void setDateEnd (String dateEnd) { this.dateEnd = dateEnd; }

    public void setDateStart (String dateStart) { this.dateStart = dateStart; }

    public void setIntWeek (int intWeek) { this.intWeek = intWeek; }

    public void setTimeDuration (String timeDuration) { this.timeDuration = timeDuration; }
}
