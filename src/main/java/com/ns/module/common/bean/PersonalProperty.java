package com.ns.module.common.bean;

/**
 * One row of the personal-info screen: its label (key), the value shown, the path naming the field
 * (avatar, nickname, phone ...) and whether tapping the row does something.
 */
public class PersonalProperty {

    private String key;
    private String value;
    private String path;
    private boolean hasClickEvent;

    public PersonalProperty() {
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getHasClickEvent() {
        return hasClickEvent;
    }

    public void setHasClickEvent(boolean hasClickEvent) {
        this.hasClickEvent = hasClickEvent;
    }

}
