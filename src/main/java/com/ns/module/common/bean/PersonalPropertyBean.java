/*
 * One property entry with a title, a keyPath string and a defaultValue, all plain strings stored
 * without checks.
 */
package com.ns.module.common.bean;

public class PersonalPropertyBean {
    private String defaultValue;
    private String keyPath;
    private String title;

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public String getTitle() {
        return title;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
