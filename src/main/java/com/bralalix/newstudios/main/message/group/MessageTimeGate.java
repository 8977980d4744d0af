/*
 * Gates a message on whether its time is not earlier than the group's creation time, but only when
 * that creation time is known.
 */
package com.bralalix.newstudios.main.message.group;

import org.jetbrains.annotations.Nullable;

public final class MessageTimeGate {

    // 未启用判断时一律通过；否则要求消息时间不早于给定时间。
    public static final boolean isAfterThreshold(
            long messageTimeSeconds,
            @Nullable Long groupCreatedAtSeconds,
            boolean creationTimestampKnown) {
        if (!creationTimestampKnown) {
            return true;
        }
        // Once the check is active, a null creation time rejects the message, and equal seconds
        // pass: a message at 100 with creation at 100 passes, while one at 99 does not.
        return groupCreatedAtSeconds != null && messageTimeSeconds >= groupCreatedAtSeconds;
    }
}
