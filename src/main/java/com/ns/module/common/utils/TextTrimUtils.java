/*
 * Strips trailing line feeds from text and returns the original object when there are none to
 * strip.
 */
package com.ns.module.common.utils;

public class TextTrimUtils {
    /**
     * 去除文字末尾的回车
     */
    public static CharSequence trimTrailingNewlines(CharSequence source) {
        try {
            if (source == null || source.length() == 0) {
                return source;
            }

            int i = source.length();

            // Only '\n' is removed, so a trailing '\r' stops the scan. Example: "ab\n\n" ends with
            // i = 2 and yields "ab".
            while (i > 0 && source.charAt(i - 1) == '\n') {
                i--;
            }

            // If nothing was stripped, the same instance is returned. Input made only of newlines
            // yields an empty subsequence.
            if (i < source.length()) {
                return source.subSequence(0, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }
}
