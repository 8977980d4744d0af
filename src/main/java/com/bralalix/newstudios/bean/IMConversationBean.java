package com.bralalix.newstudios.bean;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.CreatorCardBean;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.AtMentionUtils;
import com.bralalix.newstudios.main.message.group.GroupApplicationUtils;
import com.bralalix.newstudios.main.message.group.GroupConversationOptionsRepository;
import com.bralalix.newstudios.main.message.group.GroupLastMessageResolver;
import com.bralalix.newstudios.main.message.group.GroupTipsFilter;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;
import com.bralalix.newstudios.main.message.ConversationOrder;
import com.bralalix.newstudios.main.message.v3.MessageTextHelper;

import java.util.List;
import java.util.Objects;

/**
 * Wraps a V2TIMConversation with UI-side state for the conversation list. The conversation may be
 * null. Most getters then return "", -1 or Long.MIN_VALUE, but getDraft, hasDraft, getUnreadNum,
 * getLastMessageTime, setDraft, type and getLastMessageContent(Context, V2TIMMessage) read it
 * directly and need it non-null.
 */
public class IMConversationBean implements Comparable<IMConversationBean> {
    private static final String TAG = "IMConversationBean";
    private static final String GROUP_CONVERSATION_PREFIX = "group_";
    private static final String GENERATED_GROUP_ID_PREFIX = "@TGS#";

    private V2TIMConversation conversation;
    private CreatorCardBean userInfo;
    private long uiVersion;
    /**
     * -1 means no override. The setter clamps to at least 0, so once set it always replaces the
     * SDK unread count.
     */
    private long unreadNumOverride = -1L;
    private String peerNickname;
    private V2TIMGroupInfo joinedGroupInfo;
    private V2TIMMessage cloudLastMessage;
    /**
     * cloudLastMessage is used only while this equals the resolver's current version for the peer.
     */
    private long cloudHistoryVersion;
    /**
     * Set by mergeIncomingAtMessage and carried across rebuilt beans by inheritTransientState only
     * while the group has unread messages.
     */
    private boolean transientGroupAt;
    /**
     * -1 means no application preview. It is kept consistent with groupApplicationPreview by
     * setGroupApplicationPreview.
     */
    private long groupApplicationTime = -1L;
    private String groupApplicationPreview = "";

    public IMConversationBean(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Prefixes the draft with the bracketed draft label and colors only the first four characters.
     */
    private SpannableString draftContent(Context context, String draft) {
        SpannableString spannableString =
                new SpannableString("[" + context.getResources().getString(R.string.draft) + "]" + draft);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent));
        spannableString.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Latest of last-message, join and create time. It is -1 when no group info is set, which is
     * always the case for non-group conversations.
     */
    private long getJoinedGroupTime() {
        if (joinedGroupInfo == null) {
            return -1L;
        }
        return Math.max(
                joinedGroupInfo.getLastMessageTime(),
                Math.max(joinedGroupInfo.getJoinTime(), joinedGroupInfo.getCreateTime()));
    }

    public static SpannableString getMessageContent(V2TIMMessage timMessage) {
        if (timMessage == null) {
            return new SpannableString("");
        }
        return new SpannableString(MessageTextHelper.replaceEmojiWithPlaceholder(IMNotificationHelper.getNotificationText(timMessage)));
    }

    /**
     * Used only by compareTo. Unlike getLastMessageTime, this does not substitute the resolver's
     * timestamp for hidden group tips, and it tolerates a null conversation. A draft counts only
     * when its text is non-empty.
     */
    private long getSortActivityTime() {
        V2TIMMessage lastMessage = getLastMessage();
        long lastMessageTime = lastMessage == null ? getJoinedGroupTime() : lastMessage.getTimestamp();
        return GroupApplicationUtils.latestTime(
                lastMessageTime,
                TextUtils.isEmpty(conversation == null ? null : conversation.getDraftText())
                        ? -1L
                        : conversation.getDraftTimestamp(),
                groupApplicationTime);
    }

    /**
     * Two beans that both lack a conversation are equal. Otherwise this needs SDK object equality
     * plus a matching non-null ID and type.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IMConversationBean other = (IMConversationBean) obj;
        V2TIMConversation otherConversation = other.conversation;
        if (conversation == null && otherConversation == null) {
            return true;
        }
        return conversation != null
                && otherConversation != null
                && conversation.equals(otherConversation)
                && conversation.getConversationID() != null
                && conversation.getConversationID().equals(otherConversation.getConversationID())
                && conversation.getType() == otherConversation.getType();
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public String getConversationId() {
        if (conversation == null) {
            return "";
        }
        return conversation.getConversationID();
    }

    /**
     * Priority: local group remark, then group name when the show name is empty or just the raw
     * group ID, then show name, then peer ID.
     */
    public String getDisplayName() {
        if (conversation == null) {
            return "";
        }
        if (isGroupConversation()) {
            String remark = GroupConversationOptionsRepository.getConversationOptions(getPeerId()).getRemark();
            if (!TextUtils.isEmpty(remark)) {
                return remark;
            }
        }
        String showName = conversation.getShowName();
        if (isGroupConversation()
                && joinedGroupInfo != null
                && (TextUtils.isEmpty(showName) || TextUtils.equals(showName, getPeerId()))
                && !TextUtils.isEmpty(joinedGroupInfo.getGroupName())) {
            return joinedGroupInfo.getGroupName();
        }
        return TextUtils.isEmpty(showName) ? getPeerId() : showName;
    }

    public String getDraft() {
        return conversation.getDraftText();
    }

    /**
     * May return null when neither the conversation nor the group info has a face URL.
     */
    public String getFaceUrl() {
        String faceUrl = conversation == null ? null : conversation.getFaceUrl();
        if (TextUtils.isEmpty(faceUrl) && joinedGroupInfo != null) {
            faceUrl = joinedGroupInfo.getFaceUrl();
        }
        return faceUrl;
    }

    public String getGroupApplicationPreview() {
        return groupApplicationPreview;
    }

    public long getGroupApplicationTime() {
        return groupApplicationTime;
    }

    public String getGroupAtLabel() {
        return getGroupAtLabel(getLastMessage());
    }

    public String getGroupAtLabel(V2TIMMessage fallbackLastMessage) {
        return hasGroupAt(fallbackLastMessage) ? "[有人@我]" : "";
    }

    /**
     * The SDK's own last message wins. The cloud copy is served only while its recorded history
     * version matches the resolver's, so bumping that version invalidates it without clearing the
     * field.
     */
    public V2TIMMessage getLastMessage() {
        V2TIMMessage conversationLastMessage = conversation == null ? null : conversation.getLastMessage();
        if (conversationLastMessage != null) {
            return conversationLastMessage;
        }
        if (cloudLastMessage != null
                && cloudHistoryVersion == GroupLastMessageResolver.getInstance().getVersion(getPeerId())) {
            return cloudLastMessage;
        }
        return null;
    }

    public SpannableString getLastMessageContent(Context context) {
        V2TIMMessage lastMessage = getLastMessage();
        // A group tip that GroupTipsFilter hides is replaced by the message the resolver currently
        // holds.
        return getLastMessageContent(context,
                isGroupConversation() && !GroupTipsFilter.shouldDisplay(lastMessage)
                        ? GroupLastMessageResolver.getInstance().peekLastMessage(this)
                        : lastMessage);
    }

    public long getLastMessageTime() {
        V2TIMMessage lastMessage = getLastMessage();
        long lastMessageTime = lastMessage == null ? -1L : lastMessage.getTimestamp();
        if (isGroupConversation()) {
            if (!GroupTipsFilter.shouldDisplay(lastMessage)) {
                lastMessageTime = GroupLastMessageResolver.getInstance().getSortTimestamp(this);
            }
        }
        // This runs after the resolver step, so a group with no message at all falls back to its
        // join time even if the resolver gave a timestamp.
        if (lastMessage == null && isGroupConversation()) {
            lastMessageTime = getJoinedGroupTime();
        }
        // -1 marks an absent source. For example, message 100, no draft (-1) and application 250
        // gives 250.
        return GroupApplicationUtils.latestTime(
                lastMessageTime,
                TextUtils.isEmpty(conversation.getDraftText()) ? -1L : conversation.getDraftTimestamp(),
                groupApplicationTime);
    }

    public long getOrderKey() {
        if (conversation == null) {
            // Conversations without an SDK object get the lowest possible order key.
            return Long.MIN_VALUE;
        }
        return conversation.getOrderKey();
    }

    /**
     * For groups: group ID, else the conversation ID without its prefix ("group_abc" gives "abc").
     * Otherwise the user ID, which may be null.
     */
    public String getPeerId() {
        if (conversation == null) {
            return "";
        }
        if (isGroupConversation()) {
            String groupId = conversation.getGroupID();
            if (!TextUtils.isEmpty(groupId)) {
                return groupId;
            }
            String conversationId = conversation.getConversationID();
            if (conversationId != null && conversationId.startsWith(GROUP_CONVERSATION_PREFIX)) {
                return conversationId.substring(GROUP_CONVERSATION_PREFIX.length());
            }
        }
        return conversation.getUserID();
    }

    public String getPeerNickname() {
        return peerNickname;
    }

    public long getUiVersion() {
        return uiVersion;
    }

    public long getUnreadNum() {
        return unreadNumOverride >= 0 ? unreadNumOverride : conversation.getUnreadCount();
    }

    public CreatorCardBean getUserInfo() {
        return userInfo;
    }

    public boolean hasDraft() {
        return !TextUtils.isEmpty(conversation.getDraftText());
    }

    /**
     * Requires a group with unread messages. Sources are checked in order: SDK @ info, the locally
     * merged flag, then the fallback message's @ list.
     */
    public boolean hasGroupAt(V2TIMMessage fallbackLastMessage) {
        if (!isGroupConversation() || getUnreadNum() <= 0) {
            return false;
        }
        List<V2TIMGroupAtInfo> atInfoList = conversation.getGroupAtInfoList();
        if (atInfoList != null) {
            for (V2TIMGroupAtInfo atInfo : atInfoList) {
                if (atInfo != null && AtMentionUtils.isMentionTargetType(atInfo.getAtType())) {
                    return true;
                }
            }
        }
        if (transientGroupAt) {
            return true;
        }
        return fallbackLastMessage != null
                && AtMentionUtils.isAtMentioned(fallbackLastMessage.getGroupAtUserList(), com.tencent.imsdk.v2.V2TIMManager.getInstance().getLoginUser());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getConversation(), getPeerNickname(), getUserInfo());
    }

    /**
     * Group info and cloud message are copied only into empty fields, and only from a bean with
     * the same conversation ID. The version travels with the message, so getLastMessage still
     * validates it.
     */
    public void inheritTransientState(IMConversationBean source) {
        if (isGroupConversation()
                && source != null
                && Objects.equals(getConversationId(), source.getConversationId())) {
            if (joinedGroupInfo == null) {
                joinedGroupInfo = source.joinedGroupInfo;
            }
            if (cloudLastMessage == null) {
                cloudLastMessage = source.cloudLastMessage;
                cloudHistoryVersion = source.cloudHistoryVersion;
            }
        }
        // The @ flag is dropped whenever there is nothing unread. Otherwise it is ORed with the
        // source's flag.
        if (!isGroupConversation() || getUnreadNum() <= 0) {
            transientGroupAt = false;
            return;
        }
        if (source != null) {
            transientGroupAt = transientGroupAt || source.transientGroupAt;
        }
    }

    /**
     * A missing message or empty draft is passed as -1.
     */
    public boolean isGroupApplicationPreviewLatest(V2TIMMessage lastMessage) {
        long lastMessageTime = lastMessage == null ? -1L : lastMessage.getTimestamp();
        return GroupApplicationUtils.isApplicationLatest(
                groupApplicationTime,
                lastMessageTime,
                TextUtils.isEmpty(conversation == null ? null : conversation.getDraftText())
                        ? -1L
                        : conversation.getDraftTimestamp());
    }

    /**
     * Any of four signals marks a group: SDK type, a group ID, the conversation ID prefix, or the
     * generated prefix on the user ID.
     */
    public boolean isGroupConversation() {
        if (conversation == null) {
            return false;
        }
        if (conversation.getType() == V2TIMConversation.V2TIM_GROUP) {
            return true;
        }
        if (!TextUtils.isEmpty(conversation.getGroupID())) {
            return true;
        }
        String conversationId = conversation.getConversationID();
        if (!TextUtils.isEmpty(conversationId) && conversationId.startsWith(GROUP_CONVERSATION_PREFIX)) {
            return true;
        }
        String userId = conversation.getUserID();
        return !TextUtils.isEmpty(userId) && userId.startsWith(GENERATED_GROUP_ID_PREFIX);
    }

    /**
     * Only ever sets the flag to true. Clearing happens solely in inheritTransientState.
     */
    public void mergeIncomingAtMessage(V2TIMMessage message) {
        if (!isGroupConversation() || message == null) {
            return;
        }
        transientGroupAt = transientGroupAt
                || AtMentionUtils.isAtMentioned(
                        message.getGroupAtUserList(), com.tencent.imsdk.v2.V2TIMManager.getInstance().getLoginUser());
    }

    /**
     * Stamps the message with the resolver's current version for this peer.
     */
    public void setCloudLastMessage(V2TIMMessage message) {
        setCloudLastMessage(message, GroupLastMessageResolver.getInstance().getVersion(getPeerId()));
    }

    public void setCloudLastMessage(V2TIMMessage message, long historyVersion) {
        // Ignored unless the message belongs to this group, so a stale or foreign message cannot
        // be attached.
        if (isGroupConversation() && message != null && Objects.equals(getPeerId(), message.getGroupID())) {
            cloudLastMessage = message;
            cloudHistoryVersion = historyVersion;
        }
    }

    public void setDraft(String draft) {
        com.tencent.imsdk.v2.V2TIMManager.getConversationManager()
                .setConversationDraft(conversation.getConversationID(), draft, null);
    }

    /**
     * A null or empty preview, or a non-positive time, stores -1. For example, ("x", 0) and ("",
     * 100) both leave the time at -1.
     */
    public void setGroupApplicationPreview(String lastContent, long lastTime) {
        groupApplicationPreview = lastContent == null ? "" : lastContent;
        groupApplicationTime = groupApplicationPreview.isEmpty() || lastTime <= 0 ? -1L : lastTime;
    }

    public void setJoinedGroupInfo(V2TIMGroupInfo groupInfo) {
        // Ignored unless the info's group ID matches this conversation's peer ID.
        if (isGroupConversation() && groupInfo != null && Objects.equals(getPeerId(), groupInfo.getGroupID())) {
            joinedGroupInfo = groupInfo;
        }
    }

    public void setPeerNickname(String peerNickname) {
        this.peerNickname = peerNickname;
    }

    public void setUiVersion(long uiVersion) {
        this.uiVersion = uiVersion;
    }

    /**
     * Negative input is stored as 0 (for example, -3 becomes 0), so this cannot restore the SDK
     * count.
     */
    public void setUnreadNumOverride(long unreadNumOverride) {
        this.unreadNumOverride = Math.max(0L, unreadNumOverride);
    }

    public void setUserInfo(CreatorCardBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Order: application preview when it is the latest, then draft or message. The draft wins only
     * when strictly newer; with equal times (100 vs 100) the message is shown.
     */
    public SpannableString getLastMessageContent(Context context, V2TIMMessage lastMessage) {
        long lastMessageTime = lastMessage == null ? -1L : lastMessage.getTimestamp();
        String draft = conversation.getDraftText();
        long draftTime = TextUtils.isEmpty(draft) ? -1L : conversation.getDraftTimestamp();
        if (isGroupApplicationPreviewLatest(lastMessage)) {
            SpannableString content = new SpannableString(groupApplicationPreview);
            if (GroupApplicationUtils.hasNewApplicationLabel(groupApplicationPreview)) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red6));
                content.setSpan(colorSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return content;
        }
        if (lastMessage == null) {
            if (!TextUtils.isEmpty(draft)) {
                return draftContent(context, draft);
            }
            return new SpannableString("");
        }
        if (!TextUtils.isEmpty(draft)) {
            if (lastMessageTime < draftTime) {
                return draftContent(context, draft);
            }
            return getMessageContent(lastMessage);
        }
        return getMessageContent(lastMessage);
    }

    public int type() {
        return conversation.getType();
    }

    @Override
    public int compareTo(@NonNull IMConversationBean other) {
        // A missing conversation counts as unpinned.
        boolean currentPinned = conversation != null && conversation.isPinned();
        boolean otherPinned = other.conversation != null && other.conversation.isPinned();
        return ConversationOrder.compareConversations(
                currentPinned,
                getSortActivityTime(),
                getOrderKey(),
                getConversationId(),
                otherPinned,
                other.getSortActivityTime(),
                other.getOrderKey(),
                other.getConversationId());
    }
}
