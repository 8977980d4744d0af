/*
 * Wraps an optional list of TeamAddCreatorBean entries, defaulting to null.
 */
package com.ns.module.common.bean

data class TeamAddCreatorResult(val list: List<TeamAddCreatorBean>? = null)
