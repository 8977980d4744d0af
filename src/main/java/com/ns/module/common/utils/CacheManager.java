/*
 * Clears and measures the app's caches through a single instance that init must create before
 * getInstance returns anything but null. The constructor captures Glide, the default HttpManager
 * and both cache directories once, and clearCache and calculateCacheSize then work on those
 * captured objects. Both public operations run on a new background thread and return a Promise at
 * once, which is resolved when the work ends. The static helpers walk a directory tree
 * breadth-first with a queue and either delete regular files or add up their lengths.
 */
package com.ns.module.common.utils;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dorrono.libs.magichttp.HttpManager;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.PromiseDeferred;

/**
 * 缓存管理器
 */
public class CacheManager {

    /**
     * 初始化实例
     */
    public static void init(Context context) {
        // Each call replaces the previous instance, and until the first call getInstance returns
        // null.
        instance = new CacheManager(context);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    private CacheManager(Context context) {
        glide = Glide.get(context);
        httpManager = HttpManager.getDefault();
        cacheDir = context.getCacheDir();
        externalCacheDir = context.getExternalCacheDir();
    }

    /**
     * 清空缓存
     */
    @MainThread
    public Promise<Void> clearCache() {
        // The promise is returned at once and is resolved on the worker thread after every step
        // has run, whatever deleteDirectory reported.
        final PromiseDeferred<Void> deferred = PromiseDeferred.make();
        // The steps run in order on one thread: the Glide disk cache, the HTTP cache, then the
        // internal and external cache directories.
        new Thread(() -> {
            // 清除通过 Glide 存储的缓存
            glide.clearDiskCache();
            // 清除通过 HttpManager 存储的缓存
            httpManager.clearCache();
            // 清除内部存储的缓存
            deleteDirectory(cacheDir);
            // 清除外部存储的缓存
            deleteDirectory(externalCacheDir);
            // 执行完成
            deferred.resolve();
        }).start();
        return deferred.promise();
    }

    /**
     * 计算缓存尺寸
     *
     * @return 缓存尺寸（字节数）
     */
    @MainThread
    public Promise<Long> calculateCacheSize() {
        final PromiseDeferred<Long> deferred = PromiseDeferred.make();
        new Thread(() -> {
            // The size in bytes counts only regular files found under these two directories.
            Long size = getDirSize(cacheDir) + getDirSize(externalCacheDir);
            deferred.resolve(size);
        }).start();
        return deferred.promise();
    }

    /**
     * 清空目录
     */
    public static boolean deleteDirectory(@NonNull File root) {
        // Only regular files are removed, so directories, the root included, stay in place as an
        // empty folder tree. The walk stops at the first failed delete, which leaves later files
        // untouched.
        Queue<File> queue = new LinkedList<>();
        queue.offer(root);
        return deleteFileQueue(queue);
    }

    /**
     * 计算目录大小
     */
    public static long getDirSize(@NonNull File root) {
        Queue<File> queue = new LinkedList<>();
        queue.offer(root);
        return sumFileSizes(queue);
    }

    /**
     * 执行文件删除
     */
    private static boolean deleteFileQueue(Queue<File> fileQueue) {
        // Each directory's children go to the tail of the queue, so a tree root/a/x.txt is handled
        // in the order root, a, x.txt.
        while (true) {
            File file = fileQueue.poll();
            // 如果已经空空如也直接退出
            if (file == null) break;
            // 对不同类型文件进行处理
            if (file.isFile()) {
                // 如果是文件则删除并检查是否执行成功
                //noinspection ResultOfMethodCallIgnored
                if (!file.delete()) return false;
            } else {
                // 如果是目录则将其中的所有文件添加到队列中等待删除
                File[] files = file.listFiles();
                // listFiles gives null when the entry can't be listed as a directory, for example
                // when it doesn't exist, and such entries are skipped.
                if (files != null) fileQueue.addAll(Arrays.asList(files));
            }
        }
        // Reached only when every file found was deleted.
        return true;
    }

    /**
     * 计算文件总大小
     */
    private static long sumFileSizes(Queue<File> fileQueue) {
        long size = 0;
        while (true) {
            File file = fileQueue.poll();
            // 如果已经空空如也直接退出
            if (file == null) break;
            // 对不同类型文件进行处理
            if (file.isFile()) {
                // 如果是文件则累加其大小
                size += file.length();
            } else {
                // 如果是目录则将其中的所有文件添加到队列中等待计算
                File[] files = file.listFiles();
                // As in deleteFileQueue, an entry that can't be listed adds nothing to the total.
                if (files != null) fileQueue.addAll(Arrays.asList(files));
            }
        }
        return size;
    }

    /**
     * 实例
     */
    private static CacheManager instance;

    /**
     * 图片加载器
     */
    private Glide glide;

    /**
     * HTTP 加载器
     */
    private HttpManager httpManager;

    /**
     * 内部存储缓存目录
     */
    private File cacheDir;

    /**
     * 外部存储缓存目录
     */
    private File externalCacheDir;
}
