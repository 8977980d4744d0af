/*
 * Groups three strings, works, likedTemplate and history, into one value with data-class equality.
 */
package com.bralalix.newstudios.main.message.v2.select.share

data class ShareArticleSearchUrls(
    val works: String,
    val likedTemplate: String,
    val history: String
)
