package com.ns.module.common.bean;

/**
 * The current user's level, as the user-level endpoint returns it.
 */
public class XpcUserLevel {

    private String level;

    public XpcUserLevel() {
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

}
