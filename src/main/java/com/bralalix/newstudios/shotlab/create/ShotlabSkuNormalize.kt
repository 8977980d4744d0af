/*
 * Prepares a SKU's parameter settings for the current input mode and checks user input against
 * them. normalize cleans one config entry: it turns range-bound options into gte/lte, strips the
 * "s" suffix from integer durations and removes custom_size. normalizeSku applies normalize to the
 * whole SKU and clears image and video controls that the SKU type or counts do not allow.
 * filterConfigs keeps only entries and options whose support_mode matches hasImage, optionally
 * trimmed by the video limits, and getValidationError checks the prompt length and required
 * values.
 */
package com.bralalix.newstudios.shotlab.create

import com.ns.module.common.bean.ShotlabSkuBean
import com.ns.module.common.bean.ShotlabSkuConfigBean
import com.ns.module.common.bean.ShotlabSkuImageControlBean

internal fun ShotlabSkuBean.filterConfigs(hasImage: Boolean, applyLimits: Boolean = false): List<ShotlabSkuConfigBean> {
    return (config ?: emptyList()).filterNotNull().map { it.normalize() }
        .filter { !it.key.isNullOrBlank() && it.support_mode.isSupportedMode(hasImage) }
        .filter {
            // An aspect_ratio entry with neither options nor a default has nothing to offer, so it
            // is removed.
            it.key != "aspect_ratio" || !it.options.isNullOrEmpty() || it.defaultValue != null
        }
        .map { parameter ->
            val options = parameter.options.orEmpty().filterNotNull()
                .filter { it.support_mode.isSupportedMode(hasImage) }
                .filter { !applyLimits || isAllowedByLimits(parameter.key, it.value) }
            // The default is dropped when it points to an option unsupported in this mode or outside the limits
            val defaultValue = parameter.defaultValue?.takeIf {
                (parameter.options.orEmpty().none { option -> option != null && option.value == it && !option.support_mode.isSupportedMode(hasImage) }) &&
                    (!applyLimits || isAllowedByLimits(parameter.key, it))
            }
            // An entry whose options were all filtered out and that has no default is dropped,
            // while an entry that never had options is kept as free input.
            if (parameter.options.isNullOrEmpty() || options.isNotEmpty() || defaultValue != null) {
                parameter.copy(
                    options = options,
                    defaultValue = if ((parameter.vendor == null || parameter.isRequired == true) && defaultValue == null) options.firstOrNull()?.value else defaultValue,
                    lte = if (applyLimits && parameter.key == "duration" && (parameter.gte != null || parameter.lte != null)) {
                        // The maximum is truncated to an Int before clamping, so an lte of 15 with
                        // a maximum of 10.5 becomes 10, and a null lte takes the maximum.
                        video_control?.max_generate_video_duration?.toInt()?.let { max -> minOf(max, parameter.lte ?: max) } ?: parameter.lte
                    } else parameter.lte
                )
            } else null
        }
        .filterNotNull()
        .distinctBy { it.key }
}

/**
 * Only null, empty or "all" allow both modes, and any unknown mode string is rejected.
 */
internal fun String?.isSupportedMode(hasImage: Boolean): Boolean = when (this) {
    null, "", "all" -> true
    "image_to" -> hasImage
    "text_to" -> !hasImage
    else -> false
}

internal fun ShotlabSkuBean.canUploadAudio(hasImage: Boolean, resolution: String?): Boolean {
    val control = audio_control ?: return false
    // A count of 0 disables upload, but a null count does not.
    if (type == "text_to_audio" || max_num == 0 || control.upload_audio != true || control.max_audio_num == 0) return false
    if (!control.upload_audio_support_mode.isSupportedMode(hasImage)) return false
    val supportedResolutions = control.support_resolution?.takeIf { it.isNotBlank() && it != "all" }
    // The resolution list may be split by commas or pipes, so "720p|1080P" matches "1080p"
    // case-insensitively, and a null resolution matches no list.
    return supportedResolutions == null || supportedResolutions.split(',', '|').any { it.trim().equals(resolution, ignoreCase = true) }
}

internal fun ShotlabSkuBean.normalizeSku(): ShotlabSkuBean {
    // The SKU's own max_image_num takes precedence over image_control's value.
    val maxImages = max_image_num ?: image_control?.max_image_num ?: 0
    val imageTypes = type in setOf("image_to_image", "image_to_video", "frame_to_video", "reference_to_audio")
    return copy(
        max_image_num = if (imageTypes && maxImages > 0 && max_num != 0) maxImages else 0,
        config = config.orEmpty().filterNotNull().map { it.normalize() },
        extra_config = extra_config.orEmpty().filterNotNull().map { it.normalize() },
        image_control = if (imageTypes && maxImages > 0 && max_num != 0) (image_control ?: ShotlabSkuImageControlBean()).copy(max_image_num = maxImages) else null,
        video_control = video_control?.takeIf { (it.max_video_num ?: 0) > 0 && max_num != 0 && type == "image_to_video" }
    )
}

internal fun ShotlabSkuConfigBean.normalize(): ShotlabSkuConfigBean {
    // Range-bound options fill gte and lte only when exactly two of them parse as integers, so
    // values "2" and "10" give gte 2 and lte 10, and existing bounds are kept.
    val rangeValues = options.orEmpty().filterNotNull().filter { it.range_bound }.mapNotNull { it.value?.toIntOrNull() }
    // When in_list is non-null, it replaces options as the source of list values.
    val listValues = (in_list ?: options).orEmpty().filterNotNull()
        .filter { !it.range_bound && it.value != "custom_size" }
        .map { it.copy(value = formatDurationValue(it.value)) }
    val normalizedDefault = formatDurationValue(defaultValue).takeIf { it != "custom_size" }
    return copy(
        gte = gte ?: rangeValues.takeIf { it.size == 2 }?.first(),
        lte = lte ?: rangeValues.takeIf { it.size == 2 }?.last(),
        options = listValues,
        defaultValue = normalizedDefault
    )
}

/**
 * For an int or integer duration, "5s" becomes "5", and all other values pass through unchanged.
 */
private fun ShotlabSkuConfigBean.formatDurationValue(value: String?): String? =
    if (key == "duration" && type in setOf("int", "integer")) value?.removeSuffix("s") else value

// Checks a value against the video control's maximum duration and excluded resolutions
private fun ShotlabSkuBean.isAllowedByLimits(key: String?, value: String?): Boolean = when (key) {
    "duration" -> {
        val max = video_control?.max_generate_video_duration ?: return true
        val duration = value?.removeSuffix("s")?.toDoubleOrNull()
        // A missing or unparseable value passes, while "12s" against a maximum of 10 is rejected.
        duration == null || duration <= max
    }
    "resolution" -> video_control?.generate_video_excluded_resolutions.orEmpty().none { it.equals(value, ignoreCase = true) }
    else -> true
}

internal fun ShotlabSkuBean.getValidationError(
    prompt: String,
    parameters: List<ShotlabSkuConfigBean>,
    values: Map<String, String>
): String? {
    return when {
        (max_prompt ?: -1) >= 0 && prompt.length > max_prompt!! -> "提示词最多${max_prompt}字"
        else -> parameters.firstOrNull { parameter ->
            parameter.isRequired == true && !parameter.isValidValue(values[parameter.key] ?: parameter.defaultValue.orEmpty())
        }?.let { "请设置${it.description ?: it.key}" }
    }
}
