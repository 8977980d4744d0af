/*
 * Holds the VIP message and link nested as CourseLeanResult.vip_info; both default to null.
 */
package com.ns.module.edu.bean.http

data class CourseLearnVipBean(
    val message: String? = null,// vip会员信息
    val link: String? = null,// 会员购买
)
