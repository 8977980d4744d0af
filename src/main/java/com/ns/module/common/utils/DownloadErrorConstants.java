/*
 * Holds a shared string constant naming an invalid download URL error.
 */
package com.ns.module.common.utils;

public class DownloadErrorConstants {

    public static final String INVALID_DOWNLOAD_URL = "InvalidDownloadUrl";

}
