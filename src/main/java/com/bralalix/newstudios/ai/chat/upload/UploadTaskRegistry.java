/*
 * Process-wide map from task id to upload task, so the controller can find a task again to start
 * or cancel it.
 */
package com.bralalix.newstudios.ai.chat.upload;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.AIChatUploadCompleteBean;
import com.zalnenex.libs.task.Task;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;

import java.util.HashMap;
import java.util.Map;

public class UploadTaskRegistry {
    /**
     * Keys are the ids returned by Task.getId, which createItem also stores on the UploadItem.
     */
    private final Map<String, Task<AIChatUploadCompleteBean, UploadState>> tasks = new HashMap<>();

    private UploadTaskRegistry() {}

    public static UploadTaskRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Task<AIChatUploadCompleteBean, UploadState> getTask(@NonNull String taskId) {
        return tasks.get(taskId);
    }

    public synchronized void putTask(@NonNull String taskId, @NonNull Task<AIChatUploadCompleteBean, UploadState> task) {
        tasks.put(taskId, task);
    }

    public synchronized void removeTask(@NonNull String taskId) {
        tasks.remove(taskId);
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single registry
     * at that point.
     */
    public static class InstanceHolder {
        public static UploadTaskRegistry INSTANCE = new UploadTaskRegistry();
    }
}
