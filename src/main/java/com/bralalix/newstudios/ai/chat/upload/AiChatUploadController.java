/*
 * Drives chat attachment uploads: enqueue builds an UploadItem, asks ChatUploader for a task,
 * registers it in UploadTaskRegistry and starts it, while task callbacks move the item between
 * four public lists that mirror its state. The callbacks post their list changes to the main
 * thread executor, so the lists are edited there. retry reuses the same item object with a fresh
 * task, and cancelItems destroys the registered task and drops the item from every list. enqueue,
 * retry and cancelItems return early when MagicSession has no user.
 */
package com.bralalix.newstudios.ai.chat.upload;

import android.content.Context;

import com.ns.module.common.bean.AIChatUploadCompleteBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.zalnenex.libs.task.INSTask;
import com.zalnenex.libs.task.NSTaskError;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AiChatUploadController {

    private static final String TAG = "AIChatUploadControl";

    /**
     * The result and error callbacks remove an item from the other three lists before adding it,
     * and each add in a callback is guarded by contains, so callbacks never add an entry twice.
     */
    public final List<UploadItem> waitingItems = new ArrayList<>();
    public final List<UploadItem> uploadingItems = new ArrayList<>();
    public final List<UploadItem> doneItems = new ArrayList<>();
    public final List<UploadItem> failedItems = new ArrayList<>();

    private final Context context;

    public AiChatUploadController(Context context) {
        this.context = context;
    }

    /**
     * Resets the given item, or a new one when uploadItem is null, to the waiting state with no
     * error or file uuid, then creates and registers the upload task and wires its callbacks;
     * returns null when ChatUploader gives no task, in which case the item's fields are already
     * overwritten but no task or callback is attached.
     */
    private UploadItem createItem(
            String uploadID,
            String filePath,
            String fileName,
            String mimeType,
            long fileSize,
            UploadItem uploadItem
    ) {
        UploadItem targetItem = uploadItem != null ? uploadItem : new UploadItem();
        targetItem.setUploadId(uploadID);
        targetItem.setFilePath(filePath);
        targetItem.setFileName(fileName);
        targetItem.setMimeType(mimeType);
        targetItem.setFileSize(fileSize);
        targetItem.setState(UploadItem.STATE_WAITING);
        targetItem.setErrorMessage(null);
        targetItem.setFileUuid(null);

        Task<AIChatUploadCompleteBean, UploadState> task = ChatUploader.getInstance().startUpload(context.getContentResolver(), filePath, fileName, mimeType, fileSize, targetItem);
        if (task == null) {
            return null;
        }
        String taskUUID = task.getId();
        UploadTaskRegistry.getInstance().putTask(taskUUID, task);
        targetItem.setTaskId(taskUUID);

        // A state event only moves the item from waiting to uploading; once the result or error
        // callback has marked it done or error, later state events are ignored so the item is not
        // pulled back into uploadingItems.
        task.onStateChange.on(state -> {
            AppTaskExecutor.getMainThreadExecutor().execute(() -> {
                if (targetItem.getState() == UploadItem.STATE_DONE
                || targetItem.getState() == UploadItem.STATE_ERROR) {
                    return;
                }
                if (!uploadingItems.contains(targetItem)) {
                    waitingItems.remove(targetItem);
                    uploadingItems.add(targetItem);
                }
                targetItem.setState(UploadItem.STATE_UPLOADING);
            });
        });
        // On success the server's file uuid is stored on the item, which is the value callers read
        // once the state is STATE_DONE.
        task.onResult.on((AIChatUploadCompleteBean chatUpload) -> {
            AppTaskExecutor.getMainThreadExecutor().execute(() -> {
                Logger2.debug(TAG, "AI chat upload success");
                targetItem.setFileUuid(chatUpload.getFile_uuid());
                targetItem.setErrorMessage(null);
                targetItem.setState(UploadItem.STATE_DONE);
                waitingItems.remove(targetItem);
                uploadingItems.remove(targetItem);
                failedItems.remove(targetItem);
                if (!doneItems.contains(targetItem)) {
                    doneItems.add(targetItem);
                }
            });
        });
        // The error text comes from the task error; a later retry clears it again through
        // createItem.
        task.onError.on((NSTaskError error) -> {
            AppTaskExecutor.getMainThreadExecutor().execute(() -> {
                targetItem.setErrorMessage(error.getMessage());
                targetItem.setState(UploadItem.STATE_ERROR);
                waitingItems.remove(targetItem);
                uploadingItems.remove(targetItem);
                doneItems.remove(targetItem);
                if (!failedItems.contains(targetItem)) {
                    failedItems.add(targetItem);
                }
            });
        });
    
        return targetItem;
    }
    

    private void removeFromAllLists(UploadItem item) {
        waitingItems.remove(item);
        uploadingItems.remove(item);
        doneItems.remove(item);
        failedItems.remove(item);
    }
    
    public void cancelAll() {
        // Copies all four lists into one array before cancelling, since cancelItems removes items
        // from these same lists while it works.
        List<UploadItem> waitingItemTmpCopy = new ArrayList<>();
        waitingItemTmpCopy.addAll(waitingItems);
        waitingItemTmpCopy.addAll(uploadingItems);
        waitingItemTmpCopy.addAll(doneItems);
        waitingItemTmpCopy.addAll(failedItems);
        UploadItem[] uploadItems = waitingItemTmpCopy.toArray(new UploadItem[0]);
        cancelItems(uploadItems);
    }
    
    public void cancelItems(UploadItem... items) {
        if (MagicSession.getInstance().getUser() == null || items == null || items.length == 0) {
            return;
        }
        
        for (UploadItem item : items) {
            if (item == null) {
                continue;
            }
            
            // Items whose task id is null or no longer registered are still removed from the
            // lists; only a registered task is destroyed and unregistered.
            INSTask task = null;
            if (item.getTaskId() != null) {
                task = UploadTaskRegistry.getInstance().getTask(item.getTaskId());
            }
            if (task != null) {
                task.destroy();
                UploadTaskRegistry.getInstance().removeTask(item.getTaskId());
            }
            removeFromAllLists(item);
        }
    }
    
    public UploadItem enqueue(String filePath, String fileName, String mimeType, long fileSize) {
        // The dispatcher is unlocked before the user check, so this runs even when enqueue then
        // returns null for a signed-out session.
        ChatUploader.getInstance().uploadDispatcher.unLock();
        if (MagicSession.getInstance().getUser() == null) {
            return null;
        }
        
        // Each new upload gets a random UUID as its upload id; retry keeps that id.
        String uploadId = java.util.UUID.randomUUID().toString();
        UploadItem item = createItem(uploadId, filePath, fileName, mimeType, fileSize, null);
        if (item == null) {
            return null;
        }
        // Clears the item from every list so that, after the add below, it sits only in
        // waitingItems.
        removeFromAllLists(item);
        
        item.setState(UploadItem.STATE_WAITING);
        waitingItems.add(item);
        
        startTask(item);
        
        return item;
    }
    
    /**
     * Counts only items that have had a state event; items still waiting do not count.
     */
    public boolean hasUploadingItems() {
        return !uploadingItems.isEmpty();
    }
    
    public void retry(UploadItem item) {
        if (item == null || MagicSession.getInstance().getUser() == null) {
            return;
        }
        
        // Destroys the old task and drops the item from all lists before the same object is reset
        // and given a new task by createItem.
        cancelItems(item);
        ChatUploader.getInstance().uploadDispatcher.unLock();
        String uploadID = item.getUploadId();
        if (uploadID == null) {
            uploadID = java.util.UUID.randomUUID().toString();
        }
        UploadItem newItem = createItem(uploadID, item.getFilePath(), item.getFileName(), item.getMimeType(), item.getFileSize(), item);
        // On failure the item, already out of every list, is only marked as an error with a fixed
        // message.
        if (newItem == null) {
            item.setState(UploadItem.STATE_ERROR);
            item.setErrorMessage("上传任务创建失败");
            return;
        }
        
        item.setState(UploadItem.STATE_WAITING);
        waitingItems.add(item);
        
        startTask(item);
    }
    
    public void startTask(UploadItem item) {
        if (item == null) {
            return;
        }
        
        // Looks up the task that createItem registered under the item's task id; an item whose
        // task was cancelled and unregistered is not started.
        INSTask task = UploadTaskRegistry.getInstance().getTask(item.getTaskId());
        if (task != null) {
            task.start(true);
        }
    }
}
