/*
 * Immutable holder for one ranked brand entry, every field nullable and null by default.
 */
package com.ns.module.common.bean

data class RankBrandBean(
    val tag:String?=null,
    val cover:String?=null,
    val name:String?=null,
    val articleId:Long?=null,
    val articleName:String?=null,
)
