/*
 * Holds an ad's id, title, link and cover image with its dimensions, all nullable.
 */
package com.ns.module.common.bean

data class Note2AdBean(
    var id: Long? = null,
    var title: String? = null,
    var link: String? = null,
    var cover_image: String? = null,
    var cover_image_width: Int? = null,
    var cover_image_height: Int? = null
)
