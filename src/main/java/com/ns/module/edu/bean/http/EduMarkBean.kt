/*
 * Holds a course mark as two nullable strings, value and content, both defaulting to null; the
 * companion object lists fixed string codes that sit beside the data fields.
 */
package com.ns.module.edu.bean.http

/**
 * 课程角标
 */
data class EduMarkBean (

        val value: String? = null,
        val content: String? = null

) {
        /**
         * There are ten codes, each a plain val rather than const, and each code's text equals its
         * own name.
         */
        companion object {
                val LIMIT_TIME_DISCOUNT = "LIMIT_TIME_DISCOUNT"
                val PRESALE_DISCOUNT = "PRESALE_DISCOUNT"
                val JOB_SUBJECT = "JOB_SUBJECT"
                val AUDIO_SUBJECT = "AUDIO_SUBJECT"
                val VIP_FREE = "VIP_FREE"
                val NEW_SUBJECT_ONLINE = "NEW_SUBJECT_ONLINE"
                val FAMOUS_TEACHER_TEACH = "FAMOUS_TEACHER_TEACH"
                val FAVOURABLE_COMMENT = "FAVOURABLE_COMMENT"
                val PINTUAN = "PINTUAN"
                val REDUCTION_PRICE = "REDUCTION_PRICE"
        }
}
