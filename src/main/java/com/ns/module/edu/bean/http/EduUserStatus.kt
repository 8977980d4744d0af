/*
 * Holds one mutable is_collect flag, where null is a separate state from false.
 */
package com.ns.module.edu.bean.http

data class EduUserStatus(
    var is_collect :Boolean? = null
)
