/*
 * Immutable pair of display flags for one conversation row, with Kotlin data-class members
 * (componentN, copy, copy$default, and equals, hashCode and toString over both flags).
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 会话列表单项展示态。
 * showAtLabel：是否显示 @ 标记；useMutedUnreadBadge：true 用免打扰未读徽标，false 用常规未读。
 */
@StabilityInferred(parameters = 1)
public final class GroupConversationListPresentation {
    public static final int $stable = 0;
    private final boolean showAtLabel;
    private final boolean useMutedUnreadBadge;

    public GroupConversationListPresentation(boolean showAtLabel, boolean useMutedUnreadBadge) {
        this.showAtLabel = showAtLabel;
        this.useMutedUnreadBadge = useMutedUnreadBadge;
    }

    /**
     * Each set bit in mask keeps the existing field instead of the argument: bit 1 keeps
     * showAtLabel and bit 2 keeps useMutedUnreadBadge, so mask 3 returns an equal copy and mask 0
     * takes both arguments.
     */
    public static GroupConversationListPresentation copy$default(GroupConversationListPresentation presentation,
            boolean showAtLabel, boolean useMutedUnreadBadge, int mask, Object marker) {
        return presentation.copy((mask & 1) != 0 ? presentation.showAtLabel : showAtLabel,
                (mask & 2) != 0 ? presentation.useMutedUnreadBadge : useMutedUnreadBadge);
    }

    public final boolean component1() {
        return showAtLabel;
    }

    public final boolean component2() {
        return useMutedUnreadBadge;
    }

    @NotNull
    public final GroupConversationListPresentation copy(boolean showAtLabel, boolean useMutedUnreadBadge) {
        return new GroupConversationListPresentation(showAtLabel, useMutedUnreadBadge);
    }

    public final boolean getShowAtLabel() {
        return showAtLabel;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupConversationListPresentation)) {
            return false;
        }
        GroupConversationListPresentation presentation = (GroupConversationListPresentation) other;
        // Equality depends only on the two flags, matching hashCode below.
        if (showAtLabel != presentation.showAtLabel) {
            return false;
        }
        return useMutedUnreadBadge == presentation.useMutedUnreadBadge;
    }

    public final boolean getUseMutedUnreadBadge() {
        return useMutedUnreadBadge;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) and (false,
        // true) hash to different values.
        return Boolean.hashCode(showAtLabel) * 31 + Boolean.hashCode(useMutedUnreadBadge);
    }

    @Override
    @NotNull
    public String toString() {
        return "GroupConversationListPresentation(showAtLabel=" + showAtLabel + ", useMutedUnreadBadge="
                + useMutedUnreadBadge + ")";
    }
}
