/*
 * Maps free-form generation type strings to one of seven canonical keys, then to a code: 0 for the
 * image keys, 1 for the video keys and 2 for the audio keys. Exact matches pass through unchanged,
 * other strings are inferred by substring, and unknown or null input gives null.
 */
package com.bralalix.newstudios.shotlab.create;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class GenerationTypes {

    @Nullable
    public static final String normalizeGenerationType(@Nullable String value) {
        if (value == null) return null;
        return switch (value) {
            case "image_to_image" -> "image_to_image";
            case "image_to_video" -> "image_to_video";
            case "frame_to_video" -> "frame_to_video";
            case "text_to_image" -> "text_to_image";
            case "text_to_video" -> "text_to_video";
            case "text_to_audio" -> "text_to_audio";
            case "reference_to_audio" -> "reference_to_audio";
            // For example, video_to_video matches no case but contains to_video, so it becomes
            // image_to_video and then code 1.
            default -> inferGenerationTypeKey(value);
        };
    }

    @Nullable
    private static String inferGenerationTypeKey(@Nullable String value) {
        if (value == null) return null;
        // The checks run in this order and are case-sensitive. TEXT_TO_IMAGE gives null, and a
        // string holding both to_image and to_video becomes image_to_image.
        if (StringsKt.contains(value, "to_image", false)) {
            return "image_to_image";
        }
        if (StringsKt.contains(value, "to_video", false)) {
            return "image_to_video";
        }
        if (
                StringsKt.contains(value, "to_audio", false)
                        || StringsKt.contains(value, "to_music", false)
        ) {
            return "text_to_audio";
        }
        return null;
    }

    @Nullable
    public static final Integer getGenerationTypeCode(@Nullable String value) {
        String canonical = normalizeGenerationType(value);
        if (canonical == null) return null;
        return switch (canonical) {
            case "image_to_image", "text_to_image" -> 0;
            case "image_to_video", "frame_to_video", "text_to_video" -> 1;
            case "text_to_audio", "reference_to_audio" -> 2;
            default -> null;
        };
    }
}
