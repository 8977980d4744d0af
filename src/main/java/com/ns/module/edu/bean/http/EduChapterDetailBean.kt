/*
 * Wraps the optional library object of a chapter detail, defaulting to null.
 */
package com.ns.module.edu.bean.http

data class EduChapterDetailBean(
    val library: EduLibraryBean? = null
)
