/*
 * Holds one draft for the home list: timestamps, ids, cover and video paths, title, description
 * and duration, plus three fields that Room skips. The fields marked @Ignore (form, isServer and
 * select) are left out of what Room maps. So they start at null or false whenever a DraftData is
 * built from stored data and must be filled in again by the caller.
 */
package com.ns.module.common.bean;

import androidx.room.Ignore;

/**
 *
 * 首页本地草稿数据
 */
public class DraftData {

    private long modified_at;
    private String form_id;
    private long draft_id;
    private String cover_path;

    /**
     * 有可能是处理后视频的文件名，没有可能是草稿（表单）草拟箱id，有可能是空
     */
    private String video_path;

    /**
     * 新增描述
     */
     private String description;
    /**
     * 表单标题
     */
     private String title;

     private long duration;

     @Ignore
     private VideoDetailFormResultBean form;

    /**
     *
     * 暂时只用作标记保存服务器的及服务器
     */
     @Ignore
     private boolean isServer;

     /**
      * A UI selection flag; because Room ignores it, a selection is not saved and reads false
      * after a reload.
      */
     @Ignore
     private boolean select;


    public String getCover_path() {
        return cover_path;
    }

    public String getDescription() {
        return description;
    }

    public long getDraft_id() {
        return draft_id;
    }

    public long getDuration() {
        return duration;
    }

    public VideoDetailFormResultBean getForm() {
        return form;
    }

    public String getForm_id() {
        return form_id;
    }

    public long getModified_at() {
        return modified_at;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_path() {
        return video_path;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The getter and setter use the names isServer and setServer for the boolean field isServer.
     */
    public boolean isServer() {
        return isServer;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDraft_id(long draft_id) {
        this.draft_id = draft_id;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setForm(VideoDetailFormResultBean form) {
        this.form = form;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public void setModified_at(long modified_at) {
        this.modified_at = modified_at;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setServer(boolean server) {
        isServer = server;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }
}
