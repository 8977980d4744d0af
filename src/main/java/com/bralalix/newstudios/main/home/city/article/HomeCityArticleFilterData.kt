/*
 * One filter group: the shown title, the key sent to the backend, optional child items, and a VIP
 * flag that requiresVip returns.
 */
package com.bralalix.newstudios.main.home.city.article

/**
 * 页面显示数据类
 */
data class HomeCityArticleFilterData(
    val headerTitle: String,             //字段名称，展示用的
    val typeKey: String,              //字段类型，调后台用的
    val filterList: List<HomeCityArticleFilterItemData>? = null, //子列表数据
    val needVip: Boolean = false // 是否需要VIP标识
) {
    fun requiresVip(): Boolean = needVip
}
