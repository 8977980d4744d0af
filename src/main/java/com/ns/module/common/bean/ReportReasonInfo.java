/*
 * One report reason option: a code, a display title and a selection flag the UI toggles.
 */
package com.ns.module.common.bean;

public class ReportReasonInfo {
    private String code;
    private String title;

    private boolean isSelected;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Substring match, so any code containing "OTHER", such as "REASON_OTHER", counts. The code
     * must be set first, because a null code throws NullPointerException.
     */
    public boolean isOther() {
        return code.contains("OTHER");
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
