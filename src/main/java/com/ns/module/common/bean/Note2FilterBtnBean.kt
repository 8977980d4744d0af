/*
 * One tab button's name, value and URL, with a mutable selection flag.
 */
package com.ns.module.common.bean

data class Note2FilterBtnBean(
    val name: String? = null,
    val value: String? = null,
    var selected: Boolean? = null,
    val url: String? = null
)
