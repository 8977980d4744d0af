/*
 * Two nullable flags plus a list of creator cards; any field left out stays null.
 */
package com.ns.module.common.bean

data class AiCommentConfigBean(
    val can_use: Boolean? = null,
    val app_show_not_login: Boolean? = null,
    val ai_user_infos: List<CreatorCardBean>? = null
)
