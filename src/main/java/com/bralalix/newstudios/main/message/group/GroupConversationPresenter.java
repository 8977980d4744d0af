/*
 * Singleton that decides a group row's @ marker and muted unread badge from mute support, a
 * mute-mode string, the mention flag and two unread counts. Both should* helpers call
 * resolvePresentation and read one flag from its result. shouldShowAtLabel always passes
 * muteSupported as true with zero counts, so its answer depends only on mode and mention.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 会话列表中群聊单项的视觉态决策（@ 标记 / 免打扰未读徽标）。
 */
@StabilityInferred(parameters = 1)
public final class GroupConversationPresenter {
    public static final int $stable = 0;
    @NotNull
    public static final GroupConversationPresenter INSTANCE = new GroupConversationPresenter();

    //  关闭通知：不显示 @ 标记，使用免打扰未读徽标。
    @NotNull
    private static final GroupConversationListPresentation MUTED_PRESENTATION =
            new GroupConversationListPresentation(false, true);

    private GroupConversationPresenter() {
    }

    @JvmStatic
    @NotNull
    public static final GroupConversationListPresentation resolvePresentation(
            boolean muteSupported, @Nullable String muteMode, boolean hasAtMention, int unreadCount, int displayUnreadCount) {
        if (!muteSupported) {//  不支持通知设置时：未读数与展示未读数不一致才使用免打扰徽标。
            // For example, an unread count of 5 with a display count of 0 gives the muted badge,
            // while 3 and 3 gives the normal one; the @ marker is never shown on this path.
            return new GroupConversationListPresentation(false, unreadCount != displayUnreadCount);
        }
        // A null mode is treated like "none" and checked before the switch, which cannot take
        // null.
        if (muteMode == null) {
            return MUTED_PRESENTATION;
        }
        switch (muteMode) {
            case "all":
                // In "all" mode the badge is never muted, and the @ marker follows the mention
                // flag.
                return new GroupConversationListPresentation(hasAtMention, false);
            case "important":
                //  重要消息提醒：有 @ 时显示 @ 标记，否则使用免打扰徽标。
                return new GroupConversationListPresentation(hasAtMention, !hasAtMention);
            case "none":
            // Any unrecognised mode string falls through to the muted presentation.
            default:
                return MUTED_PRESENTATION;
        }
    }

    @JvmStatic
    public static final boolean shouldShowAtLabel(@Nullable String muteMode, boolean hasAtMention) {
        return resolvePresentation(true, muteMode, hasAtMention, 0, 0).getShowAtLabel();
    }

    @JvmStatic
    public static final boolean shouldUseMutedBadge(boolean muteSupported, @Nullable String muteMode,
                                              boolean hasAtMention, int unreadCount, int displayUnreadCount) {
        return resolvePresentation(
                muteSupported, muteMode, hasAtMention, unreadCount, displayUnreadCount).getUseMutedUnreadBadge();
    }
}
