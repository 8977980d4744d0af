package com.ns.module.bookmark

import androidx.lifecycle.MutableLiveData
import app.events.BookmarkLiveData
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.utils.SingleLiveData
import selection.BookmarkSelectionResult

/**
 * The process-wide bookmark (favorites folder) events the bookmark dialogs post and the lists
 * observe. A created or edited folder goes through the shared channels of [BookmarkLiveData], so
 * every folder screen sees it; the outcome of the select dialog (article id and whether any folder
 * holds it now) goes through [selectionResult]. Each event has more than one name, as its callers
 * use them.
 */
object BookmarkEventHub {

    private val selectionResult = MutableLiveData<BookmarkSelectionResult>()

    /** A folder was created; the select dialog inserts it at the top and selects it. */
    @JvmStatic
    fun bookmarkLiveData(): MutableLiveData<BookmarkBean> = BookmarkLiveData.getCreateBookmarkAction()

    @JvmStatic
    fun createdBookmark(): MutableLiveData<BookmarkBean> = bookmarkLiveData()

    @JvmStatic
    fun bookmarkCreated(): MutableLiveData<BookmarkBean> = bookmarkLiveData()

    /** A folder's name or settings were edited. */
    @JvmStatic
    fun editedBookmark(): SingleLiveData<BookmarkBean> = BookmarkLiveData.getUpdateBookmarkAction()

    @JvmStatic
    fun bookmarkUpdated(): SingleLiveData<BookmarkBean> = editedBookmark()

    /** The select dialog submitted the folders of an article. */
    @JvmStatic
    fun selectionResult(): MutableLiveData<BookmarkSelectionResult> = selectionResult

    @JvmStatic
    fun observable(): MutableLiveData<BookmarkSelectionResult> = selectionResult

    @JvmStatic
    fun bookmarkEvents(): MutableLiveData<BookmarkSelectionResult> = selectionResult

    @JvmStatic
    fun getInstance(): MutableLiveData<BookmarkSelectionResult> = selectionResult

    /**
     * Forgets the last created folder, so a select dialog opened later doesn't insert it again.
     */
    @JvmStatic
    fun clear() {
        BookmarkLiveData.clearCreateBookmark()
    }
}
