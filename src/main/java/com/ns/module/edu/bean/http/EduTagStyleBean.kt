/*
 * Carries optional text and background colour strings for a tag, both defaulting to null.
 */
package com.ns.module.edu.bean.http

data class EduTagStyleBean(
    val color:String? = null,
    val background_color:String? = null
)
