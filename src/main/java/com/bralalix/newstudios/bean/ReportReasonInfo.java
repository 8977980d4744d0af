/*
 * Describes one report reason: a code, a display title and a selection flag flipped through
 * setSelected.
 */
package com.bralalix.newstudios.bean;

public class ReportReasonInfo {

    private String code;

    /**
     * True when OTHER appears anywhere in code, for example in "REASON_OTHER". code must be set
     * first, or contains is called on null and throws.
     */
    public boolean isOther() {
        return code.contains("OTHER");
    }

    private String title;

    private boolean isSelected;

    public String getCode() {
        return this.code;
    }

    public String getTitle() {
        return this.title;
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
