/*
 * Holds a share link and its pwd string, stored and returned as given.
 */
package com.ns.module.common.bean;

public class PrivateVideoShareBean {
    private String link;
    private String pwd;

    public String getLink() {
        return link;
    }

    public String getPwd() {
        return pwd;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
