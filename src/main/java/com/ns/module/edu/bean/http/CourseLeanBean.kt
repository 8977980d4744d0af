package com.ns.module.edu.bean.http

/**
 * All fields are nullable, so callers must handle null despite the zero defaults.
 */
data class CourseLeanBean(
    val exceed: String? = null,// 课程到期时间
    val duration_hour: Int? = 0,// 时长
    val learning_course: Int? = 0,// 正学进度
    val end_course: Int? = 0,// 学完章程
    val duration: Long? = 0// 累计时长一ms
)
