/*
 * Checked exception for IM operations that carries an integer error code beside the usual message
 * and cause; the constants name specific codes.
 */
package com.bralalix.newstudios.main.message.instantmsg;

public class IMException extends Exception{

    public static final int ERROR_CODE_USER_LOGOUT = 100;

    //表示 useSig 过期，useSig 过期时，将无法使用 IMSDK 的任何功能。
    public static final int ERROR_CODE_SIGN_EXPIRED = 70001;

    // UserSig 计算错误或已过期
    public static final int ERROR_CODE_SIGN_AUTH_FAILURE = 20002;

    //登录已过期请重新登录
    public static final int ERROR_CODE_LOGGED_SIGN_EXPIRED = 6206;

    //您已在其他地方登录，若非本人操作，请及时修改登录密码。
    public static final int ERROR_CODE_KICKED_BY_OTHERS = 6208;

    //文本内容被屏蔽
    public static final int ERROR_CODE_TEXT_CONTENT_BLOCKED = 80001;

    //媒体内容被屏蔽
    public static final int ERROR_CODE_MEDIA_CONTENT_BLOCKED = 80004;

    //拉黑回调
    public static final int ERROR_CODE_ADD_REMOVE_BLACK_LIST = 31302;

    //发送消息被拉黑
    public static final int ERROR_CODE_BLACK = 20007;

    public static final int ERROR_CODE_SEND_MSG_RESTRICTION = 120001;

    public static final int ERROR_CODE_SEND_MSG_VIP_BALANCE_NOT_ENOUGH = 120002;

    public static final int ERROR_CODE_SEND_MSG_NOT_VIP = 120003;

    public static final int ERROR_CODE_IM_EXTEND_TIP = 120004;

    /**
     * Public and mutable. The no-argument and message-only constructors leave it at 0, which
     * matches none of the named codes.
     */
    public int errorCode;

    public IMException() {

    }

    public IMException(String message) {
        super(message);
    }

    public IMException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public IMException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * The message comes from the cause: Exception(Throwable) sets it to cause.toString() when the
     * cause is non-null.
     */
    public IMException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
