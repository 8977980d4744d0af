/*
 * Turns a course card's nullable server fields into display values, each computed lazily on first
 * read and then cached. The type code decides which fields apply: 0 is online and 1 is offline.
 * This choice sets whether counts come from sold_amount, periods or graduate_number.
 */
package com.ns.module.edu.bean.http

import android.text.TextUtils
import edu.CardSource
import edu.SectionBean

data class EduCardBean(
    val id: String? = null,
    val title: String? = null,
    val image: String? = null,
    val supplier: EduUserBean? = null,
    val tutors: List<EduUserBean>? = null,
    val type: Int? = null,
    val sold_amount: Long? = null,
    val graduate_number: String? = null,
    val periods: Long? = null,
    val totalDays: Long? = null,
    val app_tags: List<EduTagBean>? = null,
    val difficulty: List<EduTagBean>? = null,
    val link: String? = null,
    val url: String? = null,
    val mark: EduMarkBean? = null,
    var from: CardSource? = null,

    ) {


    val isOnline: Boolean by lazy {
        type == 0
    }

    val isOffline: Boolean by lazy {
        type == 1
    }

    // 浏览量 = 在线总报名人数
    val viewCount by lazy {
        if (isOnline) {
            sold_amount
        } else if (isOffline) {
            // The string counts only if it is non-empty and all digits, so "120" gives 120 while
            // "12a" or "" gives null.
            graduate_number?.takeIf { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }?.toLong()
        } else {
            // Any other type, including null, yields 0.
            0L
        }
    }

    // 课程数 = 课程总节数
    val subjectCount by lazy {
        if (isOnline) {
            periods
        } else if (isOffline) {
            graduate_number?.takeIf { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }?.toLong()
        } else {
            0L
        }
    }

    val tags by lazy {
        if (app_tags.orEmpty().size > 1) {
            // The size check guarantees two elements exist, so this keeps exactly the first two
            // tags.
            app_tags?.subList(0, 2)
        } else {
            app_tags
        }
    }

    val author by lazy {
        if (tutors.isNullOrEmpty()) {
            // With no tutors, this yields a one-element list holding supplier, which may itself be
            // null.
            listOf(supplier)
        } else {
            if (tutors.orEmpty().size > 2) {
                // Caps the list at three, so five tutors give the first three.
                tutors?.subList(0, 3)
            } else {
                tutors
            }
        }
    }

    val graduateCount by lazy {
        if (isOffline) {
            graduate_number?.takeIf { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }?.toLong()
        } else {
            0L
        }
    }

    val firstDifficulty by lazy {
        difficulty?.firstOrNull()
    }

    val isVipFree by lazy {
        mark?.value == EduMarkBean.VIP_FREE
    }

    var sectionBean: SectionBean = SectionBean()
}
