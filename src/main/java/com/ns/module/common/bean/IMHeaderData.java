/*
 * Groups four strings (accept version, nickname, user agent and user id), each with a getter and
 * setter; all start null, and nothing here validates or derives them.
 */
package com.ns.module.common.bean;

public class IMHeaderData {

    private String acceptVersion;
    private String nickname;
    private String userAgent;
    private String userId;

    public String getAcceptVersion() {
        return acceptVersion;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getUserId() {
        return userId;
    }

    public void setAcceptVersion(String acceptVersion) {
        this.acceptVersion = acceptVersion;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
