/*
 * Holds three nullable strings, id, priceout and link, each defaulting to null.
 */
package com.ns.module.edu.bean.http

data class EduSkuBean (
        val id: String? = null,
        val priceout: String? = null,
        val link: String? = null
)
