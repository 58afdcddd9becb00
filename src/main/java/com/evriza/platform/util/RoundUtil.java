/*
 * Rounds a double to a number of decimal places by scaling, adding 0.5 and flooring.
 */
package com.evriza.platform.util;

public class RoundUtil {
    public static Double round(double value, int place) {
        try {
            final double n = Math.pow(10.0D, place);
            // 3.14159 at 2 places gives floor(314.159 + 0.5) / 100 = 3.14; halves round toward
            // positive infinity, so -2.5 at 0 places gives -2.
            return (Math.floor(value * n + 0.5D)) / n;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
