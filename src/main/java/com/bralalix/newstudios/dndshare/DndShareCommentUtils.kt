/*
 * Extension helpers on DndShareComment that classify a comment as a root or a playable-file
 * comment, test whether a user is mentioned, and turn its frame time or range into text. The range
 * formatter prefers the non-blank formatted strings on the comment and otherwise formats the raw
 * seconds itself.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareComment
import com.ns.module.common.bean.DndShareUser

/**
 * Root only when there is no parent and the root id is either absent or points back at the comment
 * itself; blank ids count as absent.
 */
fun DndShareComment.isRootComment(): Boolean {
    return parentCommentId.isNullOrBlank() && (rootCommentId.isNullOrBlank() || rootCommentId == id)
}

/**
 * True when the user is among the comment's mentions (matched by id); a null or id-less user is
 * never mentioned.
 */
fun DndShareComment.mentionsUser(user: DndShareUser?): Boolean {
    val id = user?.id?.takeIf { it.isNotBlank() } ?: return false
    return mentions.any { it.id == id }
}

fun DndShareComment.isFileComment(): Boolean {
    // False when fileSystem is null; otherwise PlayableFileChecker.isPlayableItem decides.
    return fileSystem?.let(PlayableFileChecker::isPlayableItem) == true
}

/**
 * 单点时间格式化为 mm:ss（满一小时为 hh:mm:ss），有结束点时展示 start–end，起点大于终点时起止交换。
 */
fun DndShareComment.formatFrameRange(): String {
    val start = frameTime
    val startFormatted = frameTimeFormat?.ifBlank { null } ?: start?.let { it.dnd_formatCommentTimeSeconds() }
    // Only an end of exactly 0.0 means a single point; a null end skips this return and goes
    // through the range path below.
    if (frameTimeEnd == 0.0) return startFormatted.orEmpty()

    var s = start
    var e = frameTimeEnd
    var s1 = startFormatted
    var e1 = frameTimeEndFormat?.ifBlank { null } ?: e?.let { it.dnd_formatCommentTimeSeconds() }
    // A reversed range is swapped together with its texts, so start 90 and end 30 gives
    // 00:30–01:30.
    if (s != null && e != null && s > e) {
        val tmp = s
        s = e
        e = tmp
        val t = s1
        s1 = e1
        e1 = t
    }
    if (s1.isNullOrBlank()) return ""
    // Falls back to the start text when there is no end text or both ends are equal by value or by
    // text.
    if (e1.isNullOrBlank() || s == e || s1 == e1) return s1
    return s1 + "–" + e1
}

private fun Double.dnd_formatCommentTimeSeconds(): String {
    // Fractions are cut off and negatives become zero, so 3725.9 shows as 01:02:05 and 125 shows
    // as 02:05.
    val totalSeconds = toInt().coerceAtLeast(0)
    return if (totalSeconds >= 3600) {
        String.format(
            "%02d:%02d:%02d",
            totalSeconds / 3600,
            (totalSeconds % 3600) / 60,
            totalSeconds % 60,
        )
    } else {
        String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }
}
