package holder

import com.ns.module.common.bean.BookmarkBean

/**
 * Keeps one section's bookmark list (the "hot" group of the bookmark square) so the list can be
 * rebuilt later, e.g. after the refresh animation ends.
 */
class BookmarkListHolder {
    var list: List<BookmarkBean>? = null
}
