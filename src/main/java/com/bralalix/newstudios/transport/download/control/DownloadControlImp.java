/*
 * Drives the main download list. It creates entries in DownloadProviderImpl, hands the matching
 * DownloadTask to DownloadManager2, and links the two through the task id the manager returns.
 * init configures the manager that the other methods call into: it registers DownloadHelper's
 * URL-override and header hooks and starts the provider on the app's work thread. Pause, resume
 * and retry act only on the manager by task id, while delete also removes files and entries from
 * the provider's doing and done lists.
 */
package com.bralalix.newstudios.transport.download.control;

import android.content.Context;
import android.os.HandlerThread;

import com.ns.module.common.bean.DownloadVideoBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.utils.FileUtil;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.download2.core.DownloadManager2;
import com.dorrono.libs.download2.core.DownloadTaskEvents;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.transport.download.DownloadHelper;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity;
import com.bralalix.newstudios.transport.download.provider.DownloadItemState;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;

import app.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadControlImp implements IDownloadControl {
    /**
     * The holder class gives a lazily created single instance, initialized once by the JVM on the
     * first getInstance call.
     */
    private static class DownloadControlHolder {
        private static final DownloadControlImp INSTANCE = new DownloadControlImp();
    }
    private static final String TAG = "DownloadControlImp";
    private final DownloadProviderImpl downloadRepository = DownloadProviderImpl.getInstance();
    public static DownloadControlImp getInstance() {
        return DownloadControlImp.DownloadControlHolder.INSTANCE;
    }

    private DownloadControlImp() {
    }

    @Override
    public DownloadEntity add(VideoCardBean detail, DownloadVideoBean download) {
        if (detail == null) {
            Logger2.warn(TAG, "add: return null, because detail == null");
            return null;
        }
        if (download == null) {
            Logger2.warn(TAG,"add: return null, because download == null");
            return null;
        }
        Logger2.info(TAG, "DownloadControlImp add");
        DownloadEntity downloadEntity = downloadRepository.createDownloadItem(detail, download);
        DownloadTask itemModel = new DownloadTask(download.getDownload_url());
        String taskId = DownloadManager2.getInstance().addTask(itemModel);
        // This task id is the link that resolveDownloadUrl, pause, resume, retry and delete later
        // use.
        downloadEntity.taskId = taskId;
        downloadEntity.path = itemModel.getFilePath();
        DownloadTaskEvents downloadTaskEvents = downloadRepository.findTaskByTaskId(taskId);
        if (downloadTaskEvents != null) {
            downloadTaskEvents.onSuccess.on(it -> {
                Logger2.info(TAG, "DownloadControlImp 下载成功");
                this.downloadRepository.moveItemToDoneList(downloadEntity);
            });
        }
        downloadRepository.addItemToDoingList(downloadEntity);
        return downloadEntity;
    }

    @Override
    public void delete(List<DownloadItemState> downloadItemStateList) {
        if (downloadItemStateList == null) {
            Logger2.warn(TAG, "delete: return because downloadItems == null");
            return;
        }
        if (downloadItemStateList.size() == 0) {
            Logger2.warn(TAG,"delete: return because downloadItems is empty");
            return;
        }
        // Copies the list into an array and delegates to the varargs overload, so both overloads
        // share one code path.
        DownloadItemState[] downloadItems = new DownloadItemState[downloadItemStateList.size()];
        downloadItemStateList.toArray(downloadItems);
        delete(downloadItems);
    }

    @Override
    public void delete(DownloadItemState... downloadItems) {
        if (downloadItems == null) {
            Logger2.warn(TAG, "delete: return because downloadItems == null");
            return;
        }
        if (downloadItems.length == 0) {
            Logger2.warn(TAG,"delete: return because downloadItems is empty");
            return;
        }
        List<DownloadEntity> delList = new ArrayList<>();
        for (DownloadItemState temp : downloadItems) {
            DownloadEntity downloadEntity = temp.getEntity();
            delList.add(downloadEntity);
            int state = downloadEntity.state;
            if (state == 1) {
                DownloadManager2.getInstance().removeTask(downloadEntity.taskId);
                DownloadProviderImpl.getInstance().getDoingList().remove(downloadEntity);
            } else if(state == 2) {
                // 删除下载完成的文件
                File file = new File(downloadEntity.path);
                if (file.exists()) {
                    file.delete();
                }
                DownloadProviderImpl.getInstance().getDoneList().remove(downloadEntity);
            }
        }
        DownloadEntity[] downloadItemStates = new DownloadEntity[delList.size()];
        delList.toArray(downloadItemStates);
        downloadRepository.deleteItemFromList(downloadItemStates);
    }

    @Override
    public void init() {
        Context application = MainApp.getInstance().getApplicationContext();
        HandlerThread handlerThread = MainApp.getInstance().getWorkThread();
        DownloadManager2.DownloadConfig config = new DownloadManager2.DownloadConfig();
        config.allowedOverMetered = MeteredDownloadPolicy.isMeteredAllowed();
        File pathFile = FileUtil.getDownloadDir(application);
        String destinationDir = pathFile == null ? null : pathFile.getPath();
        config.destinationDir = destinationDir;
        DownloadManager2.getInstance().initialize(config, handlerThread, application);
        // The manager is given resolveDownloadUrl as its URL override and buildAuthHeaders as its
        // header hook.
        DownloadManager2.getInstance().shouldOverrideUrlListener(DownloadHelper::resolveDownloadUrl);
        DownloadManager2.getInstance().shouldAddHeadersListener(DownloadHelper::buildAuthHeaders);
        DownloadProviderImpl.getInstance().init(handlerThread);
    }

    @Override
    public void pause(DownloadItemState downloadItemState) {
        if (downloadItemState == null) {
            Logger2.warn(TAG,"pause: return because downloadItem == null");
            return;
        }
        DownloadEntity downloadEntity = downloadItemState.getEntity();
        DownloadManager2.getInstance().pauseTask(downloadEntity.taskId);
    }

    @Override
    public void pauseAll() {
        DownloadManager2.getInstance().pauseAllTask();
    }

    @Override
    public void resume(DownloadItemState downloadItemState) {
        if (downloadItemState == null) {
            Logger2.warn(TAG,"resume: return because downloadItem == null");
            return;
        }
        DownloadEntity downloadEntity = downloadItemState.getEntity();
        DownloadManager2.getInstance().startTask(downloadEntity.taskId);
    }

    @Override
    public void resumeAll() {
        DownloadManager2.getInstance().startAllTask();
    }

    @Override
    public void retry(DownloadItemState downloadItemState) {
        DownloadEntity downloadEntity = downloadItemState.getEntity();
        DownloadManager2.getInstance().retryTask(downloadEntity.taskId);
    }
}
