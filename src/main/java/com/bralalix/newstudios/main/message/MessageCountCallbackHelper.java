package com.bralalix.newstudios.main.message;

/**
 * IM消息数量回调辅助类
 */
public final class MessageCountCallbackHelper {

    /**
     * 忽略错误，不做任何处理
     * 用于不关心错误情况的场景
     */
    public static void ignoreFetchError(MessageCountManager.OnCountFetchCallback callback, Exception e) {
        // 忽略错误，不做任何处理
    }
}
