/*
 * Builds and reads the JSON payload of a custom message element that announces a group profile
 * change. Bytes are decoded as UTF-8 and accepted only when businessID equals BUSINESS_ID. They
 * are then checked by requiring version, groupID and userID to match VERSION and the message's own
 * group and sender, and only after that is the optional nameCard read.
 * buildProfilePayloadWithNameCard writes the same fields, so its output passes these checks when
 * userID sends it into groupID.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * GroupProfileChangeCodec
 *
 * 说明：
 * 1. 提供群资料变更 CustomElem 的统一解析与构造。
 */
public final class GroupProfileChangeCodec {
    public static final String BUSINESS_ID = "NSGroupMemberProfileChanged";

    public static final int VERSION = 1;

    private GroupProfileChangeCodec() {
    }

    /**
     * Whitespace-only strings count as blank.
     */
    private static boolean isBlank(@Nullable String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * getNameCardFromMessage
     *
     * 说明：
     * 1. 解析已验证消息中的群昵称字段，缺失时返回 null。
     */
    @Nullable
    public static String getNameCardFromMessage(@Nullable V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        // Group and sender come from the message envelope, so a payload naming someone other than
        // the real sender is rejected.
        return parseNameCard(extractCustomData(message), message.getGroupID(), message.getSender());
    }

    /**
     * parseNameCard
     *
     * 说明：
     * 1. 校验验证字段后解析群昵称，缺失时返回 null。
     */
    @Nullable
    static String parseNameCard(@Nullable String customData, String groupId, String senderId) {
        // The sender check runs first, so a name card from a mismatched payload is never returned.
        if (validateSender(customData, groupId, senderId) == null) {
            return null;
        }
        JsonObject jsonObject = parseProfileJson(customData);
        // nameCard must be a JSON string; a number, an object or JSON null gives null.
        if (jsonObject == null
                || !jsonObject.has("nameCard")
                || !jsonObject.get("nameCard").isJsonPrimitive()
                || !jsonObject.getAsJsonPrimitive("nameCard").isString()) {
            return null;
        }
        return jsonObject.get("nameCard").getAsString();
    }

    @Nullable
    public static String getSenderIdFromMessage(@Nullable V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        // Returns the envelope sender only when the payload matches it.
        return validateSender(extractCustomData(message), message.getGroupID(), message.getSender());
    }

    /**
     * validateSender
     *
     * 说明：
     * 1. 校验 version、groupID 与 userID 字段，全部匹配时返回 sender。
     */
    @Nullable
    static String validateSender(@Nullable String customData, String groupId, String senderId) {
        JsonObject jsonObject = parseProfileJson(customData);
        if (jsonObject == null || isBlank(groupId) || isBlank(senderId)) {
            return null;
        }
        try {
            // A missing field makes get return null and the call throw, and a field of the wrong
            // type throws too; the catch turns both into null. Example: version 2, or another
            // group's ID, returns null.
            int version = jsonObject.get("version").getAsInt();
            if (version != VERSION
                    || !groupId.equals(jsonObject.get("groupID").getAsString())
                    || !senderId.equals(jsonObject.get("userID").getAsString())) {
                return null;
            }
        } catch (RuntimeException ignored) {
            return null;
        }
        return senderId;
    }

    @Nullable
    private static String extractCustomData(@Nullable V2TIMMessage message) {
        // Only custom elements carry data; any other element type yields null.
        if (message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = message.getCustomElem();
            if (customElem != null && customElem.getData() != null) {
                return new String(customElem.getData(), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * isProfileChangedMessage
     *
     * 说明：
     * 1. 判定消息是否为群资料变更哨兵。
     * 2. 仅由 businessID 识别。
     */
    public static boolean isProfileChangedMessage(@Nullable V2TIMMessage message) {
        return isProfileChangedContent(extractCustomData(message));
    }

    /**
     * isProfileChangedContent
     *
     * 说明：
     * 1. 仅依据 businessID 判定是否为群资料变更哨兵。
     */
    static boolean isProfileChangedContent(@Nullable String customData) {
        // Only businessID is checked here, not the version or the ids.
        return parseProfileJson(customData) != null;
    }

    @Nullable
    private static JsonObject parseProfileJson(@Nullable String customData) {
        if (isBlank(customData)) {
            return null;
        }
        try {
            // Malformed JSON, a non-object root and a missing businessID all throw and end in
            // null.
            JsonObject jsonObject = new JsonParser().parse(customData).getAsJsonObject();
            if (BUSINESS_ID.equals(jsonObject.get("businessID").getAsString())) {
                return jsonObject;
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /**
     * buildProfilePayload
     *
     * 说明：
     * 1. 构造群资料变更哨兵 payload，包含验证字段与版本信息。
     */
    public static byte[] buildProfilePayload(String groupId, String senderId) {
        // Leaves out the nameCard key, so parseNameCard returns null for this payload.
        return buildProfilePayloadWithNameCard(groupId, senderId, null);
    }

    public static byte[] buildProfilePayloadWithNameCard(String groupId, String senderId, @Nullable String nameCard) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("businessID", BUSINESS_ID);
        jsonObject.addProperty("version", VERSION);
        jsonObject.addProperty("groupID", groupId);
        jsonObject.addProperty("userID", senderId);
        if (nameCard != null) {
            jsonObject.addProperty("nameCard", nameCard);
        }
        // Encoded as UTF-8 to match the decoding in extractCustomData.
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }
}
