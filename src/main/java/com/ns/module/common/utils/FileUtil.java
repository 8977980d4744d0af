/*
 * Static helpers for Android file work: copying a file into the public Movies, Pictures or
 * Downloads folder, saving a Bitmap as JPEG, reading asset text, fetching images through Glide,
 * asking the media scanner to index files, measuring free space and folder sizes, choosing cache
 * and download directories, and deriving names and MIME types. Slow jobs run off the caller's
 * thread, on a new Thread or on the shared work thread's looper, and report through a Promise
 * locker. Several of them then hand the result to the main looper with clone or an outer Promise.
 * The gallery and Downloads copies resolve null on any failure instead of rejecting, while the
 * asset, Glide and bitmap paths reject with the exception. The class keeps no mutable state, only
 * constants.
 */
package com.ns.module.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import com.bumptech.glide.Glide;
import com.ns.module.common.NSApplication;
import com.ns.module.common.WorkThread;
import me.galterix.utils.async.resolver.DirectResolver;
import com.dorrono.libs.download2.util.LogUtil;
import me.galterix.utils.async.Promise;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 影集下载目录
     */
    private static final String ALBUM = "video";

    /**
     * Equals "FileUtil", the class's simple name, used as the log tag.
     */
    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * 2 MiB (1024 * 1024 * 2 = 2,097,152 bytes) per read in the copy loops; each copy allocates a
     * fresh buffer of this size.
     */
    private static final int READ_FILE_BUFFER_SIZE = 1024 * 1024 * 2;

    /**
     * 加载Asset文本
     */
    public static Promise<String> loadAssetText(Context context, String assetPath) {
        // The cast gives the lambda its DirectFunction type. The read itself runs on a new thread
        // started by readAssetAsync, and the promise is not moved to the main looper.
        return Promise.make((Promise.DirectFunction<String>) locker -> readAssetAsync(context, assetPath, locker));
    }

    /**
     * 保存文件到系统的相册视频中
     *
     * @param path    文件路径
     */
    public static Promise<String> saveVideoToGallery(Activity context, String path) {
        // The copy runs on a plain new Thread so the caller never blocks on disk I/O; the result
        // is cloned onto the main looper.
        return Promise.make(new Promise.DirectFunction<String>() {

            @Override
            public void run(Promise.Locker<String> locker) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // copyVideoToMovies resolves with the new file's path, or with null on a
                        // missing source, a directory that cannot be created, a name clash or an
                        // I/O error.
                        copyVideoToMovies(locker, path);
                    }
                }.start();
            }
        }).clone(Looper.getMainLooper());

    }

    public static Promise<String> saveVideoToGallery(String path) {
        // Passes a null Activity; the two-argument overload never reads it.
        return saveVideoToGallery(null, path);
    }

    /**
     * 保存文件到系统的相册中
     *
     * @param path 文件路径
     */
    public static Promise<String> saveImageToGallery(String path) {
        return Promise.make(new Promise.DirectFunction<String>() {
            @Override
            public void run(Promise.Locker<String> locker) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Like the video variant, failures resolve with null rather than
                        // rejecting, so callers test the value for null.
                        copyImageToPictures(locker, path);
                    }
                }.start();
            }
        }).clone(Looper.getMainLooper());
    }

    /**
     * Copies the file at path into the public Downloads folder under fileName, on its own thread;
     * resolves on the main looper with the copy's path, or null when it failed or the name is
     * taken.
     */
    public static Promise<String> copyToPublicDir(String path, String fileName) {
        return Promise.make(new Promise.DirectFunction<String>() {
            @Override
            public void run(Promise.Locker<String> locker) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // All checks and the copy happen on this background thread; the locker is
                        // resolved exactly once on each path through copyToDownloads.
                        copyToDownloads(locker, path, fileName);
                    }
                }.start();
            }
        }).clone(Looper.getMainLooper());
    }

    private static void copyToDownloads(Promise.Locker<String> promise, String src, String fileName) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // A missing or empty source path, an empty target name or a nonexistent source file
            // all resolve with null before anything is created.
            if (TextUtils.isEmpty(src) || TextUtils.isEmpty(fileName) || !new File(src).exists()) {
                promise.resolve(null);
                return;
            }
            File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            // mkdirs is attempted only when the Downloads directory is absent; if it is absent and
            // cannot be created, the copy gives up with null.
            if (!dest.getParentFile().exists() && !dest.getParentFile().mkdirs()) {
                promise.resolve(null);
                return;
            }
            // An existing file is never overwritten: a clash on fileName resolves with null.
            if (dest.exists()) {
                promise.resolve(null);
                return;
            }
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dest);
            byte[] buffer = new byte[READ_FILE_BUFFER_SIZE];
            int c;
            // read returns -1 only at end of stream, so the loop copies every chunk, writing just
            // the c bytes actually read each time.
            while ((c = fis.read(buffer)) >= 0) {
                fos.write(buffer, 0, c);
            }
            promise.resolve(dest.getAbsolutePath());
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
            promise.resolve(null);
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(fos);
        }
    }

    /** Told whether saveImageToAlbum copied the image. */
    public interface SaveImageCallback {
        void onResult(boolean success);
    }

    /** The same as saveImageToGallery: the copy's path, or null when it failed. */
    public static Promise<String> saveImageToAlbum(String path) {
        return saveImageToGallery(path);
    }

    /** Copies the image at path into the gallery and tells the callback whether it worked. */
    public static void saveImageToAlbum(Activity activity, SaveImageCallback callback, String path) {
        saveImageToGallery(path).then(new DirectResolver<String, Void>() {
            @Override
            public Void resolve(String result) {
                // A null path from saveImageToGallery means the copy failed, so success is
                // reported as result != null.
                callback.onResult(result != null);
                return null;
            }

            @Override
            public Void reject(Exception e) {
                // A rejection is reported the same way as a null result.
                callback.onResult(false);
                return null;
            }
        });
    }

    /**
     * Downloads the image at url through Glide's disk cache, on the work thread; resolves with the
     * local file's path.
     */
    public static Promise<String> downloadImage(String url) {
        return Promise.make((Promise.DirectFunction<String>) locker -> {
            try {
                // submit().get() blocks until Glide has the file in its disk cache, which is why
                // this runs on the work thread's looper and not the main one.
                File file = Glide.with(NSApplication.INSTANCE.getContext())
                        .downloadOnly()
                        .load(url)
                        .submit()
                        .get();
                locker.resolve(file.getAbsolutePath());
            } catch (Exception e) {
                // Unlike the gallery copies, a failed download rejects with the exception.
                locker.reject(e);
            }
        }, WorkThread.Companion.getWorkThread().getLooper()).clone(Looper.getMainLooper());
    }

    /**
     * 扫描文件列表
     *
     * @param context 上下文
     * @param paths   文件路径
     */
    public static void scanFileWithCallback(Context context, ScanDestFileCallback callback, String... paths) {
        LogUtil.d(TAG, "run: scanDestFile");
        // A null MIME type leaves the scanner to work out the type from each file; the completion
        // lambda runs once per path.
        MediaScannerConnection.scanFile(context,
                paths,
                null,
                (path, uri) -> notifyScanResult(callback, path, uri));
    }

    /**
     * 扫描文件列表
     *
     * @param context 上下文
     * @param paths   文件路径
     */
    public static void scanFiles(Context context, String... paths) {
        LogUtil.d(TAG, "run: scanDestFile");
        // A null callback is allowed, because notifyScanResult checks for it before calling.
        scanFileWithCallback(context, null, paths);
    }

    /**
     * 发送媒体扫描广播
     *
     * @param path 文件路径
     */
    public static void sendScanBroadcast(Context context, Uri path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(path);
        // Sends the older scan-file broadcast for a single Uri, with no completion callback.
        context.sendBroadcast(intent);
    }

    /**
     * 保存图片到指定目录
     */
    public static Promise<String> saveBitmap(Context context, @NonNull File saveDir, @NonNull Bitmap bitmap) {
        // Always recycles the bitmap after compressing, so callers must not draw it again.
        return saveBitmapAsync(context, saveDir, bitmap, true);
    }

    public static Promise<String> saveBitmapAsync(Context context, @NonNull File saveDir, @NonNull Bitmap bitmap, boolean autoRecycle) {
        // Compression and the write run on the shared work thread's looper; the result is not
        // moved to the main looper here.
        return Promise.make((Promise.DirectFunction<String>) locker -> saveBitmapAsJpeg(bitmap, autoRecycle, saveDir, locker), WorkThread.Companion.getWorkThread().getLooper());
    }

    private static void readAssetAsync(Context context, String assPath, Promise.Locker<String> locker) {
        // A fresh thread per call keeps asset I/O off the caller's thread.
        new Thread(() -> readAssetText(context, assPath, locker)).start();
    }

    private static void notifyScanResult(ScanDestFileCallback scanDestFileCallback, String path, Uri uri) {
        // The scanner passes a null Uri when it could not index the path, so a null Uri is
        // reported as failure and a non-null one as success.
        if (uri == null) {
            if (scanDestFileCallback != null) {
                scanDestFileCallback.onScanDestFile(false);
            }
            LogUtil.d(TAG, "run: 保存失败");
        } else {
            if (scanDestFileCallback != null) {
                scanDestFileCallback.onScanDestFile(true);
            }
            LogUtil.d(TAG, "run: 保存成功");
        }
    }

    private static void readAssetText(Context context, String assPath,
                                      Promise.Locker<String> locker) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream is = context.getAssets().open(assPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            try {
            String line = "";
            // readLine strips line terminators, so the lines are joined without separators: an
            // asset holding "a\nb" yields "ab".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            } finally {
                // Closing the reader also closes the asset stream underneath it, and the finally
                // block does so even when readLine throws.
                IoUtils.closeQuietly(reader);
            }

            locker.resolve(stringBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset or read error rejects with the IOException.
            locker.reject(e);
        }
    }

    private static void copyVideoToMovies(Promise.Locker<String> promise, String src) {

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // The public Movies directory is the destination root; the copy is placed directly
            // inside it.
            final String defaultVideoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();

            if (TextUtils.isEmpty(src)) {
                promise.resolve(null);
                return;
            }

            File srcFile = new File(src);
            if (!srcFile.exists()) {
                promise.resolve(null);
                return;
            }
            // The name is a millisecond timestamp plus a random offset between 0 and 9,999,999
            // (two random factors below 1, times ten million), so two saves in the same
            // millisecond are unlikely to collide. For example, with time T and both randoms at
            // 0.5, the offset is 2,500,000 and the file is (T + 2500000).mp4.
            long fileName = System.currentTimeMillis() + (int) (Math.random() * Math.random() * 10000000);
            File videoPath = new File(defaultVideoPath + "/" + fileName + ".mp4");
            if (!videoPath.getParentFile().exists()) {
                if (!videoPath.getParentFile().mkdirs()) {
                    promise.resolve(null);
                    return;
                }
            }
            // A name clash resolves with null instead of picking another name.
            if (videoPath.exists()) {
                LogUtil.e(TAG, "run: 文件已存在");
                promise.resolve(null);
                return;
            }

            if (!srcFile.getAbsolutePath().equals(videoPath.getAbsolutePath())) {
                fis = new FileInputStream(srcFile);
                fos = new FileOutputStream(videoPath);
                byte[] buffer = new byte[READ_FILE_BUFFER_SIZE];
                int c;
                while ((c = fis.read(buffer)) >= 0) {
                    fos.write(buffer, 0, c);
                }
                promise.resolve(videoPath.getAbsolutePath());
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
            promise.resolve(null);
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(fos);
        }
    }

    private static void copyImageToPictures(Promise.Locker<String> promise, String src) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // Same flow as copyVideoToMovies, but into the public Pictures directory with a .jpg
            // name; the source bytes are copied as they are, not re-encoded.
            final String defaultImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

            if (TextUtils.isEmpty(src)) {
                promise.resolve(null);
                return;
            }

            File srcFile = new File(src);
            if (!srcFile.exists()) {
                promise.resolve(null);
                return;
            }
            // 生成文件名
            long fileName = System.currentTimeMillis() + (int) (Math.random() * Math.random() * 10000000);
            File imagePath = new File(defaultImagePath + "/" + fileName + ".jpg");
            if (!imagePath.getParentFile().exists()) {
                if (!imagePath.getParentFile().mkdirs()) {
                    promise.resolve(null);
                    return;
                }
            }
            // An existing file at the generated name is left alone and the save reports null.
            if (imagePath.exists()) {
                LogUtil.e(TAG, "run: 文件已存在");
                promise.resolve(null);
                return;
            }

            if (!srcFile.getAbsolutePath().equals(imagePath.getAbsolutePath())) {
                fis = new FileInputStream(srcFile);
                fos = new FileOutputStream(imagePath);
                byte[] buffer = new byte[READ_FILE_BUFFER_SIZE];
                int c;
                while ((c = fis.read(buffer)) >= 0) {
                    fos.write(buffer, 0, c);
                }
                promise.resolve(imagePath.getAbsolutePath());
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
            promise.resolve(null);
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(fos);
        }
    }

    private static void saveBitmapAsJpeg(Bitmap bitmap, boolean autoRecycle, File saveDir, Promise.Locker<String> locker) {

        ByteArrayOutputStream baos = null;
        OutputStream os = null;
        try {

            baos = new ByteArrayOutputStream();
            // Quality 100 is JPEG's highest setting; the bytes are held in memory first so the
            // bitmap can be recycled before any file is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            if (autoRecycle) {
                // Safe to recycle here because the compressed bytes already sit in baos; callers
                // passing autoRecycle = false keep ownership of the bitmap.
                bitmap.recycle();
            }

            // The name is the current time in milliseconds plus ".jpg", so two saves into the same
            // directory within one millisecond write to the same file.
            File file = new File(saveDir, System.currentTimeMillis() + ".jpg");
            os = new FileOutputStream(file);
            // writeTo copies the buffered JPEG bytes to the file in one call.
            baos.writeTo(os);
            locker.resolve(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null or unwritable saveDir, rejects with the exception.
            locker.reject(e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 异步获取数据分区可用空间
     *
     * @return 可用字节数
     */
    public static Promise<Long> getAvailableSpaceAsync() {
        // The inner promise computes on the work thread's looper; the outer one wraps its getThen
        // on the main looper, so callers receive the byte count there.
        return Promise.make(
                Promise.make((Promise.DirectFunction<Long>) FileUtil::reportAvailableSpace, WorkThread.Companion.getWorkThread().getLooper())
                        .getThen(), Looper.getMainLooper());
    }

    /**
     * 获取数据分区可用空间（字节）
     **/
    private static long getAvailableSpaceBytes() {
        // Stays 0 if StatFs throws, so 0 can mean either no free space or an error.
        long sdSize = 0;
        try {
            File mSDFile = Environment.getDataDirectory();
            String mSDPath = mSDFile.getPath();

            StatFs mSDFStats = new StatFs(mSDPath);
            long mBlockSize = mSDFStats.getBlockSizeLong();
            // Obtain the number of idle memory blocks
            long mFreeBlockSize = mSDFStats.getAvailableBlocksLong();
            // Free bytes = block size times available blocks: 4,096-byte blocks with 1,000 free
            // give 4,096,000 bytes. Available blocks count only what an ordinary app may use.
            sdSize = mBlockSize * mFreeBlockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdSize;
    }

    private static void reportAvailableSpace(Promise.Locker<Long> locker) {
        // Never rejects; errors surface as a 0 result.
        locker.resolve(getAvailableSpaceBytes());
    }

    public static Uri getFileUri(@NonNull File dir, String fileName) {
        return Uri.fromFile(new File(dir, fileName));
    }

    public static long getFileSize(String path) {
        long length = 0;
        File file = new File(path);
        // A missing path gives 0, the same as an empty file.
        if (file.exists()) {
            length = file.length();
        }
        return length;
    }

    /** The last segment of the path, extension included: "/a/b/clip.mp4" gives "clip.mp4". */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The MIME type of the path's extension, as getUrlMimeType finds it. */
    public static String getMimeType(String path) {
        return getUrlMimeType(path);
    }

    public static String getFileNameWithoutExtension(String path) {
        // Only '/' is treated as a separator. For "/a/b/clip.mp4", startIndex is 4 and endIndex 9,
        // giving "clip".
        int startIndex = path.lastIndexOf("/");
        int endIndex = path.lastIndexOf(".");
        // A path with no slash, no dot, or a dot only in a directory name ("/a.b/file") is
        // returned unchanged.
        if (startIndex != -1 && endIndex > startIndex) {
            path = path.substring(startIndex + 1, endIndex);
        }
        return path;
    }


    /**
     * 异步获取文件夹大小
     *
     * @param file 文件夹
     * @return 文件夹大小
     */
    public static Promise<Long> getFolderSizeAsync(File file) {
        // Same two-level promise shape as getAvailableSpaceAsync: the walk runs on the work
        // thread, the result arrives on the main looper.
        return Promise.make(
                Promise.make((Promise.DirectFunction<Long>) locker -> reportFolderSize(file, locker), WorkThread.Companion.getWorkThread().getLooper())
                        .getThen(), Looper.getMainLooper());
    }

    /**
     * 获取文件夹大小
     **/
    private static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory; the resulting
            // exception is caught and that branch counts as 0.
            File[] fileList = file.listFiles();
            for (int i = 0, count = fileList.length; i < count; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    // Recursion adds the size of every nested file; directory entries themselves
                    // add nothing.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private static void reportFolderSize(File dir, Promise.Locker<Long> locker) {
        // Never rejects; unreadable parts simply count as 0.
        locker.resolve(getFolderSize(dir));
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取媒体文件下载目录
     *
     * @param c Context
     * @return 文件下载目录
     */
    /**
     * Directory that saveBitmap/saveBitmapAsync write new images into (a note's video cover before
     * upload, a saved card or bookmark image), inside the app's external cache, or the internal
     * cache when external storage is not mounted. Null when it cannot be created or the context is
     * null.
     */
    @Nullable
    public static File createImageFile(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        // getExternalCacheDir can also return null, so the internal cache is the fallback in both
        // cases.
        File cacheDir = isExternalStorageMounted() ? context.getExternalCacheDir() : null;
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, "temp_image");
        // An existing directory is reused; null is returned only when it is absent and mkdirs
        // fails.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** The name most callers use for getMediaDownloadDir (may be null as well). */
    @Nullable
    public static File getDownloadDir(Context c) {
        return getMediaDownloadDir(c);
    }

    @Nullable
    public static File getMediaDownloadDir(Context c) {

        File file;

        // The app-private directory is tried first; the public Movies directory is used only when
        // that returns null.
        file = getMediaDownloadDirApi21(c);
        // 目录不存在
        if (file == null) {
            file = getMediaDownloadDirBase(c);
        }
        return file;
    }

    @Nullable
    private static File getMediaDownloadDirApi21(Context c) {
        com.dorrono.libs.basiclib.Logger2.d(TAG, "getMediaDownloadDirAPI21");
        File[] dirs;
        // getFilesDir normally returns a directory, so the external media directories are
        // consulted only when it is null.
        File media = c.getApplicationContext().getFilesDir();
        if (media == null) {
            dirs = c.getApplicationContext().getExternalMediaDirs();
            if (dirs == null || dirs.length == 0) {
                return null;
            }
            // 取第一个可用的媒体目录
            for (File dir : dirs) {
                if (dir != null) {
                    media = dir;
                    break;
                }
            }
        }

        if (media == null) {
            return null;
        }
        File result1 = new File(media, ALBUM);

        // mkdirs also returns false when the directory already exists, so the log line can appear
        // on every call; the File is returned either way.
        if (!result1.mkdirs()) {
            com.dorrono.libs.basiclib.Logger2.d(TAG, "Directory not created");
        }
        return result1;
    }

    /**
     * 公共影片目录下的下载目录
     *
     * @param c Context
     * @return 文件下载目录
     */
    @Nullable
    private static File getMediaDownloadDirBase(Context c) {
        // Shadows the class field; both hold "FileUtil".
        String TAG = "FileUtil";
        com.dorrono.libs.basiclib.Logger2.d(TAG, "getMediaDownloadDirBase");

        // 公共影片目录
        File publicDirectory = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (publicDirectory == null) {
            com.dorrono.libs.basiclib.Logger2.d(TAG, "publicDirectory is null.");
            return null;
        }

        File result2 = new File(publicDirectory, ALBUM);
        // As above, a false result is only logged and the directory is still returned.
        if (!result2.mkdirs()) {
            com.dorrono.libs.basiclib.Logger2.d(TAG, "Directory not created");
        }
        return result2;
    }


    public interface ScanDestFileCallback {
        /**
         * available is true when the scanner returned a Uri for the path, false when it returned
         * null.
         */
        void onScanDestFile(boolean available);
    }

    public static String getFileMimeType(File file) {
        String mimeType;
        try {
            // Looks only at the file name's extension through the JDK's file-name map; an unknown
            // extension yields null, and an exception yields "".
            mimeType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        } catch (Exception e) {
            e.printStackTrace();
            mimeType = "";
        }

        return mimeType;
    }


    public static String getUrlMimeType(String url) {
        // Stays "" when no extension can be found; an unknown extension yields null from
        // getMimeTypeFromExtension.
        String mimeType = "";
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (!TextUtils.isEmpty(extension)) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            } else {
                // getFileExtensionFromUrl returns an empty extension for names containing
                // characters such as spaces, so the lookup is retried with all whitespace removed:
                // "my clip.mp4" becomes "myclip.mp4", giving "mp4".
                extension = MimeTypeMap.getFileExtensionFromUrl(url.replaceAll("\\s+", ""));
                if (!TextUtils.isEmpty(extension)) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mimeType;
    }
}
