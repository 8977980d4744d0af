/*
 * Process-wide registry mapping a task id to its running upload task. Every access is synchronized
 * on the one instance, so threads can register, look up and remove tasks concurrently. A lookup
 * for an unknown id returns null.
 */
package com.bralalix.newstudios.transport.upload.provider;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.UploadCompleteBean;
import com.zalnenex.libs.task.Task;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;

import java.util.HashMap;
import java.util.Map;

public class UploadTaskManager {

    /**
     * putTask with an id already present replaces the earlier task.
     */
    private final Map<String, Task<UploadCompleteBean, UploadState>> tasks = new HashMap<>();

    public synchronized Task<UploadCompleteBean, UploadState> getTask(@NonNull String taskId) {
        return tasks.get(taskId);
    }

    public synchronized void putTask(@NonNull String taskId, @NonNull Task<UploadCompleteBean, UploadState> task) {
        tasks.put(taskId, task);
    }

    public synchronized void removeTask(@NonNull String taskId) {
        tasks.remove(taskId);
    }

    private UploadTaskManager() {
    }

    public static class TaskManagerHolder {
        public static UploadTaskManager INSTANCE = new UploadTaskManager();
    }

    public static UploadTaskManager getInstance() {
        return TaskManagerHolder.INSTANCE;
    }


}
