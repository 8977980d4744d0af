/*
 * Holds one material card whose values can arrive under several alternative field names, and
 * resolves each value through an accessor that takes the first usable alternative in a fixed
 * order. Text accessors go through firstNonBlank, so a missing value becomes an empty string
 * rather than null. Duration and resolution check the direct fields first, then fall back to the
 * stock property list. Resolution text is reduced by normalizeResolutionBadge to one of four
 * badges, which has4K compares against.
 */
package com.ns.module.common.bean


data class AIChatMaterialCardBean(
    val id: String? = null,
    val productId: String? = null,
    val product_id: String? = null,
    val productName: String? = null,
    val product_name: String? = null,
    val title: String? = null,
    val name: String? = null,
    val productType: String? = null,
    val product_type: String? = null,
    val stockType: String? = null,
    val stock_type: String? = null,
    val type: String? = null,
    val productImg: String? = null,
    val product_img: String? = null,
    val cover: String? = null,
    val coverUrl: String? = null,
    val cover_url: String? = null,
    val image: String? = null,
    val imageUrl: String? = null,
    val image_url: String? = null,
    val thumb: String? = null,
    val thumbUrl: String? = null,
    val thumb_url: String? = null,
    val duration: String? = null,
    val durationSeconds: Long? = null,
    val duration_seconds: Long? = null,
    val durationSec: Long? = null,
    val duration_sec: Long? = null,
    val resolution: String? = null,
    val resolutionType: String? = null,
    val resolution_type: String? = null,
    val quality: String? = null,
    val definition: String? = null,
    val videoQuality: String? = null,
    val video_quality: String? = null,
    val secondCategoryId: String? = null,
    val second_category_id: String? = null,
    val secondCategoryName: String? = null,
    val second_category_name: String? = null,
    val categoryName: String? = null,
    val category_name: String? = null,
    val category: String? = null,
    val link: String? = null,
    val url: String? = null,
    val detailUrl: String? = null,
    val detail_url: String? = null,
    val stockProps: List<StockProp>? = null,
    val stock_props: List<StockProp>? = null,
    val props: List<StockProp>? = null
) {
    // The order decides ties: when both productId and id are set, productId wins.
    fun materialId(): String = firstNonBlank(productId, product_id, id)

    fun displayTitle(): String = firstNonBlank(productName, product_name, title, name)

    fun rawType(): String = firstNonBlank(productType, product_type, stockType, stock_type, type)

    fun coverUrl(): String {
        return firstNonBlank(productImg, product_img, cover, coverUrl, cover_url, image, imageUrl, image_url, thumb, thumbUrl, thumb_url)
    }

    fun durationSecondsValue(): Long {
        // The elvis chain stops at the first non-null field, so durationSeconds = 0 with
        // duration_sec = 30 never reaches 30 and falls through to the stock properties.
        val directDuration = durationSeconds ?: duration_seconds ?: durationSec ?: duration_sec
        if (directDuration != null && directDuration > 0L) return directDuration
        // Only prop durations that parse as whole numbers count, so a value like "1:30" is skipped
        // rather than failing.
        stockPropsList().mapNotNull { it.duration?.toLongOrNull() }.firstOrNull { it > 0L }?.let { return it }
        duration?.toLongOrNull()?.takeIf { it > 0L }?.let { return it }
        return 0L
    }

    fun resolutionBadgeText(): String {
        val directBadges = listOf(
            resolution,
            resolutionType,
            resolution_type,
            quality,
            definition,
            videoQuality,
            video_quality
        )
        // Unrecognised strings normalize to null and are passed over, so the first field that maps
        // to a badge wins.
        directBadges.firstNotNullOfOrNull(::normalizeResolutionBadge)?.let { return it }

        // Each prop contributes name, label and value in that order, and the props keep their list
        // order.
        val candidates = stockPropsList().flatMap { prop -> listOf(prop.name, prop.label, prop.value) }
        return candidates.firstNotNullOfOrNull(::normalizeResolutionBadge) ?: ""
    }

    // False whenever no badge is found, since the fallback is an empty string.
    fun has4K(): Boolean = resolutionBadgeText() == "4K"

    fun categoryText(): String = firstNonBlank(
        secondCategoryName,
        second_category_name,
        categoryName,
        category_name,
        category
    )

    fun secondCategoryIdText(): String = firstNonBlank(secondCategoryId, second_category_id)

    fun detailLink(): String = firstNonBlank(link, url, detailUrl, detail_url)

    // The first non-null list wins even when it is empty, and null entries inside it are dropped.
    fun stockPropsList(): List<StockProp> = (stockProps ?: stock_props ?: props)?.filterNotNull() ?: emptyList()

    data class StockProp(
        val duration: String? = null,
        val name: String? = null,
        val label: String? = null,
        val value: String? = null
    )
}

internal fun firstNonBlank(vararg values: String?): String {
    // Whitespace-only strings count as blank and are skipped like null.
    return values.firstOrNull { !it.isNullOrBlank() } ?: ""
}

internal fun normalizeResolutionBadge(raw: String?): String? {
    if (raw == null) return null
    // For example, " full_hd 1080 p" becomes "FULLHD1080P", which maps to "1080P".
    val value = raw.trim().uppercase()
        .replace(" ", "")
        .replace("_", "")

    // The checks run from highest to lowest, so "4K/1080" yields "4K".
    return when {
        value.contains("4K") -> "4K"
        value.contains("2K") -> "2K"
        value.contains("1080") -> "1080P"
        value.contains("720") -> "720P"
        else -> null
    }
}
