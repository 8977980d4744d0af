/*
 * Finds a playable local file for a voice message and reports the path, or null, once through
 * AudioPathCallback. It prefers the message's own local file. Next it uses an earlier download
 * cached under the im folder of the app cache, named by the message UUID. Failing both, it
 * downloads the sound into that cache.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import java.io.File;
import java.util.UUID;

/**
 * IM 语音本地化管理：解析语音的本地路径，必要时下载到缓存目录。
 */
public class NSIMAudioLocalManager {

    public interface AudioPathCallback {
        void onResolved(@Nullable String path);
    }

    /**
     * No instances are created; all work is done in the static method.
     */
    private NSIMAudioLocalManager() {
    }

    /**
     * 业务层统一调用：
     * - 本地路径优先
     * - 无本地路径时下载到缓存目录并回调路径
     */
    public static void resolveAudioPath(@NonNull Context context,
                                        @Nullable V2TIMSoundElem soundElem,
                                        @NonNull AudioPathCallback callback) {

        if (soundElem == null) {
            callback.onResolved(null);
            return;
        }

        /**
         * 本地有路径，直接返回。
         */
        String localPath = soundElem.getPath();
        if (!TextUtils.isEmpty(localPath)) {
            File localFile = new File(localPath);
            // A path that is set but points to a missing file or a directory falls through to the
            // cache and download steps.
            if (localFile.exists() && localFile.isFile()) {
                callback.onResolved(localFile.getAbsolutePath());
                return;
            }
        }

        /**
         * 无本地路径尝试按uuid下载，并在唯一路径处理缓存
         */
        String uuid = soundElem.getUUID();
        if (TextUtils.isEmpty(uuid)) {
            callback.onResolved(null);
            return;
        }

        File cacheDir = new File(context.getCacheDir(), "im");
        // If the cache folder can't be created, the callback gets null and no download starts.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            callback.onResolved(null);
            return;
        }

        File cacheFile = new File(cacheDir, "download_audio_" + uuid);
        final String cachePath = cacheFile.getAbsolutePath();

        // Downloads in this method reach the cache name only through the rename in onSuccess, so
        // an existing file there is reused as it is.
        if (cacheFile.exists()) {
            callback.onResolved(cachePath);
            return;
        }

        // Each download writes to its own temporary file and is moved to the cache name only
        // when complete.
        final String tempPath = cachePath + ".part_" + UUID.randomUUID();
        soundElem.downloadSound(tempPath, new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                /**
                 * 语音下载进度暂不驱动UI
                 */
            }

            @Override
            public void onSuccess() {
                File tempFile = new File(tempPath);
                // If the rename fails but the cache file exists, for example because another
                // download of the same UUID finished first, that file is still used. The temporary
                // file is removed either way.
                boolean ready = tempFile.renameTo(new File(cachePath)) || new File(cachePath).exists();
                tempFile.delete();
                callback.onResolved(ready ? cachePath : null);
            }

            @Override
            public void onError(int code, String desc) {
                // Null is reported first, then any partial temporary file is deleted.
                callback.onResolved(null);

                try {
                    File errorFile = new File(tempPath);
                    if (errorFile.exists()) {
                        errorFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
