/*
 * Drives draft uploads for the signed-in user: it turns a form or a stored UploadItem into a Task
 * registered in UploadTaskManager, routes that task's result, error and cancel events to
 * UploadProviderImpl's item list and the database, and publishes an overall outcome through
 * UploadStatusHolder. The static predicates classify an item by its live task status and error
 * code, and resume, pause, pauseAll and resumeAll use them to pick which tasks to start or abort.
 * Most entry points return early without a session user; add, retry, resume and resumeAll unlock
 * the dispatcher and pauseAll locks it, each before that check.
 */
package com.bralalix.newstudios.draft.v2.upload.control;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.upload.core.video.UploadError;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.draft.v2.upload.core.DraftUploader;
import com.bralalix.newstudios.draft.v2.upload.provider.UploadProviderImpl;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class DraftUploadControlImpl implements IDraftUploadControl {

    /**
     * Same object that UploadProviderImpl.getInstance() returns; its item list is what
     * refreshUploadStatus, pauseAll and resumeAll walk.
     */
    private final UploadProviderImpl provider;


    private final static String TAG = "UploadControlImp";

    public static DraftUploadControlImpl getInstance() {
        return DraftUploadControlImpl.SingletonHolder.INSTANCE;
    }

    /**
     * True for live status 2 or 3, or for status 4 with error code 3 or 4. refreshUploadStatus
     * holds off publishing while any such item remains.
     */
    public static boolean isUnfinished(UploadItem item) {
        int status = item.getLiveTaskStatus();
        return status == 2 || status == 3 || isErrored(item);
    }

    /**
     * A task registered under the item's task id takes precedence: the item then counts as running
     * unless the task's state is verifying, whatever its stored status. Without a registered task,
     * status 1, 2 or 3, or an errored item, counts as running.
     */
    public static boolean isRunning(UploadItem item) {
        int status = item.getLiveTaskStatus();
        Task<UploadCompleteBean, UploadState> task = UploadTaskManager.getInstance().getTask(item.getTaskId());
        if (task != null) {
            return !UploadState.fromTask(task).isVerifying();
        }
        return status == 1 || status == 2 || status == 3 || isErrored(item);
    }

    /**
     * Only live status 3 blocks a start; resume checks this before restarting an existing task.
     */
    public static boolean canStart(UploadItem item) {
        return item.getLiveTaskStatus() != 3;
    }

    /**
     * Status 4 alone is not enough, because error codes 3 and 4 are classed as errored instead.
     * Example: status 4 with error code 5 is failed; status 4 with error code 3 is not.
     */
    public static boolean isFailed(UploadItem item) {
        return (item.getLiveTaskStatus() == 4) && !isErrored(item);
    }

    /**
     * Same test as isFailed but with a caller-supplied status in place of the live one; the error
     * code still comes from the item.
     */
    public static boolean isFailedWithStatus(UploadItem item, int status) {
        return (status == 4) && !isErroredWithStatus(item, status);
    }

    public static boolean isErrored(UploadItem item) {
        return (item.getLiveTaskStatus() == 4) && (item.getErrorCode() == 3 || item.getErrorCode() == 4);
    }

    /**
     * Variant of isErrored that takes the status as an argument, for callers that already hold
     * one.
     */
    public static boolean isErroredWithStatus(UploadItem item, int status) {
        return (status == 4) && (item.getErrorCode() == 3 || item.getErrorCode() == 4);
    }

    /**
     * Narrower than isErrored: only error code 3 qualifies, so status 4 with error code 4 is
     * errored but not aborted.
     */
    public static boolean isAborted(UploadItem item) {
        return item.getLiveTaskStatus() == 4 && item.getErrorCode() == 3;
    }

    /**
     * Applies exactly the same test as isUnfinished; loadFromDb and resumeAll use it to pick the
     * items whose tasks get started.
     */
    public static boolean isResumable(UploadItem item) {
        int status = item.getLiveTaskStatus();
        return status == 2 || status == 3 || isErrored(item);
    }

    /**
     * Publishes only once nothing is unfinished: any unfinished item leaves the holder untouched;
     * otherwise one failed item publishes false and none publishes true, so an empty list
     * publishes true. Example: items (status 4, code 5) and (status 4, code 3) publish nothing,
     * because the second is unfinished.
     */
    private void refreshUploadStatus() {
        List<UploadItem> list = provider.getItems();
        boolean unfinished = false;
        boolean hasFailed = false;
        for (UploadItem item : list) {
            if (isUnfinished(item)) {
                unfinished = true;
                break;
            }
        }
        if (!unfinished) {
            for (UploadItem item : list) {
                if (isFailed(item)) {
                    UploadStatusHolder.setUploadSuccess(false);
                    hasFailed = true;
                    break;
                }
            }
            if (!hasFailed) {
                UploadStatusHolder.setUploadSuccess(true);
            }
        }
    }

    @Override
    public void init() {
        // Sets up the provider's handler and events and loads pending items; it must run before
        // anything that posts to that handler.
        provider.init();
    }

    @Override
    public void add(String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity formEntity) {
        // The dispatcher is unlocked even when the user check below fails.
        DraftUploader.getInstance().uploadDispatcher.unLock();

        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            return;
        }

        //1、数据组装
        String mUploadId = UUID.randomUUID().toString();
        long uid = user.getId();
        // The random id becomes the item's upload id, the task's id argument and the key of the
        // saved row, so all three line up.
        UploadItem uploadItem = createTask(uid, mUploadId, operateType, formToken, formRequest, null, formEntity);
        //2、添加到内存并回调
        provider.addItemToDoingList(uid, mUploadId, operateType, formToken, formRequest, formEntity, uploadItem);
    }

    /**
     * Fields come from uploadItem when it is given, and the uploadId, operateType, formToken and
     * formRequest arguments are then ignored; otherwise they come from formEntity, which must then
     * be non-null. Returns null when a required field is missing or no task is built; otherwise
     * registers, wires and starts the task and returns the item.
     */
    @Override
    public UploadItem createTask(long uid, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, UploadItem uploadItem, FormEntity formEntity) {

        String mUploadId = uploadId;
        String operateTypeInner = operateType;
        String formTokenInner = formToken;
        String formRequestInner = formRequest;
        String videoPath;
        String title;
        String mimeType;
        long size;

        if (uploadItem != null) {
            mUploadId = uploadItem.getUploadId();
            operateTypeInner = uploadItem.getOperateType();
            formTokenInner = uploadItem.getFormToken();
            formRequestInner = uploadItem.getFormRequest();
            videoPath = uploadItem.getVideoPath();
            title = uploadItem.getTitle();
            mimeType = uploadItem.getMimeType();
            size = uploadItem.getSize();
        } else {
            videoPath = formEntity.videoPath;
            title = formEntity.title;
            mimeType = formEntity.mimeType;
            size = formEntity.size;
        }

        // A null id, title, path or mime type, or a size of exactly 0, rejects the request before
        // any task or item is created.
        if (mUploadId == null || title == null || size == 0L || videoPath == null || mimeType == null) {
            return null;
        }

        final UploadItem finalUploadItem;
        if (uploadItem == null) {
            // A new item is only built here; it is not added to the provider's list, which add
            // does afterwards.
            finalUploadItem = UploadProviderImpl.getInstance().createUploadItem(mUploadId, operateTypeInner, formEntity);
        } else {
            finalUploadItem = uploadItem;
        }

        Task<UploadCompleteBean, UploadState> task = DraftUploader.getInstance().createUploadTask(mUploadId, operateTypeInner, formTokenInner, formRequestInner, videoPath, title, mimeType, size, finalUploadItem);
        if (task == null) {
            return null;
        }

        String taskId = task.getId();
        // Registering under the task's own id lets resume, pause and isRunning find this task
        // again through the item's stored task id.
        UploadTaskManager.getInstance().putTask(taskId, task);
        finalUploadItem.setTaskId(taskId);
        // Seeds the item's status from the new task; the cancel listener below overwrites it with
        // the status a cancel ends in.
        finalUploadItem.setTaskStatus(task.getStatus());

        //上传完成 绑定回调
        task.onResult.on(result -> {
            //切换到主线程再执行
            AppTaskExecutor.getMainThreadExecutor().execute(() -> {
                Logger2.info(TAG, "UploadControlImp 上传成功");
                // Each listener hops to the main thread, so the provider's list and the status
                // flag are only changed there. refreshUploadStatus runs after the removal, so the
                // finished item no longer counts.
                provider.moveItemToDoneList(uid, finalUploadItem, result);
                refreshUploadStatus();
            });
        });

        // A second onError listener below stores the error code and message. This one sets the
        // error code on the item first, then recomputes the overall status.
        task.onError.on(error -> AppTaskExecutor.getMainThreadExecutor().execute(() -> {
            if (error instanceof UploadError) {
                finalUploadItem.setErrorCode(((UploadError) error).getErrorCode());
            }
            refreshUploadStatus();
        }));

        task.onCancel.on(span -> AppTaskExecutor.getMainThreadExecutor().execute(() -> {
            // span.end is stored on the item before the IO write below, which reads the item's
            // live status afterwards on another thread.
            int endStatus = span.end;
            finalUploadItem.setTaskStatus(endStatus);
            AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                AppDBImp appDb = AppDBImp.getInstance();
                appDb.getDraftUploadDao().updateTaskStatus(finalUploadItem.getUploadId(), uid, finalUploadItem.getLiveTaskStatus());
            });
        }));

        //上传出错 绑定回调
        task.onError.on(error -> AppTaskExecutor.getMainThreadExecutor().execute(() -> {
            // The AtomicReference serves as a holder the IO lambda can read; it stays -1 when the
            // error is not an UploadError, and then the item's error code is left unchanged.
            AtomicReference<Integer> errorCode = new AtomicReference<>(-1);
            if (error instanceof UploadError) {
                errorCode.set(((UploadError) error).getErrorCode());
                finalUploadItem.setErrorCode(((UploadError) error).getErrorCode());
            }

            // A null message is persisted as an empty string.
            String errorMessage = error.getMessage() == null ? "" : error.getMessage();
            AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                //切换到IO线程 存入数据库
                AppDBImp appDb = AppDBImp.getInstance();
                appDb.getDraftUploadDao().updateErrorInfo(finalUploadItem.getUploadId(), uid, errorCode.get(), errorMessage);
            });
        }));

        // All listeners are attached before start, so every result, error or cancel the running
        // task raises reaches them.
        task.start(true);
        return finalUploadItem;
    }

    @Override
    public UploadItem createTaskByUploadItem(long uid, UploadItem uploadItem) {
        // Passing only the item makes createTask read every upload field from it, reusing its
        // upload id.
        return createTask(uid, null, null, null, null, uploadItem, null);
    }

    @Override
    public void delete(List<UploadItem> uploadItemList) {
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        // An empty list becomes a zero-length array, which the varargs overload logs and ignores.
        UploadItem[] uploadItems = new UploadItem[uploadItemList.size()];
        uploadItemList.toArray(uploadItems);
        this.delete(uploadItems);
    }

    @Override
    public void delete(UploadItem... uploadItems) {
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            return;
        }

        if (uploadItems == null) {
            Logger2.debug(TAG, "delete: return because downloadItems == null");
            return;
        }
        if (uploadItems.length == 0) {
            Logger2.debug(TAG, "delete: return because downloadItems is empty");
            return;
        }
        // Reads the user id from the session again; the provider destroys tasks only for items in
        // state 1 but deletes every given item's row.
        provider.deleteItemFromList(MagicSession.getInstance().getUser().getId(), uploadItems);
    }

    @Override
    public void retry(UploadItem uploadItem) {
        // retry adds nothing beyond resume; this unlock repeats the one resume performs.
        DraftUploader.getInstance().uploadDispatcher.unLock();

        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            return;
        }

        this.resume(uploadItem);
    }

    @Override
    public void resume(UploadItem uploadItem) {
        DraftUploader.getInstance().uploadDispatcher.unLock();

        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            return;
        }

        // Without a task registered for the item's task id, a new task is built and started from
        // the item, and canStart is not consulted on that path.
        Task<UploadCompleteBean, UploadState> task = UploadTaskManager.getInstance().getTask(uploadItem.getTaskId());
        if (task == null) {
            this.createTaskByUploadItem(user.getId(), uploadItem);
            return;
        }

        // An existing task is restarted unless the item's live status is 3.
        if (DraftUploadControlImpl.canStart(uploadItem)) {
            task.start(true);
        }
    }

    @Override
    public void pause(UploadItem uploadItem, boolean forcePause) {
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            return;
        }

        Task<UploadCompleteBean, UploadState> task = UploadTaskManager.getInstance().getTask(uploadItem.getTaskId());
        if (task != null) {
            // Only a registered task can be aborted, and isRunning then returns true unless its
            // state is verifying, so verifying tasks are left running.
            if (DraftUploadControlImpl.isRunning(uploadItem)) {
                task.abort();
            }
        }
    }

    @Override
    public void pauseAll(boolean forcePause) {
        // Locked before the user check, so the dispatcher ends up locked even when nobody is
        // signed in and nothing gets paused.
        DraftUploader.getInstance().uploadDispatcher.lock();
        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            return;
        }

        List<UploadItem> items = provider.getItems();
        if (items.isEmpty()) {
            return;
        }

        for (UploadItem item : items) {
            pause(item, forcePause);
        }
    }

    @Override
    public void resumeAll(boolean force) {
        DraftUploader.getInstance().uploadDispatcher.unLock();

        User user = MagicSession.getInstance().getUser();
        if (user == null) {
            return;
        }

        List<UploadItem> items = provider.getItems();
        if (items.isEmpty()) {
            return;
        }

        // With force every item is resumed; otherwise only items passing isResumable. Example: a
        // status-4 item with error code 5 is skipped unless force is true.
        List<UploadItem> targetItems = new ArrayList<>();
        for (UploadItem item : items) {
            if (!force) {
                if (!DraftUploadControlImpl.isResumable(item)) {
                    continue;
                } else {
                    targetItems.add(item);
                }
            } else {
                targetItems.add(item);
            }
        }

        for (UploadItem item : targetItems) {
            // resume builds a task for items without a registered one, and restarts the others
            // when canStart allows.
            resume(item);
        }
    }

    @Override
    public void onUserLogin() {
        // Reloads the user's pending items; loadFromDb also creates and starts tasks for the
        // resumable ones.
        provider.loadFromDb();
    }

    @Override
    public void onUserLogout() {
        // Pausing runs before the reload so tasks of items still in the list are aborted; if the
        // session has no user by then, pauseAll only locks the dispatcher and loadFromDb clears
        // the list.
        this.pauseAll(true);
        provider.loadFromDb();
    }

    /**
     * Private so the holder below is the only source of the instance.
     */
    private DraftUploadControlImpl() {
        this.provider = UploadProviderImpl.getInstance();
    }

    /**
     * Lazy holder: INSTANCE is built when getInstance first touches this class, and the JVM's
     * class initialisation guarantees a single construction across threads.
     */
    private static class SingletonHolder {
        private static final DraftUploadControlImpl INSTANCE = new DraftUploadControlImpl();
    }
}
