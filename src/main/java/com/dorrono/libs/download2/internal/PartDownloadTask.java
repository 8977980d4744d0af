/*
 * Downloads one byte range of a remote file and writes it into the shared target file at that
 * range's offset. `run` sends a ranged request for only the bytes still missing, and
 * `downloadCallback` receives the response. The callback requires a 206 reply and creates the
 * parent directory if needed. It then copies the body into the file in 8 KB chunks, firing a
 * bytes-read event and saving progress to the database after every chunk. A stream that ends while
 * running fires completed with the bytes written in this session. A stop request fires stopped,
 * and errors fire failed with a message and sometimes a code.
 */
package com.dorrono.libs.download2.internal;

import app.download.DownloadTaskData;

import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Events;
import com.dorrono.libs.download2.core.DownloadManager2;
import com.dorrono.libs.download2.util.DownloadLog;
import com.dorrono.libs.download2.util.NSDownloadException;
import com.dorrono.libs.download2.util.OkHttpUtil;
import com.dorrono.libs.download2.util.OnShouldAddHeadersListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PartDownloadTask extends DownloadEvents implements Runnable {
    final OnShouldAddHeadersListener headersListener;
    private static final String TAG = "DownLoadManager";
    private final int partIndex;
    private final long startIndex;
    private final long endIndex;
    /**
     * Bytes of this part already on disk from an earlier run. It is fixed at construction, and
     * both the request start and the file write position are `startIndex` plus this value.
     */
    private final long downloadedLength;
    private final String url;
    private final String filePath;
    private final String taskId;
    private final DownloadTaskData taskData;
    /**
     * Volatile so the copy loop, running on the callback's thread, sees a stop set from another
     * thread.
     */
    private volatile boolean keepRunning = true;
    private final Emitter<Integer> bytesReadSource = new Emitter<>();
    private final Emitter<Object> stoppedSource = new Emitter<>();
    private final Emitter<Long> completedSource = new Emitter<>();
    private final Emitter<NSDownloadException> failedSource = new Emitter<>();


    public PartDownloadTask(String taskid, String url, String filePath, DownloadTaskData taskData, OnShouldAddHeadersListener headersListener) {
        this.headersListener = headersListener;
        taskId = taskid;
        this.url = url;
        this.filePath = filePath;
        partIndex = taskData.getPartNumber();
        this.taskData = taskData;
        startIndex = taskData.getStartIndex();
        endIndex = taskData.getEndIndex();
        downloadedLength = taskData.getDownloadLength();

        // Each emitter's event is published on the inherited public field and passed to
        // `_register`.
        bytesReadEvent = bytesReadSource.event;
        _register(bytesReadSource);

        stoppedEvent = stoppedSource.event;
        _register(stoppedSource);

        completedEvent = completedSource.event;
        _register(completedSource);

        failedEvent = failedSource.event;
        _register(failedSource);

    }

    private void reset() {

    }


    /**
     * Setting this to false ends the copy loop at its next check, after which stopped fires
     * instead of completed.
     */
    public synchronized void setKeepRunning(boolean keepRunning) {
        this.keepRunning = keepRunning;
    }

    /**
     * Receives the result of the request made in `run`. Transport failures only keep the
     * exception's message.
     */
    OkHttpUtil.DownloadCallback downloadCallback = new OkHttpUtil.DownloadCallback() {
        @Override
        public void onFailure(Exception ex) {
            failedSource.fire(new NSDownloadException(ex.getMessage()));
        }

        @Override
        public void onResponse(Response response) {
            InputStream input = null;
            RandomAccessFile raf = null;
            ResponseBody body = null;
            try {
                if (response != null) {
                    int code = response.code();
                    body = response.body();
                    // a ranged request must answer with 206 Partial Content
                    if (code != 206 || body == null) {
                        DownloadLog.d("DownLoadManager", "_onPartFailure.fire(new NSDownloadException(\"服务器异常\"));");
                        failedSource.fire(new NSDownloadException("服务器异常"));
                        return;
                    } else {
                        input = body.byteStream();
                        File file = new File(filePath);
                        if (!file.getParentFile().exists()) {
                            DownloadLog.d(TAG, "run: 目标文件所在目录不存在，准备创建它!");
                            // `mkdirs` returns false when the directory already exists, so
                            // `isDirectory` is rechecked before reporting failure.
                            if (!file.getParentFile().mkdirs() && !file.getParentFile().isDirectory()) {
                                DownloadLog.d(TAG, "run: 创建目标文件所在目录失败");
                                failedSource.fire(new NSDownloadException("创建目标文件所在目录失败"));
                                return;
                            }
                        }
                        DownloadLog.d(TAG, "1----run: num：" + partIndex + "---start_index---" + startIndex + ",mDownloadedLength: " + downloadedLength);

                        // Mode "rw" opens the file without truncating it, so bytes already written
                        // by other parts are kept. For example, with `startIndex` 1000 and
                        // `downloadedLength` 300, writing begins at offset 1300.
                        raf = new RandomAccessFile(filePath, "rw");
                        raf.seek(startIndex + downloadedLength);
                        byte[] buffer = new byte[8192];
                        int len;
                        // Counts only bytes written during this response. The stored length adds
                        // it to the earlier `downloadedLength`.
                        long total = 0;

                        // The read happens before `keepRunning` is checked. A chunk read after a
                        // stop is therefore dropped unwritten and uncounted, so saved progress
                        // matches the file.
                        while ((len = input.read(buffer)) != -1 && keepRunning) {
                            raf.write(buffer, 0, len);
                            total += len;
                            bytesReadSource.fire(len);

                            // Progress is saved after every chunk, so a task rebuilt from the
                            // stored data resumes at the last written byte. For example, 300 prior
                            // bytes plus two full 8192-byte chunks stores 16684.
                            taskData.setDownloadLength(downloadedLength + total);
                            DownloadManager2.getInstance()
                                    .getDbHelper().saveOrUpdateDownloadTask(taskId, partIndex, startIndex, endIndex,
                                    taskData.getDownloadLength());
                        }

                        // The completed value is this session's byte count, not the part's full
                        // length.
                        if (keepRunning) {
                            completedSource.fire(total);
                        } else {
                            stoppedSource.fire(Events.EMPTY);
                        }
                    }
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                DownloadLog.d(TAG, "_onPartFailure.fire(new NSDownloadException(NSDownloadExceptionCode.NO_MORE_MEMORY, \"内存不够用\"));");
                failedSource.fire(new NSDownloadException(-1003, "内存不够用"));
            } catch (SocketTimeoutException ex) {
                ex.printStackTrace();
                DownloadLog.d(TAG, "_onPartFailure.fire(new NSDownloadException(NSDownloadExceptionCode.TIMEOUT, \"下载超时了\"));");
                failedSource.fire(new NSDownloadException(-1007, "下载超时了"));
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                DownloadLog.d(TAG, "_onPartFailure.fire(new NSDownloadException(\"文件没找到\"));");
                failedSource.fire(new NSDownloadException("文件没找到"));
            } catch (IOException e) {
                e.printStackTrace();
                {
                    DownloadLog.d(TAG, "_onPartFailure.fire(new NSDownloadException(\"IO未知错误\"));");
                    failedSource.fire(new NSDownloadException(-1008, "IO未知错误"));
                }
            } finally {
                // Closes the file, the stream and the body inside one try. An exception from an
                // earlier close skips the later ones.
                try {
                    if (raf != null) {
                        raf.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                    if (body != null) {
                        body.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    @Override
    public void run() {
        if (taskData == null) {
            failedSource.fire(new NSDownloadException("mDownloadTaskData == null"));
            return;
        }

        // Requests only the remaining range, from the resume offset to `endIndex`. The outcome
        // arrives through `downloadCallback` rather than as a return value.
        OkHttpUtil.getInstance().download(headersListener, url, startIndex + downloadedLength, endIndex, downloadCallback);
    }
}
