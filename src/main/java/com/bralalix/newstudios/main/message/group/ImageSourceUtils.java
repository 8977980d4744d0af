package com.bralalix.newstudios.main.message.group;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

/**
 * ImageSourceUtils
 *
 * 说明：
 * 1. 将图片输入源规范化为本地文件与网络地址语义。
 */
public final class ImageSourceUtils {

    /**
     * toLocalFile
     *
     * 说明：
     * 1. 将 file:// 或纯路径规范化为本地文件。
     * 2. 输入为空、文件不存在或文件为空时返回 null。
     */
    @Nullable
    public static File toLocalFile(@Nullable String input) {
        if (input == null || StringsKt.isBlank(input)) {
            return null;
        }
        String path = input;
        if (input.startsWith("file://")) {
            Uri uri = Uri.parse(input);
            path = uri.getPath();
        }
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // Directories, missing files and zero-length files return null.
        if (!file.isFile() || file.length() <= 0) {
            return null;
        }
        return file;
    }

    /**
     * isJpegFile
     *
     * 说明：
     * 1. 通过文件头判断 JPEG 格式。
     * 2. 读取前两个字节判断是否为 0xFF 0xD8。
     */
    public static boolean isJpegFile(File file) throws IOException {
        try (BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file))) {
            // read returns -1 at end of stream, so a file shorter than two bytes returns false.
            // Try-with-resources closes the stream, and failures to open or read propagate as
            // IOException.
            int first = stream.read();
            int second = stream.read();
            return first == 0xFF && second == 0xD8;
        }
    }

    /**
     * getUrlScheme
     *
     * 说明：
     * 1. 将地址归类为 remote / content / local。
     */
    public static String getUrlScheme(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return "remote";
        }
        if (url.startsWith("content://")) {
            return "content";
        }
        return "local";
    }
}
