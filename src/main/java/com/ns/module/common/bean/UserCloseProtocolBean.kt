/*
 * Wraps one nullable protocol string, defaulting to empty instead of null.
 */
package com.ns.module.common.bean

class UserCloseProtocolBean(
    val userCloseProtocol: String? = "",
)
