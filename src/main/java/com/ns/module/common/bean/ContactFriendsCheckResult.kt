/*
 * Reply to a contact check; each field defaults to null.
 */
package com.ns.module.common.bean

data class ContactFriendsCheckResult(
    /* 这批列表的唯一标识 */
    val batch_no: String? = null,
    /* 通讯录是否需要全量上传 */
    val need_upload: Boolean? = null

)
