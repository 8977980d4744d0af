package com.ns.module.common.bean

// 顶部tab
data class Note2FilterBean(
    val tab_list: List<Note2FilterBtnBean>? = null
)
