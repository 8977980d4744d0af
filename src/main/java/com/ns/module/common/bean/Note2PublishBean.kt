/*
 * Wraps one nullable note id, which defaults to null.
 */
package com.ns.module.common.bean

data class Note2PublishBean(
    val note_id: Long? = null
)
