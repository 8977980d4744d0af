/*
 * Fixed limits, retry count and refresh interval for uploads, plus a public debug switch that
 * starts on and can be changed at run time.
 */
package com.bralalix.newstudios.ai.chat.upload;

public class UploadConfig {
    public static boolean sDebug = true;
    
    public static final int PART_COUNT = 1;
    public static final int TASK_MAX_RUNNING_COUNT = 3;
    public static final int SLICE_MAX_RUNNING_COUNT = 3;
    public static final int MAX_RETRIES = 3;
    public static final long REFRESH_TIME = 500L;
}
