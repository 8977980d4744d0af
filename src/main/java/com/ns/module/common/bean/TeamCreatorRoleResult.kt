/*
 * Holds two nullable role lists, userRoleList and list, defaulting to null.
 */
package com.ns.module.common.bean

data class TeamCreatorRoleResult(val userRoleList: List<TeamCreatorRoleBean>? = null,
                                 val list: List<TeamCreatorRoleBean>? = null)
