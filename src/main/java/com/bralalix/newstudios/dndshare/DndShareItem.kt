package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareComment

/**
 * 一个文件的展示模型：文件 ID、可选评论、可选时间选择状态与时间范围。
 */
class DndShareItem(
    val fileId: String,
    val comment: DndShareComment?,
    val uploadState: DndReviewTimeSelector?,
    val scale: Pair<Double?, Double?>? = null,
) {
    /**
     * 标签列表，默认为空。
     */
    var tags: List<String> = emptyList()

    /**
     * 说明文本，默认为空。
     */
    var caption: CharSequence = ""

    /**
     * 优先使用构造时传入的范围，其次取时间选择状态的当前范围，都没有时返回 (null, null)。
     */
    val scaleOrDefault: Pair<Double?, Double?>
        get() = scale ?: uploadState?.currentRange?.toSecondsPair() ?: (null to null)
}
