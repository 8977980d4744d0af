/*
 * Decides whether a group message counts as mentioning the current user. isMentionTargetType
 * limits the check to text, image and custom elements. isAtMentioned tests the message's at-user
 * list against the all-members marker first and the caller's own user id second, and neither
 * method keeps any state.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * AtMentionUtils
 *
 * 说明：
 * 1. 群会话中 @我 的判定规则。
 */
@StabilityInferred(parameters = 1)
public final class AtMentionUtils {
    public static final int $stable = 0;
    @NotNull
    public static final AtMentionUtils INSTANCE = new AtMentionUtils();

    private AtMentionUtils() {
    }

    /**
     * isMentionTargetType
     *
     * 说明：
     * 1. 文本、图片、自定义消息类型返回 true。
     */
    @JvmStatic
    public static boolean isMentionTargetType(int messageType) {
        // Any other element type returns false.
        return messageType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
                || messageType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE
                || messageType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
    }

    /**
     * isAtMentioned
     *
     * 说明：
     * 1. 判断当前用户是否命中 @我 或 @所有人。
     * 2. 任一命中即返回 true；空白用户身份或空列表自动短路为 false。
     */
    @JvmStatic
    public static boolean isAtMentioned(@Nullable List<String> atUserList, @Nullable String selfUserId) {
        // A null or empty list returns false before the all-members marker is ever checked.
        if (atUserList == null || atUserList.isEmpty()) {
            return false;
        }
        // The marker is tested before the self id, so an @all mention still matches when
        // selfUserId is null or blank.
        if (atUserList.contains("__kImSDK_MesssageAtALL__")) {
            return true;
        }
        // Whitespace-only ids count as blank. Example: list ["u1"] with selfUserId "  " returns
        // false.
        if (selfUserId == null || StringsKt.isBlank(selfUserId)) {
            return false;
        }
        return atUserList.contains(selfUserId);
    }
}
