/*
 * Holds one article's id and token for batch card lookups; either may be null.
 */
package com.bralalix.newstudios.main.message.v2.format

class ArticleRef(
    val id: Long? = null,
    val token: String? = null
)
