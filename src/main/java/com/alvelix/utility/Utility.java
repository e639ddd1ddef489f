/*
 * Checks an email string against Android's built-in email address pattern; the whole string must
 * match.
 */
package com.alvelix.utility;

import android.util.Patterns;

public class Utility {
    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
