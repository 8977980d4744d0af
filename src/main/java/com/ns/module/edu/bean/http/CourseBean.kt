/*
 * Course entry with subject id, name, cover, link, progress and supplier, each defaulting to null.
 */
package com.ns.module.edu.bean.http

data class CourseBean(
    val subject_id:Long? = null,
    val subject_name:String? = null,
    val cover:String? = null,
    val link:String? = null,
    val progress:CourseProgressBean? = null,
    val supplier:CourseSupplierBean? = null
)
