/*
 * Pairs an optional title with an optional link string; either may be null.
 */
package com.ns.module.edu.bean.http

data class EduTitleMoreBean(
    val title: String? = null,
    val link: String? = null
)
