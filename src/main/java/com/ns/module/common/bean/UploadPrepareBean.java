/*
 * Holds the parameters for preparing an upload as plain fields. These are an upload number, a
 * request method, an image URL, a file key, two boolean mode flags, a list of per-part parameters
 * and a nested completion description. Callers set the fields and read them back; the class does
 * no checks or derivation.
 */
package com.ns.module.common.bean;

import java.util.List;

/**
 * 上传准备
 */
public class UploadPrepareBean {
    private String uploadNo;
    private String requestMethod;
    private String imageUrl;
    /**
     * Boolean fields prefixed with "is" get accessors named isSlice()/setSlice() and
     * isFormUpload()/setFormUpload(), not getters.
     */
    private boolean isSlice;
    private String fileKey;
    private boolean isFormUpload;
    private CompleteNeededBean complete;
    /**
     * Stored as the caller's list reference; null until set.
     */
    private List<UploadPartBean> uploadParams;

    public CompleteNeededBean getComplete() {
        return complete;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getUploadNo() {
        return uploadNo;
    }

    public List<UploadPartBean> getUploadParams() {
        return uploadParams;
    }

    public boolean isFormUpload() {
        return isFormUpload;
    }

    public boolean isSlice() {
        return isSlice;
    }

    public void setComplete(CompleteNeededBean complete) {
        this.complete = complete;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * The parameter name lacks the "is" prefix, so the assignment needs no "this." to reach the
     * field.
     */
    public void setFormUpload(boolean formUpload) {
        isFormUpload = formUpload;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setSlice(boolean slice) {
        isSlice = slice;
    }

    public void setUploadNo(String uploadNo) {
        this.uploadNo = uploadNo;
    }

    public void setUploadParams(List<UploadPartBean> uploadParams) {
        this.uploadParams = uploadParams;
    }

    /**
     * Static nested, so it can be built independently. It keeps a list of header strings and a
     * body flag, null and false by default.
     */
    public static final class CompleteNeededBean {
        private List<String> headers;
        private boolean body;

        public List<String> getHeaders() {
            return headers;
        }

        public boolean isBody() {
            return body;
        }

        public void setBody(boolean body) {
            this.body = body;
        }

        public void setHeaders(List<String> headers) {
            this.headers = headers;
        }
    }
}
