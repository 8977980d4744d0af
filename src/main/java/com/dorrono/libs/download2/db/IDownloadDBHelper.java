/*
 * Contract for storing download tasks and their per-part progress. Callers can save, query by
 * state, update and delete tasks, and record part ranges, downloaded lengths and file size.
 */
package com.dorrono.libs.download2.db;

import app.download.DownloadTask;

import java.util.List;

/**
 * 下载数据操作
 */
public interface IDownloadDBHelper {
    void saveTask(DownloadTask task);

    void updateTaskState(String taskid, int state);

    void updateTaskErrorCode(String taskid, int errorCode);

    List<DownloadTask> getTaskList(int... state);

    void deleteTaskById(String id);

    void deleteDownloadTask(String taskid);

    void deleteTaskByState(int state);

    void deleteAllTask();

    /**
     * Keyed by task id and part number, so each byte range of a task keeps its own start, end and
     * downloaded length.
     */
    void saveOrUpdateDownloadTask(String taskid, int partNumber, long startIndex, long endIndex, long downloadLength);

    void saveTotalLengthForTask(String taskid, long fileSize);
}
