/*
 * Carries a single nullable id, which defaults to null when absent.
 */
package com.ns.module.common.bean

data class TeamApplyResult(val id:Long? = null)
