/*
 * Private-video list page whose items are ResourceDataBean wrappers around VideoCardBean, plus the
 * storage-space summary and a vipHomeUrl string carried on the same page.
 */
package com.ns.module.common.bean;

/**
 * 私密视频列表 result 数据
 */
public class PrivateVideoResult extends BaseListBean<ResourceDataBean<VideoCardBean>> {
    private PrivateStorageSpaceBean private_video_storage_space;
    private String vipHomeUrl;

    public PrivateStorageSpaceBean getPrivate_video_storage_space() {
        return private_video_storage_space;
    }

    public String getVipHomeUrl() {
        return vipHomeUrl;
    }

    public void setPrivate_video_storage_space(PrivateStorageSpaceBean private_video_storage_space) {
        this.private_video_storage_space = private_video_storage_space;
    }

    public void setVipHomeUrl(String vipHomeUrl) {
        this.vipHomeUrl = vipHomeUrl;
    }
}
