/*
 * Maps a media type and an action code to a playback time limit and decides whether the cover
 * fades out; all constants are in milliseconds.
 */
package com.ns.module.card.holder.item.banner

internal object BannerMediaDurations {
    const val STATIC_IMAGE_DURATION_MS: Long = 3_000L // 静态图完整播放时长
    const val MEDIA_MAX_DURATION_MS: Long = 6_000L // 动态素材最多播放时长
    const val COVER_FADE_START_DELAY_MS: Long = 200L // 封面开始淡出前的延迟时长

    /**
     * Action 1 returns null, meaning no fixed limit; otherwise images get 3 s, and webp or video
     * get 6 s.
     */
    fun durationMs(type: BannerMediaType, action: Int): Long? =
        when {
            action == 1 -> null
            type == BannerMediaType.IMAGE -> STATIC_IMAGE_DURATION_MS
            else -> MEDIA_MAX_DURATION_MS
        }

    fun hasCoverFade(type: BannerMediaType, action: Int): Boolean =
        action == 1 &&
            (type == BannerMediaType.WEBP || type == BannerMediaType.VIDEO)

    const val VIDEO_COVER_FADE_DURATION_MS: Long = 300L
}
