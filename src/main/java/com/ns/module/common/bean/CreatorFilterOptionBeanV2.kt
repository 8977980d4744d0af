/*
 * One filter choice with a label, a value and a default flag; sub nests further options as a tree.
 */
package com.ns.module.common.bean

data class CreatorFilterOptionBeanV2(
    val name: String? = null,
    val value: String? = null,
    var is_default: Boolean? = null,
    val sub: List<CreatorFilterOptionBeanV2>? = null,
    val code: String? = null,
) {
    // 不参与 equals/hashCode/toString 的可变标记
    var isLast: Boolean = false
}
