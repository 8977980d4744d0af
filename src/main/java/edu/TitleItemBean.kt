package edu

import com.ns.module.edu.bean.http.EduTitleMoreBean

/**
 * A title row in a course list; [moreBean] carries the optional "more" link shown beside it.
 */
data class TitleItemBean(
    val title: String? = null,
    val moreBean: EduTitleMoreBean? = null
)
