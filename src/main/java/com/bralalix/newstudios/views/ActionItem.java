/*
 * Holds the title, description and click listener of one action entry. OnActionListener is the
 * no-argument callback run when the action is chosen. All fields stay null until set, and
 * clickListener is also public.
 */
package com.bralalix.newstudios.views;

public class ActionItem {
    private String description;
    private String title;
    public OnActionListener clickListener;

    public String getTitle() {
        return title;
    }

    public OnActionListener getClickListener() {
        return clickListener;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClickListener(OnActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public interface OnActionListener {
        void onActionItemClick();
    }
}
