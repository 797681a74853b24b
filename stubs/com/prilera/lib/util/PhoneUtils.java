// Stand-in for the base library's phone number helper (com.prilera.lib.util.PhoneUtils), written from its callers,
// which check the exact mobile pattern only for input that is a number at all.
package com.prilera.lib.util;

public class PhoneUtils {

    /** Whether the input is a phone number at all (digits only), as opposed to a user name. */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("[0-9]+");
    }
}
