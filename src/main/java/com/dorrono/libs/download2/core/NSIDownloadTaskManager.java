/*
 * Declares the public API of the download queue, which DownloadManager2 implements. Tasks are
 * added as a DownloadTask and afterwards addressed by the string id that addTask returns. The
 * other calls start, pause, retry, remove or query tasks by that id, or change download settings.
 */
package com.dorrono.libs.download2.core;

import androidx.annotation.NonNull;

import app.download.DownloadTask;

import com.dorrono.libs.download2.util.OnShouldAddHeadersListener;
import com.dorrono.libs.download2.util.OnShouldOverrideUrlListener;

/**
 * 下载远程数据操作管理
 */
public interface NSIDownloadTaskManager {


    /**
     * 添加并开始一个任务
     */
    String addTask(@NonNull DownloadTask task);

    /**
     * 开启一个任务
     */
    void startTask(@NonNull String id);

    /**
     * 开启所有任务
     */
    void startAllTask();

    /**
     * 停止所有任务
     */
    void pauseAllTask();

    /**
     * 停止任务
     */
    void pauseTask(@NonNull String id);

    /**
     * 删除任务
     */
    void removeTask(@NonNull String... id);

    /**
     * 获取任务
     */
    DownLoadManager getTask(@NonNull String id);

    /**
     * 获取任务状态
     */
    int getTaskState(@NonNull String id);

    /**
     * 任务重试
     */
    void retryTask(@NonNull String id);

    /**
     * @param destinationDir 下载文件保存文件夹
     */
    void destinationDir(String destinationDir);

    /**
     * 是否使用流量下载
     */
    void allowedOverMetered(boolean allowed);


    /**
     * Passed on to each task created after the call.
     */
    void shouldOverrideUrlListener(OnShouldOverrideUrlListener listener);


    void shouldAddHeadersListener(OnShouldAddHeadersListener listener);

}
