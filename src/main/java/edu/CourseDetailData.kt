package edu

import com.ns.module.edu.bean.http.CourseDetailResult
import com.ns.module.edu.bean.http.CourseFreeBean

/**
 * One course page load: the course detail and the user's free-course (VIP) info, posted together
 * once both requests have answered.
 */
data class CourseDetailData(
    val result: CourseDetailResult,
    val courseFree: CourseFreeBean
)
