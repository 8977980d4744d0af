/*
 * Holds chapter and section indexes, each nullable and defaulting to null.
 */
package com.ns.module.edu.bean.http

data class CourseLastBean(
    val chapter_index:Int? = null,
    val section_index:Int? = null
)
