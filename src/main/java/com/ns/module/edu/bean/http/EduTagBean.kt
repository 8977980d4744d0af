/*
 * Holds a tag whose id and name default to null, while code defaults to -1.
 */
package com.ns.module.edu.bean.http

data class EduTagBean(
        val id: Long? = null,
        val name: String? = null,
        val code: Int? = -1
)
