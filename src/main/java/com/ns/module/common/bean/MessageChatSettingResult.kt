/*
 * Parcelable chat and notification settings; every field is nullable and defaults to null, so null
 * means the value was not set.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageChatSettingResult(
    val contact_permission: Int? = null,
    val sms_switch: Boolean? = null,
    val user_phone: String? = null,
    val interactive_message: Boolean? = null,
    val new_fans: Boolean? = null,
    val team_work: Boolean? = null,
    val system_notify: Boolean? = null,
    val message_notify: Boolean? = null,
) : Parcelable
{
    // Int codes named for contact_permission choices; no other values are defined here.
    companion object {
        const val CONTACT_PERMISSION_ONLY_VIP: Int = 1
        const val CONTACT_PERMISSION_ALL: Int = 2
    }
}
