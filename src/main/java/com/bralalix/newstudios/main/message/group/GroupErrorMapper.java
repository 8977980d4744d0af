/*
 * Maps exceptions from group operations onto GroupMemberStatus values. An IMException that the
 * dismissed-group check accepts becomes DISMISSED. Callers pick one of the two methods to choose
 * whether IllegalStateException also counts.
 */
package com.bralalix.newstudios.main.message.group;

import com.bralalix.newstudios.main.message.instantmsg.IMException;

import org.jetbrains.annotations.Nullable;

public final class GroupErrorMapper {

    /**
     * 将异常映射为成员状态。
     *
     * <p>若异常表明群已解散则归入 {@link GroupMemberStatus#DISMISSED}；
     * {@link IllegalStateException} 视为 {@link GroupMemberStatus#UNAVAILABLE}；其它情况返回 null。</p>
     */
    @Nullable
    public static GroupMemberStatus toErrorKind(@Nullable Exception exception) {
        if (exception instanceof IMException && GroupErrorHelperKt.isGroupDismissedError(exception)) {
            return GroupMemberStatus.DISMISSED;
        }
        if (exception instanceof IllegalStateException) {
            return GroupMemberStatus.UNAVAILABLE;
        }
        return null;
    }

    /**
     * Narrow form of toErrorKind: only a dismissed-group IMException maps to a status, and any
     * other exception, including null, yields null.
     */
    @Nullable
    public static GroupMemberStatus toDismissedKind(@Nullable Exception exception) {
        if (exception instanceof IMException && GroupErrorHelperKt.isGroupDismissedError(exception)) {
            return GroupMemberStatus.DISMISSED;
        }
        return null;
    }
}
