/*
 * Builds a string from the clock, one character per loop pass: a digit from 0 to 8, an uppercase
 * letter or a lowercase letter, chosen by the time modulo 3.
 */
package com.calvera.child.util;

public final class RandomCodeGenerator {
    public static String generateRandomString(int length) {
        StringBuffer sb = new StringBuffer();
        int currentIndex = 1;
        // Starting the count at 1 yields length − 1 characters, so 6 gives 5, and 0 or 1 gives an
        // empty string.
        while (currentIndex < length) {
            long now = System.currentTimeMillis() + currentIndex;
            if (now % 3 == 0) {
                sb.append(((char) ((int) now)) % 9);
            } else if (now % 3 == 1) {
                sb.append((char) ((int) ((now % 26) + 65)));
            } else {
                sb.append((char) ((int) ((now % 26) + 97)));
            }
            currentIndex++;
        }
        return sb.toString();
    }
}
