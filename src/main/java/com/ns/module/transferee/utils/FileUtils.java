package com.ns.module.transferee.utils;

import java.io.File;

/**
 * File helpers of the image viewer.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes {@code dir} and everything under it (a plain file is just deleted). Returns whether the
     * directory is gone; a missing or null dir counts as deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
