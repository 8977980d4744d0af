package com.bralalix.newstudios.main.message;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads a video's display size (rotation applied) from its file or address in the background and
 * answers on the main thread.
 */
public class NSIMVideoSizeHelper {

    public interface VideoSizeCallback {
        void onResolved(int width, int height);

        void onFailed();
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NSIMVideoSizeHelper() {
    }

    public static void resolveVideoSize(@Nullable String url, @NonNull VideoSizeCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailed();
            return;
        }
        EXECUTOR.execute(() -> {
            int width = 0;
            int height = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    retriever.setDataSource(url, new HashMap<>());
                } else {
                    retriever.setDataSource(url);
                }
                width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                if (rotation == 90 || rotation == 270) {
                    int swap = width;
                    width = height;
                    height = swap;
                }
            } catch (RuntimeException e) {
                width = 0;
                height = 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            final int w = width;
            final int h = height;
            MAIN.post(() -> {
                if (w > 0 && h > 0) {
                    callback.onResolved(w, h);
                } else {
                    callback.onFailed();
                }
            });
        });
    }

    private static int parse(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
