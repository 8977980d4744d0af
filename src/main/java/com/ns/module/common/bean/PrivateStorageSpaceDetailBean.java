/*
 * One private-storage slice with an end time, a size, a type and a vipFlag; the SPACE_TYPE
 * constants give the expected type strings.
 */
package com.ns.module.common.bean;

/**
 * 私密视频的存储空间明细 bean
 */

public class PrivateStorageSpaceDetailBean {
    private long endTime; // 存储截止时间
    private long storageSpace; // 存储空间大小
    private String type; // 空间类型（base：基础、vip：解锁）
    private long vipFlag; // vip信息

    public long getEndTime() {
        return endTime;
    }

    public long getStorageSpace() {
        return storageSpace;
    }

    public String getType() {
        return type;
    }

    public long getVipFlag() {
        return vipFlag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStorageSpace(long storageSpace) {
        this.storageSpace = storageSpace;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVipFlag(long vipFlag) {
        this.vipFlag = vipFlag;
    }

    /**
     * Compare type with SPACE_TYPE_BASE.equals(type) so a null type yields false rather than
     * throwing.
     */
    public final static String SPACE_TYPE_BASE = "base";
    public final static String SPACE_TYPE_VIP = "vip";

}
