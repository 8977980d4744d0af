package com.ns.module.edu.bean.http

/**
 * 课程简介
 */
data class CourseProfileBean(
    val can_vip_free_get: Boolean? = null,
)
