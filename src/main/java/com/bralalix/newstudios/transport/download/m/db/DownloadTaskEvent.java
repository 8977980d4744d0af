package com.bralalix.newstudios.transport.download.m.db;

/**
 * A download that finished: taskId is the id of the downloaded video resource
 * (DownloadEntity.resourceId), which the quality list matches with DownloadVideoBean.getId().
 */
public class DownloadTaskEvent {

    public final long taskId;

    public DownloadTaskEvent(long taskId) {
        this.taskId = taskId;
    }

}
