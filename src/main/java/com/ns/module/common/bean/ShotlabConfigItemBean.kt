/*
 * One config entry holding a hidden value, a link and an image URL, each nullable.
 */
package com.ns.module.common.bean

data class ShotlabConfigItemBean(
        val hidden: Int? = null,
        val href: String? = null,
        val imageUrl: String? = null
)
