/*
 * Maps between quality labels, progressive-stream bitrates and dialog options for choosing a
 * video's playback quality. Every comparison works on lowercased labels and substrings such as
 * "1080p", "2k" or "4k", and the private weight and high-quality checks are shared by the bitrate
 * lookup and the dialog-option methods. getCurrentQualityLabel works the other way, from the
 * playing level's rank back to a label. It reads the progressive list when that list has entries
 * and uses the DASH label helper otherwise. The object holds no state.
 */
package com.bralalix.newstudios.videodetail.player

import com.ns.module.common.bean.xin.ModProgressiveBean
import com.ns.module.common.bean.xin.ModResult
import com.dorrono.libs.player2.player.QualityLevel
import com.dorrono.libs.player2.utils.QualityUtils
import com.bralalix.newstudios.play.VideoQualityLabels
import com.bralalix.newstudios.views.DialogStyle
import java.util.Locale

object VideoQualityPicker {

    /**
     * 根据画质关键词（如 "1080p"）从渐进流列表中选择对应码率。
     * 若未找到匹配，回退逻辑为：优先找最后一个非 2k / 4k 的项，再兜底用最后一个。
     */
    @JvmStatic
    fun findBitrateByQuality(
        progressiveList: List<ModProgressiveBean>?,
        targetQualityLabel: String?
    ): Int? {
        val rawList = progressiveList?.toList()
        // Returns null for a null or empty list, or for a null or empty label, which also keeps
        // list.last() below from throwing.
        if (rawList.isNullOrEmpty() || targetQualityLabel.isNullOrEmpty()) return null

        // Ascending sort lets the fallbacks pick from the high end: [4k, 720p, 1080p] becomes
        // [720p, 1080p, 4k], and a target of "540p" matches nothing, so the last non-2k/4k item,
        // 1080p, is chosen.
        val list = rawList.sortedBy { item -> qualityWeight(item.quality.lowercase(Locale.getDefault())) }
        // The target is matched as a substring of the lowercased quality and is not lowercased
        // itself.
        val matched = list.firstOrNull { it.quality.lowercase(Locale.getDefault()).contains(targetQualityLabel) }
            ?: list.lastOrNull { !isHighQuality(it.quality.lowercase(Locale.getDefault())) }
            ?: list.last()

        return matched?.bitrate
    }

    /**
     * Expects a lowercased label: callers lowercase the quality first.
     */
    private fun qualityWeight(quality: String): Int = when {
        // A higher weight means a higher resolution, and a label with none of these substrings
        // weighs 0, so it sorts ahead of all known ones.
        quality.contains("4k") -> 6
        quality.contains("2k") -> 5
        quality.contains("1080p") -> 4
        quality.contains("720p") -> 3
        quality.contains("540p") -> 2
        quality.contains("360p") -> 1
        else -> 0
    }

    private fun isHighQuality(quality: String): Boolean =
        quality.contains("2k") || quality.contains("4k")

    /**
     * 判断清晰度选项是否为高清晰度（2k / 4k）。
     */
    @JvmStatic
    fun isHighResolution(option: DialogStyle?): Boolean = isHighQuality(getQualityLabel(option))

    /**
     * A null option or a null colorName gives "", which is never high resolution and never
     * contains "1080p".
     */
    private fun getQualityLabel(option: DialogStyle?): String {
        return option?.colorName?.lowercase(Locale.getDefault()) ?: ""
    }

    /**
     * 根据当前播放档位 [qualityLevel] 从渐进流列表中反查画质标签（如 "1080P"）。
     */
    @JvmStatic
    fun getCurrentQualityLabel(qualityLevel: QualityLevel?, result: ModResult?): String {
        if (qualityLevel != null && result != null) {
            val progressiveList = result.resource?.progressive?.toList() ?: ArrayList()
            val dashBean =  result.resource?.dash
            if (progressiveList.isNotEmpty()) {
                // The progressive item is found by comparing its bitrate with the level's rank; if
                // none matches, a null quality is passed to the label helper.
                val matchedItem = progressiveList.firstOrNull { it.bitrate == qualityLevel.rank }
                return VideoQualityLabels.getShortQualityLabel(matchedItem?.quality)!!
            } else if (dashBean != null) {
                return QualityUtils.getQualityLabel(qualityLevel)!!
            }
        }
        // Reached when either argument is null, or when the resource has no progressive entries
        // and no dash bean.
        return ""
    }

    /**
     * 从清晰度列表中选取默认项。
     * 优先选 1080p，否则选第一个非高清晰度项，再选最后一个高清晰度项，兜底返回第一项。
     */
    fun selectDefaultItem(list: List<DialogStyle>): DialogStyle {
        // The list must not be empty: for any non-empty list the second or third search always
        // finds an item, so list[0] is reached only when empty and then throws.
        return list.firstOrNull { getQualityLabel(it).lowercase(Locale.getDefault()).contains("1080p") }
            ?: list.firstOrNull { !isHighResolution(it) }
            ?: list.lastOrNull { isHighResolution(it) }
            ?: list[0]
    }
}
