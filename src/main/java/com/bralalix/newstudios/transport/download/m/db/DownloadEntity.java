package com.bralalix.newstudios.transport.download.m.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One video download (table `download`, see DownloadDaoImpl). state is 1 while downloading and 2
 * when done; the timestamps are ms; articleDetail is the article's VideoCardBean as JSON.
 */
@Entity(tableName = "download")
public class DownloadEntity {

    /**
     * Built from the article and the chosen quality (DownloadItemState.buildTaskId).
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "download_id")
    public String downloadId = "";

    @ColumnInfo(name = "article_id")
    public long articleId;

    /**
     * Id of the downloaded video resource (DownloadVideoBean.getId()).
     */
    @ColumnInfo(name = "resource_id")
    public long resourceId;

    /**
     * Id of the running download task; a task still running is looked up by it.
     */
    @ColumnInfo(name = "task_id")
    public String taskId;

    @ColumnInfo(name = "quality")
    public String quality;

    @ColumnInfo(name = "cover")
    public String cover;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "state")
    public int state;

    /**
     * File size in bytes.
     */
    @ColumnInfo(name = "length")
    public long length;

    /**
     * Local file path once downloaded.
     */
    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "fps")
    public String fps;

    @ColumnInfo(name = "width")
    public int width;

    @ColumnInfo(name = "height")
    public int height;

    @ColumnInfo(name = "bitrate")
    public int bitrate;

    @ColumnInfo(name = "created_at")
    public long createdAt;

    @ColumnInfo(name = "modified_at")
    public long modifiedAt;

    @ColumnInfo(name = "article_detail")
    public String articleDetail;

    @ColumnInfo(name = "is_violation")
    public boolean isViolation;

    @ColumnInfo(name = "download_content_type")
    public int downloadContentType;
}
