package com.ns.module.common.bean

// 话题数据结构
data class Note2TopicResult(
    /**列表*/
    val list: List<Note2TopicBean>? = null,
)
