/*
 * Holds nullable user id, name, avatar and integer badge fields, all defaulting to null.
 */
package com.ns.module.edu.bean.http

data class EduUserBean(
    val id:Long? = null,
    val name:String? = null,
    val avatar:String? = null,
    val badge:Int? = null
)
