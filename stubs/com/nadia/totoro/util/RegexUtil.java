// Stand-in for the base library's regex helper (com.nadia.totoro.util.RegexUtil), written from its callers.
package com.nadia.totoro.util;

import java.util.regex.Pattern;

public class RegexUtil {

    /** Whether the whole of str matches regex. */
    public static boolean Validate(String regex, String str) {
        return str != null && Pattern.compile(regex).matcher(str).matches();
    }
}
