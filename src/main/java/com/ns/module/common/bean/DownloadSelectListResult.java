/*
 * Extends the list bean for DownloadVideoBean items with one extra text field, authorized_message,
 * which is stored and returned unchanged.
 */
package com.ns.module.common.bean;

/**
 *
 * 下载清晰度列表
 *
 */
public class DownloadSelectListResult extends BaseListBean<DownloadVideoBean> {

    private String authorized_message;

    public String getAuthorized_message() {
        return authorized_message;
    }

    public void setAuthorized_message(String authorized_message) {
        this.authorized_message = authorized_message;
    }
}
