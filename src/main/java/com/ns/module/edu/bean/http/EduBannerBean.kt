package com.ns.module.edu.bean.http

/**
 * 课程封面Bean
 */
data class EduBannerBean(
    val cover: String? = null,
    val link: String? = null,
    val title: String? = null
)
