package com.ns.module.edu.bean.http

/**
 * vip 课程类别数据
 */

data class CourseLeanResult(
    val learn_info: CourseLeanBean? = null,
    val vip_info: CourseLearnVipBean? = null)
