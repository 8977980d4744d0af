package com.ns.module.common.bean

/**
 * Description:通讯录上传
 */

data class ContactFriendsUploadBean(
    val name: String,
    val phone: String
)
