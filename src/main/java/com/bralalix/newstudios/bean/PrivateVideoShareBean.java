package com.bralalix.newstudios.bean;

/**
 * 创建分享链接（私密视频）
 */
public class PrivateVideoShareBean {

    /**
     * 链接地址
     */
    private String link;
    /**
     * 分享密码
     */
    private String pwd;

    /**
     * Holds link and pwd as plain strings, both null until set.
     */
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
