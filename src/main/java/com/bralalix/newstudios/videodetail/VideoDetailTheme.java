/*
 * Holds one global static dark flag, true until some code changes it.
 */
package com.bralalix.newstudios.videodetail;

public class VideoDetailTheme{
    public static boolean isDark = true;

}
