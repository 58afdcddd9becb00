package com.selvevia.android.callmet.util;

import java.util.regex.Pattern;

/**
 * Checks a mainland resident identity card number: 18 characters (17 digits and a check
 * character, digit or X, computed with the ISO 7064 MOD 11-2 weights), or the old 15-digit form.
 */
public class IdCardValidator {
    private static final IdCardValidator instance = new IdCardValidator();
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Pattern ID18 = Pattern.compile("^\\d{17}[0-9Xx]$");
    private static final Pattern ID15 = Pattern.compile("^\\d{15}$");

    public static IdCardValidator getInstance() {
        return instance;
    }

    public boolean isValid(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim();
        if (ID15.matcher(id).matches()) {
            return true;
        }
        if (!ID18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECKS[sum % 11];
    }
}
