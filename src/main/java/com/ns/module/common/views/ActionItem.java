/*
 * Plain holder for an action entry's title, subtitle and click callback; the listener can be read
 * both through its public field and through its getter.
 */
package com.ns.module.common.views;

public class ActionItem {
    public OnActionListener listener;
    private String title;
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public OnActionListener getListener() {
        return listener;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface OnActionListener {
        void onActionItemClick();
    }
}
