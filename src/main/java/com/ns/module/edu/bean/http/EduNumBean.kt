/*
 * Holds four nullable Int counts named in snake_case, each defaulting to null so that absent
 * values stay null.
 */
package com.ns.module.edu.bean.http

data class EduNumBean(
        val max_recent_receive_course_num: Int? = null,
        val recent_receive_course_num: Int? = null,
        val edu_max_recent_receive_course_num: Int? = null,
        val edu_recent_receive_course_num: Int? = null
)
