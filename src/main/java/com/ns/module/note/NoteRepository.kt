package com.ns.module.note

import com.google.gson.JsonElement
import com.ns.module.common.bean.Note2FeedTopResult
import com.ns.module.common.bean.NoteListResult
import kotlinx.coroutines.flow.Flow

/**
 * The note requests that pages outside the note lists use, answered by [NoteApi].
 */
class NoteRepository {

    private val api = NoteApi()

    /**
     * A user's notes: the first page of [userId] when [pageUrl] is null, else the page at
     * [pageUrl] (the next-page address of the page before).
     */
    fun getUserNoteList(userId: Long?, pageUrl: String?): Flow<NoteListResult> =
        api.getUserNoteList(userId, pageUrl)

    /** Likes the note [noteId] ([like] true) or takes the like back. */
    fun likeNote(noteId: Long?, like: Boolean, sourceId: String?): Flow<JsonElement> =
        api.likeNote(noteId, like, sourceId)

    /** The topics shown at the top of the note feed: hot, weekly and special column. */
    fun getTop(): Flow<Note2FeedTopResult> = api.getFeedTop()
}
