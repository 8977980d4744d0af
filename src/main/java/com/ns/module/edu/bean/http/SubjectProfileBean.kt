/*
 * Pairs a subject's tutors with banner play sources; both lists default to null.
 */
package com.ns.module.edu.bean.http

data class SubjectProfileBean(
    val tutors: List<EduUserBean2>? = null,
    val banner: List<TrialCoursePlaySource>? = null,
)
