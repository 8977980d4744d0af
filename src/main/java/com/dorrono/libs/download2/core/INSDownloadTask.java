/*
 * Declares the operations one download task exposes. DownloadManager2 uses download and pause to
 * move tasks, delete on removal, and setAllowedOverMetered when the mobile-data rule changes. It
 * calls the two listener setters when it builds a task.
 */
package com.dorrono.libs.download2.core;

import app.download.DownloadTask;

import com.dorrono.libs.download2.util.OnShouldAddHeadersListener;
import com.dorrono.libs.download2.util.OnShouldOverrideUrlListener;

/**
 * 下载任务的顶层抽象
 */
public interface INSDownloadTask {

    /**
     * 设置 ”使用流量下下载“选项
     *
     * @param allowedOverMetered true： 可以使用流量下载； 否则，不能用流量下载
     */
    void setAllowedOverMetered(boolean allowedOverMetered);

    /**
     * 删除当前任务
     */
    void delete();


    /**
     * 暂停当前任务
     */
    void pause();

    /**
     * 开启当前任务
     */
    void download();


    /**
     * 重试当前任务
     */
    void retry();

    /**
     * 获取当前任务的 id，uuid 表示
     */
    String getId();


    /**
     * 获取错误码
     */
    int getErrorCode();

    /**
     * 获取下载任务的内存数据对象
     */
    DownloadTask getRequest();


    void setOnShouldOverrideUrlListener(OnShouldOverrideUrlListener listener);


    void setOnShouldAddHeadersListener(OnShouldAddHeadersListener listener);
}
