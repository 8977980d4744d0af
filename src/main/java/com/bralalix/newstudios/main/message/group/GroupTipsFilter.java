/*
 * Decides whether a group tips message should be shown in a conversation. First, messages that
 * GroupProfileChangeCodec or GroupChatService recognise are hidden. After that, member-info tips
 * show only with a non-empty change list, group-info tips only when a change has one of the listed
 * types, and any other message is shown.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * 判断群提示消息是否需要在会话中展示。
 */
public final class GroupTipsFilter {

    private GroupTipsFilter() {
    }

    /**
     * A null or empty list, or one holding only null entries, counts as no relevant change, so the
     * tip is hidden.
     */
    private static boolean hasRelevantChange(@Nullable List<V2TIMGroupChangeInfo> changes) {
        if (changes == null || changes.isEmpty()) {
            return false;
        }
        for (V2TIMGroupChangeInfo change : changes) {
            if (change == null) {
                continue;
            }
            if (isRelevantChangeType(change.getType())) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldDisplay(@Nullable V2TIMMessage message) {
        return isVisibleGroupTips(message);
    }

    // 需要展示的群资料变更类型
    static boolean isRelevantChangeType(int changeType) {
        // Only these eight change-type codes make a group-info tip visible; any other code alone
        // keeps it hidden.
        return changeType == 1
                || changeType == 2
                || changeType == 3
                || changeType == 4
                || changeType == 5
                || changeType == 8
                || changeType == 11
                || changeType == 12;
    }

    public static boolean isVisibleGroupTips(@Nullable V2TIMMessage message) {
        if (GroupProfileChangeCodec.isProfileChangedMessage(message)) {
            return false;
        }
        // These exclusions run before the element-type check, so they apply to any message, not
        // just tips.
        if (GroupChatService.getInstance().isGroupCreatedMessage(message)) {
            return false;
        }
        if (message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            V2TIMGroupTipsElem tipsElem = message.getGroupTipsElem();
            if (tipsElem == null) {
                // A tips message with no tips element is shown rather than hidden.
                return true;
            }
            if (tipsElem.getType() == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_MEMBER_INFO_CHANGE) {
                return tipsElem.getMemberChangeInfoList() != null
                        && !tipsElem.getMemberChangeInfoList().isEmpty();
            }
            if (tipsElem.getType() == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE) {
                return hasRelevantChange(tipsElem.getGroupChangeInfoList());
            }
        }
        // Messages not ruled out above, including other tips types and non-tips messages, are
        // shown.
        return true;
    }
}
