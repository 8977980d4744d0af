/*
 * Wraps an optional video object, which defaults to null when absent.
 */
package com.ns.module.edu.bean.http

data class EduContentBean(
    val video: EduVideoBean? = null
)
