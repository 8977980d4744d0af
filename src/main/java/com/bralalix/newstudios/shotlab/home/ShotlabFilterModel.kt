/*
 * Holds one filter choice with its optional sku and a mutable selection flag.
 */
package com.bralalix.newstudios.shotlab.home

import com.ns.module.common.bean.ShotlabSkuBean

/**
 * isSelected is a var declared in the constructor, so changing it also changes equals and hashCode
 * results.
 */
data class ShotlabFilterModel(
    val model: String,
    val title: String,
    val description: String,
    val tags: List<String>,
    val sku: ShotlabSkuBean? = null,
    var isSelected: Boolean = false,
) {
    // 输出沿用 ShortLabFilterModel 名称
    override fun toString(): String =
        "ShortLabFilterModel(model=$model, title=$title, description=$description, tags=$tags, sku=$sku, " +
            "isSelected=$isSelected)"
}
