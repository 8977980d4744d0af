/*
 * Course detail with title, id, possessed flag, profile, last study and user status, all nullable.
 */
package com.ns.module.edu.bean.http

data class CourseDetailBean(
    val title:String? = null,
    val id:Long? = null,
    val possessed:Boolean? = null,
    val profile:CourseProfileBean? = null,
    val last_study:CourseLastBean? = null,
    val user_status: EduUserStatus? = null,
)
