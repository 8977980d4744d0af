package com.ns.module.common.bean;

/**
 * Holds a titled order string and a selection flag, all three still mutable after construction.
 */
public class WorksOrderInfo {

    private String order;
    private boolean isSelected;
    private String title;

    /**
     * Takes title before order, unlike the field order; both are Strings, so a call with the two
     * swapped still compiles and mixes them up.
     */
    public WorksOrderInfo(String title, String order, boolean isSelected) {
        this.title = title;
        this.order = order;
        this.isSelected = isSelected;
    }

    public String getOrder() {
        return this.order;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
