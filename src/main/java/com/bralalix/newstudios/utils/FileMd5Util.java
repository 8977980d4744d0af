package com.bralalix.newstudios.utils;

import android.text.TextUtils;

/**
 * Small formatting helpers of the older screens.
 */
public class FileMd5Util {

    /**
     * The server keeps a birthday as yyyyMMdd; the profile row shows it as yyyy-MM-dd ("19900507"
     * gives "1990-05-07"), which is the form the date picker parses back. Any other value (empty,
     * a placeholder, a wrong length) gives defaultStr.
     */
    public static String formatBirthday(String birthday, String defaultStr) {
        if (TextUtils.isEmpty(birthday) || birthday.length() != 8 || !TextUtils.isDigitsOnly(birthday)) {
            return defaultStr;
        }
        return String.format("%s-%s-%s", birthday.substring(0, 4), birthday.substring(4, 6), birthday.substring(6, 8));
    }
}
