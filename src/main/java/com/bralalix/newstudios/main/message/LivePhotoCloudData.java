/*
 * Recognizes live photo messages: a video message whose cloud custom data is a JSON object with a
 * type field equal to the live photo type string. It also supplies that marker for new messages,
 * keeps it on forwarded copies and updates the flag on the app's message bean.
 */
package com.bralalix.newstudios.main.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bralalix.newstudios.bean.IMMessageBean;

import java.nio.charset.StandardCharsets;

public final class LivePhotoCloudData {
    static final int MAX_CLOUD_DATA_BYTES = 1024;

    private static final String KEY_TYPE = "type";
    private static final String LIVE_PHOTO_CLOUD_DATA = "{\"type\":\"live_photo\"}";

    private LivePhotoCloudData() {
    }

    @NonNull
    public static String livePhotoCloudData() {
        return LIVE_PHOTO_CLOUD_DATA;
    }

    public static boolean isLivePhotoCloudData(@Nullable String cloudCustomData) {
        // Blank or oversized payloads, over 1024 UTF-8 bytes, are rejected before parsing.
        if (isBlank(cloudCustomData)
                || utf8Length(cloudCustomData) > MAX_CLOUD_DATA_BYTES) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(cloudCustomData);
            if (!element.isJsonObject()) {
                return false;
            }
            JsonElement type = element.getAsJsonObject().get(KEY_TYPE);
            // A non-primitive type such as an object makes getAsString throw, which the catch
            // reports as false.
            return type != null
                    && !type.isJsonNull()
                    && MessageTypes.LIVE_PHOTO.equals(type.getAsString());
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean isLivePhotoMessage(@Nullable V2TIMMessage message) {
        return message != null
                && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO
                && isLivePhotoCloudData(message.getCloudCustomData());
    }

    @Nullable
    public static V2TIMMessage createForwardCopy(@Nullable V2TIMMessage sourceMessage) {
        if (sourceMessage == null) {
            return null;
        }
        V2TIMMessage forwardMessage
                = V2TIMManager.getMessageManager().createForwardMessage(sourceMessage);
        // The forwarded copy gets the source's cloud data set explicitly, and only when the source
        // is a live photo video.
        if (forwardMessage != null && isLivePhotoMessage(sourceMessage)) {
            forwardMessage.setCloudCustomData(sourceMessage.getCloudCustomData());
        }
        return forwardMessage;
    }

    public static void updateLivePhotoFlag(@NonNull IMMessageBean message) {
        if (message.getTimMessage() == null) {
            return;
        }
        // The flag is recomputed both ways, so a bean becomes false when its content type is not
        // video or its data does not match.
        message.setLivePhoto(
                message.getContentType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO
                        && isLivePhotoCloudData(message.getTimMessage().getCloudCustomData())
        );
    }

    /**
     * Length counts UTF-8 bytes, so a multi-byte character weighs more than one against the limit.
     */
    private static int utf8Length(@NonNull String value) {
        return value.getBytes(StandardCharsets.UTF_8).length;
    }

    private static boolean isBlank(@Nullable String value) {
        return value == null || value.trim().isEmpty();
    }
}
