/*
 * Static text helpers for the logger package: null-or-empty checks, char-by-char comparison of any
 * CharSequence, and stack trace rendering. The private constructor keeps the class from being
 * instantiated.
 */
package com.elrinex.watch.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class Helper {

    private Helper() {
    }

    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Two nulls are equal through the identity check. Otherwise lengths must match, Strings use
     * String.equals, and other types compare char by char, so a StringBuilder "ab" equals the
     * String "ab".
     */
    static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }

        int length = a.length();
        if (length != b.length()) {
            return false;
        }

        if (a instanceof String && b instanceof String) {
            return a.equals(b);
        } else {
            for (int i = 0; i < length; i++) {
                if (a.charAt(i) != b.charAt(i)) {
                    return false;
                }
            }
        }
        return true;
    }

    static String getStackTraceString(Throwable throwable) {
        if (null == throwable) {
            return "";
        } else {
            Throwable tr = throwable;

            // Walks the cause chain. If any link is an UnknownHostException the result is the
            // empty string; otherwise the loop reaches a null cause and prints the full trace of
            // the outermost throwable.
            while (true) {
                if (tr != null) {
                    if (!(tr instanceof UnknownHostException)) {
                        tr = tr.getCause();
                        continue;
                    }

                    return "";
                }

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                pw.flush();
                return sw.toString();
            }
        }
    }
}
