/*
 * Keeps the latest fetched course detail in courseDetail; subclasses overriding onDetailFetched
 * must call super so it is set first.
 */
package com.bralalix.newstudios.edu

import androidx.annotation.CallSuper
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.edu.bean.http.CourseDetailResult

open class BaseCourseDetailFragment : BaseMagicFragment(), ICourseDetailListener {

    var courseDetail: CourseDetailResult? = null

    @CallSuper
    override fun onDetailFetched(detail: CourseDetailResult) {
        courseDetail = detail
    }
}
