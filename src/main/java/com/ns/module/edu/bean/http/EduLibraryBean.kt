/*
 * Pairs optional content with its play configuration, and both default to null.
 */
package com.ns.module.edu.bean.http

data class EduLibraryBean(
    val content: EduContentBean? = null,
    val play_config: EduPlayConfig? = null
)
