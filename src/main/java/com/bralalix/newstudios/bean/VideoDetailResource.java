/*
 * Plain holder for the playback credentials returned by the video detail request: the video id
 * with an app key, a token and its expiry. All four fields start as null. The expiry is kept as a
 * String and is not parsed here.
 */
package com.bralalix.newstudios.bean;

/**
 * 视频详情请求返回数据，含vid
 */
public class VideoDetailResource {
    private String appKey;
    private String vid;
    private String token;
    private String expiredAt;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
