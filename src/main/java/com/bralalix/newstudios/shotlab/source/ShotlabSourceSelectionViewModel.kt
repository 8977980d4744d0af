/*
 * Keeps a live list of picked media items (image, video, audio) and decides whether each tap adds
 * or removes one. Callers set the enabled flags, limits, reserved counts and control beans first;
 * toggleItem reads them, runs its checks in a fixed order and returns the first failure as a
 * SelectionResult, or Toggled. Every change assigns a new list to selectedItems, so observers see
 * each update. The counting helpers and toOutputs read that same list, and toOutputs turns the
 * picks into output records.
 */
package com.bralalix.newstudios.shotlab.source

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ns.module.common.bean.ShotlabSkuImageControlBean
import com.ns.module.common.bean.ShotlabSkuVideoControlBean
import com.bralalix.newstudios.shotlab.create.ShotlabMediaFacts
import com.bralalix.newstudios.shotlab.create.ShotlabMediaValidator

/**
 * 素材选择状态模型。
 *
 * 功能：
 * - 维护多模态素材选择状态。
 * - 统一输出所选素材的结果。
 */
class ShotlabSourceSelectionViewModel : ViewModel() {
    /**
     * Toggled covers both adding and removing. VideoSizeInvalid also carries the image-check and
     * mixed-media messages, not only video size errors.
     */
    sealed class SelectionResult {
        object Toggled : SelectionResult()
        object MissingSource : SelectionResult()
        data class UnsupportedType(val mediaType: String) : SelectionResult()
        data class VideoSizeInvalid(val message: String) : SelectionResult()
        data class OverLimit(val mediaType: String, val limit: Int) : SelectionResult()
        data class OverTotalLimit(val limit: Int) : SelectionResult()
    }

    val selectedItems = MutableLiveData<List<ShotlabSourceSelectItem>>(emptyList())
    /**
     * Returns 0 when the LiveData holds null.
     */
    val selectedCount: Int get() = selectedItems.value?.size ?: 0

    /**
     * Reserved counts are slots already used outside this selection and are subtracted from the
     * matching limit; a limit of Int.MAX_VALUE means unlimited.
     */
    var audioEnabled: Boolean = false
    var audioReserved: Int = 0
    var audioLimit: Int = Int.MAX_VALUE

    var imageReserved: Int = 0
    var imageLimit: Int = Int.MAX_VALUE
    var imageEnabled: Boolean = true
    var imageControl: ShotlabSkuImageControlBean? = null

    /**
     * When true, audio cannot be combined with images or videos, whether they are reserved or
     * already selected.
     */
    var mixedMediaBlocked: Boolean = false

    var totalReserved: Int = 0
    var totalLimit: Int = Int.MAX_VALUE

    var videoReserved: Int = 0
    var videoLimit: Int = Int.MAX_VALUE
    var videoEnabled: Boolean = true
    var videoControl: ShotlabSkuVideoControlBean? = null

    /**
     * Adds reserved slots to the current selection; for example, imageReserved 2 plus 3 selected
     * images gives 5.
     */
    val imageUsage: Int get() = imageReserved + countImages()
    val videoUsage: Int get() = videoReserved + countVideos()
    val totalUsage: Int get() = totalReserved + selectedCount

    /**
     * 校验视频宽高是否满足当前模型的限制。
     */
    private fun validateVideoSize(item: ShotlabSourceSelectItem): String? {
        // Returns null when the item passes. Bounds that are null or not positive are ignored.
        val control = videoControl ?: return null
        val minWidth = control.min_video_width?.takeIf { it > 0 }
        val maxWidth = control.max_video_width?.takeIf { it > 0 }
        val minHeight = control.min_video_height?.takeIf { it > 0 }
        val maxHeight = control.max_video_height?.takeIf { it > 0 }
        if (minWidth == null && maxWidth == null && minHeight == null && maxHeight == null) return null
        // An item without a known width or height is let through.
        val w = item.width ?: return null
        val h = item.height ?: return null
        if ((minWidth != null && w < minWidth) || (maxWidth != null && w > maxWidth)) {
            // A missing bound is shown as 0 or 不限; for example, min 720 with no max reads "720px至
            // 不限px".
            return "当前模型要求:视频宽度需要${formatMin(minWidth)}px至 ${formatMax(maxWidth)}px之间"
        }
        if ((minHeight != null && h < minHeight) || (maxHeight != null && h > maxHeight)) {
            return "当前模型要求:视频高度需要${formatMin(minHeight)}px至 ${formatMax(maxHeight)}px之间"
        }
        return null
    }

    private fun formatMin(value: Int?): String = value?.toString() ?: "0"

    private fun formatMax(value: Int?): String = value?.toString() ?: "不限"

    private fun remainingImageSlots(): Int = remainingSlots(imageLimit, imageReserved)

    private fun remainingVideoSlots(): Int = remainingSlots(videoLimit, videoReserved)

    private fun remainingTotalSlots(): Int = remainingSlots(totalLimit, totalReserved)

    // Int.MAX_VALUE 表示不限
    private fun remainingSlots(limit: Int, reserved: Int): Int {
        // Unlimited stays unlimited whatever is reserved; otherwise, for example, limit 5 with 7
        // reserved gives 0, never a negative number.
        return if (limit == Int.MAX_VALUE) Int.MAX_VALUE else (limit - reserved).coerceAtLeast(0)
    }

    /**
     * 切换选择状态：
     * - 已选中则移除。
     * - 否则依次校验来源、类型支持、混合媒体、媒体参数、总量及类型内限制，
     *   通过后加入，未通过时返回结构化原因。
     */
    fun toggleItem(item: ShotlabSourceSelectItem): SelectionResult {
        // Works on a copy so the LiveData receives a new list instance.
        val current = selectedItems.value?.toMutableList() ?: mutableListOf()
        // Items match by key. An already selected item is removed before any check runs, so
        // deselecting never fails.
        val existed = current.indexOfFirst { it.key == item.key }
        if (existed >= 0) {
            current.removeAt(existed)
            selectedItems.value = current
            return SelectionResult.Toggled
        }

        // Only remote items need a preview URL; local items skip this check.
        if (!item.isLocal && item.resolvePreviewUrl().isNullOrBlank()) return SelectionResult.MissingSource

        // Media types other than these three pass here and are later held to the image slot limit,
        // counting only items of their own type.
        if (item.mediaType == "audio" && !audioEnabled) return SelectionResult.UnsupportedType(item.mediaType)
        if (item.mediaType == "video" && !videoEnabled) return SelectionResult.UnsupportedType(item.mediaType)
        if (item.mediaType == "image" && !imageEnabled) return SelectionResult.UnsupportedType(item.mediaType)

        if (mixedMediaBlocked) {
            // The first flag catches audio added while images or videos are reserved or selected;
            // the second catches the reverse.
            val hasNonAudioNew = item.mediaType == "audio" && ((imageReserved + videoReserved) > 0 || current.any { it.mediaType == "image" || it.mediaType == "video" })
            val hasAudioNew = item.mediaType in setOf("image", "video") && (audioReserved > 0 || current.any { it.mediaType == "audio" })
            if (hasNonAudioNew || hasAudioNew) {
                return SelectionResult.VideoSizeInvalid("当前模型不能同时使用图片和音频参考")
            }
        }

        // Duration prefers the precise seconds and falls back to the whole-second value.
        val facts = ShotlabMediaFacts(
            width = item.width,
            height = item.height,
            duration = item.preciseDurationSeconds ?: item.durationSeconds?.toDouble(),
            bytes = item.sizeBytes,
        )
        if (item.mediaType == "image") {
            val msg = imageControl?.let { ShotlabMediaValidator.validateImageFacts(it, facts) }
            if (msg != null) return SelectionResult.VideoSizeInvalid(msg)
        }
        if (item.mediaType == "video") {
            // Durations of videos already selected are summed, counting a missing one as 0, and
            // the total goes to validateVideoFacts with the new item's facts.
            val existingVideoSec = current.filter { it.mediaType == "video" }
                .sumOf { it.preciseDurationSeconds ?: (it.durationSeconds?.toDouble() ?: 0.0) }
            val msg = videoControl?.let { ShotlabMediaValidator.validateVideoFacts(it, facts, existingVideoSec) }
            if (msg != null) return SelectionResult.VideoSizeInvalid(msg)
        }
        if (item.mediaType == "video") {
            // The bean's width and height bounds are checked after the shared validator.
            val msg = validateVideoSize(item)
            if (msg != null) return SelectionResult.VideoSizeInvalid(msg)
        }

        // Compares the current selection with the limit minus reserved; for example, totalLimit 9
        // with 4 reserved rejects once 5 are selected. The result reports the full totalLimit.
        if (current.size >= remainingTotalSlots()) return SelectionResult.OverTotalLimit(totalLimit)

        val typedLimit = when (item.mediaType) {
            "video" -> remainingVideoSlots()
            "audio" -> remainingSlots(audioLimit, audioReserved)
            else -> remainingImageSlots()
        }
        val typedCount = current.count { it.mediaType == item.mediaType }
        // Example: videoLimit 3 with 1 reserved and 2 videos selected gives 2 >= 2, so the result
        // is OverLimit("video", 3).
        if (typedCount >= typedLimit) {
            return SelectionResult.OverLimit(item.mediaType, when (item.mediaType) {
                "video" -> videoLimit
                "audio" -> audioLimit
                else -> imageLimit
            })
        }

        // New items are appended, so toOutputs keeps the order of selection.
        current.add(item)
        selectedItems.value = current
        return SelectionResult.Toggled
    }

    fun removeItem(key: String) {
        // Skips every check and does nothing if the key is absent.
        selectedItems.value = (selectedItems.value ?: emptyList()).filterNot { it.key == key }
    }

    fun toOutputs(): List<ShotlabSourceSelectOutput> {
        // Local items carry their picked data, while remote items carry the resolved URL, cover,
        // path and title; both keep the size, duration and dimensions.
        return (selectedItems.value ?: emptyList()).map { item ->
            if (item.isLocal) {
                ShotlabSourceSelectOutput(
                    isLocal = true,
                    durationSeconds = item.durationSeconds,
                    preciseDurationSeconds = item.preciseDurationSeconds,
                    sizeBytes = item.sizeBytes,
                    width = item.width,
                    height = item.height,
                    mediaType = item.mediaType,
                    pickImageData = item.localData,
                )
            } else {
                ShotlabSourceSelectOutput(
                    isLocal = false,
                    durationSeconds = item.durationSeconds,
                    preciseDurationSeconds = item.preciseDurationSeconds,
                    sizeBytes = item.sizeBytes,
                    width = item.width,
                    height = item.height,
                    mediaType = item.mediaType,
                    url = item.resolvePreviewUrl(),
                    thumbnailUrl = item.resolveCoverUrl(),
                    resourceId = item.resolvePath(),
                    displayName = item.resolveTitle(),
                )
            }
        }
    }

    /**
     * Both counts return 0 when the LiveData holds null.
     */
    fun countImages(): Int = selectedItems.value?.count { it.mediaType == "image" } ?: 0
    fun countVideos(): Int = selectedItems.value?.count { it.mediaType == "video" } ?: 0

    /**
     * Matches by key, not by equality of the whole item.
     */
    fun containsItem(item: ShotlabSourceSelectItem): Boolean {
        return selectedKeys().contains(item.key)
    }

    fun selectedKeys(): Set<String> = (selectedItems.value ?: emptyList()).map { it.key }.toSet()
}
