/*
 * Turns IM SDK group join applications into conversation-list preview text, comparison keys and
 * timestamps. For a preview, buildConversationPreview calls buildPreviewText (applicant name plus
 * the text from resolveRequestText) and then formatPreview. formatPreview shows a fixed label for
 * type 1, and it prefixes pending applications with NEW_APPLICATION_LABEL, which
 * hasNewApplicationLabel can later detect. buildIdentityKey tells applications apart by group,
 * type, users and add time, and buildStateKey adds status, result, name and request text, so a
 * change to any of these gives a new key. The time helpers convert the add time to seconds and
 * compare it with message and draft times.
 */
package com.bralalix.newstudios.main.message.group;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.imsdk.v2.V2TIMGroupApplication;

/**
 * 群申请在会话列表中的预览文案、标识与时间工具。
 */
public final class GroupApplicationUtils {

    private static final String GROUP_INVITATION_LABEL = "[群聊邀请]";
    private static final String INVITATION_APPLICATION_TEXT = "通过群聊邀请申请加入";
    /**
     * Timestamps at or above this value are read as milliseconds: 1,700,000,000,000 becomes
     * 1,700,000,000, while 1,700,000,000 is already below it and is kept as is.
     */
    private static final long MILLISECOND_TIMESTAMP_THRESHOLD = 100000000000L;
    public static final String NEW_APPLICATION_LABEL = "[新的进群申请]";
    private static final String QR_APPLICATION_TEXT = "通过群聊二维码申请加入";

    private GroupApplicationUtils() {
    }

    /**
     * Returns -1 for a null application, which isApplicationLatest never treats as latest because
     * it requires a positive time.
     */
    public static long getApplicationTimeSeconds(V2TIMGroupApplication application) {
        if (application == null) {
            return -1L;
        }
        return toSeconds(application.getAddTime());
    }

    @NonNull
    public static String buildStateKey(V2TIMGroupApplication application) {
        if (application == null) {
            return "";
        }
        // Uses the resolved request text rather than the raw message, so two messages that resolve
        // to the same fixed text give the same key.
        return buildIdentityKey(application) + ":" + application.getHandleStatus() + ":"
                + application.getHandleResult() + ":" + getApplicantName(application) + ":"
                + resolveRequestText(application.getApplicationType(), application.getRequestMsg());
    }

    @NonNull
    public static String buildConversationPreview(V2TIMGroupApplication application) {
        if (application == null) {
            return "";
        }
        return formatPreview(buildPreviewText(application), application.getApplicationType(),
                application.getHandleStatus());
    }

    @NonNull
    public static String formatPreview(String preview, int applicationType, int handleStatus) {
        // Type 1 always shows the invitation label alone, ignoring both the preview and the handle
        // status.
        if (applicationType == 1) {
            return GROUP_INVITATION_LABEL;
        }
        String text = nullToEmpty(preview);
        // For example, type 0 with status 0 and preview "Alice 申请加入群聊" becomes "[新的进群申请]Alice
        // 申请加入群聊", with no space after the label; once handled, it is the bare preview.
        return isPendingApplication(applicationType, handleStatus) ? NEW_APPLICATION_LABEL + text : text;
    }

    @NonNull
    public static String buildIdentityKey(V2TIMGroupApplication application) {
        if (application == null) {
            return "";
        }
        // Null IDs become empty so no part reads "null", and the raw add time is used without
        // seconds conversion, so the key changes only if the SDK value itself changes.
        return nullToEmpty(application.getGroupID()) + ":" + application.getApplicationType() + ":"
                + nullToEmpty(application.getFromUser()) + ":" + nullToEmpty(application.getToUser()) + ":"
                + application.getAddTime();
    }

    public static boolean isValidApplication(V2TIMGroupApplication application) {
        // Requires a non-empty group ID and a positive add time; a null application is invalid.
        return application != null && !TextUtils.isEmpty(application.getGroupID()) && application.getAddTime() > 0L;
    }

    public static boolean hasNewApplicationLabel(CharSequence preview) {
        return preview != null && preview.toString().startsWith(NEW_APPLICATION_LABEL);
    }

    // 加群申请（类型 0 / 2）且尚未处理
    public static boolean isPendingApplication(int applicationType, int handleStatus) {
        return (applicationType == 0 || applicationType == 2) && handleStatus == 0;
    }

    public static long latestTime(long messageTime, long draftTime, long applicationTime) {
        return Math.max(Math.max(messageTime, draftTime), applicationTime);
    }

    // 毫秒级时间戳换算为秒
    public static long toSeconds(long timestamp) {
        // Integer division drops the sub-second part, e.g. 1,700,000,000,999 becomes
        // 1,700,000,000.
        return timestamp >= MILLISECOND_TIMESTAMP_THRESHOLD ? timestamp / 1000L : timestamp;
    }

    @NonNull
    public static String buildPreviewText(V2TIMGroupApplication application) {
        if (application == null) {
            return "";
        }
        String name = getApplicantName(application);
        String requestText = resolveRequestText(application.getApplicationType(), application.getRequestMsg());
        // With no name, the result is the request text alone, so there is no leading space.
        if (TextUtils.isEmpty(name)) {
            return requestText;
        }
        return name + " " + requestText;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    @NonNull
    public static String getApplicantName(V2TIMGroupApplication application) {
        if (application == null) {
            return "";
        }
        String fromUserNickName = application.getFromUserNickName();
        // Falls back to the user ID when the nickname is null or empty, and returns "" when both
        // are missing.
        if (TextUtils.isEmpty(fromUserNickName)) {
            return nullToEmpty(application.getFromUser());
        }
        return fromUserNickName;
    }

    public static boolean isApplicationLatest(long applicationTime, long messageTime, long draftTime) {
        // Ties go to the application: with times 50, 50 and 40 it is latest, while a time of 0 or
        // below never is.
        return applicationTime > 0L && applicationTime >= messageTime && applicationTime >= draftTime;
    }

    @NonNull
    public static String resolveRequestText(int applicationType, String requestMessage) {
        String text;
        if (requestMessage == null) {
            text = "";
        } else {
            // Trimming means a message of only spaces is handled like an empty one.
            text = requestMessage.trim();
        }
        // Any message mentioning a QR code wins, whatever the application type.
        if (text.contains("二维码")) {
            return QR_APPLICATION_TEXT;
        }
        // Only one of three fixed texts is ever returned, never the message itself: type 0 with
        // "hi" gives the generic join text, while type 2 with "hi", or any type with exactly the
        // invitation text, gives INVITATION_APPLICATION_TEXT.
        if (!INVITATION_APPLICATION_TEXT.equals(text) && applicationType != 1 && applicationType != 2) {
            return "申请加入群聊";
        }
        return INVITATION_APPLICATION_TEXT;
    }
}
