/*
 * Downloads a URL to a file using one shared OkHttpClient and reports through OnDownloadListener.
 * download() enqueues the request, and OkHttp runs the callback on its own background thread. That
 * callback streams the body in 2 KB chunks to dirPath/fileName, reports a percentage after each
 * chunk, and then reports success or failure, so listener methods are not called on the main
 * thread.
 */
package com.ns.module.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloadUtil {
    private static OkHttpDownloadUtil okHttpDownloadUtil;
    private final OkHttpClient okHttpClient;

    private OkHttpDownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Created lazily on first call; the same client and its connection pool then serve every
     * download.
     */
    public static OkHttpDownloadUtil getInstance() {
        if (okHttpDownloadUtil == null) {
            okHttpDownloadUtil = new OkHttpDownloadUtil();
        }
        return okHttpDownloadUtil;
    }

    /**
     * @param url         下载连接
     * @param dirPath        储存下载文件的目录
     * @param fileName    保存的文件名
     */
    public void download(final String url, final String dirPath, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // Returns at once; every listener call comes later from OkHttp's background dispatcher
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(dirPath);
                // mkdirs also creates missing parent directories; this happens before the status
                // check, so the directory exists even if the request then fails.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try {
                    // A status outside 200–299 becomes an IOException so it reaches
                    // onDownloadFailed through the same catch as stream errors.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // Opening the stream this way overwrites any existing file of that name.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of contentLength received so far, e.g. 2048 of 8192 bytes → 25.
                        // Multiplying by 1.0f forces float division; with plain long division the
                        // value would stay 0 until the last chunk.
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    //下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
