/*
 * Implements the ImageLoader contract with Glide. loadSource downloads a URL into Glide's disk
 * cache, reports the outcome through the SourceCallback registered for that URL, and copies the
 * file into a TransGlide folder under the app cache, named after the URL's last path segment.
 * getCache and getCacheDir read that same folder, and clearCache empties Glide's memory and disk
 * caches and deletes the folder.
 */
package com.ns.module.note.image;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.ns.module.transferee.loader.ImageLoader;
import com.ns.module.transferee.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class GlideImageLoader implements ImageLoader {

    private static final String CACHE_DIR = "TransGlide";

    private Context context;

    /**
     * Pending callbacks keyed by URL. A second loadSource for the same URL replaces the first
     * callback, and an entry is removed once its load succeeds or fails.
     */
    private Map<String, SourceCallback> sourceCallbacks;

    private GlideImageLoader(Context context) {
        this.context = context;
        sourceCallbacks = new HashMap<>();
    }

    private String fileNameOf(String url) {
        String[] split = url.split("/");
        return split[split.length - 1];
    }

    /**
     * Copies through a temporary file, so getCache never finds a half-written copy.
     */
    private void copyToCache(File source, String url) {
        File dest = new File(getCacheDir(), fileNameOf(url));
        File tmp = null;
        try {
            // The temp file is created in the cache folder itself, so renameTo only moves it
            // within one directory.
            tmp = File.createTempFile("copy", ".tmp", getCacheDir());
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            tmp.renameTo(dest);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (tmp != null) {
                // After a successful rename the temp path no longer exists and this delete does
                // nothing; otherwise it removes the leftover copy.
                tmp.delete();
            }
        }
    }

    public static GlideImageLoader create(Context context) {
        return new GlideImageLoader(context);
    }

    @Override
    public void clearCache() {
        //操作ui和内存所以在主线程里面
        Glide.get(context).clearMemory();
        //操作硬盘在子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                FileUtils.deleteDir(getCacheDir());
            }
        }).start();
    }

    @Override
    public File getCache(String url) {
        // Uses the same naming rule as copyToCache, so a hit exists only after the copy for that
        // URL has finished; returns null otherwise.
        String fileName = fileNameOf(url);
        File file = new File(getCacheDir(), fileName);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    @Override
    public File getCacheDir() {
        // Recreated on every call if it is missing, so callers get the folder back even after
        // clearCache deleted it.
        File file = new File(context.getCacheDir(), CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public void loadSource(final String url, SourceCallback callback) {
        // Registered before the request starts so the listener can find it by URL; a null callback
        // is stored too and skipped later.
        sourceCallbacks.put(url, callback);

        if (callback != null) {
            callback.onStart();
        }

        Glide.with(context)
                .download(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target,
                            boolean isFirstResource) {
                        SourceCallback sourceCallback = sourceCallbacks.get(url);
                        if (sourceCallback != null) {
                            // Code 0 with a null file reports failure; the success path reports
                            // code 1 with the downloaded file.
                            sourceCallback.onDelivered(0, null);
                        }
                        sourceCallbacks.remove(url);
                        // Returning false lets Glide carry on with its normal handling of the
                        // result.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target,
                            DataSource dataSource, boolean isFirstResource) {
                        // The copy touches the disk, so it runs on the shared IO executor.
                        AppTaskExecutor.getIOThreadExecutor().execute(() -> copyToCache(resource, url));
                        // The callback receives Glide's own cached file at once, so getCache for
                        // this URL may still return null until the background copy completes.
                        SourceCallback sourceCallback = sourceCallbacks.get(url);
                        if (sourceCallback != null) {
                            sourceCallback.onDelivered(1, resource);
                        }

                        sourceCallbacks.remove(url);
                        return false;
                    }
                }).preload();

    }
}
