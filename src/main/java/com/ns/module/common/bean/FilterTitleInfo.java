/*
 * Describes one filter section: a title, the section field it filters on, vip and svip requirement
 * flags, and an int display mode.
 */
package com.ns.module.common.bean;

public class FilterTitleInfo {

    /**
     * mode starts at 0, which matches none of the three constants, until setMode is called.
     */
    public static final int NONE_MODE = -1;

    /**
     * 折叠
     */
    public static final int COLLAPSE_MODE = 1;
    /**
     * 展开
     */
    public static final int EXPAND_MODE = 2;

    /**
     * 标题
     */
    private String title;
    /**
     * needVip and needSVip are separate flags, and the class does not keep either one consistent
     * with the other.
     */
    private boolean needVip;
    private boolean needSVip;
    /**
     * 筛选字段
     */
    private String section;
    /**
     * 展开模式
     */
    private int mode;

    public int getMode() {
        return mode;
    }

    public String getSection() {
        return section;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNeedSVip() {
        return needSVip;
    }

    public boolean isNeedVip() {
        return needVip;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNeedSVip(boolean needSVip) {
        this.needSVip = needSVip;
    }

    public void setNeedVip(boolean needVip) {
        this.needVip = needVip;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
