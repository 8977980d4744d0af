package com.ns.module.edu.bean.http

/**
 * 课程搜索结果
 */
class EduSearchResult (
        var attrs: List<EduSearchFilterBean>? = null,
        val next_page_url: String?,
        val list: List<EduCardBean>? = null
)
