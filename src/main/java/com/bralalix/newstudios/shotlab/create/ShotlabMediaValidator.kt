/*
 * Reads dimensions, duration and file size from a local media file and checks them against a
 * model's image or video limits. probeMedia produces ShotlabMediaFacts, and the validate functions
 * compare those facts with the control bean's bounds. A null result means the media is accepted;
 * otherwise the message of the first failing rule is returned. A fact that is null skips the
 * checks that depend on it. The private helpers parse ratio limits and format second counts for
 * the messages.
 */
package com.bralalix.newstudios.shotlab.create

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.ns.module.common.bean.ShotlabSkuImageControlBean
import com.ns.module.common.bean.ShotlabSkuVideoControlBean
import java.io.File

object ShotlabMediaValidator {

/**
 * Returns all-null facts when path is not a regular file. Images decode bounds only, so no pixel
 * data is loaded. Videos go through MediaMetadataRetriever, and their duration is converted from
 * milliseconds to seconds (12500 → 12.5).
 */
fun probeMedia(path: String, isVideo: Boolean): ShotlabMediaFacts {
    val file = File(path)
    if (!file.isFile) return ShotlabMediaFacts()
    if (!isVideo) {
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, opts)
        return ShotlabMediaFacts(
            width = opts.outWidth,
            height = opts.outHeight,
            bytes = file.length(),
        )
    }
    // Any failure while reading video metadata falls back to facts carrying only the file size, so
    // the dimension and duration checks are skipped for that file.
    return runCatching {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(path)
            ShotlabMediaFacts(
                width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?.toIntOrNull(),
                height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toIntOrNull(),
                duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toDoubleOrNull()?.div(1000.0),
                bytes = file.length(),
            )
        } finally {
            // Released in finally so the retriever is freed even when setDataSource or extraction
            // throws.
            mmr.release()
        }
    }.getOrElse {
        ShotlabMediaFacts(bytes = file.length())
    }
}

/**
 * Checks run in the order width, height, ratio and stop at the first failure; a null control means
 * the model takes no image reference.
 */
fun validateImageFacts(
    control: ShotlabSkuImageControlBean?,
    facts: ShotlabMediaFacts,
): String? {
    if (control == null) return "当前模型不支持图片参考"
    val w = facts.width
    val h = facts.height
    if (w != null) {
        if (w <= 0) return "参考图片宽度不符合模型要求"
        // Limits are truncated by toInt, so a bound of 719.9 acts as 719.
        control.min_image_width?.toInt()?.let { if (w < it) return "参考图片宽度不符合模型要求" }
        control.max_image_width?.toInt()?.let { if (w > it) return "参考图片宽度不符合模型要求" }
    }
    if (h != null) {
        if (h <= 0) return "参考图片高度不符合模型要求"
        control.min_image_height?.toInt()?.let { if (h < it) return "参考图片高度不符合模型要求" }
        control.max_image_height?.toInt()?.let { if (h > it) return "参考图片高度不符合模型要求" }
    }
    if (w != null && h != null && h > 0) {
        // For example, 1920×1080 gives 1.777…, which fails a max ratio of "16:10" (1.6).
        val ratio = w.toDouble() / h.toDouble()
        parseRatio(control.min_w_h_ratio)?.let { if (ratio < it) return "参考图片比例不符合模型要求" }
        parseRatio(control.max_w_h_ratio)?.let { if (ratio > it) return "参考图片比例不符合模型要求" }
    }
    return null
}

/**
 * totalVideoDurationSeconds is added to this video's duration (0 when unknown) and compared with
 * max_sum_video_duration; the checks stop at the first failure.
 */
fun validateVideoFacts(
    control: ShotlabSkuVideoControlBean?,
    facts: ShotlabMediaFacts,
    totalVideoDurationSeconds: Double = 0.0,
): String? {
    if (control == null) return "当前模型不支持视频参考"
    val w = facts.width
    val h = facts.height
    val d = facts.duration

    if (w != null) {
        control.min_video_width?.toInt()?.let {
            if (w < it) return "参考视频宽度不符合模型要求"
        }
        control.max_video_width?.toInt()?.let {
            if (w > it) return "参考视频宽度不符合模型要求"
        }
    }
    if (h != null) {
        control.min_video_height?.toInt()?.let {
            if (h < it) return "参考视频高度不符合模型要求"
        }
        control.max_video_height?.toInt()?.let {
            if (h > it) return "参考视频高度不符合模型要求"
        }
    }
    if (facts.bytes != null) {
        // max_video_size is taken as megabytes: a value of 50 allows up to 52,428,800 bytes.
        control.max_video_size?.toInt()?.let { mb ->
            if (facts.bytes > mb * 1024L * 1024L) {
                return "参考视频大小超过模型限制"
            }
        }
    }
    // Duration limits are compared with a small tolerance.
    if (d != null) {
        // A clip probed at 4.9999995 s still passes a 5 s minimum; either failure reports the full
        // configured range.
        control.min_video_duration?.let {
            if (d + 0.000001 < it) return durationRangeMessage(control.min_video_duration?.toFloat(), control.max_video_duration?.toFloat())
        }
        control.max_video_duration?.let {
            if (d > it + 0.000001) return durationRangeMessage(control.min_video_duration?.toFloat(), control.max_video_duration?.toFloat())
        }
    }
    // Runs even when the duration is unknown. For example, a total of 10 plus 5.5 exceeds a 15 s
    // cap.
    control.max_sum_video_duration?.let { maxTotal ->
        if (totalVideoDurationSeconds + (d ?: 0.0) > maxTotal + 0.000001) {
            return "参考视频总时长不能超过 ${formatSeconds(maxTotal.toFloat())} 秒"
        }
    }
    return null
}

/**
 * Builds the message from whichever bounds exist and falls back to a generic one when neither is
 * set.
 */
private fun durationRangeMessage(min: Float?, max: Float?): String = when {
    min != null && max != null ->
        "参考视频时长需为 ${formatSeconds(min)}–${formatSeconds(max)} 秒"
    min != null -> "参考视频时长至少为 ${formatSeconds(min)} 秒"
    max != null -> "参考视频时长不能超过 ${formatSeconds(max)} 秒"
    else -> "参考视频时长不符合模型要求"
}

/**
 * Accepts a plain number ("0.5") or an a:b pair ("16:9" → 1.777…). A zero, negative or NaN
 * divisor, or any other shape, yields null, which disables that bound.
 */
private fun parseRatio(value: String?): Double? {
    if (value == null) return null
    value.toDoubleOrNull()?.let { return it }
    value.split(":").takeIf { it.size == 2 }?.let { parts ->
        val a = parts[0].toDoubleOrNull() ?: return null
        val b = parts[1].toDoubleOrNull() ?: return null
        if (!(b > 0.0)) return null
        return a / b
    }
    return null
}

/**
 * Drops a trailing .0, so 5.0 prints as 5 while 2.5 stays 2.5.
 */
private fun formatSeconds(value: Float): String =
    value.toString().removeSuffix(".0")
}
