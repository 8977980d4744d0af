/*
 * Holds an untyped body and an optional list of header strings, both null by default.
 */
package com.ns.module.common.bean

data class ShotlabUploadCompleteConfigBean(
    val body: Any? = null,
    val headers: List<String>? = null
)
