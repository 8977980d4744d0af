// Stand-in for the CC (bokecc) common SDK library (not served here): where the SDK log file goes and whether it also
// goes to logcat. The folder is "ccsdk_log" under the process's temp folder.
package com.bokecc.common.log;

import java.io.File;

public final class LogConfig {
    public static String logPath = new File(System.getProperty("java.io.tmpdir", "."), "ccsdk_log").getPath();
    public static boolean logcatEnabled = false;

    private LogConfig() {
    }
}
