/*
 * One option in the personal works sort list: a display title, the order value it applies, and
 * whether it is selected. setSelected changes only this item, so keeping a single option selected
 * across the list is left to the caller.
 */
package com.bralalix.newstudios.bean;

/**
 * 个人作品集排序item数据
 */
public class WorksOrderInfo {
    private String title;
    /**
     * 排序
     */
    private String order;
    private boolean isSelected;

    public WorksOrderInfo(String title, String order, boolean isSelected) {
        this.title = title;
        this.order = order;
        this.isSelected = isSelected;
    }

    public String getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
