/*
 * Immutable pair of an accept count and a flag for showing a group-full prompt, with value
 * equality, hashing and a copy helper that can keep either field.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class GroupBatchApprovalPlan {
    public static final int $stable = 0;
    private final int acceptCount;
    private final boolean showGroupFullPrompt;

    public GroupBatchApprovalPlan(int acceptCount, boolean showGroupFullPrompt) {
        this.acceptCount = acceptCount;
        this.showGroupFullPrompt = showGroupFullPrompt;
    }

    /**
     * Copies the plan; each set bit in mask keeps the current value instead of the argument: bit 1
     * keeps acceptCount, bit 2 keeps showGroupFullPrompt. Example: mask 1 with arguments (0, true)
     * keeps the count and sets the flag to true.
     */
    public static GroupBatchApprovalPlan copy$default(GroupBatchApprovalPlan plan, int acceptCount,
            boolean showGroupFullPrompt, int mask, Object marker) {
        return plan.copy((mask & 1) != 0 ? plan.acceptCount : acceptCount,
                (mask & 2) != 0 ? plan.showGroupFullPrompt : showGroupFullPrompt);
    }

    public final int component1() {
        return acceptCount;
    }

    public final boolean component2() {
        return showGroupFullPrompt;
    }

    @NotNull
    public final GroupBatchApprovalPlan copy(int acceptCount, boolean showGroupFullPrompt) {
        return new GroupBatchApprovalPlan(acceptCount, showGroupFullPrompt);
    }

    public final int getAcceptCount() {
        return acceptCount;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupBatchApprovalPlan)) {
            return false;
        }
        GroupBatchApprovalPlan plan = (GroupBatchApprovalPlan) other;
        // Plans are equal only when both the count and the flag match.
        if (acceptCount != plan.acceptCount) {
            return false;
        }
        return showGroupFullPrompt == plan.showGroupFullPrompt;
    }

    public final boolean getShowGroupFullPrompt() {
        return showGroupFullPrompt;
    }

    @Override
    public int hashCode() {
        // Example: acceptCount 3 with true gives 3 * 31 + 1231 = 1324. Both fields feed the sum,
        // so equal plans always hash alike.
        return acceptCount * 31 + Boolean.hashCode(showGroupFullPrompt);
    }

    @Override
    @NotNull
    public String toString() {
        return "GroupBatchApprovalPlan(acceptCount=" + acceptCount + ", showGroupFullPrompt=" + showGroupFullPrompt + ")";
    }
}
