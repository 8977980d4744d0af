/*
 * Keeps the current user's upload records in two in-memory lists, one in progress and one
 * finished. Each change is mirrored to the upload table on the IO executor, and emitters fired on
 * the main looper announce list changes. init must run once before anything else: it creates the
 * main-thread Handler, publishes each emitter's event through the base-class fields and starts
 * loadListFromDb. Adding, finishing and deleting change the lists directly, while
 * UploadTaskManager is consulted to destroy or look up the running task behind an item.
 */
package com.bralalix.newstudios.transport.upload.provider;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.zalnenex.libs.task.INSTask;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Emitter;
import com.dorrono.libs.disposable.Events;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl;

import java.util.ArrayList;
import java.util.List;

public class UploadProviderImp extends UploadListBase implements IUploadProvider {

    private static final String TAG = "UploadProviderImp";

    /**
     * Main-looper handler created in init; every method that posts to it needs init to have run
     * first, or handler is null.
     */
    private Handler handler;

    /**
     * Emitters stay private; init publishes their events through the public fields of
     * UploadListBase.
     */
    private final Emitter<Object> loadedSource = new Emitter<>();

    private final Emitter<UploadItem> itemRemovedSource = new Emitter<>();

    private final Emitter<UploadItem> doneItemSource = new Emitter<>();

    private final Emitter<Integer> doingCountSource = new Emitter<>();

    private final Emitter<Integer> doneCountSource = new Emitter<>();

    private final AppDBImp database;

    /**
     * Private: the one instance comes from ProviderHolder, and it takes the database singleton at
     * construction.
     */
    private UploadProviderImp() {
        database = AppDBImp.getInstance();
    }

    /**
     * INSTANCE is built on the first getInstance call, through JVM class initialization, which
     * runs once.
     */
    private static class ProviderHolder {
        private static final UploadProviderImp INSTANCE = new UploadProviderImp();
    }

    public static UploadProviderImp getInstance() {
        return ProviderHolder.INSTANCE;
    }

    @Override
    public UploadItem createUploadItem(String uploadId, String operateType, FormEntity formEntity) {
        UploadItem uploadItem = new UploadItem();
        uploadItem.setUploadId(uploadId);
        uploadItem.setOperateType(operateType);
        uploadItem.setFormId(formEntity.formId);
        uploadItem.setVideoId(formEntity.videoId);
        uploadItem.setTitle(formEntity.title);
        uploadItem.setCoverUrl(formEntity.coverUrl);
        uploadItem.setVideoPath(formEntity.videoPath);
        uploadItem.setDescription(formEntity.description);
        uploadItem.setOperateType(operateType);
        uploadItem.setState(UploadItemState.STATE_DOING);
        uploadItem.setPrivate(formEntity.isPrivate);
        uploadItem.setSize(formEntity.size);
        uploadItem.setCategories(formEntity.categories);
        uploadItem.setAuditStatus(formEntity.auditStatus);
        uploadItem.setPrePublishTime(formEntity.prePublishTime);
        return uploadItem;
    }

    @Override
    public void addItemToDoingList(long uid, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity formEntity, UploadItem uploadItem) {
        // 添加到正在上传中
        doingList.add(uploadItem);
        // Posted, so listeners get the count on the main thread, with the size read when the post
        // runs.
        handler.post(() -> {
            doingCountSource.fire(doingList.size());
        });

        // save task
        saveUploadTask(uid, uploadId, operateType, formToken, formRequest, formEntity);
    }

    @Override
    public void saveUploadTask(long uid, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity formEntity) {
        // Runs later on the IO executor; the caller returns before the row exists.
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            database.uploadDao().submitUpload(uploadId, uid, operateType, formToken, formRequest, formEntity);
        });
    }

    @Override
    public void updateUploadFormToken(long uid, String uploadId, String formToken) {
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            // Also stamps the modified time with the current clock; uid is not passed to the DAO.
            database.uploadDao().updateModifiedTimeAndFormToken(uploadId, System.currentTimeMillis(), formToken);
        });

    }

    @Override
    public final void deleteItemFromList(long uid, List<UploadItem> uploadItemList) {
        // A null or empty list returns at once; otherwise the items go to the varargs overload as
        // an array.
        if (null == uploadItemList || uploadItemList.isEmpty()) {
            return;
        }
        deleteItemFromList(uid, uploadItemList.toArray(new UploadItem[uploadItemList.size()]));
    }

    @Override
    public void deleteItemFromList(long uid, UploadItem... uploadItems) {
        if (null == uploadItems || uploadItems.length == 0) {
            return;
        }
        // A doing item's running task is destroyed and the item leaves doingList, and a done item
        // leaves doneList. An item in any other state touches neither list. Every item has its row
        // deleted on the IO executor, and no count or removal event is fired here.
        for (UploadItem item : uploadItems) {
            if (item.getState() == UploadItemState.STATE_DOING) {
                INSTask task = UploadTaskManager.getInstance().getTask(item.getTaskId());
                if (null != task) {
                    task.destroy();
                }
                doingList.remove(item);
            } else if (item.getState() == UploadItemState.STATE_DONE) {
                doneList.remove(item);
            }
            // The loop variable is final per iteration, so each lambda deletes its own row.
            AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                database.uploadDao().deleteByUploadId(item.getUploadId(), uid);
            });
        }
    }

    @Override
    public Task<UploadCompleteBean, UploadState> findTaskByTaskId(String taskId) {
        return UploadTaskManager.getInstance().getTask(taskId);
    }

    /**
     * 将任务从正在上传移动到已上传列表
     */
    @Override
    public void moveItemToDoneList(long uid, UploadItem item) {
        // Items not in doingList are ignored, so a second call for the same item changes nothing,
        // since the first call already removed it.
        if (!doingList.contains(item)) {
            return;
        }
        doingList.remove(item);
        // Removal is announced first; the inner post queues the done-list insert behind whatever
        // already waits on the main looper, so listeners see the item leave before it arrives.
        handler.post(() -> {
            // 通知正在上传列表移除该任务
            itemRemovedSource.fire(item);
            doingCountSource.fire(doingList.size());
            handler.post(() -> {
                // Both branches put the newest finished item at index 0, so doneList runs newest
                // first.
                if (doneList.isEmpty()) {
                    doneList.add(item);
                } else {
                    doneList.add(0, item);
                }
                doneItemSource.fire(item);
                doneCountSource.fire(doneList.size());
            });
        });

        // 数据库操作，`state`字段更新为DONE
        item.setState(UploadItemState.STATE_DONE);
        // state was set to DONE synchronously above, before the posted steps run; the database
        // gets the same state with the current time.
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            Logger2.log(TAG,"moveItemToDoneList");
            database.uploadDao().updateState(item.getUploadId(), uid, UploadItemState.STATE_DONE, System.currentTimeMillis());
        });
    }

    @Override
    public void clearUploadRecords(long uid, int state) {
        // Deletes every stored row of this user with the given state; the in-memory lists are not
        // touched.
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            database.uploadDao().deleteByState(uid, state);
        });
    }

    /**
     * 从数据库加载数据
     */
    public void loadListFromDb() {
        // With no signed-in user both lists are emptied and nothing is loaded or fired.
        if (MagicSession.getInstance().getUser() == null) {
            doingList.clear();
            doneList.clear();
            return;
        }
        // The id is read once here, so the background read uses the user present at call time.
        final long uid = MagicSession.getInstance().getUser().getId();
        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            final List<UploadItem> pendingUploads = database.uploadDao().getPendingUploads(uid);
            final List<UploadItem> completedUploads = database.uploadDao().getCompletedUploads(uid);
            // The lists are swapped on the main thread, where they are otherwise changed.
            handler.post(() -> {
                doingList = pendingUploads;
                doneList = completedUploads;
                // Null results from the DAO become empty lists, keeping the getters' @NonNull
                // promise.
                if (null == doingList) {
                    doingList = new ArrayList<>();
                }
                if (null == doneList) {
                    doneList = new ArrayList<>();
                }
            });

            // Posts on one Handler run in posting order, so the loaded event fires after the swap
            // and before tasks are recreated.
            handler.post(() -> {
                Logger2.log(TAG,"UploadProviderImp getListFromDB completed");
                loadedSource.fire(Events.EMPTY);
            });
            handler.post(() -> {
                if (!doingList.isEmpty()) {
                    for (UploadItem item : doingList) {
                        // Only items UploadControlImpl accepts get a new task; the rest stay
                        // listed with their stored status.
                        if (UploadControlImpl.isActiveOrRetryable(item)) {
                            UploadControlImpl.getInstance().createTaskByUploadItem(uid, item);
                        }
                    }
                }
            });
        });
    }

    public void init() {
        // Must come before loadListFromDb, whose posts need the handler.
        handler = new Handler(Looper.getMainLooper());

        loadedEvent = loadedSource.event;
        itemRemovedEvent = itemRemovedSource.event;
        doingCountEvent = doingCountSource.event;
        doneEvent = doneItemSource.event;
        doneCountEvent = doneCountSource.event;

        loadListFromDb();
    }
}
