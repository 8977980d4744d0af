/*
 * Aggregates total and used private-video space with a list of per-type detail entries. Total and
 * used are stored as separate longs, and the bean derives nothing from them, so any
 * remaining-space figure is computed by callers.
 */
package com.ns.module.common.bean;

import java.util.List;

/**
 * 私密视频的存储空间 bean
 */

public class PrivateStorageSpaceBean {
    private long allStorageSpace; // 用户私密视频总空间
    private long usedStorageSpace; // 用户私密视频已使用空间
    private List<PrivateStorageSpaceDetailBean> details; // 用户私密视频空间明细

    public long getAllStorageSpace() {
        return allStorageSpace;
    }

    public List<PrivateStorageSpaceDetailBean> getDetails() {
        return details;
    }

    public long getUsedStorageSpace() {
        return usedStorageSpace;
    }

    public void setAllStorageSpace(long allStorageSpace) {
        this.allStorageSpace = allStorageSpace;
    }

    public void setDetails(List<PrivateStorageSpaceDetailBean> details) {
        this.details = details;
    }

    public void setUsedStorageSpace(long usedStorageSpace) {
        this.usedStorageSpace = usedStorageSpace;
    }
}
