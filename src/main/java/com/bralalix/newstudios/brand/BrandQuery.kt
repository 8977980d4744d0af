/*
 * Holds an optional keyword and a nullable id defaulting to zero.
 */
package com.bralalix.newstudios.brand

class BrandQuery(
    val keyword: String? = null,
    val id: Long? = 0L
)
