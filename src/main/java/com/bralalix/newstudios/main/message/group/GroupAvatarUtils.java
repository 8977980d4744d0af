/*
 * Turns a nullable group member list into at most four avatar entries. Members are sorted by
 * GroupMemberUtils.roleSortKey and the first four are kept. Each becomes a GroupAvatarView.Member
 * holding a display name and the member's face URL.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class GroupAvatarUtils {

    private GroupAvatarUtils() {
    }

    @JvmStatic
    @NotNull
    public static List<GroupAvatarView.Member> buildAvatars(
            @Nullable List<? extends V2TIMGroupMemberFullInfo> memberList
    ) {
        // A null list is treated as empty, so the result is an empty list rather than an
        // exception.
        List<? extends V2TIMGroupMemberFullInfo> members = memberList != null
                ? memberList
                : CollectionsKt.emptyList();
        // sortedWith is stable, so members with equal keys keep their incoming order; keys run 0,
        // 1, 2, putting role 400 before 300 before every other role.
        List<? extends V2TIMGroupMemberFullInfo> ordered = CollectionsKt.sortedWith(
                members,
                new Comparator<V2TIMGroupMemberFullInfo>() {
                    @Override
                    public int compare(V2TIMGroupMemberFullInfo a, V2TIMGroupMemberFullInfo b) {
                        return ComparisonsKt.compareValues(
                                GroupMemberUtils.roleSortKey(a.getRole()),
                                GroupMemberUtils.roleSortKey(b.getRole())
                        );
                    }
                }
        );
        // With fewer than four members, that many entries are returned.
        List<? extends V2TIMGroupMemberFullInfo> top4 = CollectionsKt.take(ordered, 4);
        List<GroupAvatarView.Member> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(top4, 10));
        for (V2TIMGroupMemberFullInfo member : top4) {
            // The name falls back from name card to friend remark, nickname, then user ID, and is
            // an empty string when all four are blank.
            result.add(new GroupAvatarView.Member(
                    GroupMemberUtils.firstNonBlank(
                            member.getNameCard(),
                            member.getFriendRemark(),
                            member.getNickName(),
                            member.getUserID()
                    ),
                    member.getFaceUrl()
            ));
        }
        return result;
    }
}
