/*
 * Sends analytics events for the education pages through StatisticsManager event builders: a
 * search view labelled with its sort and filter scope, plain home and my-course views, and a
 * course-card impression carrying the card's fields.
 */
package com.ns.module.edu.statis

import com.ns.module.common.utils.StatisticsManager
import com.ns.module.edu.bean.http.EduSearchFilterBean

fun logSearchView(keyword: String? = null, orderBy: String? = null, attrId: String? = null, filters: List<EduSearchFilterBean>? = null) {
    // Maps sort keys to labels: "new" and "view" get their own text, and any other value, null
    // included, gets the default label.
    fun sortOrderTxt(orderBy: String?): String {
        return when (orderBy) {
            "new" -> "最新"
            "view" -> "最热"
            else -> "综合"
        }
    }
    val builder = StatisticsManager.newEventBuilder()
        .event("eduSearchView")
    builder.put("keyword", keyword)
        .put("from", "场课首页")
        .put("type", sortOrderTxt(orderBy))
        .put("scope", filters?.firstOrNull()?.sub?.firstOrNull { it?.id.toString() == attrId }?.name ?: "全部")
    builder.send()
}

fun logHomeView() {
    StatisticsManager.newEventBuilder().event("eduHomeView").send()
}

fun logMyCourse() {
    StatisticsManager.newEventBuilder().event("eduMyCourse").send()
}

fun logCourseCardShow(courseId: String?, courseName: String?, content: String?, from: String?, name: String?, number: Long?) {
    StatisticsManager.createEventBuilder(false, true)
        .event("appCourseCardShow")
        .put("courseID", courseId)
        .put("courseName", courseName)
        .put("content", content)
        .put("from", from)
        .put("name", name)
        .put("number", number)
        .send()
}
