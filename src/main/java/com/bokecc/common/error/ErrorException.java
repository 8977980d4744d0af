/*
 * Exception that carries an integer code, with or without a message; the TYPE_ constants name
 * failure categories (network, auth, playback, download, upload, other) that a caller can pass as
 * that code.
 */
package com.bokecc.common.error;

public class ErrorException extends BaseException {

    /**
     * 网络问题
     */
    public static final int TYPE_NETWORK   = 0x01;
    /**
     * 授权问题
     */
    public static final int TYPE_AUTH      = 0x02;
    /**
     * 播放器问题
     */
    public static final int TYPE_PLAYBACK  = 0x03;
    /**
     * 下载
     */
    public static final int TYPE_DOWNLOAD  = 0x04;
    /**
     * 其它未定义错误
     */
    public static final int TYPE_OTHER     = 0x05;

    /**
     * 上传
     */
    public static final int TYPE_UPLOAD    = 0x06;


    /**
     * Set once by either constructor and returned unchanged by getCode().
     */
    private int code;
    private static final long serialVersionUID = 1L;

    /**
     * Builds the exception with only the code and no message.
     */
    public ErrorException(int code){
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public ErrorException(String message, int code){
        super(message);
        this.code = code;
    }

}
