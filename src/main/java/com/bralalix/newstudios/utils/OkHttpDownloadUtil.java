/*
 * Downloads a URL into a file using one shared OkHttpClient. download enqueues an asynchronous
 * call and streams the response body in 2 KB chunks into destFileDir/destFileName, reporting
 * percentage progress after each chunk. It then reports success with the file, or failure on a
 * network error, a non-success status or any exception while writing. Every listener method runs
 * on OkHttp's callback thread, not the caller's.
 */
package com.bralalix.newstudios.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloadUtil
{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static OkHttpDownloadUtil sDownloadUtil;
    private final OkHttpClient client;

    public static OkHttpDownloadUtil getInstance()
    {
        if (sDownloadUtil == null)
        {
            sDownloadUtil = new OkHttpDownloadUtil();
        }
        return sDownloadUtil;
    }
    private OkHttpDownloadUtil()
    {
        client = new OkHttpClient();
    }

    /**
     * @param url      下载链接
     * @param destFileDir 存储目标目录
     * @param destFileName 保存的文件名
     * @param listener 下载监听
     */
    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener)
    {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // 下载失败
                listener.onDownloadFailed(e);
            }
            @Override
            public void onResponse(Call call, Response response)
            {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(destFileDir);
                if (!dir.exists())
                {
                    // The result of mkdirs is not checked; if the directory is missing, opening
                    // the output stream throws and the call ends in onDownloadFailed.
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                try
                {
                    is = response.body().byteStream();
                    // The body stream is opened before the status check, so the finally block
                    // closes it for error responses too.
                    if (!response.isSuccessful())
                    {
                        throw new IOException("Unexpected response " + response.code());
                    }
                    // OkHttp reports -1 when the length is unknown, and progress then stays 0 for
                    // the whole download.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1)
                    {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For example, 1024 of 4096 bytes gives 25; the float result is truncated
                        // to an int.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e)
                {
                    // Any bytes already written stay in the file when failure is reported.
                    listener.onDownloadFailed(e);
                } finally
                {
                    // Each stream is closed in its own try, so an error closing one still lets the
                    // other close.
                    try
                    {
                        if (is != null)
                            is.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 下载监听
     */
    public interface OnDownloadListener
    {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);
        /**
         * 下载进度
         */
        void onDownloading(int progress);
        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
