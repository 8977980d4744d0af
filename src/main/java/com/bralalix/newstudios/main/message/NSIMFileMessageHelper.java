/*
 * Turns content Uris that a user picks into size-capped copies under the app cache, ready to send
 * as IM files, and stores incoming IM files under the same cache root. prepareSendFile runs the
 * pipeline: it resolves the display name, MIME type and reported size through the ContentResolver,
 * streams the bytes into a fresh per-send directory, then wraps the copy and its metadata in a
 * SelectedFile. On the receiving side, getDownloadFile only builds the target path, while
 * downloadQuotedFile fetches an http(s) URL through a temporary file and renames it once the byte
 * count checks out. Every copy and download shares the MAX_FILE_SIZE cap and the sanitizeFileName
 * rules.
 */
package com.bralalix.newstudios.main.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.utils.HttpClientHolder;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.util.FileOpener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * IM 文件消息辅助类。
 * <p>
 * 负责把选择的 Uri 先复制到应用私有缓存以便发送；
 * 接收方也会把远端文件下载到应用私有目录。
 */
public final class NSIMFileMessageHelper {

    /**
     * The cap is 100 MiB, which is 104,857,600 bytes. It is checked against any reported size
     * first and then again against the running byte count while streaming.
     */
    public static final long MAX_FILE_SIZE = 100L * 1024L * 1024L;
    /**
     * These media kind codes come from getMediaType. Any MIME type that does not start with image/
     * or video/ maps to 0.
     */
    public static final int MEDIA_TYPE_FILE = 0;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * The cache layout is cacheDir/im_files/send/<nanoTime>/<name> for outgoing files and
     * cacheDir/im_files/receive/<uuid or quote_hash>/<name> for incoming ones.
     */
    private static final String CACHE_DIR = "im_files";
    private static final String SEND_CACHE_DIR = "send";
    private static final String RECEIVE_CACHE_DIR = "receive";

    private NSIMFileMessageHelper() {
    }

    /**
     * Thrown wherever the size cap is exceeded. Because it extends IOException, callers can catch
     * it on its own before the generic I/O failures.
     */
    public static final class FileTooLargeException extends IOException {
        public FileTooLargeException() {
            super("File exceeds IM size limit");
        }
    }

    /**
     * Immutable result of prepareSendFile. size is the number of bytes actually copied, not the
     * provider's reported size. duration is the video length in milliseconds from metadata, or 0.
     */
    public static final class SelectedFile {
        private final File file;
        private final String displayName;
        private final String mimeType;
        private final long size;
        private final int mediaType;
        private final long duration;

        private SelectedFile(File file, String displayName, String mimeType, long size,
                             int mediaType, long duration) {
            this.file = file;
            this.displayName = displayName;
            this.mimeType = mimeType;
            this.size = size;
            this.mediaType = mediaType;
            this.duration = duration;
        }

        @NonNull
        public File getFile() {
            return file;
        }

        @NonNull
        public String getDisplayName() {
            return displayName;
        }

        public int getMediaType() {
            return mediaType;
        }

        @NonNull
        public PickVideoData toPickVideoData() {
            PickVideoData data = new PickVideoData();
            data.setUri(Uri.fromFile(file));
            data.setPath(file.getAbsolutePath());
            data.setDuration(duration);
            data.setFileName(displayName);
            data.setMimeType(mimeType);
            data.setSize(size);
            return data;
        }
    }

    @NonNull
    public static SelectedFile prepareSendFile(@NonNull Context context, @NonNull Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        // The name is sanitized here because it is used directly as the cache file name below.
        String displayName = sanitizeFileName(queryDisplayName(resolver, uri));
        String mimeType = resolveMimeType(resolver, uri, displayName);
        int mediaType = getMediaType(mimeType);
        // querySize returns 0 when the provider does not know the size, so this early check only
        // rejects sizes the provider reports as over the cap. The counting loop below is the real
        // guard.
        long size = querySize(resolver, uri);
        if (size > MAX_FILE_SIZE) {
            throw new FileTooLargeException();
        }

        File sendDir = new File(new File(context.getCacheDir(), CACHE_DIR), SEND_CACHE_DIR);
        // A nanoTime subdirectory per send keeps two picks with the same display name from
        // overwriting each other.
        File sourceDir = new File(sendDir, String.valueOf(System.nanoTime()));
        // mkdirs returns false when the directory already exists, so the isDirectory check treats
        // that case as success.
        if (!sourceDir.mkdirs() && !sourceDir.isDirectory()) {
            throw new IOException("Unable to create IM file cache directory");
        }
        File cachedFile = new File(sourceDir, displayName);

        long copiedSize = 0L;
        try (InputStream inputStream = resolver.openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(cachedFile)) {
            // openInputStream may return null. The output file has already been created at this
            // point, so this throw goes through the catch below, which deletes it.
            if (inputStream == null) {
                throw new IOException("Unable to open selected file");
            }
            byte[] buffer = new byte[32 * 1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                copiedSize += read;
                // The count is checked before the write, so the chunk that crosses the cap is
                // never written. With a 32 KiB buffer, a 100 MiB + 1 byte source fails on its last
                // read.
                if (copiedSize > MAX_FILE_SIZE) {
                    throw new FileTooLargeException();
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } catch (IOException e) {
            // Removes the partial copy on any read, write or size failure before the exception is
            // rethrown.
            cachedFile.delete();
            throw e;
        }

        // A stream that opens but yields no bytes is rejected as empty.
        if (copiedSize <= 0L) {
            cachedFile.delete();
            throw new IOException("Selected file is empty");
        }
        // The duration is read only for video MIME types. Every other media kind gets 0.
        long duration = mediaType == MEDIA_TYPE_VIDEO ? readVideoDuration(cachedFile) : 0L;
        return new SelectedFile(cachedFile, displayName, mimeType, copiedSize, mediaType, duration);
    }

    @Nullable
    public static File getExistingLocalFile(@Nullable V2TIMFileElem fileElem) {
        if (fileElem == null || TextUtils.isEmpty(fileElem.getPath())) {
            return null;
        }
        File file = new File(fileElem.getPath());
        return file.isFile() ? file : null;
    }

    @NonNull
    public static File getDownloadFile(@NonNull Context context, @NonNull V2TIMFileElem fileElem)
            throws IOException {
        // UUID characters outside [a-zA-Z0-9._-] become underscores, so "a/b" becomes "a_b" and
        // cannot add a path level. When the UUID is empty, the hex hashCode of the element's
        // string form names the directory instead.
        String uuid = sanitizeSegment(fileElem.getUUID());
        if (TextUtils.isEmpty(uuid)) {
            uuid = Integer.toHexString(fileElem.toString().hashCode());
        }
        File receiveDir = new File(new File(context.getCacheDir(), CACHE_DIR), RECEIVE_CACHE_DIR);
        File targetDir = new File(receiveDir, uuid);
        if (!targetDir.mkdirs() && !targetDir.isDirectory()) {
            throw new IOException("Unable to create IM download directory");
        }
        // Only the path is computed and the directory created. No file is written or downloaded
        // here.
        return new File(targetDir, sanitizeFileName(fileElem.getFileName()));
    }

    /**
     * 下载引用消息里的远程文件，并写入稳定缓存目录。
     */
    @NonNull
    public static File downloadQuotedFile(@NonNull Context context, @NonNull String url,
                                          @Nullable String fileName, long expectedSize) throws IOException {
        String scheme = Uri.parse(url).getScheme();
        // Only http and https URLs are accepted. An empty or scheme-less URL has an empty or null
        // scheme and is rejected before any directory is made.
        if (TextUtils.isEmpty(url)
                || (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))) {
            throw new IOException("Invalid quoted file URL");
        }
        // An expectedSize of 0 or less means the size is unknown and skips this early check.
        if (expectedSize > MAX_FILE_SIZE) {
            throw new FileTooLargeException();
        }

        File receiveDir = new File(new File(context.getCacheDir(), CACHE_DIR), RECEIVE_CACHE_DIR);
        // The directory is keyed on the URL's hash, so repeated downloads of the same URL land in
        // the same folder and can reuse the earlier result.
        File targetDir = new File(receiveDir, "quote_" + Integer.toHexString(url.hashCode()));
        if (!targetDir.mkdirs() && !targetDir.isDirectory()) {
            throw new IOException("Unable to create quoted file cache directory");
        }

        File targetFile = new File(targetDir, sanitizeFileName(fileName));
        // Cache hit: an existing non-empty target is returned without a network call when it
        // matches expectedSize. When expectedSize is 0 or less, any non-empty file counts as a
        // match.
        if (isCompleteFile(targetFile, expectedSize)) {
            return targetFile;
        }

        // Bytes go to a ".download" sibling first and are renamed into place only after
        // validation. Deleting the file beforehand clears leftovers from an earlier failed
        // attempt.
        File tempFile = new File(targetDir, targetFile.getName() + ".download");
        tempFile.delete();
        Request request = new Request.Builder().url(url).get().build();
        long written = 0L;
        // The Response is closed by try-with-resources on every path, including the throws inside.
        try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Quoted file download failed: " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Quoted file response is empty");
            }
            // contentLength is -1 when the server sends no length, so only a declared length is
            // rejected here.
            long contentLength = body.contentLength();
            if (contentLength > MAX_FILE_SIZE) {
                throw new FileTooLargeException();
            }

            try (InputStream inputStream = body.byteStream();
                 FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[32 * 1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    written += read;
                    // Same rule as the send path: the chunk that crosses the cap is never written.
                    if (written > MAX_FILE_SIZE) {
                        throw new FileTooLargeException();
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            }
        } catch (IOException e) {
            tempFile.delete();
            throw e;
        }

        // Two cases are rejected: nothing written, or a known expected size that differs from the
        // bytes written. For example, expectedSize 5000 with 4096 written fails.
        if (written <= 0L || (expectedSize > 0L && written != expectedSize)) {
            tempFile.delete();
            throw new IOException("Quoted file download is incomplete");
        }
        // Any older target is removed first, because File.renameTo's behaviour with an existing
        // destination is platform-dependent.
        targetFile.delete();
        if (!tempFile.renameTo(targetFile)) {
            tempFile.delete();
            throw new IOException("Unable to save quoted file");
        }
        return targetFile;
    }

    @NonNull
    public static String formatFileSize(long size) {
        if (size <= 0L) {
            return "未知大小";
        }
        final double gb = 1024d * 1024d * 1024d;
        final double mb = 1024d * 1024d;
        final double kb = 1024d;
        double number = size;
        if (number >= gb) {
            return String.format(Locale.US, "%.2f GB", number / gb);
        }
        if (number >= mb) {
            return String.format(Locale.US, "%.2f MB", number / mb);
        }
        if (number >= kb) {
            return String.format(Locale.US, "%.1f KB", number / kb);
        }
        return size + " B";
    }

    @NonNull
    private static String guessMimeType(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "application/octet-stream";
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(fileName));
        if (TextUtils.isEmpty(extension)) {
            return "application/octet-stream";
        }
        String normalizedExtension = extension.toLowerCase(Locale.US);
        String mimeType = lookupKnownMimeType(normalizedExtension);
        if (!TextUtils.isEmpty(mimeType)) {
            return mimeType;
        }
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(normalizedExtension);
        return TextUtils.isEmpty(mimeType) ? "application/octet-stream" : mimeType;
    }

    /**
     * 常见扩展名对应的 MIME 类型，优先于系统 MimeTypeMap。
     */
    @Nullable
    private static String lookupKnownMimeType(@NonNull String extension) {
        // Keys must already be lowercase. A miss returns null, which makes guessMimeType fall back
        // to MimeTypeMap.
        switch (extension) {
            case "et":
            case "ett":
            case "xls":
            case "xlt":
                return "application/vnd.ms-excel";
            case "md":
            case "log":
            case "txt":
                return "text/plain";
            case "3gp":
            case "3gpp":
                return "video/3gpp";
            case "avi":
                return "video/x-msvideo";
            case "bmp":
                return "image/bmp";
            case "csv":
                return "text/csv";
            case "doc":
            case "dot":
            case "wps":
                return "application/msword";
            case "dps":
            case "pot":
            case "pps":
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "flv":
                return "video/x-flv";
            case "gif":
                return "image/gif";
            case "jpe":
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "m4v":
            case "mp4":
                return "video/mp4";
            case "mkv":
                return "video/x-matroska";
            case "mov":
                return "video/quicktime";
            case "mpg":
            case "mpeg":
                return "video/mpeg";
            case "odp":
                return "application/vnd.oasis.opendocument.presentation";
            case "ods":
                return "application/vnd.oasis.opendocument.spreadsheet";
            case "odt":
                return "application/vnd.oasis.opendocument.text";
            case "pdf":
                return "application/pdf";
            case "png":
                return "image/png";
            case "rtf":
                return "application/rtf";
            case "tif":
            case "tiff":
                return "image/tiff";
            case "wmv":
                return "video/x-ms-wmv";
            case "docm":
                return "application/vnd.ms-word.document.macroenabled.12";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "dotm":
                return "application/vnd.ms-word.template.macroenabled.12";
            case "dotx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
            case "heic":
                return "image/heic";
            case "heif":
                return "image/heif";
            case "potm":
                return "application/vnd.ms-powerpoint.template.macroenabled.12";
            case "potx":
                return "application/vnd.openxmlformats-officedocument.presentationml.template";
            case "ppsm":
                return "application/vnd.ms-powerpoint.slideshow.macroenabled.12";
            case "ppsx":
                return "application/vnd.openxmlformats-officedocument.presentationml.slideshow";
            case "pptm":
                return "application/vnd.ms-powerpoint.presentation.macroenabled.12";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "webm":
                return "video/webm";
            case "webp":
                return "image/webp";
            case "xlsb":
                return "application/vnd.ms-excel.sheet.binary.macroenabled.12";
            case "xlsm":
                return "application/vnd.ms-excel.sheet.macroenabled.12";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "xltm":
                return "application/vnd.ms-excel.template.macroenabled.12";
            case "xltx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.template";
            default:
                return null;
        }
    }

    /**
     * 交给 FileOpener 处理本地文件。
     */
    public static boolean canOpenFile(@NonNull Context context, @NonNull File file) {
        // Returns whatever FileOpener.openLocalFile returns for this file.
        return FileOpener.openLocalFile(context, file);
    }

    /**
     * 根据 Uri 判断文件的媒体类型（普通文件、图片或视频）。
     */
    public static int getMediaTypeOfUri(@NonNull Context context, @NonNull Uri uri) {
        // Uses the same MIME resolution as prepareSendFile but with the raw display name and
        // without copying anything.
        ContentResolver resolver = context.getContentResolver();
        String displayName = queryDisplayName(resolver, uri);
        return getMediaType(resolveMimeType(resolver, uri, displayName));
    }

    @NonNull
    private static String resolveMimeType(@NonNull ContentResolver resolver,
                                          @NonNull Uri uri,
                                          @Nullable String displayName) {
        String resolvedMimeType = null;
        try {
            // Exceptions from the provider are swallowed, leaving null, so resolution falls
            // through to the extension guess.
            resolvedMimeType = resolver.getType(uri);
        } catch (Exception ignored) {
        }

        // 返回 octet-stream 或空 MIME 时，按扩展名兜底识别图片和视频。
        String guessedMimeType = guessMimeType(displayName);
        if (isMediaMimeType(resolvedMimeType)) {
            return resolvedMimeType;
        }
        if (isMediaMimeType(guessedMimeType)) {
            return guessedMimeType;
        }
        if (!TextUtils.isEmpty(resolvedMimeType)
                && !"*/*".equals(resolvedMimeType)
                && !"application/octet-stream".equalsIgnoreCase(resolvedMimeType)) {
            return resolvedMimeType;
        }
        return guessedMimeType;
    }

    @Nullable
    private static String queryDisplayName(@NonNull ContentResolver resolver, @NonNull Uri uri) {
        try (Cursor cursor = resolver.query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
        }
        return uri.getLastPathSegment();
    }

    /**
     * Returns 0 when the size is unknown: no row, no SIZE column, a null value or a query
     * exception.
     */
    private static long querySize(@NonNull ContentResolver resolver, @NonNull Uri uri) {
        try (Cursor cursor = resolver.query(uri,
                new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getLong(index);
                }
            }
        } catch (Exception ignored) {
        }
        return 0L;
    }

    /**
     * A file is complete only if it is a non-empty regular file. A positive expectedSize must also
     * equal its length, while 0 or less accepts any non-empty length.
     */
    public static boolean isCompleteFile(@NonNull File file, long expectedSize) {
        return file.isFile()
                && file.length() > 0L
                && (expectedSize <= 0L || file.length() == expectedSize);
    }

    /**
     * True only for MIME types that getMediaType classifies as image or video.
     */
    private static boolean isMediaMimeType(@Nullable String mimeType) {
        int mediaType = getMediaType(mimeType);
        return mediaType == MEDIA_TYPE_IMAGE || mediaType == MEDIA_TYPE_VIDEO;
    }

    /**
     * Parses the duration metadata string as milliseconds. Any failure or missing value gives 0,
     * and the retriever is released in every case.
     */
    private static long readVideoDuration(@NonNull File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value);
        } catch (Exception ignored) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @NonNull
    private static String sanitizeFileName(@Nullable String fileName) {
        String value = TextUtils.isEmpty(fileName) ? "未命名文件" : fileName.trim();
        value = value.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
        if (TextUtils.isEmpty(value) || ".".equals(value) || "..".equals(value)) {
            value = "未命名文件";
        }
        if (value.length() <= 120) {
            return value;
        }
        int dotIndex = value.lastIndexOf('.');
        // dotIndex 0, as in ".bashrc", is not treated as an extension, so such names are simply
        // cut at 120 characters.
        String extension = dotIndex > 0 && value.length() - dotIndex <= 16
                ? value.substring(dotIndex)
                : "";
        int base = 120 - extension.length();
        return value.substring(0, base) + extension;
    }

    @NonNull
    private static String sanitizeSegment(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.replaceAll("[^a-zA-Z0-9._-]", "_");
    }
    /**
     * The comparison is case-insensitive: "IMAGE/PNG" gives 1, "video/mp4" gives 2, and null or
     * anything else gives 0.
     */
    private static int getMediaType(@Nullable String mimeType) {
        if (!TextUtils.isEmpty(mimeType)) {
            String value = mimeType.toLowerCase(Locale.US);
            if (value.startsWith("image/")) {
                return MEDIA_TYPE_IMAGE;
            }
            if (value.startsWith("video/")) {
                return MEDIA_TYPE_VIDEO;
            }
        }
        return MEDIA_TYPE_FILE;
    }
}
