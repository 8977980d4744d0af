/*
 * Copies a readable, non-empty source file into a new temporary file in the cache directory and
 * returns that file, checking the byte count and deleting the partial copy on any failure.
 */
package com.bralalix.newstudios.userinfo.detail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies the selected background image file into the given cache directory.
 */
final class BackgroundImageCopier {

    private BackgroundImageCopier() {
    }

    static File copyToCache(File sourceFile, File cacheDir) throws IOException {
        if (!sourceFile.isFile() || !sourceFile.canRead() || sourceFile.length() == 0L) {
            throw new IOException("无法读取背景图，请重新选择");
        }

        File cacheFile = File.createTempFile("user-background-", ".png", cacheDir);
        boolean success = false;

        try {
            long sourceLength = sourceFile.length();
            long copied = 0L;
            try (FileInputStream input = new FileInputStream(sourceFile);
                 FileOutputStream output = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    copied += read;
                }
            }
            // A short copy, for example 3000 of 5000 bytes because the source shrank mid-read,
            // fails instead of returning a truncated file.
            if (copied == 0L || copied != sourceLength) {
                throw new IOException("无法读取背景图，请重新选择");
            }
            success = true;
            return cacheFile;
        } finally {
            // This also runs when closing a stream throws, so no partial temp file is left behind.
            if (!success) {
                cacheFile.delete();
            }
        }
    }
}
