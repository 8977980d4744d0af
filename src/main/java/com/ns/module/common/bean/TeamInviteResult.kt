/*
 * Carries an optional list of Long ids, null when none given.
 */
package com.ns.module.common.bean

data class TeamInviteResult(val ids: List<Long>? = null)
