/*
 * Describes one topic with its stats, share info, follow state and note cards.
 */
package com.ns.module.common.bean

data class Note2TopicBean(
    /*话题id*/
    var id: Long = -1002,
    /*话题名称*/
    var name: String = "",
    /*描述*/
    val description: String? = null,
    /*统计信息*/
    val count: Note2CountBean? = null,
    /*分享信息*/
    val share_info: ShareVideoInfo? = null,
    /*是否关注*/
    var is_followed: Boolean? = null,
    var note_list: List<Note2ListCardBean>? = null,
) {
    /**
     * It is declared in the class body, so equals, hashCode, toString and copy leave it out.
     */
    var isSelfCreate = false
}
