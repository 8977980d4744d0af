/*
 * Wraps an optional ConsumerIMTipBean under tipMessage, which defaults to null.
 */
package com.ns.module.common.bean

data class ConsumerIMSkuData(
    val tipMessage: ConsumerIMTipBean? = null
)
