/*
 * Share title, description, image and link, each a nullable string defaulting to null.
 */
package com.ns.module.edu.bean.http

data class SubjectShareInfo(
    val shareTitle: String? = null,
    val shareDesc: String? = null,
    val shareImg: String? = null,
    val link: String? = null,
)
