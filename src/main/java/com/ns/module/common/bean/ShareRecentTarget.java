/*
 * Builds immutable entries for the recent-contacts row of a share dialog, for either a single-chat
 * user or a group. The constructor is private, so the user and group factories are the only way
 * in. user derives the id and name from a CreatorCardBean, and group takes them directly, with
 * optional member avatars for composing a group picture.
 */
package com.ns.module.common.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分享弹窗顶部「最近联系人」统一实体。
 * 支持单聊用户、群聊两类入口，并兼容群聊成员头像生成展示。
 */
public final class ShareRecentTarget {
    private final String targetId;
    private final boolean group;
    private final String displayName;
    private final String avatar;
    private final CreatorCardBean creator;
    private final List<AvatarMember> avatarMembers;

    private ShareRecentTarget(String targetId,
                              boolean group,
                              String displayName,
                              String avatar,
                              @Nullable CreatorCardBean creator,
                              @NonNull List<AvatarMember> avatarMembers) {
        this.targetId = targetId;
        this.group = group;
        this.displayName = displayName;
        this.avatar = avatar;
        this.creator = creator;
        // Copies the caller's list before wrapping it. Later edits to that list do not show here,
        // and changes through getAvatarMembers throw UnsupportedOperationException. A null list
        // throws in the ArrayList constructor.
        this.avatarMembers = Collections.unmodifiableList(new ArrayList<>(avatarMembers));
    }

    /**
     * Prefers the trimmed remark name and falls back to the username when the remark is null or
     * only whitespace. For example, "  Ann " gives "Ann" and "  " gives the username. The id
     * becomes the creator id as a string, and the avatar member list is empty.
     */
    public static ShareRecentTarget user(@NonNull CreatorCardBean creator) {
        String remark = creator.getRemarkName();
        String displayName = remark == null || remark.trim().isEmpty()
                ? creator.getUsername()
                : remark.trim();
        return new ShareRecentTarget(
                String.valueOf(creator.getId()),
                false,
                displayName,
                creator.getAvatar(),
                creator,
                Collections.emptyList()
        );
    }

    /**
     * Group entries have no creator, so getCreator returns null for them.
     */
    public static ShareRecentTarget group(String targetId,
                                          String displayName,
                                          String avatar,
                                          @NonNull List<AvatarMember> avatarMembers) {
        return new ShareRecentTarget(targetId, true, displayName, avatar, null, avatarMembers);
    }

    /**
     * Same as the four-argument group with an empty member list.
     */
    public static ShareRecentTarget group(String targetId, String displayName, String avatar) {
        return group(targetId, displayName, avatar, Collections.emptyList());
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isGroup() {
        return group;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    @Nullable
    public CreatorCardBean getCreator() {
        return creator;
    }

    @NonNull
    public List<AvatarMember> getAvatarMembers() {
        return avatarMembers;
    }

    public static final class AvatarMember {
        private final String label;
        private final String faceUrl;

        /**
         * A null label is stored as "", so getLabel never returns null. faceUrl is kept as given
         * and may be null.
         */
        public AvatarMember(String label, String faceUrl) {
            this.label = label == null ? "" : label;
            this.faceUrl = faceUrl;
        }

        public String getLabel() {
            return label;
        }

        public String getFaceUrl() {
            return faceUrl;
        }
    }
}
