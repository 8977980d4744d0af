/*
 * Wraps one optional contact entry, which is null when no contact is given.
 */
package com.ns.module.common.bean

data class EnterpriseHomePageSettingBean(
    val contact: UserContactBean? = null,
)
