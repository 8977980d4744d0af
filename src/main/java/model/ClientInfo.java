/*
 * Carries client identity and context values (token, user and device ids, channel, title, URL,
 * version and region) as plain mutable fields with getters and setters. Nothing is validated,
 * trimmed or copied, so each getter returns exactly what was last set, or null if its setter was
 * never called.
 */
package model;

public  class ClientInfo {

    /**
     * Null until setToken is called, and there is no default.
     */
    private String token;

    private String userId;

    private String deviceId;

    private String channel;

    private String title;

    private String url;

    private String version;

    /**
     * Null until setRegion is called.
     */
    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }


    /**
     * Accepts null and overwrites any earlier title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;

    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }
    /**
     * Replaces the stored device id, so a later call wins.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    /**
     * Returns null until setChannel has been called.
     */
    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
    public String getDeviceId() {
        return deviceId;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

}
