/*
 * Holds one nullable cid string with no default, so it must always be passed.
 */
package com.ns.module.common.bean

data class AccountVerifyBean(val cid: String?)
