/*
 * Describes a title row for a filter section, with a section name and a mode. mode takes one of
 * the three constants, but a new instance starts at 0, which matches none of them until setMode is
 * called.
 */
package com.bralalix.newstudios.bean;

public class FilterTitleInfo {
    /**展开*/
    public static final int EXPAND_MODE = 2;
    /**折叠*/
    public static final int COLLAPSE_MODE = 1;
    /**单独*/
    public static final int NONE_MODE = -1;

    private int mode;

    private String section;

    private String title;

    public int getMode() {
        return mode;
    }

    public String getSection() {
        return section;
    }

    public String getTitle() {
        return title;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
