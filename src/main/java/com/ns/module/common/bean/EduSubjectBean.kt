/*
 * Holds a nullable link flag, the link and a course id; use_link marks whether the link is used.
 */
package com.ns.module.common.bean

data class EduSubjectBean(
    val use_link: Boolean? = null, //是否使用链接
    val link: String? = null,//链接
    val course_id: Long? = null,  //课程id
)
