package com.ns.module.edu.bean.http

/**
 * 课程学习进度Bean
 */
data class CourseProgressBean(val progress: String? = null)
