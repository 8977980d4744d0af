/*
 * Keeps the signed-in user's draft upload items in memory, mirrors each change to the draft upload
 * table on the IO executor, and fires item, count, done, clear and loaded events on the main
 * thread. init must run first: it creates the main-thread handler and publishes each emitter's
 * event through the base fields, and loadFromDb, addItemToDoingList and moveItemToDoneList all
 * post to that handler. The list is read and changed without locking; DraftUploadControlImpl's
 * task listeners call in from the main thread.
 */
package com.bralalix.newstudios.draft.v2.upload.provider;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.zalnenex.libs.task.INSTask;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Events;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.draft.v2.upload.control.DraftUploadControlImpl;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;

import java.util.ArrayList;
import java.util.List;

public class UploadProviderImpl extends UploadProviderBase implements IDraftUploadProvider {
    private final Emitter<Object> loadedSignal = new Emitter<>();
    private final Emitter<UploadItem> itemSignal = new Emitter<>();
    private final Emitter<CompletedUpload> doneSignal = new Emitter<>();
    private final Emitter<Integer> countSignal = new Emitter<>();
    private final Emitter<Void> clearSignal = new Emitter<>();
    /**
     * Null until init; every post below depends on it.
     */
    private Handler handler;

    private final AppDBImp appDb = AppDBImp.getInstance();

    private final static String TAG = "UploadProviderImp";

    public static UploadProviderImpl getInstance() {
        return UploadProviderImpl.SingletonHolder.INSTANCE;
    }

    public void init() {
        this.handler = new Handler(Looper.getMainLooper());
        this.loadedEvent = this.loadedSignal.event;
        this.itemEvent = this.itemSignal.event;
        this.countEvent = this.countSignal.event;
        this.doneEvent = this.doneSignal.event;
        this.clearEvent = this.clearSignal.event;
        // Loading last means the handler and events exist before loadFromDb queues its posts.
        this.loadFromDb();
    }

    /**
     * Without a user the list is cleared at once and nothing is fired. Otherwise pending rows are
     * read, rows in state 2 (the state moveItemToDoneList writes) are deleted, and two main-thread
     * posts follow.
     */
    public void loadFromDb() {
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            this.items.clear();
            return;
        }
        long uid = MagicSession.getInstance().getUser().getId();

        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            List<UploadTaskEntity> list = this.appDb.getDraftUploadDao().getPendingUploads(uid);
            ArrayList<UploadItem> loaded = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                for (UploadTaskEntity uploadTaskEntity : list) {
                    loaded.add(uploadTaskEntity.toUploadItem());
                }
            }

            this.appDb.getDraftUploadDao().deleteUploadsByState(uid, 2);

            this.handler.post(() -> {
                // An empty result keeps the current list rather than clearing it, so items already
                // in memory survive a reload that finds no rows.
                if (!loaded.isEmpty()) {
                    this.items = loaded;
                } else if (this.items == null) {
                    this.items = new ArrayList<>();
                }
                Logger2.info(TAG, "UploadProviderImp getListFromDB completed");
                this.loadedSignal.fire(Events.EMPTY);
            });

            // Posted to the same handler after the list swap, so it runs once the list is replaced
            // and loadedEvent has fired; createTaskByUploadItem also starts each task.
            this.handler.post(() -> {
                if (!this.items.isEmpty()) {
                    for (UploadItem item : this.items) {
                        if (DraftUploadControlImpl.isResumable(item)) {
                            DraftUploadControlImpl.getInstance().createTaskByUploadItem(uid, item);
                        }
                    }
                }
            });
        });
    }

    @Override
    public final void deleteItemFromList(long uid, List<UploadItem> uploadItemList) {
        if (uploadItemList == null || uploadItemList.isEmpty()) {
            return;
        }
        UploadItem[] uploadItems = new UploadItem[uploadItemList.size()];
        uploadItemList.toArray(uploadItems);
        this.deleteItemFromList(uid, uploadItems);
    }

    /**
     * Only items in state 1 have their registered task destroyed and are removed from memory;
     * every item's row is deleted regardless, one IO task per item. No count event is fired here.
     */
    @Override
    public void deleteItemFromList(long uid, UploadItem... uploadItems) {
        if (uploadItems == null || uploadItems.length == 0) {
            return;
        }
        for (UploadItem item : uploadItems) {
            if (item.getState() == 1) {
                INSTask task = UploadTaskManager.getInstance().getTask(item.getTaskId());
                if (task != null) {
                    task.destroy();
                }
                this.items.remove(item);
            }
            //在数据库删除
            AppTaskExecutor.getIOThreadExecutor().execute(() -> this.appDb.getDraftUploadDao().deleteUpload(item.getUploadId(), uid));
        }
    }

    @Override
    public Task<UploadCompleteBean, UploadState> findTaskByTaskId(String taskId) {
       return UploadTaskManager.getInstance().getTask(taskId);
    }

    @Override
    public void moveItemToDoneList(long uid, UploadItem uploadItem, UploadCompleteBean result) {
        // Items no longer in the list are ignored without firing or writing anything, so a
        // repeated completion has no effect.
        if (!this.items.contains(uploadItem)) {
            return;
        }
        this.items.remove(uploadItem);

        // mainThread
        this.handler.post(() -> {
            this.itemSignal.fire(uploadItem);
            this.countSignal.fire(this.items.size());

            // The nested post runs the done and clear events after the item and count events, and
            // after anything queued on the handler in between; CompletedUpload pairs the item with
            // result.getDraft().
            handler.post(() -> {
                CompletedUpload item = new CompletedUpload(uploadItem, result.getDraft());
                this.doneSignal.fire(item);
                this.clearSignal.fire(null);
            });
        });

        // State 2 is set on the item and written with the current time, which makes loadFromDb
        // delete the row on its next run.
        uploadItem.setState(2);
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            Logger2.info(TAG, "moveItemToDoneList");
            appDb.getDraftUploadDao().updateState(uploadItem.getUploadId(), uid, 2, System.currentTimeMillis());
        });
    }

    @Override
    public void addItemToDoingList(long uid, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity form, UploadItem uploadItem) {
        //1、数据组装
        this.items.add(uploadItem);
        // The size is read when the post runs, so it includes any changes made in between.
        this.handler.post(() -> this.countSignal.fire(this.items.size()));
        this.saveUploadTask(uid, uploadId, operateType, formToken, formRequest, form);
    }

    @Override
    public void saveUploadTask(long uid, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity form) {
        AppTaskExecutor.getIOThreadExecutor().execute(() -> this.appDb.getDraftUploadDao().saveUpload(uploadId, uid, operateType, formToken, formRequest, form));
    }

    @Override
    public UploadItem createUploadItem(String uploadId, String operateType, FormEntity form) {
        UploadItem uploadItem = new UploadItem();
        uploadItem.setUploadId(uploadId);
        uploadItem.setOperateType(operateType);
        uploadItem.setFormId(form.formId);
        uploadItem.setTitle(form.title);
        uploadItem.setVideoPath(form.videoPath);

        // State 1 is what deleteItemFromList requires before it destroys the task and drops the
        // item from memory.
        uploadItem.setState(1);
        uploadItem.setSize(form.size);
        uploadItem.setAuditStatus(1);
        return uploadItem;
    }

    private UploadProviderImpl() {
    }

    /**
     * Lazy holder, as in DraftUploadControlImpl.
     */
    private static class SingletonHolder {
        private static final UploadProviderImpl INSTANCE = new UploadProviderImpl();
    }
}
