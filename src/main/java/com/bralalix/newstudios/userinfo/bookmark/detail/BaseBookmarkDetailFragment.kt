/*
 * Base for bookmark detail fragments. It reads the bookmark id, comment id, comment status and
 * page origin from the fragment arguments lazily on first access, and holds paging fields for
 * subclasses.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.ns.module.common.base.BaseMagicFragment

open class BaseBookmarkDetailFragment : BaseMagicFragment() {
    companion object {
        const val INTENT_BOOKMARK_ID = "bookmark_id"
        const val INTENT_COMMENT_ID = "comment_id"
        const val INTENT_COMMENT_STATUS = "comment_status"
        const val INTENT_PAGE_FROM = "page_from"
    }

    /**
     * Gives -1 only when arguments are null. A bundle without the key yields getLong's default of
     * 0.
     */
    private val bookmarkIdLazy = lazy {
        arguments?.getLong(INTENT_BOOKMARK_ID) ?: -1L
    }

    protected val bookmarkId by bookmarkIdLazy

    /**
     * Null when the arguments or the key are missing.
     */
    private val pageFromLazy = lazy {
        arguments?.getString(INTENT_PAGE_FROM)
    }

    protected val pageFrom by pageFromLazy

    private val commentIdLazy = lazy {
        arguments?.getLong(INTENT_COMMENT_ID) ?: -1L
    }

    protected val commentId by commentIdLazy

    private val commentStatusLazy = lazy {
        arguments?.getString(INTENT_COMMENT_STATUS)
    }

    protected val commentStatus by commentStatusLazy

    /**
     * Protected and mutable; this class only sets the start values, page 1 and an empty tag.
     */
    protected var page: Int = 1
    protected var pageTag: String = ""
}
