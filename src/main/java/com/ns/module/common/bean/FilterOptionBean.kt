/*
 * A filter option can nest a FilterItemBean through subOption, so options and filters form a tree.
 */
package com.ns.module.common.bean

data class FilterOptionBean(
    var title: String? = null,//选项名
    var value: String? = null,//选项值
    val subOption: FilterItemBean? = null,//子类型选项
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore selection
     * state.
     */
    var isSelected: Boolean = false
}
