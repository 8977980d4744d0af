/*
 * Holds a single int hint value with a getter and setter.
 */
package com.ns.module.common.bean;

/**
 * 举报原因
 */
public class ReportInputBean {
    private int hint;

    public int getHint() {
        return hint;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }
}
