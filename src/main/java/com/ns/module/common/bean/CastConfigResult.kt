/*
 * Holds a nullable list of cast configuration entries, so check for null before use.
 */
package com.ns.module.common.bean

data class CastConfigResult(
    val list: List<CastConfigBean>?
)
