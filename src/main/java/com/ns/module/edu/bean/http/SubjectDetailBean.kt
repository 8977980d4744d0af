/*
 * Subject detail whose fields all default to null; only chapters is a var, so it can be
 * reassigned.
 */
package com.ns.module.edu.bean.http

data class SubjectDetailBean(
    val id: Long? = null,
    val is_free: Int? = null,
    val chapter_num: Long? = null,
    val show_sold_amount: Long? = null,
    val profile: SubjectProfileBean? = null,
    val supplier: EduUserBean? = null,
    val title: String? = null,
    val brief: String? = null,
    val introduction_link: String? = null,
    val app_share_info: SubjectShareInfo? = null,
    var chapters: List<EduChapterBean>? = null,
) {
    /**
     * True only when is_free is exactly 1; null or any other value gives false.
     */
    val isFree: Boolean
        get() = is_free == 1
}
