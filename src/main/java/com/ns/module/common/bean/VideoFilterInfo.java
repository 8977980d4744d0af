package com.ns.module.common.bean;

/**
 * One option of a video list filter: the name shown, the query key and value it sets, and whether
 * it is selected.
 */
public class VideoFilterInfo {

    private String name;
    private String key;
    private String value;
    private boolean selected;

    public VideoFilterInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
