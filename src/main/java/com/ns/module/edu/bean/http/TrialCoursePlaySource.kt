package com.ns.module.edu.bean.http

/**
 * 播放源数据类
 */
data class TrialCoursePlaySource(
    val url: String? = null,
    val tag: String? = null,
)
