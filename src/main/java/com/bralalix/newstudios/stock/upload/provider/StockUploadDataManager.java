/*
 * Singleton that owns the doing and done upload lists, writes each change to the stock upload
 * table on the IO thread, and fires list and count events on the main thread. init must run first:
 * it creates the main-thread Handler used by add and move, publishes the events, and loads both
 * lists for the session user. Loading also asks StockUploadUtils to recreate tasks for resumable
 * items. A completed task moves its item from doing to done with state 2.
 */
package com.bralalix.newstudios.stock.upload.provider;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.zalnenex.libs.task.INSTask;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Events;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.stock.upload.control.StockUploadUtils;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.room.form.StockFormEntity;

public class StockUploadDataManager extends StockUploadDataBase implements IStockUploadProvider {

    private static final String TAG = "UploadProviderImp";

    /**
     * These are the private firing side of each event; init copies each emitter's event into the
     * matching public field of the base class.
     */
    private final Emitter<Object> listLoadedEmitter = new Emitter<Object>();
    private final Emitter<UploadItem> removedFromDoingEmitter = new Emitter<>();
    private final Emitter<UploadItem> addedToDoneEmitter = new Emitter<>();

    private final Emitter<Integer> doingCountEmitter = new Emitter<>();
    private final Emitter<Integer> doneCountEmitter = new Emitter<>();

    private final AppDBImp database = AppDBImp.getInstance();

    /**
     * Null until init; addItemToDoingList, moveItemToDoneList and loadItemsFromDb all post through
     * it.
     */
    private Handler mainHandler;

    private StockUploadDataManager() {

    }

    public static StockUploadDataManager getInstance() {
        return Holder.INSTANCE;
    }


    @Override
    public void addItemToDoingList(long userId, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, StockFormEntity formEntity, UploadItem uploadItem) {
        // The list changes at once on the calling thread; only the count event is posted, and the
        // row is written on the IO thread.
        doingList.add(uploadItem);
        mainHandler.post(() -> {
            doingCountEmitter.fire(doingList.size());
        });
        saveUploadTask(userId, uploadId, operateType, formToken, formRequest, formEntity);
    }

    @Override
    public void clearUploadRecords(long userId, int type) {
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Deletes rows only; the in-memory lists are left to the caller.
            database.stockUploadDao().deleteByState(userId, type);
        });
    }

    @Override
    public UploadItem createUploadItem(String uploadId, String operateType, StockFormEntity formEntity) {
        // New items start with state 1, the value deleteItemFromList treats as in progress. Size
        // comes from the file and is 0 if the file is missing. Form token and mime type are not
        // set here.
        UploadItem item = new UploadItem();
        item.setUploadId(uploadId);
        item.setOperateType(operateType);
        item.setFormId(formEntity.formId);
        item.setTitle(formEntity.description);
        item.setVideoPath(formEntity.videoPath);
        item.setState(1);
        item.setSize(new File(formEntity.videoPath).length());
        item.setAuditStatus(1);
        return item;
    }

    @Override
    public void deleteItemFromList(long userId, UploadItem... uploadItems) {
        if (uploadItems == null) {
            return;
        }
        if (uploadItems.length == 0) {
            return;
        }
        for (UploadItem item : uploadItems) {

            // 正在上传中的任务，从上传中列表移除
            final int state = item.getState();
            if (state == 1) {
                final INSTask task = UploadTaskManager.getInstance().getTask(item.getTaskId());
                if (task != null) {
                    task.destroy();
                }
                doingList.remove(item);
            }

            // 已上传完成的任务，从上传完成的任务列表移除
            else if (state == 2) {
                doneList.remove(item);
            }

            AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                database.stockUploadDao().deleteByUploadId(item.getUploadId(), userId);
            });
        }
    }

    @Override
    public Task<UploadCompleteBean, UploadState> findTaskByTaskId(String taskId) {
        return UploadTaskManager.getInstance().getTask(taskId);
    }

    @Override
    public void moveItemToDoneList(long userId, UploadItem item) {
        // An item not in the doing list returns here, so a second call for the same item does not
        // add it to done twice.
        if (!doingList.contains(item)) {
            return;
        }
        doingList.remove(item);
        // The nested post delivers the removal and the doing count in one main-loop message, and
        // the done insertion and its events in a later message.
        mainHandler.post(() -> {
            // 先通知移除
            removedFromDoingEmitter.fire(item);
            // 再发送doingCount
            doingCountEmitter.fire(doingList.size());
            // 再通知完成
            mainHandler.post(() -> {
                // The newest completed item goes to the front of the done list.
                if (doneList.isEmpty()) {
                    doneList.add(item);
                } else {
                    doneList.add(0, item);
                }
                // 再通知添加
                addedToDoneEmitter.fire(item);
                doneCountEmitter.fire(doneList.size());
            });
        });
        // 更新到数据库 {@code state}
        item.setState(2);
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            Logger2.info(TAG, "moveItemToDoneList");
            database.stockUploadDao().updateState(item.getUploadId(), userId, 2, System.currentTimeMillis());
        });
    }

    public void loadItemsFromDb()  {
        // With no user, both lists are emptied synchronously and nothing is read.
        if (MagicSession.getInstance().getUser() == null) {
            doingList.clear();
            doneList.clear();
            return;
        }
        long userId = MagicSession.getInstance().getUser().getId();
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {

            // 获取上传中的任务
            List<UploadItemEntity> doingList = database.stockUploadDao().getPendingUploads(userId);
            if (doingList != null && !doingList.isEmpty()) {
                this.doingList = new ArrayList<>();
                for (UploadItemEntity entity : doingList) {
                    this.doingList.add(entity.toUploadItem());
                }
            }

            // 获取上传完成的任务
            List<UploadItemEntity> doneList = database.stockUploadDao().getCompletedUploads(userId);
            if (doneList != null && !doneList.isEmpty()) {
                this.doneList = new ArrayList<>();
                for (UploadItemEntity entity : doneList) {
                    this.doneList.add(entity.toUploadItem());
                }
            }
            // 容错
            if (this.doingList == null) {
                this.doingList = new ArrayList<>();
            }
            if (this.doneList == null) {
                this.doneList = new ArrayList<>();
            }

            // The two posts are separate, so listeners hear that the lists loaded before task
            // recreation runs in the next message.
            mainHandler.post(() -> {
                Logger2.info(TAG, "UploadProviderImp getListFromDB completed");
                listLoadedEmitter.fire(Events.EMPTY);
            });

            // 在主线程中为可恢复的任务重新创建上传任务
            mainHandler.post(() -> {
                if (!this.doingList.isEmpty()) {
                    for (UploadItem item : this.doingList) {
                        if (StockUploadUtils.isResumable(item)) {
                            StockUploadUtils.getInstance().createTaskByUploadItem(userId, item);
                        }
                    }
                }
            });
        });
    }

    public void init() {
        // The Handler must exist before loadItemsFromDb or any add or move, since each of them
        // posts through it.
        mainHandler = new Handler(Looper.getMainLooper());
        listLoaded = listLoadedEmitter.event;
        removedFromDoing = removedFromDoingEmitter.event;
        doingCount = doingCountEmitter.event;
        addedToDone = addedToDoneEmitter.event;
        doneCount = doneCountEmitter.event;
        loadItemsFromDb();
    }

    @Override
    public void saveUploadTask(long userId, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, StockFormEntity formEntity) {
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            database.stockUploadDao().submitUpload(uploadId, userId, operateType, formToken, formRequest, formEntity);
        });
    }

    @Override
    public void updateUploadFormToken(long userId, String uploadId, String formToken) {
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Writes the token and the current time for the row with this upload id.
            database.stockUploadDao().updateFormToken(uploadId, System.currentTimeMillis(), formToken);
        });
    }

    @Override
    public final void deleteItemFromList(long userId, List<UploadItem> itemList) {
        if (itemList == null) {
            return;
        }
        if (itemList.isEmpty()) {
            return;
        }
        // Null or empty lists return early; otherwise the array overload does the work.
        deleteItemFromList(userId, itemList.toArray(new UploadItem[itemList.size()]));
    }

    private static class Holder {
        private final static StockUploadDataManager INSTANCE = new StockUploadDataManager();
    }
}
