package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IM 视频本地化管理：解析视频与封面的地址（本地文件优先），并把视频预先缓存到缓存目录。
 * A message whose video or snapshot address comes back empty is treated as expired (the IM
 * resource is gone); an SDK error is a plain failure.
 */
public class NSIMVideoLocalManager {

    /** Receives a playable video address, or why there is none. */
    public interface VideoUrlCallback {
        void onResolved(@NonNull String url);

        void onFailed(boolean expired);
    }

    /** Receives a local video file, its download progress, or a failure. */
    public interface VideoCallback {
        void onResolved(@NonNull String localVideoPath);

        void onFailed(boolean alreadyCompleted);

        void onProgress(int progress);
    }

    /** Receives the snapshot address, or null with expired telling whether the resource is gone. */
    public interface SnapshotCallback {
        void onResult(@Nullable String snapshotPath, boolean expired);
    }

    private static final ExecutorService CACHE_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Set<String> CACHING = new HashSet<>();

    private NSIMVideoLocalManager() {
    }

    /** The video address: the local file when it exists, else the SDK's download address. */
    public static void resolveVideoUrl(@Nullable V2TIMVideoElem videoElem, @NonNull VideoUrlCallback callback) {
        if (videoElem == null) {
            callback.onFailed(false);
            return;
        }
        String localPath = videoElem.getVideoPath();
        if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            callback.onResolved(localPath);
            return;
        }
        videoElem.getVideoUrl(new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String url) {
                if (TextUtils.isEmpty(url)) {
                    callback.onFailed(true);
                } else {
                    callback.onResolved(url);
                }
            }

            @Override
            public void onError(int code, String desc) {
                callback.onFailed(false);
            }
        });
    }

    /** The snapshot address: the local file when it exists, else the SDK's download address. */
    public static void resolveSnapshot(@NonNull Context context, @Nullable V2TIMVideoElem videoElem,
                                       @NonNull SnapshotCallback callback) {
        if (videoElem == null) {
            callback.onResult(null, false);
            return;
        }
        String localPath = videoElem.getSnapshotPath();
        if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            callback.onResult(localPath, false);
            return;
        }
        videoElem.getSnapshotUrl(new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String url) {
                callback.onResult(TextUtils.isEmpty(url) ? null : url, TextUtils.isEmpty(url));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Copies the video at url into the "im" cache folder in the background, once per url; a file
     * already cached is left alone and a failed copy is deleted.
     */
    public static void cacheVideo(@Nullable Context context, @Nullable String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        File cacheFile = getCacheFile(context, url);
        if (cacheFile == null || cacheFile.exists()) {
            return;
        }
        synchronized (CACHING) {
            if (!CACHING.add(url)) {
                return;
            }
        }
        CACHE_EXECUTOR.execute(() -> {
            File partial = new File(cacheFile.getPath() + ".part");
            try (InputStream in = openStream(url); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                partial.delete();
            } finally {
                if (partial.exists() && !partial.renameTo(cacheFile)) {
                    partial.delete();
                }
                synchronized (CACHING) {
                    CACHING.remove(url);
                }
            }
        });
    }

    private static InputStream openStream(String url) throws IOException {
        if (url.startsWith("/")) {
            return new java.io.FileInputStream(url);
        }
        return new URL(url).openStream();
    }

    @Nullable
    private static File getCacheFile(@NonNull Context context, @NonNull String url) {
        File cacheDir = new File(context.getCacheDir(), "im");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }
        return new File(cacheDir, "download_video_" + md5(url));
    }

    private static String md5(String value) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return Integer.toHexString(value.hashCode());
        }
    }
}
