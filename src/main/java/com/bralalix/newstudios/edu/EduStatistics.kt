/*
 * Sends two analytics events through StatisticsManager builders: a course-detail view and a course
 * play. Nullable ids go through toString, so a null id is sent as the text "null". The play event
 * also derives a play_integrity ratio from the played and total milliseconds.
 */
package com.bralalix.newstudios.edu

import com.ns.module.common.utils.StatisticsManager
import kotlin.math.abs

fun trackCourseDetailView(
    courseId: Long?, courseName: String?, goodsId: Long?, goodsSkuId: String?, goodsNum: Long?,
    position: Int?, totalPrice: String?, courseState: Boolean?, vipFreeLecture: Boolean?,
    eduVipType: String?
) {
    StatisticsManager.newEventBuilder()
        .event("appCourseVideoDetailView")
        .put("courseID", courseId.toString())
        .put("courseName", courseName)
        .put("goods_id", goodsId.toString())
        .put("sku_id", goodsSkuId)
        .put("number", goodsNum)
        .put("position", position)
        .putSplit("total_price", totalPrice, totalPrice?.toDoubleOrNull())
        .put("state", if (courseState == true) 1 else 0)
        .put("vip_free", if (vipFreeLecture == true) "1" else "0")
        .putStatistics("eduVipType", eduVipType)
        .send()
}

fun trackCoursePlay(
    courseId: Long?, courseName: String?, goodsId: Long?, goodsSkuId: String?, goodsNum: Long?,
    position: Int?, vipFreeLecture: Boolean?,
    chapterId: Long?, chapterName: String?, tryListen: Boolean?,
    totalDurationMillis: Long?, playedDurationMillis: Long?
) {
    // Stays null when the total duration is null or zero, so the event then carries a null
    // play_integrity.
    var playIntegrity: Float? = null
    totalDurationMillis?.let { duration ->
        val played = playedDurationMillis ?: 0L
        if (duration != 0L) {
            // For example, 30000 played of 60000 gives 0.5, and 65000 of 60000 is clamped to 1.
            val result = played * 1f / duration
            playIntegrity = if (result > 1f) {
                1f
            } else {
                result
            }
            val difference = abs(played * 1f - duration)
            // Playback within one second of the total counts as complete: 59500 of 60000 gives
            // 0.99, which is raised to 1.
            if (difference <= 1000f) {
                playIntegrity = 1f
            }
        }
    }
    StatisticsManager.newEventBuilder()
        .event("appCoursePlay")
        .put("courseID", courseId.toString())
        .put("courseName", courseName)
        .put("goods_id", goodsId.toString())
        .put("sku_id", goodsSkuId)
        .put("number", goodsNum)
        .put("position", position)
        .put("vip_free", if (vipFreeLecture == true) "1" else "0")
        .put("sectionID", chapterId.toString())
        .put("sectionName", chapterName)
        .put("type", if (tryListen == true) "试听" else "非试听")
        .put("duration", ((totalDurationMillis ?: 0L) / 1000).toString())
        .put("play_time", ((playedDurationMillis ?: 0L) / 1000).toString())
        .put("play_integrity", playIntegrity)
        .send()

}
