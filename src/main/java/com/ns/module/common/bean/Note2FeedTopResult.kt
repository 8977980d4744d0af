/*
 * Groups three optional topic lists shown at the feed top.
 */
package com.ns.module.common.bean

// 顶部数据结构
data class Note2FeedTopResult(
    val hot: List<Note2TopicBean>? = null,/*热榜*/
    val week: List<Note2TopicBean>? = null,/*每周话题*/
    val special_column: List<Note2TopicBean>? = null/*专栏*/
) {

    fun checkIsEmpty(): Boolean {
        // `?.isEmpty() != false` treats a null list as empty, so this is true only when all three
        // lists are null or empty.
        return hot?.isEmpty() != false && week?.isEmpty() != false && special_column?.isEmpty() != false
    }

    /** 顶部热点视图，不参与equals/hashCode*/
    var uiHot: Note2TopicBean? = null
}
