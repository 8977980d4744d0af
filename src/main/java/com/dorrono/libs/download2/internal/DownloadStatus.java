/*
 * Integer state codes for a download: running, retry and successful.
 */
package com.dorrono.libs.download2.internal;

public class DownloadStatus {
    public static int RUNNING = 2;
    public static int RETRY = 4;
    public static int SUCCESSFUL = 8;
}
