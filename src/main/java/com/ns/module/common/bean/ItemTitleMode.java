/*
 * Holds one int mode constant, SUB_OTHER_VIDEOS, with the value 101.
 */
package com.ns.module.common.bean;

public class ItemTitleMode {
    /**
     * 视频栏目更多视频
     */
    public static final int SUB_OTHER_VIDEOS = 101;
}
