package com.ns.module.common.bean;

/**
 * Who may download a work's file, as the upload form sends and reads it: the work's team members,
 * VIP users, or both.
 */
public class FormAllowDownloadFlagsBean {
    private boolean team;
    private boolean vip;

    public FormAllowDownloadFlagsBean(boolean team, boolean vip) {
        this.team = team;
        this.vip = vip;
    }

    public boolean isTeam() {
        return team;
    }

    public boolean isVip() {
        return vip;
    }
}
