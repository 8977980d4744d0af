/*
 * Builds offline-push settings that the IM SDK attaches to outgoing messages. Each push builder
 * goes through buildPushInfoForGroup. That method applies the shared disablePush flag set by
 * setPushEnabled and attaches, as UTF-8 bytes, an extension URI naming the current user and, when
 * a target id is present, the group. It also picks a bracketed preview description by message
 * kind. createSilentPushInfo forces push off whatever the flag says, and getDefaultPushInfo caches
 * one message-less instance built on its first call. createSdkConfig separately supplies an SDK
 * config with a fixed log level.
 */
package com.bralalix.newstudios.main.message.instantmsg;

import android.net.Uri;
import android.text.TextUtils;

import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.bralalix.newstudios.main.message.LivePhotoCloudData;

import java.nio.charset.StandardCharsets;

public class PushHelper {

    private static final String tag = "i1";

    /**
     * Stored inverted: setPushEnabled(false) makes this true, and every info built afterwards
     * carries it.
     */
    private static boolean disablePush = false;

    /**
     * Filled once by getDefaultPushInfo and never rebuilt, so it keeps the flag and user from that
     * first call.
     */
    private static V2TIMOfflinePushInfo offlinePushsettings;

    private static V2TIMOfflinePushInfo buildPushInfo(V2TIMMessage message) {
        // A null message yields a null target, so buildPushExt returns the plain user URI without
        // group parameters.
        return buildPushInfoForGroup(message, message == null ? null : message.getGroupID());
    }

    private static V2TIMOfflinePushInfo buildPushInfoForGroup(V2TIMMessage message, String targetId) {
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.disablePush(disablePush);
        User currentUser = MagicSession.getInstance().getUser();
        // With no logged-in user no extension is set at all, but the description logic below still
        // runs.
        if (currentUser != null) {
            String conversationId = targetId;
            String ext = buildPushExt(String.valueOf(currentUser.getId()), conversationId);
            info.setExt(ext.getBytes(StandardCharsets.UTF_8));
        }
        // The live-photo check runs before the element-type checks; messages matching none of
        // these keep the SDK's default description.
        if (LivePhotoCloudData.isLivePhotoMessage(message)) {
            info.setDesc("[图片]");
        } else if (message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            info.setDesc("[视频消息]");
        } else if (message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            info.setDesc("[文件]");
        }
        return info;
    }

    public static V2TIMOfflinePushInfo createSilentPushInfo(V2TIMMessage message) {
        V2TIMOfflinePushInfo info = buildPushInfo(message);
        // Applied after the shared flag, so this info is silent even when push is enabled.
        info.disablePush(true);
        return info;
    }

    public static void setPushEnabled(boolean enabled) {
        disablePush = !enabled;
    }

    public static V2TIMSDKConfig createSdkConfig() {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);
        return config;
    }

    public static V2TIMOfflinePushInfo getDefaultPushInfo() {
        // Built from a null message, so it has no group parameters and no description; later calls
        // to setPushEnabled do not change it.
        if (offlinePushsettings == null) {
            offlinePushsettings = buildPushInfo(null);
        }
        return offlinePushsettings;
    }

    public static V2TIMOfflinePushInfo pushInfoFor(V2TIMMessage message) {
        return buildPushInfo(message);
    }

    public static V2TIMOfflinePushInfo pushInfoForGroup(V2TIMMessage message, String targetId) {
        return buildPushInfoForGroup(message, targetId);
    }

    /**
     * For a sender id of 42 and a target id of g1, this returns buildImUri("42", null) with
     * type=group and groupId=g1 appended as encoded query parameters. An empty or null target
     * returns that URI unchanged.
     */
    static String buildPushExt(String senderUserId, String targetId) {
        String uri = IMNotificationHelper.buildImUri(senderUserId, null);
        if (TextUtils.isEmpty(targetId)) {
            return uri;
        }
        return Uri.parse(uri)
                .buildUpon()
                .appendQueryParameter("type", "group")
                .appendQueryParameter("groupId", targetId)
                .build()
                .toString();
    }
}
