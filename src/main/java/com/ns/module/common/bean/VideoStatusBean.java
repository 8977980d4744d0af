package com.ns.module.common.bean;

/**
 * Integer video status codes; 0 and 2 are defined here, with no constant for 1.
 */
public class VideoStatusBean {
    /**
     * 正常
     */
    public static final int OPEN = 0;
    /**
     * 已删除
     */
    public static final int DELETED = 2;
}
