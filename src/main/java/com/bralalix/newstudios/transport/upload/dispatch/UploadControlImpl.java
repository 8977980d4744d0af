/*
 * Process-wide singleton that turns upload forms and stored items into running upload tasks and
 * moves them through the lists of the shared UploadProviderImp. createTask starts a task with
 * VideoUploader and registers it in UploadTaskManager under its id. It then attaches result,
 * cancel and error listeners that switch to the main thread, update the item and persist changes
 * on the IO thread. Pause, resume and retry find the task through the item's task id, and most
 * public operations do nothing when MagicSession has no user.
 */
package com.bralalix.newstudios.transport.upload.dispatch;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.upload.core.video.VideoUploadEvents;
import com.ns.module.common.upload.core.video.UploadError;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.zalnenex.libs.task.NSTaskError;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Listener;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.core.video.VideoUploader;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;
import com.bralalix.newstudios.transport.upload.provider.UploadProviderImp;
import com.bralalix.newstudios.transport.upload.provider.UploadTaskManager;
import app.publish.stats.PublishStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class UploadControlImpl implements IUploadControl {
    private static final String TAG = "UploadControlImp";
    /**
     * Same object as UploadProviderImp.getInstance(); it owns the doing and done lists that items
     * are moved between.
     */
    private final UploadProviderImp uploadManager;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation happen only once across threads.
     */
    private static class InstanceHolder {
        private static final UploadControlImpl INSTANCE = new UploadControlImpl();
    }

    /**
     * True for live status 2 or 3, or for status 4 with error code 3 or 4; it gives the same
     * answer as isActiveOrRetryable.
     */
    public static boolean isInProgress(UploadItem item) {
        int status = item.getLiveTaskStatus();
        return status == 2 || status == 3 || isRetryable(item);
    }

    /**
     * Once a task is registered for the item, only its verifying flag decides. A task with no
     * state gets a fresh state, so it counts as uploading. Without a task, statuses 1, 2 or 3 or a
     * retryable failure count.
     */
    public static boolean isUploading(UploadItem item) {
        int status = item.getLiveTaskStatus();
        Task<UploadCompleteBean, UploadState> task = UploadTaskManager.getInstance().getTask(item.getTaskId());
        if (task != null) {
            return !UploadState.fromTask(task).isVerifying();
        }
        return status == 1 || status == 2 || status == 3 || isRetryable(item);
    }

    public static boolean isNotPaused(UploadItem item) {
        return item.getLiveTaskStatus() != 3;
    }

    @Override
    public void init() {
        UploadProviderImp.getInstance().init();
    }

    /**
     * Status 4 with an error code other than 3 or 4. For example, code 1 gives true and code 3
     * gives false.
     */
    public static boolean isFailedWithoutRetry(UploadItem item) {
        if (item.getLiveTaskStatus() == 4) {
            return !isRetryable(item);
        }
        return false;
    }

    /**
     * Like isFailedWithoutRetry, but it tests the passed status instead of the live one, while the
     * error code is still read from the item.
     */
    public static boolean isFailedWithStatus(UploadItem item, int status) {
        if (status == 4) {
            return !isRetryableWithStatus(item, status);
        }
        return false;
    }

    /**
     * Example: live status 4 with error code 4 gives true; status 4 with code 2, or status 3 with
     * any code, gives false.
     */
    public static boolean isRetryable(UploadItem item) {
        if (item.getLiveTaskStatus() != 4) {
            return false;
        }
        int errorCode = item.getErrorCode();
        if (errorCode == 3 || errorCode == 4) {
            return true;
        }
        return false;
    }

    public static boolean isRetryableWithStatus(UploadItem item, int status) {
        if (status != 4) {
            return false;
        }
        int errorCode = item.getErrorCode();
        if (errorCode == 3 || errorCode == 4) {
            return true;
        }
        return false;
    }

    /**
     * Narrower than isRetryable: it needs status 4 and error code exactly 3, so code 4 gives
     * false.
     */
    public static boolean isFailedTerminal(UploadItem item) {
        int status = item.getLiveTaskStatus();
        int errorCode = item.getErrorCode();
        if (status != 4 || errorCode != 3) {
            return false;
        }
        return true;
    }

    public static boolean isActiveOrRetryable(UploadItem item) {
        int status = item.getLiveTaskStatus();
        return status == 2 || status == 3 || isRetryable(item);
    }

    /**
     * unLock runs before the user check, so the dispatcher is unlocked even when no item gets
     * added. A null item tells createTask to take its fields from form and build a new item.
     */
    @Override
    public void add(String operateType, @Nullable String formToken, @Nullable String formRequest, FormEntity form) {
        UploadItem uploadItem;
        VideoUploader.getInstance().uploadDispatcher.unLock();
        if (MagicSession.getInstance().getUser() != null) {
            String uploadId = UUID.randomUUID().toString();
            long userId = MagicSession.getInstance().getUser().getId();
            uploadItem = null;
            UploadItem uploadItem2 = createTask(userId, uploadId, operateType, formToken, formRequest, uploadItem, form);
            // The result of createTask is handed to the provider together with the raw form data;
            // it is null when createTask rejects the input or no task starts.
            this.uploadManager.addItemToDoingList(userId, uploadId, operateType, formToken, formRequest, form, uploadItem2);
            PublishStatistics.recordFormEdit(form.isPrivate, operateType, form.categories);
        }
    }

    @Override
    public void clearUploadRecords() {
        if (MagicSession.getInstance().getUser() != null) {
            // Removes the user's stored records through the provider, passing 2 as its second
            // argument, then clears the list that getDoneList returns.
            this.uploadManager.clearUploadRecords(MagicSession.getInstance().getUser().getId(), 2);
            this.uploadManager.getDoneList().clear();
        }
    }

    /**
     * Fields come from uploadItem when one is given, and then the passed uploadId, operateType,
     * formToken and formRequest are overwritten. Otherwise they come from the arguments and form.
     * Returns null without registering anything when a required field is null, size is 0, a public
     * upload lacks its token or request, or VideoUploader returns no task.
     */
    @Override
    public UploadItem createTask(final long userId, String uploadId, String operateType, String formToken, String formRequest, UploadItem uploadItem, FormEntity form) {
        String videoPath;
        String title;
        String mimeType;
        long size;
        boolean isPrivate;
        if (uploadItem != null) {
            uploadId = uploadItem.getUploadId();
            operateType = uploadItem.getOperateType();
            formToken = uploadItem.getFormToken();
            formRequest = uploadItem.getFormRequest();
            videoPath = uploadItem.getVideoPath();
            title = uploadItem.getTitle();
            mimeType = uploadItem.getMimeType();
            size = uploadItem.getSize();
            isPrivate = uploadItem.isPrivate();
        } else {
            videoPath = form.videoPath;
            title = form.title;
            mimeType = form.mimeType;
            size = form.size;
            isPrivate = form.isPrivate;
        }
        // The checks run after the source is chosen, so a stored item missing its title is
        // rejected the same way as a form without one.
        if (uploadId == null || operateType == null || title == null || size == 0 || videoPath == null || mimeType == null) {
            return null;
        }
        // Public uploads need the form token and request.
        if (!isPrivate && (formToken == null || formRequest == null)) {
            return null;
        }
        // Only a new upload builds an item here; a stored item is reused, so its task id and
        // status are overwritten below.
        if (uploadItem == null) {
            uploadItem = UploadProviderImp.getInstance().createUploadItem(uploadId, operateType, form);
        }
        final UploadItem finalItem = uploadItem;
        Task<UploadCompleteBean, UploadState> task = VideoUploader.getInstance().startUpload(uploadId, operateType, formToken, formRequest, videoPath, title, mimeType, size, isPrivate, finalItem);
        if (task == null) {
            return null;
        }
        String taskId = task.getId();
        // Registered in UploadTaskManager before the listeners and the start, so pause, resume and
        // isUploading can find the task through the id stored on the item.
        UploadTaskManager.getInstance().putTask(taskId, task);
        finalItem.setTaskId(taskId);
        finalItem.setTaskStatus(task.getStatus());
        // On success, on the main thread: store the article id, move the item to the done list,
        // write the id against the item's form on the IO thread, count a success, and recompute
        // the idle state. The move comes before refreshBusyState, so its scan sees the lists after
        // the move.
        Listener<UploadCompleteBean> successListener = new Listener<UploadCompleteBean>() {
            public void run(final UploadCompleteBean completeBean) {
                AppTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    public void run() {
                        Logger2.info("UploadControlImp", "UploadControlImp 上传成功");
                        long articleId = completeBean.getArticleId();
                        finalItem.setArticleId(articleId);
                        UploadControlImpl.this.uploadManager.moveItemToDoneList(userId, finalItem);
                        AppTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
                            public void run() {
                                AppDBImp.getInstance().formDao().updateArticleId(articleId, finalItem.getFormId(), userId);
                            }
                        });
                        PublishStatistics.updateUploadErrorCount(true);
                        UploadControlImpl.this.refreshBusyState();
                    }
                });
            }
        };
        task.onResult.on(successListener);
        // A cancel copies the span's end value into the item status and writes that status to the
        // upload table; unlike the other two listeners, it does not call refreshBusyState.
        Listener<Task.Span> onCancelListener = new Listener<Task.Span>() {
            public void run(final Task.Span span) {
                AppTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    public void run() {
                        finalItem.setTaskStatus(span.end);
                        AppTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
                            public void run() {
                                AppDBImp.getInstance().uploadDao().updateTaskStatus(finalItem.getUploadId(), userId, finalItem.getLiveTaskStatus());
                            }
                        });
                    }
                });
            }
        };
        task.onCancel.on(onCancelListener);
        Listener<NSTaskError> nSTaskErrorListener = new Listener<NSTaskError>() {
            public void run(final NSTaskError e) {
                AppTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    public void run() {
                        // Starts at -1 and keeps that value when the error is not an UploadError;
                        // the holder lets the IO runnable read a value set inside this block.
                        final AtomicReference<Integer> errorCodeReference = new AtomicReference<>(-1);
                        if (e instanceof UploadError) {
                            int errorCode = ((UploadError) e).getErrorCode();
                            // Only an UploadError carries a code, so only then is the in-memory
                            // item updated; isRetryable and the other predicates read this code.
                            finalItem.setErrorCode(errorCode);
                            errorCodeReference.set(errorCode);
                        }
                        final String msg = e.getMessage() == null ? "" : e.getMessage();
                        AppTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
                            public void run() {
                                AppDBImp.getInstance().uploadDao().updateErrorInfo(finalItem.getUploadId(), userId, errorCodeReference.get(), msg);
                            }
                        });
                        // Counts a failure, then rechecks the idle state with the new error code
                        // already on the item.
                        PublishStatistics.updateUploadErrorCount(false);
                        UploadControlImpl.this.refreshBusyState();
                    }
                });
            }
        };
        task.onError.on(nSTaskErrorListener);
        // All three listeners are attached before this call, so every handler is in place when the
        // task begins.
        task.start(true);
        return finalItem;
    }

    @Override
    public UploadItem createTaskByUploadItem(long userId, UploadItem uploadItem) {
        // With a non-null uploadItem, createTask reads every field from the item, so the null
        // arguments and the null form are never used.
        return createTask(userId, null, null, null, null, uploadItem, null);
    }

    @Override
    public void delete(List<UploadItem> listPosters) {
        if (MagicSession.getInstance().getUser() != null) {
            // Goes through the varargs overload, which repeats the user check and only logs an
            // empty array.
            delete((UploadItem[]) listPosters.toArray(new UploadItem[listPosters.size()]));
        }
    }

    @Override
    public void onUserLogin() {
        this.uploadManager.loadListFromDb();
    }

    @Override
    public void onUserLogout() {
        // pauseAll locks the dispatcher and skips aborting when MagicSession has no user, so tasks
        // are aborted only if the session still holds a user when this runs.
        pauseAll(true);
        this.uploadManager.loadListFromDb();
    }

    /**
     * Pausing aborts the item's registered task, and only when isUploading holds, so a task whose
     * state is verifying keeps running.
     */
    @Override
    public void pause(UploadItem item, boolean forcePause) {
        if (MagicSession.getInstance().getUser() != null) {
            Task<UploadCompleteBean, UploadState> task = UploadTaskManager.getInstance().getTask(item.getTaskId());
            if (task != null && isUploading(item)) {
                task.abort();
            }
        }
    }

    @Override
    public void pauseAll(boolean forcePause) {
        // The lock is taken before the user check; add, resume, resumeAll and retry are the calls
        // that unlock it again.
        VideoUploader.getInstance().uploadDispatcher.lock();
        if (MagicSession.getInstance().getUser() != null) {
            List<UploadItem> copyList = this.uploadManager.getDoingList();
            if (!copyList.isEmpty()) {
                for (UploadItem item : copyList) {
                    pause(item, forcePause);
                }
            }
        }
    }

    /**
     * When no task is registered, a new one is created from the item's stored fields. An existing
     * task is restarted only when the live status is not 3.
     */
    @Override
    public void resume(UploadItem item) {
        VideoUploader.getInstance().uploadDispatcher.unLock();
        User user = MagicSession.getInstance().getUser();
        if (user != null) {
            Task<UploadCompleteBean, UploadState> task = UploadTaskManager.getInstance().getTask(item.getTaskId());
            if (task == null) {
                createTaskByUploadItem(user.getId(), item);
            } else if (isNotPaused(item)) {
                task.start(true);
            }
        }
    }

    /**
     * Without force, only active or retryable items are resumed: status 4 with error code 3
     * qualifies, but status 4 with code 1 does not. With force, every doing item is resumed. Items
     * are collected in a first pass and then resumed in a second.
     */
    @Override
    public void resumeAll(boolean force) {
        VideoUploader.getInstance().uploadDispatcher.unLock();
        if (MagicSession.getInstance().getUser() != null) {
            List<UploadItem> copyList = this.uploadManager.getDoingList();
            if (!copyList.isEmpty()) {
                List<UploadItem> needStartList = new ArrayList<>();
                for (UploadItem item : copyList) {
                    if (!force) {
                        if (isActiveOrRetryable(item)) {
                            needStartList.add(item);
                        }
                    } else {
                        needStartList.add(item);
                    }
                }
                for (UploadItem item2 : needStartList) {
                    resume(item2);
                }
            }
        }
    }

    @Override
    public void retry(UploadItem item) {
        // A retry is a resume after unlocking; resume unlocks again and repeats the user check.
        VideoUploader.getInstance().uploadDispatcher.unLock();
        if (MagicSession.getInstance().getUser() != null) {
            resume(item);
        }
    }

    @Override
    public void delete(UploadItem... items) {
        if (MagicSession.getInstance().getUser() != null) {
            if (items == null) {
                Logger2.d("UploadControlImp", "delete: return because downloadItems == null");
            } else if (items.length == 0) {
                Logger2.d("UploadControlImp", "delete: return because downloadItems is empty");
            } else {
                this.uploadManager.deleteItemFromList(MagicSession.getInstance().getUser().getId(), items);
            }
        }
    }

    // Reports the idle state once no item is running or waiting for a retry.
    private void refreshBusyState() {
        // A single item with status 2 or 3, or with a retryable failure, leaves the busy state as
        // it is, and no event is sent.
        List<UploadItem> list = this.uploadManager.getDoingList();
        for (UploadItem item : list) {
            if (isInProgress(item)) {
                return;
            }
        }
        // Reached only when nothing is in progress. Any failure that cannot be retried reports
        // idle as false; otherwise, including for an empty list, idle is true.
        for (UploadItem item2 : list) {
            if (isFailedWithoutRetry(item2)) {
                VideoUploadEvents.notifyIdle(false);
                return;
            }
        }
        VideoUploadEvents.notifyIdle(true);
    }

    public static UploadControlImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UploadControlImpl() {
        this.uploadManager = UploadProviderImp.getInstance();
    }
}
