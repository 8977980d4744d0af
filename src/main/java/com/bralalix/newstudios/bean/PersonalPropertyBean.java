package com.bralalix.newstudios.bean;

/**
 * Plain holder of three strings, each null until its setter runs.
 */
public class PersonalPropertyBean {
    private String keyPath;       //属性key
    private String title;         //属性title
    private String defaultValue;  //空语意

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
