/*
 * Wraps the note feature's HTTP endpoints behind one stateless class. Most methods fill an
 * ApiConfig URL template with String.format, build an ApiRequests GET or POST typed by the bean
 * class the response is parsed into, and return it as a Kotlin Flow. The like toggle, publish and
 * modify calls use MagicApiRequest instead, and the last two bridge its callbacks into a Promise.
 * Several list methods accept a caller-supplied url that overrides the templated endpoint, which
 * is how later pages can be requested.
 */
package com.ns.module.note

import com.android.volley.VolleyError
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.Note2FeedTopResult
import com.ns.module.common.bean.Note2FilterBean
import com.ns.module.common.bean.Note2ListCardBean
import com.ns.module.common.bean.Note2PublishBean
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.common.bean.NoteListResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.note.print.v2.NotePublishInfo
import kotlinx.coroutines.flow.Flow
import me.galterix.utils.async.Promise
import org.json.JSONArray

/**
 * Keeps no fields, so every call builds an independent request and calls need no particular order.
 */
class NoteApi {

    /**
     * The id fills the NOTE2_DETAIL template and the body is parsed as Note2ListCardBean;
     * String.format writes a null id as the text null rather than failing.
     */
    fun getNoteDetail(noteId: Long?) = ApiRequests.create(
        Note2ListCardBean::class.java
    )
        .withGetUrl(
            String.format(ApiConfig.NOTE2_DETAIL, noteId)
        )
        .asFlow()

    fun getFeedList(type: String, topicId: Long?) = ApiRequests.create(
        NoteListResult::class.java
    )
        .withGetUrl(
            ApiConfig.NOTE2_FEED_LIST
        )
        .asFlow()

    /**
     * Only a null url falls back to NOTE2_FEED_LIST; any other value, even an empty string, is
     * requested exactly as given.
     */
    fun getFeedListFrom(url: String?): Flow<NoteListResult> = ApiRequests
        .create(NoteListResult::class.java)
        .withGetUrl(
            url ?: ApiConfig.NOTE2_FEED_LIST,
        )
        .asFlow()

    fun unfollowTopic(topicId: Long?) = ApiRequests.create(
        JsonElement::class.java
    )
        .withPostUrl(
            String.format(ApiConfig.NOTE2_TOPIC_DETAIL_UN_FOLLOW, topicId)
        )
        .asFlow()

    /**
     * Copies title, content and relateArticleId out of info and posts them as the JSON fields
     * title, content and article_id; the raw JsonElement is returned for the caller to interpret.
     */
    fun checkPublish(
        info: NotePublishInfo
    ): Flow<JsonElement> {
        val title = info.title
        val content = info.content
        val articleId = info.relateArticleId
        return ApiRequests.create(JsonElement::class.java)
            .withPostUrl(
                ApiConfig.NOTE2_PUBLISH_CHECK
            )
            .withJsonField("title", title)
            .withJsonField("content", content)
            .withJsonField("article_id", articleId)
            .asFlow()
    }

    fun deleteNote(noteId: Long?): Flow<JsonElement> = ApiRequests.create(JsonElement::class.java)
        .withPostUrl(
            String.format(ApiConfig.NOTE2_ACTION_DELETE, noteId)
        )
        .asFlow()

    fun followTopic(topicId: Long?): Flow<JsonElement> = ApiRequests.create(JsonElement::class.java)
        .withPostUrl(
            String.format(ApiConfig.NOTE2_TOPIC_DETAIL_FOLLOW, topicId)
        )
        .asFlow()

    fun getButtonFilters(): Flow<Note2FilterBean> = ApiRequests.create(
        Note2FilterBean::class.java
    )
        .withGetUrl(
            ApiConfig.NOTE2_BTN_FILTERS
        )
        .asFlow()

    fun getTopicDetail(topicId: Long?): Flow<Note2TopicBean> = ApiRequests.create(Note2TopicBean::class.java)
        .withGetUrl(
            String.format(ApiConfig.NOTE2_TOPIC_DETAIL, topicId)
        )
        .asFlow()

    /**
     * A non-empty url always wins; otherwise recommend picks the template. For example, url ""
     * with recommend false requests NOTE2_TOPIC_DETAIL_NEW formatted with topicId, and url null
     * with recommend true requests NOTE2_TOPIC_DETAIL_RECOMMEND.
     */
    fun getTopicNoteList(
        url: String?,
        recommend: Boolean,
        topicId: Long?
    ): Flow<NoteListResult> = ApiRequests.create(NoteListResult::class.java)
        .withGetUrl(
            if (url.isNullOrEmpty()) {
                if (recommend) {
                    String.format(ApiConfig.NOTE2_TOPIC_DETAIL_RECOMMEND, topicId)
                } else {
                    String.format(ApiConfig.NOTE2_TOPIC_DETAIL_NEW, topicId)
                }
            } else {
                url
            }
        )
        .asFlow()

    /**
     * The keyword is sent as the query parameter name; calling with no argument passes null to
     * withParam.
     */
    fun searchTopics(keyword: String? = null): Flow<JsonElement> = ApiRequests.create(JsonElement::class.java)
        .withGetUrl(
            ApiConfig.NOTE2_PUBLISH_TOPIC_SEARCH
        )
        .withParam("name", keyword)
        .asFlow()

    fun getFeedTop(): Flow<Note2FeedTopResult> = ApiRequests.create(Note2FeedTopResult::class.java)
        .withGetUrl(ApiConfig.NOTE2_FEED_TOP)
        .asFlow()

    /**
     * Unlike getTopicNoteList, only null triggers the fallback, so an empty url is used as the
     * request URL itself.
     */
    fun getUserNoteList(userId: Long?, url: String?) = ApiRequests.create(NoteListResult::class.java)
        .withGetUrl(url ?: String.format(ApiConfig.NOTE2_USER_NOTE_LIST, userId))
        .asFlow()

    /**
     * like true posts to NOTE2_LIKE and false to NOTE2_UNLIKE; a LoginFromEvent built from
     * sourceId and a fixed label is handed to asFlow.
     */
    fun likeNote(noteId: Long?, like: Boolean, sourceId: String?)
    : Flow<JsonElement>
    = ApiRequests.create(JsonElement::class.java)
        .withPostUrl(
            if (like) {
                String.format(ApiConfig.NOTE2_LIKE, noteId)
            } else {
                String.format(ApiConfig.NOTE2_UNLIKE, noteId)
            }
        )
        .asFlow(LoginFromEvent(sourceId, "喜欢"))

    /**
     * Picks the same like or unlike URL as likeNote but sends it through MagicApiRequest with no
     * listeners and returns Unit, so the caller receives neither the result nor an error.
     */
    fun toggleLike(noteId: Long?, like: Boolean) {
        val url = if (like) {
            String.format(ApiConfig.NOTE2_LIKE, noteId)
        } else {
            String.format(ApiConfig.NOTE2_UNLIKE, noteId)
        }
        MagicApiRequest.builder(JsonElement::class.java)
            .url(url)
            .promise()
    }

    /**
     * Requests url exactly as given, with no fallback template.
     */
    fun getNoteListByUrl(url: String): Flow<NoteListResult> {
        return ApiRequests.create(NoteListResult::class.java)
            .withGetUrl(url)
            .asFlow()
    }

    /**
     * Posts the note body to NOTE2_PUBLISH and returns a Promise of the parsed Note2PublishBean.
     */
    fun publishNote(
        note_type: String,
        imageList: List<String?>?,
        title: String?,
        content: String?,
        uploadNo: String?,
        articleId: Long?,
        videoCover: String?,
        folderId: Long?
    ): Promise<Note2PublishBean> {
        // Copies imageList into a JSONArray in order; a null list leaves the array empty, so
        // image_list is still sent.
        val listJsonArray = JSONArray()
        imageList?.forEach {
            listJsonArray.put(it)
        }
        // The response listener resolves the locker with response.data and the error listener
        // rejects it with the VolleyError, tying the callback request to the returned Promise;
        // both are attached before promise() ends the chain.
        return Promise.make<Note2PublishBean>(Promise.DirectFunction<Note2PublishBean> { locker: Promise.Locker<Note2PublishBean> ->
            MagicApiRequest.builder(Note2PublishBean::class.java)
                .url(ApiConfig.NOTE2_PUBLISH)
                .addJsonField("image_list", listJsonArray)
                .addJsonField("title", title)
                .addJsonField("content", content)
                .addJsonField("upload_no", uploadNo)
                .addJsonField("article_id", articleId)
                .addJsonField("folder_id", folderId)
                .addJsonField("video_cover", videoCover)
                .setResponseListener { response ->
                    locker.resolve(response.data)
                }
                .setErrorListener { error: VolleyError? ->
                    locker.reject(error)
                }
                .promise()
        })
    }

    /**
     * Sends the same fields as publishNote plus note_id, to NOTE2_MODIFY, so field names changed
     * in one should be matched in the other.
     */
    fun modifyNote(
        note_type: String,
        imageList: List<String?>?,
        title: String?,
        content: String?,
        uploadNo: String?,
        articleId: Long?,
        videoCover: String?,
        folderId: Long?,
        noteId: Long?
    ): Promise<Note2PublishBean> {
        // As in publishNote, a null imageList yields an empty image_list array.
        val listJsonArray = JSONArray()
        imageList?.forEach {
            listJsonArray.put(it)
        }
        return Promise.make<Note2PublishBean>(Promise.DirectFunction<Note2PublishBean> { locker: Promise.Locker<Note2PublishBean> ->
            MagicApiRequest.builder(Note2PublishBean::class.java)
                .url(ApiConfig.NOTE2_MODIFY)
                .addJsonField("image_list", listJsonArray)
                .addJsonField("title", title)
                .addJsonField("content", content)
                .addJsonField("upload_no", uploadNo)
                .addJsonField("article_id", articleId)
                .addJsonField("folder_id", folderId)
                .addJsonField("video_cover", videoCover)
                .addJsonField("note_id", noteId)
                .setResponseListener { response ->
                    locker.resolve(response.data)
                }
                .setErrorListener { error: VolleyError? ->
                    locker.reject(error)
                }
                .promise()
        })
    }
}
