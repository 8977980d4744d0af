package com.ns.module.common.bean

// 达人筛选器
data class CreatorFilterItemBeanV2(
    // 职业
    val occupation: List<CreatorFilterOptionBeanV2>? = null,
    val order: List<CreatorFilterOptionBeanV2>? = null,
    // 擅长品类
    val categories: List<CreatorFilterOptionBeanV2>? = null,
    // 可邀约区域 - 国内
    val region: List<CreatorFilterOptionBeanV2>? = null,
    // 可邀约区域 - 国外
    val oversea_region: CreatorFilterOptionBeanV2? = null,
    // 入行时间
    val year_entry: List<CreatorFilterOptionBeanV2>? = null,
    // 可提供服务
    val services_provided: List<CreatorFilterOptionBeanV2>? = null,
    // 内容方向
    val expertise_area: List<CreatorFilterOptionBeanV2>? = null,
    // 性别
    val gender: List<CreatorFilterOptionBeanV2>? = null,
    // 年龄
    val age: List<CreatorFilterOptionBeanV2>? = null
)
