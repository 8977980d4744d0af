/*
 * Builds the note comment network calls: paged listing, fetch by ids, delete, like or unlike,
 * reply and send. Each method starts a typed request with ApiRequests.create2, sets the URL and
 * parameters, and returns the response as a Flow. The listing is parsed into
 * NoteNativeCommentListResult, and every other call returns raw JsonElement.
 */
package com.ns.module.note.comment

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.NoteNativeCommentListResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.note.NoteConstants
import kotlinx.coroutines.flow.Flow

class NoteCommentApi {
    /**
     * Pages hold a fixed 10 items, and offset is sent unchanged, so the caller must advance it
     * itself, for example 0, then 10, then 20.
     */
    fun getCommentList(topicId: Long?, offset: Int): Flow<NoteNativeCommentListResult> {
        return ApiRequests.create2(NoteNativeCommentListResult::class.java)
            .withGetUrl(ApiConfig.NOTE_COMMENTS)
            .withParam("module_code", NoteConstants.INSTANCE.moduleCode)
            .withParam("topic_code", topicId.toString())
            .withParam("offset", offset.toString())
            .withParam("limit_size", "10")
            .asFlow()
    }

    fun getCommentsByIds(idList: List<Long>): Flow<JsonElement> {
        // Joins the ids with commas and adds no trailing comma, so [3, 7, 9] gives "3,7,9". With
        // no ids the loop never runs and ids stays empty.
        var ids = ""
        idList.forEachIndexed { index, id ->
            ids = if (index == idList.size - 1) {
                "$ids$id"
            } else {
                "$ids$id,"
            }
        }
        return ApiRequests.create2(JsonElement::class.java)
            .withGetUrl(ApiConfig.NOTE_COMMENT_IDS)
            .withParam("ids", ids)
            .asFlow()
    }

    fun deleteComment(topicId: Long?, commentId: Long?): Flow<JsonElement> {
        // The format arguments fill the NOTE_COMMENT_DELETE template by position, in the order
        // comment id, module code, topic id. Reordering them would put each value into the wrong
        // placeholder.
        return ApiRequests.create2(JsonElement::class.java)
            .withPutUrl(
                String.format(
                    ApiConfig.NOTE_COMMENT_DELETE,
                    commentId,
                    NoteConstants.INSTANCE.moduleCode,
                    topicId
                )
            )
            .asFlow()
    }

    /**
     * One endpoint both sets and clears a like: opinion_value is 1 when like is true and 0
     * otherwise.
     */
    fun likeComment(topicId: Long?, commentId: Long?, like: Boolean): Flow<JsonElement> {
        return ApiRequests.create2(JsonElement::class.java)
            .withPostUrl(ApiConfig.NOTE_COMMENT_OPINION)
            .withParam("module_code", NoteConstants.INSTANCE.moduleCode)
            .withParam("topic_code", topicId.toString())
            .withParam("comment_id", commentId.toString())
            .withParam("opinion_type", "like")
            .withParam("opinion_value", if (like) "1" else "0")
            .asFlow()
    }

    /**
     * Posts to the same endpoint as sendComment and differs only by adding comment_id, which names
     * the comment being answered.
     */
    fun replyComment(
        topicId: Long?,
        commentId: Long?,
        commentText: String
    ): Flow<JsonElement> {
        return ApiRequests.create2(JsonElement::class.java)
            .withPostUrl(ApiConfig.NOTE_COMMENT_SEND)
            .withParam("module_code", NoteConstants.INSTANCE.moduleCode)
            .withParam("topic_code", topicId.toString())
            .withParam("comment_id", commentId.toString())
            .withParam("comment_text", commentText)
            .asFlow()
    }

    fun sendComment(topicId: Long?, commentText: String): Flow<JsonElement> {
        return ApiRequests.create2(JsonElement::class.java)
            .withPostUrl(ApiConfig.NOTE_COMMENT_SEND)
            .withParam("module_code", NoteConstants.INSTANCE.moduleCode)
            .withParam("topic_code", topicId.toString())
            .withParam("comment_text", commentText)
            .asFlow()
    }
}
