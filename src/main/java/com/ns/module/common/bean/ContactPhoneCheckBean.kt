/*
 * Reply on whether contact is allowed; each field defaults to null.
 */
package com.ns.module.common.bean

 data class ContactPhoneCheckBean (
    val canContact: Boolean? = null,
    val reason: String? = null,
     /* 是否允许获取通讯录*/
     val is_allow_get_contact_number: Boolean? = null,
)
