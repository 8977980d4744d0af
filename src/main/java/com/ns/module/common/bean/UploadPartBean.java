package com.ns.module.common.bean;

import java.util.Map;

/**
 * One part of a multipart upload as the prepare call hands it out: its number, where it starts in
 * the file and how long it is, where to send it, and the headers and form fields to send with it.
 */
public class UploadPartBean {

    private int partNumber;
    private long offset;
    private long size;
    private String uploadUrl;
    private Map<String, String> header;
    private Map<String, String> body;

    public UploadPartBean() {
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public Map<String, String> getBody() {
        return body;
    }

    public void setBody(Map<String, String> body) {
        this.body = body;
    }

}
