/*
 * Holds a single int hint, which defaults to 0 until set.
 */
package com.bralalix.newstudios.bean;

public class ReportInputBean {

    private int hint;

    public int getHint() {
        return hint;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }
}
