/*
 * Holds a table of service codes and a shared selection index, and picks one of two hotline
 * numbers by comparing the current time with a fixed cutoff day.
 */
package app.config2;

import java.util.Calendar;

public class HotlineNumbers {

    public static final String[] serviceCodes = new String[]{"C1", "C2", "A1", "A2", "A3", "B1", "B2"};

    /**
     * Starts at -1, which is outside serviceCodes' index range of 0 to 6.
     */
    public static int selectedIndex = -1;

    public static String getHotline() {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are replaced, so the cutoff keeps the current time of day. Once
        // now is past it, the first number is returned.
        calendar.set(2019, 3, 24);
        if (calendar.getTimeInMillis() < System.currentTimeMillis())
            return "4000000001";
        else return "4000000002";
    }
}
