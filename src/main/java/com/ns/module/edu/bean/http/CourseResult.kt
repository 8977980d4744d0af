package com.ns.module.edu.bean.http

import com.ns.module.common.bean.BaseListBean

/**
 * 课程返回类型
 */
class CourseResult(
    val next_page_url: String? = null,
    val data: BaseListBean<CourseBean>? = null,
    val total: Long = 0
)
