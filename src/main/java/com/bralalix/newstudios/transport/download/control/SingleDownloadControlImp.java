/*
 * Runs one stand-alone download at a time, reporting its progress through DownloadEvents.download;
 * on success the file is saved to the gallery and then removed. addTask replaces the current task,
 * and bindTaskListeners subscribes to its manager events, each listener filling the same
 * DownloadEventData. On success the file goes to FileUtil.saveVideoToGallery and then
 * AlbumSaveResolver, which shares currentTaskItem and savedPath with this class. For a non-null
 * URL, removeTask stops the task only when the URL matches the current one, but always drops the
 * current task and its listeners.
 */
package com.bralalix.newstudios.transport.download.control;

import com.ns.module.common.utils.FileUtil;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.MutableDisposable;
import com.dorrono.libs.download2.core.DownloadManager2;
import com.dorrono.libs.download2.core.DownloadTaskEvents;

import app.download.DownloadTask;
import app.events.DownloadEventData;
import app.events.DownloadEvents;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SingleDownloadControlImp implements ISingleDownloadControl {
    /**
     * 当前下载任务
     */
    DownloadTask currentTaskItem = null;
    /**
     * Listeners of the current task; the list is rebuilt on each bind and combined into
     * disposableContainer.
     */
    private final List<IDisposable> disposables = new ArrayList<>();
    private final MutableDisposable<IDisposable> disposableContainer = new MutableDisposable<>();

    /**
     * Path of the file last sent for gallery saving; it guards against saving the same file twice
     * and is reset by AlbumSaveResolver.
     */
    String savedPath = null;

    public static SingleDownloadControlImp getInstance() {
        return SingleDownloadControlImp.SingleDownloadControlHolder.INSTANCE;
    }

    private SingleDownloadControlImp() {
    }

    private static class SingleDownloadControlHolder {
        private static final SingleDownloadControlImp INSTANCE = new SingleDownloadControlImp();
    }

    @Override
    public void addTask(String url) {
        if (url == null) return;
        // A previous task, if any, is not removed from the manager here; only the reference is
        // replaced.
        currentTaskItem = new DownloadTask(url);
        DownloadManager2.getInstance().addTask(currentTaskItem);
        DownloadEventData downloadEventData = new DownloadEventData();
        downloadEventData.setLink(url);
        bindTaskListeners(downloadEventData);
    }

    final void deleteDownloadedFile() {
        if (currentTaskItem != null) {
            File file = new File(currentTaskItem.getFilePath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Does nothing when there is no current task or the manager has no events for its uuid. The
     * task is captured in a local so the success listener keeps the file path of the task it was
     * bound to.
     */
    public void bindTaskListeners(DownloadEventData downloadEventData) {
        if (currentTaskItem == null) return;
        final DownloadTask task = currentTaskItem;
        // Empties the container that held the previous set before the shared list is cleared and
        // refilled.
        disposableContainer.setCurrent(null);
        disposables.clear();
        DownloadTaskEvents downloadTaskEvents = DownloadManager2.getInstance().getTask(currentTaskItem.getUuid());
        if (downloadTaskEvents == null) return;
        //事件监听
        IDisposable onSuccess = downloadTaskEvents.onSuccess.on(file -> {
            // A repeated success event for a path already sent for saving is ignored.
            if (savedPath != null && savedPath.equals(task.getFilePath())) {
                return;
            }
            savedPath = task.getFilePath();
            FileUtil.saveVideoToGallery(savedPath).then(new AlbumSaveResolver(this, downloadEventData));
        });
        disposables.add(onSuccess);
        IDisposable onDownload = downloadTaskEvents.onProgress.on(progressInfo -> {
            // A null progress publishes the data unchanged; otherwise start and end become
            // completed and total.
            if (progressInfo != null) {
                downloadEventData.setStateValue("downloading");
                downloadEventData.setCompleted(progressInfo.getStart());
                downloadEventData.setTotal(progressInfo.getEnd());
                downloadEventData.setMessageText("下载中");
            }
            DownloadEvents.download.setValue(downloadEventData);
        });
        disposables.add(onDownload);
        IDisposable onFailure = downloadTaskEvents.onFailure.on(exception -> {
            // Three manager error codes get their own message, and any other code keeps the
            // generic failure text. The partial file is deleted after the event is published.
            String msg = "下载失败";
            if (exception.errorCode == -1002) {
                msg = "网络异常";
            } else if (exception.errorCode == -1003) {
                msg = "手机空间不足";
            } else if (exception.errorCode == -1007) {
                msg = "下载超时";
            }
            downloadEventData.setStateValue("failed");
            downloadEventData.setCompleted(currentTaskItem.getDownloadedLength());
            downloadEventData.setTotal(currentTaskItem.getTotalLength());
            downloadEventData.setMessageText(msg);
            DownloadEvents.download.setValue(downloadEventData);
            deleteDownloadedFile();
        });
        disposables.add(onFailure);
        IDisposable onRetry = downloadTaskEvents.onRetry.on(unit -> {
            downloadEventData.setStateValue("failed");
            downloadEventData.setMessageText("网络异常");
            DownloadEvents.download.setValue(downloadEventData);
        });
        disposables.add(onRetry);
        IDisposable onCancel = downloadTaskEvents.onCancel.on(unit -> {
            downloadEventData.setStateValue("failed");
            downloadEventData.setMessageText("WiFi异常");
            DownloadEvents.download.setValue(downloadEventData);
        });
        disposables.add(onCancel);
        disposableContainer.setCurrent(Disposables.combineList(disposables));
    }

    @Override
    public void removeTask(String url) {
        if (url == null) return;
        // A different URL does not stop the current task, yet the current task and its listeners
        // are still cleared below.
        if (currentTaskItem != null && url.equals(currentTaskItem.getUrl())) {
            DownloadManager2.getInstance().removeTask(currentTaskItem.getUuid());
            deleteDownloadedFile();
        }
        currentTaskItem = null;
        disposableContainer.setCurrent(null);
    }
}
