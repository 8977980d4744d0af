/*
 * One filter parameter with a key, title and options, plus VIP and SVIP flags that default to
 * false; only needSVip can be changed after construction.
 */
package com.ns.module.common.bean

data class FilterItemBean(
    var key: String? = null,//参数名
    var title: String? = null,//参数标题
    var options: List<FilterOptionBean>? = null,//参数选项
    val needVip: Boolean = false, //是否需要VIP权限
    var needSVip: Boolean = false, //是否需要SVIP权限
)
