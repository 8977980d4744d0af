/*
 * Turns a live photo source file into a checked JPEG cover and an MP4 or MOV video inside an app
 * cache directory, and reports each result on the main thread. prepareLivePhoto builds a key from
 * the source's path, size and modification time, plus those of any same-named .mp4 or .mov
 * sibling. With that key it reuses a still-valid cached result, joins a request already running
 * for the same key, or starts a job on a shared two-thread pool. The job extracts the parts with
 * LivePhotoExtractor, picks a cover, reads its size, checks and times the video, caches the result
 * and hands it to every waiting request. resultCache and pendingTasks are shared by caller and
 * worker threads and are only read or changed under the instance lock.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.media.livephoto.LivePhotoAssets;
import com.bralalix.newstudios.media.livephoto.LivePhotoExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class NSIMLivePhotoMessageHelper {

    /**
     * Upper bound on remembered results; the least recently used entry is dropped once a
     * seventeenth is added.
     */
    private static final int RESULT_CACHE_SIZE = 16;
    private static final int COPY_BUFFER_SIZE = 64 * 1024;
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes; a larger extracted video is rejected by
     * validateVideo.
     */
    private static final long MAX_VIDEO_BYTES = 100L * 1024L * 1024L;
    /**
     * Files in the cache directory older than this are deleted at the start of every background
     * job.
     */
    private static final long CACHE_MAX_AGE_MS = TimeUnit.HOURS.toMillis(24L);
    /**
     * Static, so all helper instances share it: at most two preparations run at once and the rest
     * queue.
     */
    private static final ExecutorService IO_EXECUTOR = Executors.newFixedThreadPool(2);

    public static final class PreparedAssets {
        @NonNull
        public final String coverPath;
        @NonNull
        public final String videoPath;
        public final long durationMs;
        @NonNull
        public final String videoType;
        @NonNull
        public final String mime;
        public final int width;
        public final int height;

        PreparedAssets(
                @NonNull String coverPath,
                @NonNull String videoPath,
                long durationMs,
                @NonNull String videoType,
                @NonNull String mime,
                int width,
                int height
        ) {
            this.coverPath = coverPath;
            this.videoPath = videoPath;
            this.durationMs = durationMs;
            this.videoType = videoType;
            this.mime = mime;
            this.width = width;
            this.height = height;
        }

        /**
         * Rounds to the nearest whole second with a floor of 1, e.g. 1499 ms gives 1, 2500 ms
         * gives 3 and 300 ms rounds to 0 and is raised to 1.
         */
        public int getDurationSeconds() {
            return (int) Math.max(1L, Math.round(durationMs / 1000f));
        }
    }

    public interface Callback {
        void onSuccess(@NonNull PreparedAssets assets);
        void onError(@NonNull Exception error);
    }

    /**
     * Cancelling does not stop the background job; it only makes the posted callback skip the
     * Callback when it runs on the main thread. The flag is volatile because cancel may be called
     * on a different thread from the one that reads it.
     */
    public static final class CancelHandle {
        private volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        boolean isCancelled() {
            return cancelled;
        }
    }

    private static final class PendingRequest {
        final CancelHandle handle;
        final Callback callback;

        PendingRequest(CancelHandle handle, Callback callback) {
            this.handle = handle;
            this.callback = callback;
        }
    }

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a source key to the callers waiting on its running job; a key is present only while
     * that job is in flight, so later requests join the list instead of starting a second job.
     */
    private final Map<String, List<PendingRequest>> pendingTasks = new LinkedHashMap<>();
    /**
     * The third constructor argument turns on access order, so each get moves an entry to the end
     * and removeEldestEntry evicts the least recently used entry.
     */
    private final LinkedHashMap<String, PreparedAssets> resultCache =
            new LinkedHashMap<String, PreparedAssets>(RESULT_CACHE_SIZE, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, PreparedAssets> eldest) {
                    return size() > RESULT_CACHE_SIZE;
                }
            };

    public NSIMLivePhotoMessageHelper(@NonNull Context context) {
        // The directory is only named here; the background job creates it on first use.
        this.cacheDir = new File(context.getApplicationContext().getCacheDir(), "im_live_photo_send");
    }

    @NonNull
    public CancelHandle prepareLivePhoto(
            @NonNull String livePhotoSourcePath,
            @Nullable String coverSourcePath,
            @NonNull Callback callback
    ) {
        CancelHandle handle = new CancelHandle();
        final String sourceKey;
        try {
            // Even a missing source is reported through the main-thread handler, so the callback
            // never runs inside this call.
            sourceKey = buildSourceKey(livePhotoSourcePath);
        } catch (Exception e) {
            postError(handle, callback, toException(e));
            return handle;
        }

        synchronized (this) {
            PreparedAssets cached = resultCache.get(sourceKey);
            // A cached entry is checked again because its files can vanish, for example through
            // deleteExpiredFiles. A stale entry is removed so that a fresh job runs.
            if (isAssetsValid(cached)) {
                postSuccess(handle, callback, cached);
                return handle;
            }
            resultCache.remove(sourceKey);

            List<PendingRequest> pending = pendingTasks.get(sourceKey);
            // A job for this key is already running, so this caller just waits for its result.
            if (pending != null) {
                pending.add(new PendingRequest(handle, callback));
                return handle;
            }
            List<PendingRequest> requests = new ArrayList<>();
            requests.add(new PendingRequest(handle, callback));
            pendingTasks.put(sourceKey, requests);
        }

        // The slow work runs outside the lock; only the map updates are synchronized.
        IO_EXECUTOR.execute(() -> {
            try {
                ensureDirectory(cacheDir);
                deleteExpiredFiles(cacheDir);
                PreparedAssets assets = prepareAssets(
                        livePhotoSourcePath,
                        coverSourcePath,
                        buildCacheFileName(sourceKey)
                );
                synchronized (NSIMLivePhotoMessageHelper.this) {
                    // The result is cached before dispatch removes the pending list, so a request
                    // arriving in between either joins the list or hits the cache, and never
                    // starts a duplicate job.
                    resultCache.put(sourceKey, assets);
                }
                dispatchResult(sourceKey, assets, null);
            } catch (Exception e) {
                // Failures are not cached, so the next request for the same source tries again.
                dispatchResult(sourceKey, null, e);
            }
        });
        return handle;
    }

    @NonNull
    private PreparedAssets prepareAssets(
            @NonNull String livePhotoSourcePath,
            @Nullable String coverSourcePath,
            @NonNull String cacheFileName
    ) throws Exception {
        // Checked again because the file can disappear between building the key and the job
        // running.
        File source = new File(livePhotoSourcePath);
        if (!source.isFile()) {
            throw new IOException("Live 图片源文件不存在");
        }
        LivePhotoAssets extracted = LivePhotoExtractor.extract(livePhotoSourcePath, cacheDir, cacheFileName);
        File cover = selectCoverFile(
                new File(extracted.getImagePath()),
                coverSourcePath == null ? null : new File(coverSourcePath),
                new File(cacheDir, cacheFileName + "_snapshot.jpg")
        );
        int[] dimensions = readImageSize(cover);
        File video = new File(extracted.getVideoPath());
        String videoType = detectVideoType(video);
        validateVideo(video, videoType);
        long durationMs = readVideoDuration(video);
        String mime = "mov".equals(videoType) ? "video/quicktime" : "video/mp4";
        return new PreparedAssets(
                cover.getAbsolutePath(),
                video.getAbsolutePath(),
                durationMs,
                videoType,
                mime,
                dimensions[0],
                dimensions[1]
        );
    }

    /**
     * Prefers the caller's cover when it begins with the JPEG marker and copies it into the cache
     * under the prepared name. Otherwise it falls back to the extracted image if that is a JPEG,
     * and otherwise it throws.
     */
    @NonNull
    static File selectCoverFile(
            @NonNull File extractedCover,
            @Nullable File coverSourceFile,
            @NonNull File preparedCover
    ) throws IOException {
        if (isJpegFile(coverSourceFile)) {
            copyFile(coverSourceFile, preparedCover);
            return preparedCover;
        }
        if (isJpegFile(extractedCover)) {
            return extractedCover;
        }
        throw new IOException("Live 封面必须是有效 JPEG");
    }

    /**
     * Takes the whole waiter list under the lock and notifies outside it, so callers can queue new
     * requests while posting goes on; a missing list means nothing is notified.
     */
    private void dispatchResult(
            @NonNull String sourceKey,
            @Nullable PreparedAssets assets,
            @Nullable Exception error
    ) {
        List<PendingRequest> requests;
        synchronized (this) {
            requests = pendingTasks.remove(sourceKey);
        }
        if (requests == null) {
            return;
        }
        for (PendingRequest request : requests) {
            if (assets != null) {
                postSuccess(request.handle, request.callback, assets);
            } else {
                // A generic IOException is used when the job produced neither assets nor an error.
                postError(request.handle, request.callback,
                        error == null ? new IOException("Live 图片拆解失败") : error);
            }
        }
    }

    private void postSuccess(
            @NonNull CancelHandle handle,
            @NonNull Callback callback,
            @NonNull PreparedAssets assets
    ) {
        // Cancellation is checked when the posted task runs, not when it is posted, so a cancel
        // made after posting still suppresses the callback.
        mainHandler.post(() -> {
            if (!handle.isCancelled()) {
                callback.onSuccess(assets);
            }
        });
    }

    private void postError(
            @NonNull CancelHandle handle,
            @NonNull Callback callback,
            @NonNull Exception error
    ) {
        mainHandler.post(() -> {
            if (!handle.isCancelled()) {
                callback.onError(error);
            }
        });
    }

    /**
     * Yields a string such as "|/d/a.jpg:2048:500|/d/a.mov:9000:600". Changing the size or
     * modification time of either file changes the key, which bypasses the cached result.
     */
    @NonNull
    private static String buildSourceKey(@NonNull String livePhotoSourcePath) throws IOException {
        File source = new File(livePhotoSourcePath);
        if (!source.isFile()) {
            throw new IOException("Live 图片源文件不存在");
        }
        StringBuilder builder = new StringBuilder();
        appendFileSignature(builder, source);
        appendPairedVideoSignature(builder, source);
        return builder.toString();
    }

    /**
     * Matches case-insensitively, so IMG.JPG pairs with img.mov. A name without a dot, or one
     * whose only dot comes first, adds nothing. Several matches are appended in listing order.
     */
    private static void appendPairedVideoSignature(@NonNull StringBuilder builder, @NonNull File source) {
        String name = source.getName();
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex <= 0 || source.getParentFile() == null) {
            return;
        }
        String base = name.substring(0, dotIndex);
        File[] siblings = source.getParentFile().listFiles();
        if (siblings == null) {
            return;
        }
        for (File sibling : siblings) {
            String siblingName = sibling.getName().toLowerCase(Locale.US);
            if (!sibling.isFile() || sibling.equals(source)) {
                continue;
            }
            if (siblingName.equals(base.toLowerCase(Locale.US) + ".mp4")
                    || siblingName.equals(base.toLowerCase(Locale.US) + ".mov")) {
                appendFileSignature(builder, sibling);
            }
        }
    }

    private static void appendFileSignature(@NonNull StringBuilder builder, @NonNull File file) {
        // A path that is not a regular file contributes -1 for both size and time.
        builder.append('|')
                .append(file.getAbsolutePath())
                .append(':')
                .append(file.isFile() ? file.length() : -1L)
                .append(':')
                .append(file.isFile() ? file.lastModified() : -1L);
    }

    @NonNull
    private static Exception toException(@NonNull Throwable throwable) {
        if (throwable instanceof Exception) {
            return (Exception) throwable;
        }
        return new IOException(throwable);
    }

    /**
     * Hex-encodes the first 8 bytes of the SHA-256 of the key, giving "im_live_" plus 16
     * characters. The & 0xff makes a byte of -1 print as "ff" instead of a sign-extended value.
     */
    @NonNull
    private static String buildCacheFileName(@NonNull String sourceKey) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(sourceKey.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder("im_live_");
        for (int index = 0; index < 8; index++) {
            builder.append(String.format(Locale.US, "%02x", hash[index] & 0xff));
        }
        return builder.toString();
    }

    /**
     * A result counts as valid only while its cover still starts as a JPEG and its video file
     * exists and is not empty.
     */
    private static boolean isAssetsValid(@Nullable PreparedAssets assets) {
        return assets != null
                && isJpegFile(new File(assets.coverPath))
                && new File(assets.videoPath).isFile()
                && new File(assets.videoPath).length() > 0L;
    }

    /**
     * Only the first two bytes, 0xFF 0xD8, are checked; the rest of the image is not decoded. Read
     * errors count as "not JPEG".
     */
    private static boolean isJpegFile(@Nullable File file) {
        if (file == null || !file.isFile() || file.length() < 2L) {
            return false;
        }
        try (java.io.FileInputStream inputStream = new java.io.FileInputStream(file)) {
            return inputStream.read() == 0xFF && inputStream.read() == 0xD8;
        } catch (IOException ignored) {
            return false;
        }
    }

    private static void ensureDirectory(@NonNull File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建 Live 发送缓存目录");
        }
    }

    /**
     * Age is judged by modification time alone, so files that a cached result points to can be
     * removed too; isAssetsValid then rejects that entry.
     */
    private static void deleteExpiredFiles(@NonNull File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long expireBefore = System.currentTimeMillis() - CACHE_MAX_AGE_MS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < expireBefore) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    private static void copyFile(@NonNull File source, @NonNull File target) throws IOException {
        // An existing target is deleted first; if it cannot be deleted the copy is refused.
        if (target.exists() && !target.delete()) {
            throw new IOException("无法覆盖 Live 封面缓存");
        }
        // On a read or write failure the partial target is deleted before the exception is
        // rethrown.
        try (java.io.FileInputStream inputStream = new java.io.FileInputStream(source);
             FileOutputStream outputStream = new FileOutputStream(target)) {
            byte[] buffer = new byte[COPY_BUFFER_SIZE];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } catch (IOException e) {
            //noinspection ResultOfMethodCallIgnored
            target.delete();
            throw e;
        }
    }

    @NonNull
    private static int[] readImageSize(@NonNull File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed: no bitmap is allocated and decodeFile returns null, but
        // outWidth and outHeight are filled in when the file is readable.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取 Live 封面尺寸");
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    private static long readVideoDuration(@NonNull File file) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
            );
            // The duration metadata is in milliseconds. A missing value becomes 0 and is rejected,
            // and a NumberFormatException is a RuntimeException, so it is rethrown below as
            // IOException.
            long duration = value == null ? 0L : Long.parseLong(value);
            if (duration <= 0L) {
                throw new IOException("Live 视频时长无效");
            }
            return duration;
        } catch (RuntimeException e) {
            throw new IOException("无法读取 Live 视频信息", e);
        } finally {
            try {
                // Release errors are swallowed so that they cannot hide the result or the original
                // exception.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Checks run cheapest first: existence and size, the 100 MB cap, the extension-derived type,
     * then the file header.
     */
    private static void validateVideo(@NonNull File file, @NonNull String videoType) throws IOException {
        if (!file.isFile() || file.length() <= 0L) {
            throw new IOException("Live 视频文件无效");
        }
        if (file.length() > MAX_VIDEO_BYTES) {
            throw new IOException("Live 视频不能超过100MB");
        }
        if (!"mp4".equals(videoType) && !"mov".equals(videoType)) {
            throw new IOException("Live 视频仅支持 MP4/MOV");
        }
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            // The 12-byte minimum covers the 4-byte box size, the 4-byte "ftyp" type and a 4-byte
            // brand; bytes 4–7 must read "ftyp" as in ISO base media files.
            if (randomAccessFile.length() < 12L) {
                throw new IOException("Live 视频文件无效");
            }
            randomAccessFile.seek(4L);
            byte[] tag = new byte[4];
            randomAccessFile.readFully(tag);
            if (!"ftyp".equals(new String(tag, StandardCharsets.US_ASCII))) {
                throw new IOException("Live 视频文件格式无效");
            }
        }
    }

    @NonNull
    private static String detectVideoType(@NonNull File file) {
        String lowerName = file.getName().toLowerCase(Locale.US);
        if (lowerName.endsWith(".mov")) {
            return "mov";
        }
        if (lowerName.endsWith(".mp4")) {
            return "mp4";
        }
        // Any other extension yields an empty type, which validateVideo rejects.
        return "";
    }
}
