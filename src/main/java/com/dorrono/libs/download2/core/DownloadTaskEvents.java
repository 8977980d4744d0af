/*
 * Declares the per-task events that a download task publishes for subscribers. DownloadManager2
 * listens to onDownload to count a task as running, and to onPause, onSuccess, onFailure and
 * onDeleted to free its slot. The other events carry progress, speed and state data. The fields
 * start null and are assigned before anyone subscribes.
 */
package com.dorrono.libs.download2.core;

import com.dorrono.libs.disposable.Event;
import com.dorrono.libs.disposable.BaseDisposable;
import com.dorrono.libs.download2.util.NSDownloadException;

import app.download.DownloadRange;

import java.io.File;

public abstract class DownloadTaskEvents extends BaseDisposable {

    /**
     * 下载状态发生改变
     * <p>
     * {@link DownloadRange}
     */
    public Event<DownloadRange> onStateChanged;

    /**
     * 下载 Id 改变, 内部使用
     */
    public Event<String> onIdChanged;
    /**
     * 删除任务
     */
    public Event<Object> onDeleted;

    /**
     * 着手下载
     */
    public Event<Object> onDownload;

    /**
     * 暂停下载
     */
    public Event<Object> onPause;

    /**
     * 取消下载
     */
    public Event<Object> onCancel;

    /**
     * 下载成功，参数为下载好的文件
     */
    public Event<File> onSuccess;

    /**
     * 下载失败，参数为失败原因
     */
    public Event<NSDownloadException> onFailure;

    /**
     * 重新下载
     */
    public Event<Object> onRetry;

    /**
     * 任务开始
     */
    public Event<Object> onStart;

    /** 下载进度 */
    public Event<DownloadRange> onProgress;

    /** 下载速度，已格式化 */
    public Event<String> onSpeed;

    /** 等待网络 */
    public Event<Object> onWaitingForNetwork;

    /** 等待 wifi */
    public Event<Object> onWaitingForWifi;

}
