/*
 * Singleton controller that turns a form entry or a stored UploadItem into a running upload Task
 * and registers that task in UploadTaskManager. The task's result, error and cancel events then
 * update the item's status, error info and list placement. The static predicates read an item's
 * live status and error code to decide which actions apply. Most list actions do nothing without a
 * session user. add, resume, resumeAll and retry unlock the uploader's completeDispatcher, while
 * pauseAll locks it before pausing each in-progress item. List and database state is delegated to
 * StockUploadDataManager.
 */
package com.bralalix.newstudios.stock.upload.control;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.upload.core.video.UploadError;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.zalnenex.libs.task.INSTask;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.stock.upload.core.StockUploader;
import com.bralalix.newstudios.stock.upload.provider.StockUploadDataManager;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.room.form.StockFormEntity;

public class StockUploadUtils implements IStockUploadControl {

    private static final String TAG = "UploadControlImp";

    /**
     * Shared store for the doing and done lists and their database rows, taken once from its
     * singleton at construction.
     */
    private final StockUploadDataManager dataManager;

    private StockUploadUtils() {
        dataManager = StockUploadDataManager.getInstance();
    }

    /**
     * 任务是否允许中断  <br/>
     */
    public static boolean isInterruptible(UploadItem uploadItem) {
        // Status 4 counts only when the error code is 3 or 4; for example, status 4 with code 5
        // gives false.
        int status = uploadItem.getLiveTaskStatus();
        return status == 2 || status == 3 || isFatalFailure(uploadItem);
    }

    /**
     * 任务是否可以进行“暂停”操作<br/>
     */
    public static boolean canPause(UploadItem uploadItem) {
        int status = uploadItem.getLiveTaskStatus();

        // When a task is registered for the item, only its verifying state decides, whatever the
        // live status says.
        final Task<UploadCompleteBean, UploadState> task = UploadTaskManager.getInstance().getTask(uploadItem.getTaskId());
        if (task != null) {
            final UploadState state = UploadState.fromTask(task);
            return !state.isVerifying();
        }
        // Without a task, the rule is the same as isInterruptible plus status 1.
        return status == 1 || status == 2 || status == 3 || isFatalFailure(uploadItem);
    }

    /**
     * 任务是否可以进行“启动”操作 <br/>
     */
    public static boolean canStart(UploadItem uploadItem) {
        final int status = uploadItem.getLiveTaskStatus();
        // Only status 3 blocks a start; every other value, failures included, returns true.
        return status != 3;
    }

    public static StockUploadUtils getInstance() {
        // Holder idiom: the instance is built when Holder is first touched, and class
        // initialization makes that happen once.
        return Holder.INSTANCE;
    }

    /**
     * 任务是否失败 <br/>
     */
    public static boolean isRetryableFailure(UploadItem uploadItem) {
        final int status = uploadItem.getLiveTaskStatus();
        // Status 4 with an error code other than 3 or 4 is retryable; status 4 with code 1 gives
        // true, with code 3 gives false.
        if (status == 4) {
            return !isFatalFailure(uploadItem);
        }
        return false;
    }

    /**
     * 任务是否失败 <br/>
     */
    public static boolean isRetryableFailure(UploadItem uploadItem, int status) {
        // Same rule, but the status comes from the caller, while the error code is still read from
        // the item.
        if (status == 4) {
            return !isFatalFailure(uploadItem, status);
        }
        return false;
    }

    /**
     * 任务是否致命错误<br/>
     */
    public static boolean isFatalFailure(UploadItem uploadItem) {
        final int status = uploadItem.getLiveTaskStatus();
        // Codes 3 and 4 on any status other than 4 give false.
        if (status == 4) {
            final int errorCode = uploadItem.getErrorCode();
            return errorCode == 3//
                    || errorCode == 4;
        }
        return false;
    }

    /**
     * 任务是否致命错误<br/>
     */
    public static boolean isFatalFailure(UploadItem uploadItem, int status) {
        if (status == 4) {
            final int errorCode = uploadItem.getErrorCode();
            return errorCode == 3//
                    || errorCode == 4;
        }
        return false;
    }

    /**
     * 任务失败错误码 <br/>
     */
    public static boolean isQuotaFailure(UploadItem uploadItem) {
        // Narrower than isFatalFailure: only error code 3 with status 4 qualifies.
        return uploadItem.getLiveTaskStatus() == 4 && uploadItem.getErrorCode() == 3;
    }

    /**
     * 任务是否允许启动 <br/>
     */
    public static boolean isResumable(UploadItem item) {
        int status = item.getLiveTaskStatus();
        // Same test as isInterruptible; loadItemsFromDb uses it to pick which stored items get a
        // fresh task.
        return status == 2 || status == 3 || isFatalFailure(item);
    }

    private void onTaskFinished() {
    }

    @Override
    public void add(String operateType, @Nullable String formToken, @Nullable String formRequest, StockFormEntity formEntity) {
        // The unlock happens before the user check, so even a logged-out call releases a
        // dispatcher that pauseAll locked.
        StockUploader.getInstance().completeDispatcher.unLock();

        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        // One random id keys both the task and the database row written by addItemToDoingList.
        String uploadId = UUID.randomUUID().toString();
        long userId = MagicSession.getInstance().getUser().getId();
        UploadItem item = createTask(userId, uploadId, operateType, formToken, formRequest, null, formEntity);
        dataManager.addItemToDoingList(userId, uploadId, operateType, formToken, formRequest, formEntity, item);
    }

    @Override
    public void clearUploadRecords() {
        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        // Type 2 matches the state that moveItemToDoneList writes for completed items. The
        // in-memory done list is cleared here because the data manager only deletes rows.
        dataManager.clearUploadRecords(MagicSession.getInstance().getUser().getId(), 2);
        dataManager.getDoneList().clear();
    }

    /**
     * With an existing uploadItem, every parameter except userId comes from the item and
     * formEntity is not read. Otherwise the form supplies path, description, mime type and a size
     * measured from the file. Returns null without registering anything when id, title, path, mime
     * or formToken is missing, when size is 0, or when the uploader returns no task.
     */
    @Override
    public UploadItem createTask(final long userId, String uploadId, String operateType, @Nullable String formToken, @Nullable String formRequest, UploadItem uploadItem, StockFormEntity formEntity) {
        String localPath;
        // 已有任务时参数取自 uploadItem，否则取自表单
        if (uploadItem != null) {
            uploadId = uploadItem.getUploadId();
            operateType = uploadItem.getOperateType();
            formToken = uploadItem.getFormToken();
            formRequest = uploadItem.getFormRequest();
            localPath = uploadItem.getVideoPath();
        } else {
            localPath = formEntity.videoPath;
        }
        String title = uploadItem != null ? uploadItem.getTitle() : formEntity.description;
        String mime = uploadItem != null ? uploadItem.getMimeType() : formEntity.mimeType;
        // File.length() returns 0 for a missing file, so a missing file fails the size check
        // below.
        long size = uploadItem != null ? uploadItem.getSize() : localPath == null ? 0 : new File(localPath).length();

        if (uploadId == null || title == null || size == 0 || localPath == null || mime == null) {
            return null;
        }
        if (formToken == null) {
            return null;
        }
        // createUploadItem does not set the form token, so it is copied on here.
        if (uploadItem == null) {
            uploadItem = StockUploadDataManager.getInstance().createUploadItem(uploadId, operateType, formEntity);
            uploadItem.setFormToken(formToken);
        }
        final UploadItem current = uploadItem;
        final Task<UploadCompleteBean, UploadState> task = StockUploader.getInstance().createUploadTask(uploadId, operateType, formToken, formRequest, localPath, title, mime, size, uploadItem);
        if (task == null) {
            return null;
        }
        String taskId = task.getId();
        // Registering under the task id lets pause, resume, canPause and delete find the task
        // again through the item's taskId.
        UploadTaskManager.getInstance().putTask(taskId, task);
        current.setTaskId(taskId);
        current.setTaskStatus(task.getStatus());
        // Each listener moves to the main thread before touching the item or the lists, and
        // database writes move on again to the IO thread.
        task.onResult.on(result -> {
            AppTaskExecutor.getMainThreadExecutor().execute(() -> {
                Logger2.info(TAG, "UploadControlImp 上传成功");
                dataManager.moveItemToDoneList(userId, current);
                onTaskFinished();
            });
        });
        task.onError.on(e -> {
            AppTaskExecutor.getMainThreadExecutor().execute(() -> {
                onTaskFinished();
            });
        });
        task.onCancel.on(span -> {
            AppTaskExecutor.getMainThreadExecutor().execute(() -> {
                // The cancel span's end becomes the item's task status, and the item's live status
                // is then saved for this upload and user.
                int end = span.end;
                current.setTaskStatus(end);
                AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                    AppDBImp.getInstance().stockUploadDao().updateTaskStatus(current.getUploadId(), userId, current.getLiveTaskStatus());
                });
            });
        });
        task.onError.on(e -> {
            AppTaskExecutor.getMainThreadExecutor().execute(() -> {
                // 错误码
                AtomicReference<Integer> atomicInteger = new AtomicReference<>(-1);
                if (e instanceof UploadError) {
                    int errorCode = ((UploadError) e).getErrorCode();
                    current.setErrorCode(errorCode);
                    atomicInteger.set(errorCode);
                }
                String msg = e.getMessage() == null ? "" : e.getMessage();
                AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                    AppDBImp.getInstance().stockUploadDao().updateErrorInfo(current.getUploadId(), userId, atomicInteger.get(), msg);
                });
            });
        });
        task.start(true);
        return current;
    }

    @Override
    public UploadItem createTaskByUploadItem(long userId, UploadItem item) {
        // item must not be null, because no formEntity is passed for createTask to fall back on.
        return createTask(userId, null, null, null, null, item, null);
    }

    @Override
    public void delete(List<UploadItem> uploadItems) {
        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        delete(uploadItems.toArray(new UploadItem[uploadItems.size()]));
    }

    @Override
    public void delete(UploadItem... uploadItems) {
        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        if (uploadItems == null) {
            Logger2.d(TAG, "delete: return because downloadItems == null");
            return;
        }
        if (uploadItems.length == 0) {
            Logger2.d(TAG, "delete: return because downloadItems is empty");
            return;
        }
        // The data manager destroys the task of a state-1 item, removes the item from its list and
        // deletes its row.
        dataManager.deleteItemFromList(MagicSession.getInstance().getUser().getId(), uploadItems);
    }

    @Override
    public void init() {
        StockUploadDataManager.getInstance().init();
    }

    @Override
    public void onUserLogin() {
        dataManager.loadItemsFromDb();
    }

    @Override
    public void onUserLogout() {
        // pauseAll locks the dispatcher and aborts in-progress tasks only if the session still has
        // a user at this point. The reload then empties both lists when no user remains, or
        // reloads them otherwise.
        pauseAll(true);
        dataManager.loadItemsFromDb();
    }

    @Override
    public void pause(UploadItem uploadItem, boolean forcePause) {
        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        // Pausing means aborting the registered task; an item with no task, or whose task is
        // verifying, is left alone.
        final INSTask task = UploadTaskManager.getInstance().getTask(uploadItem.getTaskId());
        if (task == null || !canPause(uploadItem)) {
            return;
        }
        task.abort();
    }

    @Override
    public void pauseAll(boolean forcePause) {
        // The lock is taken before the user check and even for an empty list; add, resume,
        // resumeAll and retry unlock it again.
        StockUploader.getInstance().completeDispatcher.lock();
        if (MagicSession.getInstance().getUser() == null) return;
        List<UploadItem> list = dataManager.getDoingList();
        if (list.isEmpty()) return;
        for (UploadItem item : list) {
            pause(item, forcePause);
        }
    }

    @Override
    public void resume(UploadItem item) {
        StockUploader.getInstance().completeDispatcher.unLock();
        User user = MagicSession.getInstance().getUser();
        if (user == null) return;
        // With no registered task, a new one is built from the item, and createTask starts it.
        // Otherwise the existing task restarts unless the status is 3.
        final INSTask task = UploadTaskManager.getInstance().getTask(item.getTaskId());
        if (task == null) {
            createTaskByUploadItem(user.getId(), item);
            return;
        }
        if (canStart(item)) {
            task.start(true);
        }
    }

    @Override
    public void resumeAll(boolean force) {
        StockUploader.getInstance().completeDispatcher.unLock();
        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        List<UploadItem> list = dataManager.getDoingList();
        if (list.isEmpty()) {
            return;
        }
        // A forced call resumes every doing item; otherwise only items passing isResumable are
        // resumed. Candidates are collected into their own list first.
        List<UploadItem> waiting = new ArrayList<>();
        for (UploadItem item : list) {
            if (!force) {
                if (isResumable(item)) {
                    waiting.add(item);
                }
            } else {
                waiting.add(item);
            }
        }
        for (UploadItem item : waiting) {
            resume(item);
        }
    }

    @Override
    public void retry(UploadItem item) {
        // A retry is a resume: an item without a task gets a new one.
        StockUploader.getInstance().completeDispatcher.unLock();
        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        resume(item);
    }

    private static class Holder {
        private final static StockUploadUtils INSTANCE = new StockUploadUtils();
    }
}
