/*
 * Builds request flows for the edu course endpoints. Each method formats an ApiConfig URL template
 * with the ids converted to strings and returns ApiRequests' flow, typed to its response class.
 * learnCourse and fetchPlayLog use POST, and the three fetch lookups use GET.
 */
package com.bralalix.newstudios.edu

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.VipTipMessageResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.edu.bean.http.CourseDetailResult
import com.ns.module.edu.bean.http.CourseFreeBean
import com.ns.module.edu.bean.http.EduChapterDetailBean

import kotlinx.coroutines.flow.Flow

object CourseRepository {

    /**
     * The launcher in this package collects this flow and inspects the error body of a failed
     * request.
     */
    fun learnCourse(courseId: Long): Flow<VipTipMessageResult> {
        return ApiRequests.create2(VipTipMessageResult::class.java)
            .withPostUrl(String.format(ApiConfig.EDU_NATIVE_COURSE_LEARN, courseId.toString()))
            .asFlow()
    }

    /**
     * The response is kept as a raw JsonElement rather than a typed bean.
     */
    fun fetchPlayLog(courseId: Long, chapterId: Long): Flow<JsonElement> {
        return ApiRequests.create2(JsonElement::class.java)
            .withPostUrl(String.format(ApiConfig.EDU_NATIVE_COURSE_PLAY_LOG, courseId.toString(), chapterId.toString()))
            .asFlow()
    }

    fun fetchCourseDetail(courseId: Long): Flow<CourseDetailResult> {
        return ApiRequests.create2(CourseDetailResult::class.java)
            .withGetUrl(String.format(ApiConfig.EDU_NATIVE_COURSE_DETAIL, courseId.toString()))
            .asFlow()
    }

    fun fetchChapterDetail(courseId: Long, chapterId: Long): Flow<EduChapterDetailBean> {
        return ApiRequests.create2(EduChapterDetailBean::class.java)
            .withGetUrl(String.format(ApiConfig.EDU_NATIVE_COURSE_PLAY_SOURCE, courseId.toString(), chapterId.toString()))
            .asFlow()
    }

    fun fetchFreeCourseInfo(): Flow<CourseFreeBean> {
        return ApiRequests.create2(CourseFreeBean::class.java)
            .withGetUrl(ApiConfig.EDU_NATIVE_FREE_GET_COURSE_INFO)
            .asFlow()
    }

}
