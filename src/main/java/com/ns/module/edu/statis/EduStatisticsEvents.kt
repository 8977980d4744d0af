package com.ns.module.edu.statis

import com.ns.module.common.utils.StatisticsManager
import com.ns.module.edu.bean.http.EduSearchFilterBean

/**
 * The edu events under the name the pages call them by (EduStatistics.logMyCourse() ...). Each
 * member sends the event of the matching function in EduStatistics.kt; they are called with the
 * package name so that they don't resolve back to the members here.
 */
object EduStatistics {

    /** The edu home page came into view. */
    fun trackPageShow() {
        com.ns.module.edu.statis.logHomeView()
    }

    fun logMyCourse() {
        com.ns.module.edu.statis.logMyCourse()
    }

    fun logCourseCardShow(courseId: String?, courseName: String?, content: String?, from: String?, name: String?, number: Long?) {
        com.ns.module.edu.statis.logCourseCardShow(courseId, courseName, content, from, name, number)
    }

    /**
     * A search was run. The scope is the name of the first filter option whose id is the selected
     * subject or grade (全部 when neither is set or found); no sort order is chosen here, so the
     * type is 综合, as in logSearchView of EduStatistics.kt.
     */
    fun logSearchView(keyword: String? = null, subject: String? = null, grade: String? = null, filters: List<EduSearchFilterBean>? = null) {
        val selected = listOfNotNull(subject, grade)
        val scope = filters.orEmpty()
            .flatMap { it.sub.orEmpty() }
            .firstOrNull { it.id?.toString() in selected }
            ?.name ?: "全部"
        StatisticsManager.newEventBuilder()
            .event("eduSearchView")
            .put("keyword", keyword)
            .put("from", "场课首页")
            .put("type", "综合")
            .put("scope", scope)
            .send()
    }
}
