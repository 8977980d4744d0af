package com.ns.module.common.bean

/**
 * 注册时填写的手机号，通过系统接听通道，获取用户手机号码
 */
data class ContactPhoneBean(
    val contactNumber: String? = null,
)
