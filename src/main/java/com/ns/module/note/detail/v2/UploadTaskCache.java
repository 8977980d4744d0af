/*
 * A process-wide registry of upload tasks keyed by a string id. Every access is synchronized on
 * the singleton, so tasks can be registered, looked up and dropped from different threads.
 */
package com.ns.module.note.detail.v2;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.UploadCompleteBean;
import com.zalnenex.libs.task.Task;

import java.util.HashMap;
import java.util.Map;

public class UploadTaskCache {

    public static UploadTaskCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static UploadTaskCache INSTANCE = new UploadTaskCache();
    }

    private UploadTaskCache() {
        super();
    }

    private final Map<String, Task<UploadCompleteBean, ProgressState>> tasks = new HashMap<>();

    /**
     * Returns null when no task is stored under id.
     */
    public synchronized Task<UploadCompleteBean, ProgressState> get(@NonNull String id) {
        return tasks.get(id);
    }

    /**
     * Any existing entry for id is replaced.
     */
    public synchronized void put(@NonNull String id, @NonNull Task<UploadCompleteBean, ProgressState> task) {
        tasks.put(id,task);
    }

    public synchronized void remove(@NonNull String id) {
        tasks.remove(id);
    }
}
