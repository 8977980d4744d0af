/*
 * Collects the distinct tag names of bookmarks whose selected flag is true, in first-seen order.
 */
package com.bralalix.newstudios.bookmark.select

import com.ns.module.common.bean.BookmarkBean

fun List<BookmarkBean>.collectTagNames(): List<String> {
    return filter { it.selected == true }
        .flatMap { it.collect_tag_list.orEmpty() }
        .map { it.tag_name }
        .distinct()
}
