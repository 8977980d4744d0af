/*
 * Holds one static, mutable ThemeColor shared process-wide, null until assigned.
 */
package com.bralalix.newstudios.videodetail;

public class VideoDetailTheme2 {

    public static ThemeColor theme;
}
