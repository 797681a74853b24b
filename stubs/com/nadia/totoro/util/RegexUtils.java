// Stand-in for the base library's form checks (com.nadia.totoro.util.RegexUtils), written from its callers.
package com.nadia.totoro.util;

import java.util.regex.Pattern;

public class RegexUtils {

    private static boolean matches(String regex, String s) {
        return s != null && Pattern.compile(regex).matcher(s).matches();
    }

    /** Digits only. */
    public static boolean isNumeric(String s) {
        return matches("[0-9]+", s);
    }

    public static boolean isEmail(String s) {
        return matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}", s);
    }

    /** A mobile number: 11 digits starting with 1. */
    public static boolean isTelephoneNumber(String s) {
        return matches("1[3-9][0-9]{9}", s);
    }

    /** A fixed line (optional area code and extension, e.g. 020-12345678-123) or a mobile number. */
    public static boolean isPhoneNumberValid(String s) {
        return matches("(0[0-9]{2,3}-?)?[1-9][0-9]{6,7}(-[0-9]{1,6})?", s) || isTelephoneNumber(s);
    }

    private static final String CREDIT_CODE_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY";
    private static final int[] CREDIT_CODE_WEIGHTS = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};

    /** An 18-character unified social credit code whose last character is its check character. */
    public static boolean isBusinessCode(String s) {
        if (s == null || s.length() != 18) return false;
        String code = s.toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int v = CREDIT_CODE_CHARS.indexOf(code.charAt(i));
            if (v < 0) return false;
            sum += v * CREDIT_CODE_WEIGHTS[i];
        }
        int check = (31 - sum % 31) % 31;
        return code.charAt(17) == CREDIT_CODE_CHARS.charAt(check);
    }
}
