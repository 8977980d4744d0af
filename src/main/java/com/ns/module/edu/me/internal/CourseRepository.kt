/*
 * Wraps a GET request for one page of course results at a given URL as a Flow.
 */
package com.ns.module.edu.me.internal

import com.ns.module.common.http.ApiRequests
import com.ns.module.edu.bean.http.CourseResult
import kotlinx.coroutines.flow.Flow

class CourseRepository {

    fun fetchCourses(url: String): Flow<CourseResult> {
        return ApiRequests.create2(CourseResult::class.java).withGetUrl(url).asFlow()
    }
}
