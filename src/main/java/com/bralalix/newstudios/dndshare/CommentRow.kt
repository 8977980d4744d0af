package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareComment

/**
 * 评论展示项，包装一条评论。
 */
data class DndShareCommentRow(
    val comment: DndShareComment,
)
