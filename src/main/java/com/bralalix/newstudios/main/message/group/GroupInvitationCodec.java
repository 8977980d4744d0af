/*
 * Encodes and decodes group invitation payloads in two forms: https share links on a fixed host
 * and path, and JSON carried in IM custom message data. toLink and toShareText write each field as
 * a query parameter, with the member face URLs as a JSON array string. isInvitationLink screens
 * text before parseInvitationLink reads it back, also accepting camel-case key spellings.
 * toJsonBytes writes a versioned business JSON object, and parseFromMessage passes the decoded
 * text to parseJson, which picks the business or the legacy format. Parsers return null instead of
 * throwing on bad input or a missing group ID.
 */
package com.bralalix.newstudios.main.message.group;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.bean.GroupInvitationPayload;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupInvitationCodec {

    private static final String LEGACY_TYPE = "ns_group_invitation_v1";
    public static final String BUSINESS_ID = "NSGroupChatInvitation";
    public static final int VERSION = 1;
    private static final String LINK_HOST = "universal.example";
    private static final String LINK_PATH = "/group-invite";

    private GroupInvitationCodec() {
    }

    /**
     * Checks the host case-insensitively and the path exactly, but not the scheme; any URI syntax
     * or decoding error returns false.
     */
    public static boolean isInvitationLink(@Nullable String text) {
        if (isBlank(text)) {
            return false;
        }
        try {
            URI uri = new URI(text);
            if (!LINK_HOST.equalsIgnoreCase(uri.getHost()) || !LINK_PATH.equals(uri.getPath())) {
                return false;
            }
            String rawQuery = uri.getRawQuery();
            // A matching link with no query counts, though parseInvitationLink will still return
            // null because it has no group ID.
            if (rawQuery == null) {
                return true;
            }
            for (String item : rawQuery.split("&")) {
                int index = item.indexOf('=');
                // The key runs up to the first '=', so a bare "expiresAt" item or a
                // percent-encoded form of that name also rejects the link.
                String rawKey = index >= 0 ? item.substring(0, index) : item;
                String key = URLDecoder.decode(rawKey, StandardCharsets.UTF_8.name());
                if ("expiresAt".equals(key)) {
                    return false;
                }
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Nullable
    public static GroupInvitationPayload parseInvitationLink(@Nullable String text) {
        if (!isInvitationLink(text)) {
            return null;
        }
        // The check uses java.net.URI while parsing uses android.net.Uri, whose getQueryParameter
        // decodes the values.
        Uri uri = Uri.parse(text);
        GroupInvitationPayload payload = new GroupInvitationPayload();
        // Prefers the groupID spelling and falls back to groupId when the first is null or empty.
        payload.groupID = firstNonEmpty(uri.getQueryParameter("groupID"), uri.getQueryParameter("groupId"));
        payload.groupName = uri.getQueryParameter("groupName");
        payload.introduction = uri.getQueryParameter("introduction");
        payload.faceURL = firstNonEmpty(uri.getQueryParameter("faceURL"), uri.getQueryParameter("faceUrl"));
        payload.inviterName = uri.getQueryParameter("inviterName");
        payload.inviterUserID = firstNonEmpty(uri.getQueryParameter("inviterUserID"), uri.getQueryParameter("inviterUserId"));
        payload.inviterFaceURL = uri.getQueryParameter("inviterFaceURL");
        payload.memberFaceURLs = parseMemberFaceUrls(uri.getQueryParameter("memberFaceURLs"));
        // Boolean.parseBoolean gives true only for "true" in any case, so a missing or other value
        // means false.
        payload.requiresAdminApproval = Boolean.parseBoolean(uri.getQueryParameter("requiresAdminApproval"));
        try {
            // A missing or non-numeric count makes parseInt throw, which is caught and read as 0.
            payload.memberCount = Integer.parseInt(uri.getQueryParameter("memberCount"));
        } catch (Exception ignored) {
            payload.memberCount = 0;
        }
        return isBlank(payload.groupID) ? null : payload;
    }

    @Nullable
    public static GroupInvitationPayload parseFromMessage(@Nullable V2TIMMessage message) {
        // Only custom elements can carry an invitation; other message types give null.
        if (message == null || message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return null;
        }
        V2TIMCustomElem customElem = message.getCustomElem();
        if (customElem == null || customElem.getData() == null) {
            return null;
        }
        // Decodes as UTF-8, matching the encoding used by toJsonBytes.
        return parseJson(new String(customElem.getData(), StandardCharsets.UTF_8));
    }

    @Nullable
    public static GroupInvitationPayload parseJson(@Nullable String text) {
        try {
            JSONObject json = new JSONObject(text);
            // businessID is checked first, so an object that has both markers is parsed as the
            // business format.
            if (BUSINESS_ID.equals(json.optString("businessID"))) {
                return parseBusinessJson(json);
            }
            if (LEGACY_TYPE.equals(json.optString("type"))) {
                return parseLegacyJson(json);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    public static String toLink(@NonNull GroupInvitationPayload payload) {
        // Writes the canonical key spellings (groupID, faceURL, inviterUserID), which
        // parseInvitationLink reads before the alternatives.
        return new Uri.Builder()
                .scheme("https")
                .authority(LINK_HOST)
                .path(LINK_PATH)
                .appendQueryParameter("groupID", payload.groupID)
                .appendQueryParameter("groupName", payload.groupName)
                .appendQueryParameter("introduction", payload.introduction)
                .appendQueryParameter("faceURL", payload.faceURL)
                .appendQueryParameter("inviterName", payload.inviterName)
                .appendQueryParameter("inviterUserID", payload.inviterUserID)
                .appendQueryParameter("inviterFaceURL", payload.inviterFaceURL)
                .appendQueryParameter("memberFaceURLs", new JSONArray(memberFaceUrlsOrEmpty(payload)).toString())
                .appendQueryParameter("requiresAdminApproval", String.valueOf(payload.requiresAdminApproval))
                .appendQueryParameter("memberCount", String.valueOf(payload.memberCount))
                .build()
                .toString();
    }

    @NonNull
    public static String toShareText(@NonNull GroupInvitationPayload payload) {
        // An empty or null group name is replaced with the generic word for a group chat.
        String groupName = isBlank(payload.groupName) ? "群聊" : payload.groupName;
        return "邀请你加入群聊「" + groupName + "」\n" + toLink(payload);
    }

    @NonNull
    public static byte[] toJsonBytes(@NonNull GroupInvitationPayload payload) {
        try {
            JSONObject json = new JSONObject();
            // Writing VERSION here is what lets parseBusinessJson accept the result.
            json.put("businessID", BUSINESS_ID);
            json.put("version", VERSION);
            json.put("groupID", payload.groupID);
            json.put("groupName", payload.groupName);
            json.put("introduction", payload.introduction);
            putIfPresent(json, "faceURL", payload.faceURL);
            json.put("inviterName", payload.inviterName);
            putIfPresent(json, "inviterUserID", payload.inviterUserID);
            putIfPresent(json, "inviterFaceURL", payload.inviterFaceURL);
            json.put("memberFaceURLs", new JSONArray(memberFaceUrlsOrEmpty(payload)));
            json.put("requiresAdminApproval", payload.requiresAdminApproval);
            json.put("memberCount", payload.memberCount);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On failure the result is an empty array, which parseJson rejects and returns null
            // for.
            return new byte[0];
        }
    }

    @Nullable
    private static String firstNonEmpty(@Nullable String first, @Nullable String second) {
        // Empty counts as missing here, so for ("", "x") the result is "x"; the second value is
        // returned even if it is also null.
        return isBlank(first) ? second : first;
    }

    @Nullable
    private static GroupInvitationPayload parseBusinessJson(@NonNull JSONObject json) {
        // A missing version reads as 0 and is rejected like any other mismatch.
        if (json.optInt("version", 0) != VERSION) {
            return null;
        }
        GroupInvitationPayload payload = new GroupInvitationPayload();
        // optString gives "" for missing keys, so these fields are empty rather than null.
        payload.groupID = json.optString("groupID");
        payload.groupName = json.optString("groupName");
        payload.introduction = json.optString("introduction");
        payload.faceURL = json.optString("faceURL");
        payload.inviterName = json.optString("inviterName");
        payload.inviterUserID = json.optString("inviterUserID");
        payload.inviterFaceURL = json.optString("inviterFaceURL");
        payload.memberFaceURLs = toStringList(json.optJSONArray("memberFaceURLs"));
        payload.requiresAdminApproval = json.optBoolean("requiresAdminApproval", false);
        payload.memberCount = json.optInt("memberCount", 0);
        return isBlank(payload.groupID) ? null : payload;
    }

    @Nullable
    private static GroupInvitationPayload parseLegacyJson(@NonNull JSONObject json) {
        try {
            GroupInvitationPayload payload = new GroupInvitationPayload();
            // The legacy format uses groupId and faceUrl and carries no member face URLs, inviter
            // face URL or approval flag, so those fields stay as the payload constructor left
            // them.
            payload.groupID = json.optString("groupId");
            payload.groupName = json.optString("groupName");
            payload.introduction = json.optString("introduction");
            payload.faceURL = json.optString("faceUrl");
            payload.inviterName = json.optString("inviterName");
            // Because optString returns "" when the key is missing, firstNonEmpty falls through to
            // the inviterUserId spelling.
            payload.inviterUserID = firstNonEmpty(json.optString("inviterUserID"), json.optString("inviterUserId"));
            payload.memberCount = json.optInt("memberCount", 0);
            return isBlank(payload.groupID) ? null : payload;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Both a blank input and a malformed array give an empty list rather than null.
     */
    private static List<String> parseMemberFaceUrls(@Nullable String encoded) {
        if (isBlank(encoded)) {
            return new ArrayList<>();
        }
        try {
            return toStringList(new JSONArray(encoded));
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    private static void putIfPresent(@NonNull JSONObject json, @NonNull String key, @Nullable String value) throws Exception {
        // Null or empty values leave the key out of the JSON entirely.
        if (!isBlank(value)) {
            json.put(key, value);
        }
    }

    @NonNull
    private static List<String> memberFaceUrlsOrEmpty(@NonNull GroupInvitationPayload payload) {
        if (payload.memberFaceURLs == null) {
            return new ArrayList<>();
        }
        return payload.memberFaceURLs;
    }

    @NonNull
    private static List<String> toStringList(@Nullable JSONArray array) {
        List<String> values = new ArrayList<>();
        if (array == null) {
            return values;
        }
        for (int index = 0; index < array.length(); index++) {
            String value = array.optString(index);
            if (!isBlank(value)) {
                values.add(value);
            }
        }
        return values;
    }

    private static boolean isBlank(@Nullable String value) {
        // Only null or zero length counts as blank; a string of spaces does not.
        return value == null || value.isEmpty();
    }
}
