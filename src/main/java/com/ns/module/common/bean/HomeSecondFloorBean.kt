package com.ns.module.common.bean

/**
 * 首页二楼数据接收
 */
data class HomeSecondFloorBean(
    val name: String? = null,
    val image: String? = null,
    val link: String? = null
)
