package com.ns.module.edu.bean.http

/**
 * 搜索课程分类
 */
data class EduSearchFilterBean (
        val id: Long? = null,
        val name: String? = null,
        val sub: List<EduSearchFilterBean>? = null
)
