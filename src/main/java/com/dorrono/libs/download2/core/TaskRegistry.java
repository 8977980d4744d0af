/*
 * Keeps every known task in memory, keyed by uuid. Each method except getInstance is synchronized
 * on the registry, and a lazy holder creates the single instance.
 */
package com.dorrono.libs.download2.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskRegistry {
    /**
     * 任务 id 及其任务，所有任务
     */
    private final Map<String, DownLoadManager> tasks = new HashMap<>();

    public synchronized DownLoadManager getTask(@NonNull String id) {
        return tasks.get(id);
    }

    public synchronized List<DownLoadManager> getAllTasks() {
        // Returns a sorted copy, so callers can iterate without the lock; the ordering of
        // DownLoadManager decides which task findNextTask picks.
        List<DownLoadManager> tasks = new ArrayList<>(this.tasks.values());
        Collections.sort(tasks);
        return tasks;
    }

    public synchronized void putTask(@NonNull String id, @NonNull DownLoadManager task) {
        tasks.put(id, task);
    }

    public synchronized void removeTask(@NonNull String id) {
        tasks.remove(id);
    }

    public static TaskRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private TaskRegistry() {
    }

    public static class SingletonHolder {
        public static TaskRegistry INSTANCE = new TaskRegistry();
    }


}
