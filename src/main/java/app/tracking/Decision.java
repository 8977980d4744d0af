package app.tracking;

/**
 * 决定
 */
public enum Decision {
    /**
     * 接受
     */
    ACCEPT,
    /**
     * 拒绝
     */
    DENY
}
