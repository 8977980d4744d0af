/*
 * Turns IM messages into system notifications and sends or forwards content to peers and groups.
 * Sends return a Promise of Boolean. Peer sends first pass gatePeer, which checks the peer's mute
 * state and then isPeerAllowed (the visibility rule, or else a mutual-follow lookup). Forwards
 * also pass gateMessage, which refreshes the message's moderation state before checking whether it
 * is muted. The notification paths refresh that state for the single message first, so
 * getNotificationText sees current mute flags. Per-sender unread counts live in a static map.
 * showPeerNotification increments it, and clearChannelNotifications resets entries to zero.
 */
package com.bralalix.newstudios.main.message.instantmsg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.ns.module.common.NSApplication;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.GroupInvitationPayload;
import com.ns.module.common.bean.IMHeaderData;
import com.bralalix.newstudios.bean.MultiUserStausBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserStatusV2Bean;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.GlideUtils;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.FollowRequests;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.common.utils.PushRouteUtils;
import com.ns.module.common.utils.VipState;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.HandleIntentActivity;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.bean.NSIMLocalImageBean;
import com.bralalix.newstudios.main.message.VisibilityRules;
import com.bralalix.newstudios.main.message.LivePhotoCloudData;
import com.bralalix.newstudios.main.message.NoteDraftStore;
import com.bralalix.newstudios.main.message.group.GroupChatService;
import com.bralalix.newstudios.main.message.group.GroupInvitationCodec;
import com.bralalix.newstudios.main.message.v3.MessageTextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;
import me.galterix.utils.async.resolver.SimplePromiseResolver;

public class IMNotificationHelper {

    /**
     * Used both as the log tag and as the notification tag for every peer notification.
     * cancelPeerNotification relies on that same tag.
     */
    private static final String TAG = "u";
    //key 是发送者 userId 或通知通道 id    value 是消息的数量
    private static final Map<String, Integer> imNotificationNum = new HashMap<>();

    public static void clearChannelNotifications(Context context, String channelId) {
        // 1. 清空计数
        if (channelId != null && !channelId.isEmpty()) {
            // Only a key that is already present is reset, so clearing an unknown channel adds no
            // entry. A null or empty id does nothing at all.
            if (imNotificationNum.containsKey(channelId)) {
                imNotificationNum.put(channelId, 0);
            }
            // 2. 删除通知通道（仅 Android 8.0+）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The next message for this id recreates the channel, because both show methods
                // create their channel on every call.
                NotificationManager nManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                nManager.deleteNotificationChannel(channelId);
            }
        }
    }

    /**
     * @param groupID : 群聊ID
     * @param sourceMessage : 被转发的消息
     * @param selfText : 转发后追加发送的文字，可为空
     */
    public static Promise<Boolean> sendToGroup(@NonNull String groupID, @Nullable V2TIMMessage sourceMessage, @Nullable String selfText) {
        // gateMessage first refreshes the source message's moderation state. A null message
        // resolves false before any group call is made.
        return gateMessage(sourceMessage, () -> forwardToGroup(groupID, sourceMessage, selfText));
    }

    private static Promise<Boolean> forwardToGroup(String groupID, V2TIMMessage sourceMessage, String selfText) {
        // A muted message rejects with the banned exception instead of resolving false, so callers
        // can tell a blocked message from a failed send.
        if (NoteDraftStore.isMessageMuted(sourceMessage)) {
            return Promise.reject(NoteDraftStore.bannedException());
        }
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            // Only a successfully sent message of a notifiable type can be forwarded: text, image,
            // video, file, or a custom element followed by text.
            if (TextUtils.isEmpty(groupID) || !isNotifiableMessage(sourceMessage)) {
                locker.resolve(false);
                return;
            }
            // A null copy means the message cannot be forwarded, which resolves false without
            // sending anything.
            V2TIMMessage forwardMessage = LivePhotoCloudData.createForwardCopy(sourceMessage);
            if (forwardMessage == null) {
                locker.resolve(false);
                return;
            }
            // 2. 发送消息
            GroupChatService.getInstance().sendMessageToGroup(groupID, forwardMessage, new GroupChatService.ProgressResult<V2TIMMessage>() {
                @Override
                public void onResult(V2TIMMessage result, Exception e) {
                    if (e != null || result == null) {
                        locker.resolve(false);
                        return;
                    }
                    // The extra text goes out only after the forwarded copy succeeded, so it
                    // follows the copy in the group.
                    if (TextUtils.isEmpty(selfText)) {
                        locker.resolve(true);
                        return;
                    }
                    GroupChatService.getInstance().sendMessageToGroup(groupID, GroupChatService.getInstance().createTextMessage(selfText, new ArrayList<>()), new GroupChatService.ProgressResult<V2TIMMessage>() {
                        @Override
                        public void onResult(V2TIMMessage result, Exception e) {
                            // The final value reflects the text send, because the copy has already
                            // been accepted.
                            locker.resolve(e == null && result != null);
                        }
                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                }
                @Override
                public void onProgress(int progress) {
                }
            });
        });
    }

    /**
     * 转发消息到私信，不带额外文字。
     */
    public static Promise<Boolean> forwardToPeer(long userId, @Nullable V2TIMMessage sourceMessage) {
        // Same as forwardToPeerWithText with no trailing text.
        return forwardToPeerWithText(userId, sourceMessage, null);
    }

    public static Promise<Boolean> forwardToPeerWithText(long userId, @Nullable V2TIMMessage sourceMessage, @Nullable String text) {
        // The order is: refresh and mute-check the message, then check the peer's mute state and
        // permission, then forward. The follow-status lookup therefore never runs for a null or
        // muted message.
        return gateMessage(sourceMessage, () -> gatePeer(userId, () -> forwardToPeerInternal(userId, sourceMessage, text)));
    }

    private static Promise<Boolean> forwardToPeerInternal(long peerId, @Nullable V2TIMMessage sourceMessage, @Nullable String text) {
        if (NoteDraftStore.isMessageMuted(sourceMessage)) {
            return Promise.reject(NoteDraftStore.bannedException());
        }
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            // gatePeer already resolves false for ids of 0 or less. This check covers a direct
            // call to this method.
            if (peerId <= 0 || !isNotifiableMessage(sourceMessage)) {
                locker.resolve(false);
                return;
            }
            V2TIMMessage forwardMessage = LivePhotoCloudData.createForwardCopy(sourceMessage);
            if (forwardMessage == null) {
                locker.resolve(false);
                return;
            }
            IMMessageBean wrapper = new IMMessageBean(forwardMessage);
            // A custom message followed by text is tagged as TEXT, and any other message keeps its
            // own element type.
            wrapper.setContentType(contentTypeOf(sourceMessage.getElemType(), isCustomMessageWithText(sourceMessage)));
            LivePhotoCloudData.updateLivePhotoFlag(wrapper);
            // The peer id is stored as its decimal string, for example 42 becomes "42".
            wrapper.setPeerId(String.valueOf(peerId));
            TencentIMManager.getInstance().sendMessageAndRefreshList(wrapper).done(new DoneResolver<IMMessageBean>() {
                @Override
                public void callback(Exception e, IMMessageBean res) {
                    // Either an error or a null bean counts as failure, and the extra text is then
                    // skipped.
                    if (e != null || res == null) {
                        locker.resolve(false);
                        return;
                    }
                    if (TextUtils.isEmpty(text)) {
                        locker.resolve(true);
                        return;
                    }
                    // The peer has already passed gatePeer, so the text goes straight to
                    // sendTextToPeer without a second check.
                    sendTextToPeer(peerId, text).done(new DoneResolver<Boolean>() {
                        @Override
                        public void callback(Exception e1, Boolean res1) {
                            locker.resolve(e1 == null && Boolean.TRUE.equals(res1));
                        }
                    });
                }
            });
        });
    }

    //转换为会话 id 的形式
    public static String normalizeConversationId(String rawId) {
        // For example: null or "" gives ""; "group_x" and "c2c_7" stay unchanged; "@TGS#abc"
        // becomes "group_@TGS#abc"; "12345" becomes "c2c_12345".
        if (TextUtils.isEmpty(rawId)) {
            return "";
        }
        if (rawId.startsWith("group_") || rawId.startsWith("c2c_")) {
            return rawId;
        }
        if (rawId.startsWith("@TGS#")) {
            return String.format("group_%s", rawId);
        }
        return String.format("c2c_%s", rawId);
    }

    public static String buildImUri(@NonNull String peerId, String nickName) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(DeepLinkUtils.NS_SCHEME)
                .authority(DeepLinkUtils.NS_HOST)
                .appendPath("im")
                .appendPath(peerId);
        if (!TextUtils.isEmpty(nickName)) {
            builder.appendPath(nickName);
        }
        return builder.build().toString();
    }

    /**
     * Reads the sender header that sendTextToPeer attaches: the custom element's bytes are parsed
     * as IMHeaderData JSON. A null message or a message without a custom element gives null.
     */
    public static IMHeaderData parseHeaderData(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        V2TIMCustomElem customElem = message.getCustomElem();
        if (customElem == null) {
            return null;
        }
        return new Gson().fromJson(new String(customElem.getData()), IMHeaderData.class);
    }

    /**
     * Returns the text for the first non-null change whose type has a case below. Types without a
     * case are skipped. A null list, or a list with no handled type, gives the generic fallback
     * text.
     */
    private static String describeGroupChanges(String actor, @Nullable List<V2TIMGroupChangeInfo> changes) {
        if (changes == null) {
            return "群资料已更新";
        }
        for (V2TIMGroupChangeInfo changeInfo : changes) {
            if (changeInfo == null) {
                continue;
            }
            switch (changeInfo.getType()) {
                case 1:
                    if (TextUtils.isEmpty(changeInfo.getValue())) {
                        return actor + " 修改了群名称";
                    }
                    return actor + " 修改群名称为“" + changeInfo.getValue() + "”";
                case 2:
                    return actor + " 更新了群简介";
                case 3:
                    return actor + " 更新了群公告";
                case 4:
                    return actor + " 修改了群头像";
                case 5:
                    if (TextUtils.isEmpty(changeInfo.getValue())) {
                        return "群主已变更";
                    }
                    return "群主已转让给 " + changeInfo.getValue();
                case 8:
                    // This case reads the change's boolean value, not its string value.
                    return changeInfo.getBoolValue() ? "全员禁言已开启" : "全员禁言已关闭";
                case 11:
                case 12:
                    return actor + " 修改了入群方式";
                default:
                    break;
            }
        }
        return "群资料已更新";
    }

    /**
     * Both names are worked out before the switch, even for types that use only one of them. Type
     * 7 passes the operator's name to describeGroupChanges.
     */
    private static String describeGroupTips(@Nullable V2TIMGroupTipsElem tipsElem) {
        if (tipsElem == null) {
            return "群聊状态已更新";
        }
        String opName = describeMember(tipsElem.getOpMember());
        String memberName = describeMembers(tipsElem.getMemberList());
        switch (tipsElem.getType()) {
            case 1:
                return memberName + " 加入了群聊";
            case 2:
                return opName + " 邀请 " + memberName + " 加入群聊";
            case 3:
                return opName + " 退出了群聊";
            case 4:
                return memberName + " 被移出群聊";
            case 5:
                return memberName + " 被设为管理员";
            case 6:
                return memberName + " 被取消管理员身份";
            case 7:
                return describeGroupChanges(opName, tipsElem.getGroupChangeInfoList());
            case 8:
                return "群成员资料已更新";
            default:
                return "群聊状态已更新";
        }
    }

    /**
     * For example, 1000 gives "999+" and 999 gives "999". Zero and negative numbers are printed as
     * they are.
     */
    public static String formatBadge999(int num) {
        if (num > 999) {
            return "999+";
        }
        return String.valueOf(num);
    }

    /**
     * Same as formatBadge999 with a cap of 99. For example, 100 gives "99+".
     */
    public static String formatBadge99(int num) {
        if (num > 99) {
            return "99+";
        }
        return String.valueOf(num);
    }
    /**
     * True only for a CUSTOM message whose custom element is directly followed by a text element.
     */
    private static boolean isCustomMessageWithText(@NonNull V2TIMMessage message) {
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return false;
        }
        V2TIMElem customElem = message.getCustomElem();
        return customElem != null && customElem.getNextElem() instanceof V2TIMTextElem;
    }

    /**
     * A CUSTOM element counts only when it carries trailing text. Sound, group tips and all other
     * types are excluded.
     */
    static boolean isNotifiableType(int elemType, boolean customHasTrailingText) {
        return elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
                || elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE
                || elemType == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO
                || elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FILE
                || (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && customHasTrailingText);
    }

    /**
     * The first non-empty value wins: group name card, then nickname, then user id, then the
     * generic member label.
     */
    private static String describeMember(@Nullable V2TIMGroupMemberInfo memberInfo) {
        if (memberInfo == null) {
            return "群成员";
        }
        if (!TextUtils.isEmpty(memberInfo.getNameCard())) {
            return memberInfo.getNameCard();
        }
        if (!TextUtils.isEmpty(memberInfo.getNickName())) {
            return memberInfo.getNickName();
        }
        if (!TextUtils.isEmpty(memberInfo.getUserID())) {
            return memberInfo.getUserID();
        }
        return "群成员";
    }

    /**
     * Names at most three members, joined with "、". For example, five members A to E give "A、B、C 等
     * 5 人", while two members give "A、B".
     */
    private static String describeMembers(@Nullable List<V2TIMGroupMemberInfo> members) {
        if (members == null || members.isEmpty()) {
            return "群成员";
        }
        StringBuilder builder = new StringBuilder();
        int limit = Math.min(3, members.size());
        for (int i = 0; i < limit; i++) {
            if (i > 0) {
                builder.append("、");
            }
            builder.append(describeMember(members.get(i)));
        }
        if (members.size() > limit) {
            builder.append(" 等 ").append(members.size()).append(" 人");
        }
        return builder.toString();
    }

    /**
     * The moderation state of this one message is refreshed before the notification is built, so a
     * muted message gets the placeholder text.
     */
    public static void notifyPeerMessage(Context context, @NonNull IMMessageBean message) {
        NoteDraftStore.refreshMessages(
                Collections.singletonList(message.getTimMessage()),
                () -> showPeerNotification(context, message)
        );
    }

    public static void notifyGroupMessage(Context context, @NonNull IMMessageBean message, @Nullable V2TIMGroupInfo groupInfo) {
        NoteDraftStore.refreshMessages(
                Collections.singletonList(message.getTimMessage()),
                () -> showGroupNotification(context, message, groupInfo)
        );
    }

    /**
     * Nothing is shown for a message without a group id.
     */
    private static void showGroupNotification(Context context, @NonNull IMMessageBean message, @Nullable V2TIMGroupInfo groupInfo) {
        V2TIMMessage timMessage = message.getTimMessage();
        if (timMessage == null || TextUtils.isEmpty(timMessage.getGroupID())) {
            return;
        }
        String groupId = timMessage.getGroupID();
        // The channel id, tag and notification id all come from "group_" + groupId. Each group
        // therefore has one notification that each new message replaces, and
        // cancelGroupNotification rebuilds the same tag and hash to cancel it.
        String channelId = "group_" + groupId;
        String notificationTag = channelId;
        int groupNotificationId = notificationTag.hashCode();
        String groupName = groupInfo == null ? null : groupInfo.getGroupName();
        if (TextUtils.isEmpty(groupName)) {
            groupName = context.getString(R.string.group_message_banner_fallback_title);
        }
        // Emoji are replaced with placeholders. If the text is empty, for example for an
        // unsupported type, the fallback resource is shown instead.
        String stableText = MessageTextHelper.replaceEmojiWithPlaceholder(getNotificationText(timMessage));
        if (TextUtils.isEmpty(stableText)) {
            stableText = context.getString(R.string.group_message_banner_fallback_content);
        }
        boolean isTipsMessage = timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS;
        String stableSender = timMessage.getNickName();
        if (TextUtils.isEmpty(stableSender)) {
            stableSender = timMessage.getSender();
        }
        // Group tips already describe who acted, so only other messages get the sender prefix. For
        // example, sender "Ann" and text "hi" give "Ann：hi".
        if (!isTipsMessage && !TextUtils.isEmpty(stableSender)) {
            stableText = stableSender + "：" + stableText;
        }
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later, creating a channel whose id already exists keeps the user's
        // settings for it, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    notificationTag,
                    context.getResources().getString(R.string.message),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setDescription(context.getResources().getString(R.string.message));
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The intent data opens the group link. The "url" extra is the IM link of the sender, or
        // of the group id when the sender is empty, with type=group and groupId added as query
        // parameters.
        Intent targetIntent = new Intent(context, HandleIntentActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setData(new Uri.Builder()
                        .scheme(DeepLinkUtils.NS_SCHEME)
                        .authority(DeepLinkUtils.NS_HOST)
                        .appendPath("group")
                        .appendPath(groupId)
                        .build())
                .putExtra("from", "消息提醒")
                .putExtra("url", Uri.parse(buildImUri(
                        TextUtils.isEmpty(timMessage.getSender()) ? groupId : timMessage.getSender(),
                        null
                )).buildUpon()
                        .appendQueryParameter("type", "group")
                        .appendQueryParameter("groupId", groupId)
                        .build()
                        .toString())
                .putExtra("group_id", groupId)
                .putExtra("group_name", groupName)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PushRouteUtils.putClickExtras(targetIntent, groupName, stableText);
        // The request code is the group's notification id, so each group has its own
        // PendingIntent. FLAG_UPDATE_CURRENT puts the latest extras into it. The tracking hooks
        // wrap the real getActivity call before and after.
        PushAutoTrackHelper.hookIntentGetActivity(context, groupNotificationId, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, groupNotificationId, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, groupNotificationId, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(groupName)
                .setContentText(stableText)
                .setContentIntent(pendingIntent)
                .setTicker(groupName + ":" + stableText)
                .setWhen(System.currentTimeMillis())
                .setDefaults(-1)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .build();
        // Tag and id match what cancelGroupNotification passes to cancel.
        mNotificationManager.notify(notificationTag, groupNotificationId, notification);
        PushAutoTrackHelper.onNotify(mNotificationManager, notificationTag, groupNotificationId, notification);
    }

    private static void showPeerNotification(Context context, @NonNull IMMessageBean message) {
        // The peer id is used as the channel id here, while the notification itself is posted
        // under TAG.
        String notificationTag = message.getPeerId();
        V2TIMMessage timMessage = message.getTimMessage();
        IMHeaderData imHeaderData = parseHeaderData(timMessage);
        String sender = timMessage.getSender();
        String stableTitle;
        Uri targetUri;
        // A title from the sender header is preferred. Without a header, the SDK nickname gives
        // the title and the link.
        if (imHeaderData != null) {
            stableTitle = imHeaderData.getNickname();
            targetUri = Uri.parse(buildImUri(sender, imHeaderData.getNickname()));
        } else {
            stableTitle = timMessage.getNickName();
            targetUri = Uri.parse(buildImUri(sender, timMessage.getNickName()));
            LogUtils.d(TAG, "消息头 null");
        }
        // A digits-only sender within int range becomes the notification id (for example "10086"
        // gives 10086). Other senders all share id 1, so they replace each other's notification.
        int notificationId = 1;
        if (!TextUtils.isEmpty(sender) && TextUtils.isDigitsOnly(sender)) {
            try {
                notificationId = Integer.parseInt(sender);
            } catch (NumberFormatException ignored) {
                notificationId = 1;
            }
        }
        // The count for a sender grows by one for each notification. For example, a second message
        // from the same sender shows "[2条]hello".
        if (imNotificationNum.containsKey(sender)) {
            Integer badgeCount = imNotificationNum.get(sender);
            imNotificationNum.put(sender, badgeCount == null ? 1 : badgeCount + 1);
        } else {
            imNotificationNum.put(sender, 1);
        }
        Integer badgeCount = imNotificationNum.get(sender);
        String stableText = MessageTextHelper.replaceEmojiWithPlaceholder(getNotificationText(timMessage));
        if (badgeCount != null && badgeCount > 1) {
            stableText = String.format("[%s条]", badgeCount) + stableText;
        }
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    notificationTag,
                    context.getResources().getString(R.string.message),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setDescription(context.getResources().getString(R.string.message));
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // Every peer uses request code 0, but the PendingIntents still differ because each
        // intent's data carries that sender's IM link.
        int peerNotificationId = 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationTag);
        Intent imIntent = new Intent(context, HandleIntentActivity.class);
        imIntent.setData(Uri.parse(buildImUri(sender, null)));
        imIntent.putExtra("from", "消息提醒");
        imIntent.putExtra("url", targetUri.toString());
        PushRouteUtils.putClickExtras(imIntent, stableTitle, stableText);
        PushAutoTrackHelper.hookIntentGetActivity(context, peerNotificationId, imIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent p = PendingIntent.getActivity(context, peerNotificationId, imIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(p, context, peerNotificationId, imIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle(stableTitle)
                .setContentText(stableText)
                .setContentIntent(p)
                .setTicker(stableTitle + ":" + stableText)
                .setWhen(System.currentTimeMillis())
                .setDefaults(-1)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setChannelId(notificationTag)
                .setLargeIcon(largeIcon);
        Notification mNotification = builder.build();
        // Auto-cancel is set on the built notification's flags, so a tap dismisses it.
        mNotification.flags = mNotification.flags | Notification.FLAG_AUTO_CANCEL;
        // The notification is posted under TAG with the id from the sender. cancelPeerNotification
        // must pass that same id to remove it.
        mNotificationManager.notify(TAG, notificationId, mNotification);
        PushAutoTrackHelper.onNotify(mNotificationManager, TAG, notificationId, mNotification);
    }

    /**
     * Builds the plain-text preview. Null gives "". A custom message gives group invitation share
     * text when it parses as an invitation, otherwise its trailing text, otherwise "". Video shows
     * as a picture when it is a live photo. Group tips use describeGroupTips, and types without a
     * case give "".
     */
    public static String getMessageSummary(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                V2TIMElem timElem = message.getCustomElem();
                if (timElem != null) {
                    GroupInvitationPayload invitationPayload = GroupInvitationCodec.parseFromMessage(message);
                    if (invitationPayload != null) {
                        return GroupInvitationCodec.toShareText(invitationPayload);
                    }
                    timElem = timElem.getNextElem();
                    if (timElem != null && timElem instanceof V2TIMTextElem) {
                        V2TIMTextElem timTextElem = (V2TIMTextElem) timElem;
                        stringBuilder.append(timTextElem.getText());
                    }
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                V2TIMTextElem v2TIMTextElem = message.getTextElem();
                if (v2TIMTextElem != null) {
                    stringBuilder.append(v2TIMTextElem.getText());
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                stringBuilder.append(LivePhotoCloudData.isLivePhotoMessage(message) ? "[图片]" : "[视频消息]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                stringBuilder.append("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                stringBuilder.append("[语音]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                stringBuilder.append("[文件]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                return describeGroupTips(message.getGroupTipsElem());
            default:
                break;
        }
        return stringBuilder.toString();
    }

    /**
     * Used by forwardToPeerInternal to tag a custom message with trailing text as TEXT. Any other
     * message keeps its own element type.
     */
    static int contentTypeOf(int elemType, boolean customHasTrailingText) {
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && customHasTrailingText) {
            return V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        }
        return elemType;
    }
    /**
     * An empty group id or URL resolves false. Otherwise Glide downloads the image as a file and
     * GroupImageLoadTarget sends it and resolves the locker. Group sends are not passed through
     * gatePeer or gateMessage.
     */
    public static Promise<Boolean> sendGroupImageUrl(@NonNull String groupID, String imageUrl, @Nullable String selfText) {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            // 1. 检查群聊ID和图片链接是否为空
            if (!TextUtils.isEmpty(groupID) && !TextUtils.isEmpty(imageUrl)) {
                // 2. 使用Glide下载图片
                GlideUtils.withContext(NSApplication.INSTANCE.getContext())
                        .asFile()
                        .load(imageUrl)
                        .into(new GroupImageLoadTarget(groupID, locker, selfText));
            } else {
                locker.resolve(false);
            }
        });
    }

    public static Promise<Boolean> sendGroupText(@NonNull String groupID, String selfText) {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            // Both the group id and the text must be non-empty, or the result is false without
            // sending.
            if (!TextUtils.isEmpty(groupID) && !TextUtils.isEmpty(selfText)) {
                GroupChatService.getInstance().sendMessageToGroup(groupID, GroupChatService.getInstance().createTextMessage(selfText, new ArrayList<>()), new GroupChatService.ProgressResult<V2TIMMessage>() {
                    @Override
                    public void onResult(V2TIMMessage result, Exception e) {
                        locker.resolve(e == null && result != null);
                    }
                    @Override
                    public void onProgress(int progress) {
                    }
                });
            } else {
                locker.resolve(false);
            }
        });
    }

    /**
     * The download starts only after gatePeer allows the peer. PeerImageLoadTarget then sends the
     * image and any text.
     */
    public static Promise<Boolean> sendPeerImageUrl(long userId, String imageUrl, @Nullable String selfText) {
        return gatePeer(userId, () -> sendPeerImageUrlInternal(userId, imageUrl, selfText));
    }

    private static Promise<Boolean> sendPeerImageUrlInternal(long userId, String imageUrl, @Nullable String selfText) {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            // An id of 0 or less, or an empty URL, resolves false before Glide is called.
            if (userId <= 0 || TextUtils.isEmpty(imageUrl)) {
                locker.resolve(false);
                return;
            }
            GlideUtils.withContext(NSApplication.INSTANCE.getContext())
                    .asFile()
                    .load(imageUrl)
                    .into(new PeerImageLoadTarget(userId, locker, selfText));
        });
    }

    /**
     * Wraps a local file as an IMMessageBean for the peer, records the file's path in a local
     * image bean, and returns the send promise as it is. Callers decide what counts as success.
     */
    static Promise<IMMessageBean> sendImageFile(long userId, @NonNull File file) {
        V2TIMMessage uiTimMessage = V2TIMManager.getMessageManager().createImageMessage(file.getAbsolutePath());
        IMMessageBean imMessageBean = new IMMessageBean(uiTimMessage);
        imMessageBean.setContentType(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        imMessageBean.setPeerId(String.valueOf(userId));
        NSIMLocalImageBean localImageBean = new NSIMLocalImageBean();
        localImageBean.setPath(file.getAbsolutePath());
        imMessageBean.setLocalImageBean(localImageBean);

        // 使用 sendMessageAndRefreshList 发送图片消息
        return TencentIMManager.getInstance().sendMessageAndRefreshList(imMessageBean);
    }

    public static Promise<Boolean> sendPeerImagePath(long userId, @NonNull String imagePath, @Nullable String selfText) {
        return gatePeer(userId, () -> sendPeerImagePathInternal(userId, imagePath, selfText));
    }

    private static Promise<Boolean> sendPeerImagePathInternal(long userId, String imagePath, @Nullable String selfText) {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            File file = new File(imagePath);
            // A missing path or a directory fails isFile, and the send resolves false.
            if (userId <= 0 || !file.isFile()) {
                locker.resolve(false);
                return;
            }

            sendImageFile(userId, file).done(new DoneResolver<IMMessageBean>() {
                @Override
                public void callback(Exception e, IMMessageBean messageBean) {
                    if (e != null || messageBean == null) {
                        locker.resolve(false);
                        return;
                    }
                    if (TextUtils.isEmpty(selfText)) {
                        locker.resolve(true);
                        return;
                    }
                    sendTextToPeer(userId, selfText).done(new DoneResolver<Boolean>() {
                        @Override
                        public void callback(Exception e1, Boolean res1) {
                            locker.resolve(e1 == null && Boolean.TRUE.equals(res1));
                        }
                    });
                }
            });
        });
    }

    /**
     * Same flow as sendPeerImagePathInternal, but it sends through GroupChatService and applies no
     * peer gate.
     */
    public static Promise<Boolean> sendGroupImagePath(@NonNull String groupID, @NonNull String imagePath, @Nullable String selfText) {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            File file = new File(imagePath);
            if (TextUtils.isEmpty(groupID) || !file.isFile()) {
                locker.resolve(false);
                return;
            }
            V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(file.getAbsolutePath());
            GroupChatService.getInstance().sendMessageToGroup(groupID, message, new GroupChatService.ProgressResult<V2TIMMessage>() {
                @Override
                public void onResult(V2TIMMessage result, Exception e) {
                    if (e != null || result == null) {
                        locker.resolve(false);
                        return;
                    }
                    if (TextUtils.isEmpty(selfText)) {
                        locker.resolve(true);
                        return;
                    }
                    GroupChatService.getInstance().sendMessageToGroup(groupID, GroupChatService.getInstance().createTextMessage(selfText, new ArrayList<>()), new GroupChatService.ProgressResult<V2TIMMessage>() {
                        @Override
                        public void onResult(V2TIMMessage result, Exception e) {
                            locker.resolve(e == null && result != null);
                        }
                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                }
                @Override
                public void onProgress(int progress) {
                }
            });
        });
    }

    /**
     * The text is sent only after gatePeer allows the peer.
     */
    public static Promise<Boolean> sendPeerText(long userId, String selfText) {
        return gatePeer(userId, () -> sendTextToPeer(userId, selfText));
    }

    /**
     * Builds a text message and, for a logged-in user, attaches a JSON header custom element (user
     * id, nickname, user agent, API version), which parseHeaderData reads on the receiving side.
     * The result is true whenever the send ends without an exception, even if the returned bean is
     * null. This method applies no gate itself.
     */
    static Promise<Boolean> sendTextToPeer(long userId, String selfText) {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            V2TIMMessage textMessage = V2TIMManager.getMessageManager().createTextMessage(selfText);
            User user = MagicSession.getInstance().getUser();
            V2TIMCustomElem timCustomElem = null;
            if (user != null) {
                Gson gson = new Gson();
                IMHeaderData imHeaderData = new IMHeaderData();
                imHeaderData.setUserId(user.getId() + "");
                imHeaderData.setNickname(user.getNickname());
                imHeaderData.setUserAgent(MagicSession.getInstance().getUserAgent());
                imHeaderData.setAcceptVersion(ApiConfig.ACCEPT_VERSION);
                String jsonHeader = gson.toJson(imHeaderData);
                timCustomElem = new V2TIMCustomElem();
                timCustomElem.setData(jsonHeader.getBytes());
            }
            if (timCustomElem != null) {
                textMessage.getTextElem().appendElem(timCustomElem);
            }
            IMMessageBean textImMessage = new IMMessageBean(textMessage);
            textImMessage.setContentType(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
            textImMessage.setPeerId("" + userId);
            TencentIMManager.getInstance().sendMessageAndRefreshList(textImMessage).done(new DoneResolver<IMMessageBean>() {
                @Override
                public void callback(Exception e, IMMessageBean res) {
                    locker.resolve(e == null);
                }
            });
        });
    }

    /**
     * Creating the action's promise is deferred until a gate has passed, so no send starts before
     * its check.
     */
    interface PromiseSupplier {
        Promise<Boolean> get();
    }

    /**
     * A muted peer rejects at once. Otherwise the action runs only if isPeerAllowed resolves true.
     * A disallowed peer resolves false and the action is never called.
     */
    private static Promise<Boolean> gatePeer(long peerId, PromiseSupplier action) {
        if (NoteDraftStore.isMutedFor(String.valueOf(peerId), false)) {
            return Promise.reject(NoteDraftStore.bannedException());
        }
        return isPeerAllowed(peerId).then(new SimplePromiseResolver<Boolean, Boolean>() {
            @Override
            public Promise<Boolean> resolve(Boolean allowed) {
                return Boolean.TRUE.equals(allowed) ? action.get() : Promise.resolve(false);
            }
        });
    }

    /**
     * A muted message shows a fixed notice instead of its content.
     */
    public static String getNotificationText(V2TIMMessage message) {
        if (NoteDraftStore.isMessageMuted(message)) {
            return "[系统已为您屏蔽无效信息]";
        }
        return getMessageSummary(message);
    }

    /**
     * A null message resolves false. Otherwise the moderation state is refreshed first and only
     * then checked. A muted message rejects, an exception from the action is passed on as a
     * rejection, and any result other than TRUE becomes false.
     */
    private static Promise<Boolean> gateMessage(V2TIMMessage message, PromiseSupplier action) {
        if (message == null) {
            return Promise.resolve(false);
        }
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            NoteDraftStore.refreshMessages(Collections.singletonList(message), () -> {
                if (NoteDraftStore.isMessageMuted(message)) {
                    locker.reject(NoteDraftStore.bannedException());
                    return;
                }
                action.get().done(new DoneResolver<Boolean>() {
                    @Override
                    public void callback(Exception exception, Boolean result) {
                        if (exception != null) {
                            locker.reject(exception);
                        } else {
                            locker.resolve(Boolean.TRUE.equals(result));
                        }
                    }
                });
            });
        });
    }

    /**
     * An id of 0 or less is refused. If the visibility rule passes (based on the user's real-name
     * status and the peer's VIP state), the peer is allowed without a network call. Otherwise only
     * a first follow-status entry of "followed_each" allows it, and a failed request resolves
     * false.
     */
    private static Promise<Boolean> isPeerAllowed(long peerId) {
        if (peerId <= 0) {
            return Promise.resolve(false);
        }
        User user = MagicSession.getInstance().getUser();
        boolean realVip = VipState.isVipId(peerId);
        //自己是否实名认证、对方是否 vip
        boolean visibleToFollowers = VisibilityRules.isVisibleToFollowers(
                user != null && user.isRealNameValidate(),
                realVip,
                null
        );
        if (visibleToFollowers) {
            return Promise.resolve(true);
        }
        return FollowRequests.fetchMultiUserFollowStatus(String.valueOf(peerId)).then(new DirectResolver<MagicApiResponse<MultiUserStausBean>, Boolean>() {
            @Override
            public Boolean reject(Exception rejectReason) {
                return false;
            }
            @Override
            public Boolean resolve(MagicApiResponse<MultiUserStausBean> response) {
                String statusV2 = null;
                if (response != null && response.data != null && response.data.getList_v2() != null && !response.data.getList_v2().isEmpty()) {
                    statusV2 = ((UserStatusV2Bean) response.data.getList_v2().get(0)).getFollow_status();
                }
                return "followed_each".equals(statusV2);
            }
        });
    }

    /**
     * Requires a message that was sent successfully and whose type isNotifiableType accepts.
     */
    public static boolean isNotifiableMessage(@Nullable V2TIMMessage message) {
        return message != null
                && message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC
                && isNotifiableType(message.getElemType(), isCustomMessageWithText(message));
    }


    /**
     * Matches with String.equals through List.contains. The list must not be null.
     */
    public static boolean listContains(String id, List<String> list) {
        return list.contains(id);
    }

    /**
     * Cancels every notification this app is showing, not only IM notifications.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public static void cancelGroupNotification(Context context, @NonNull String groupId) {
        // Rebuilds the tag and id used by showGroupNotification.
        String tag = "group_" + groupId;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(tag, tag.hashCode());
    }

    public static void cancelPeerNotification(Context context, int userId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Matches showPeerNotification only when the peer's id was parsed from a digits-only
        // sender. Senders that fell back to id 1 are cancelled by passing 1.
        manager.cancel(TAG, userId);
    }
}
