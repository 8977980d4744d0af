/*
 * Data holder for a file_uuid, a multipart flag, a part_size, a list of AIChatUploadPartBean
 * entries and an upload_url, each with a plain getter and setter. Nothing here ties the multipart
 * flag to whether parts or upload_url is set, so readers must check both.
 */
package com.ns.module.common.bean;

import java.util.List;

public class AIChatUploadPrepareBean {
    private String file_uuid;
    private boolean multipart;
    private long part_size;
    private List<AIChatUploadPartBean> parts;
    private String upload_url;

    public String getFile_uuid() {
        return file_uuid;
    }

    public long getPart_size() {
        return part_size;
    }

    /**
     * Returns the stored list itself, or null when setParts was never called.
     */
    public List<AIChatUploadPartBean> getParts() {
        return parts;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public boolean isMultipart() {
        return multipart;
    }

    public void setFile_uuid(String file_uuid) {
        this.file_uuid = file_uuid;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public void setPart_size(long part_size) {
        this.part_size = part_size;
    }

    public void setParts(List<AIChatUploadPartBean> parts) {
        this.parts = parts;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }
}
