package auth;

/**
 * What a third-party sign-in hands back to the app: the platform's access token, its user id,
 * an authorisation code, an open id, the secret (Weibo) and the token's lifetime. Each platform
 * fills only some of them; the rest stay null.
 */
public class LoginInfo {

    private String token;

    private String uid;

    private String code;

    private String openId;

    private String secret;

    private String expiresIn;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The access token (the same value as {@link #getToken()}). */
    public String getAccessToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOpenId() {
        return openId;
    }

    /** The open id (the same value as {@link #getOpenId()}). */
    public String getOpenid() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
