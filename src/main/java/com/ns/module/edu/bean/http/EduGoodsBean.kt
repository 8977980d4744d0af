package com.ns.module.edu.bean.http

/**
 * Any field may be null; check sku before iterating over it.
 */
data class EduGoodsBean(
    /**
     * id　 商品ID
     */
    val id: Long? = null,

    /**
     * sku sku属性
     */
    val sku: List<EduSkuBean>? = null,

    /**
     * sold_amount 已售数量
     */
    val sold_amount: Long? = null,
)
