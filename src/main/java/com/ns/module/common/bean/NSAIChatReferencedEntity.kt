/*
 * Describes one item that an AI chat can reference: an article, a note or a creator. The companion
 * factories turn the different source beans into this item. Each factory returns null when the id
 * is not positive or no usable display name can be found. Instances are Parcelable. They are
 * turned into JSON through toJson, and key identifies an item by its type and id together.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * AI 聊天的引用内容项。
 *
 * @param type article / note / creator
 * @param id 被引用对象的 id
 * @param displayName 展示名
 * @param source xpc_search_article / xpc_related_search_note / xpc_search_user
 */
@Parcelize
data class NSAIChatReferencedEntity(
    val type: String,
    val id: String,
    val displayName: String,
    val source: String,
) : Parcelable {

    /** 由 type 与 id 组成的唯一 key */
    val key: String get() = "$type:$id"

    /**
     * Writes all four fields, with displayName stored under the snake_case key display_name, the
     * same name the nullable raw bean uses.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject =
        JSONObject().apply {
            put("type", type)
            put("id", id)
            put("display_name", displayName)
            put("source", source)
        }

    companion object {
        const val TYPE_ARTICLE = "article"
        const val TYPE_NOTE = "note"
        const val TYPE_CREATOR = "creator"

        /**
         * Each factory pairs one of these sources with its matching type: article with
         * SOURCE_ARTICLE, note with SOURCE_NOTE and creator with SOURCE_CREATOR.
         */
        const val SOURCE_ARTICLE = "xpc_search_article"
        const val SOURCE_NOTE = "xpc_related_search_note"
        const val SOURCE_CREATOR = "xpc_search_user"

        /** 最多引用条数 */
        const val MAX_COUNT = 2

        /**
         * 从 [VideoCardBean] 构建文章引用，displayName 为标题。
         * id≤0 或标题为空时返回 null。
         */
        fun fromArticle(article: VideoCardBean): NSAIChatReferencedEntity? {
            if (article.id <= 0) return null
            // A title made only of whitespace counts as missing. A title that is kept is used
            // untrimmed, whereas fromNote trims its title.
            val title = article.title?.takeIf { it.isNotBlank() } ?: return null
            return NSAIChatReferencedEntity(
                type = TYPE_ARTICLE,
                id = article.id.toString(),
                displayName = title,
                source = SOURCE_ARTICLE,
            )
        }

        /**
         * 从 [NoteDetailBean] 构建笔记引用；[note] 为 null 或 id 为空、≤0 时返回 null。
         * [NoteDetailBean.title] 优先作展示名；标题为空时用正文去 HTML 后的前 20 字；正文也空则「手记{id}」。
         */
        fun fromNote(note: NoteDetailBean?): NSAIChatReferencedEntity? {
            val n = note ?: return null
            // A null id or an id of zero or less makes the whole note unusable.
            val nid = n.id?.takeIf { it > 0 } ?: return null
            val titleTrim = n.title?.trim()?.takeIf { it.isNotBlank() }
            // Example with no title: content "<p>Hi  there</p>" becomes "Hi there" and is kept
            // whole. Text longer than 20 characters keeps only its first 20. Empty content with id
            // 42 gives "手记42".
            val displayName = titleTrim
                ?: n.content?.let { sanitizeDisplayName(it) }?.takeIf { it.isNotBlank() }?.let { plain ->
                    if (plain.length > 20) plain.take(20) else plain
                }
                ?: "手记$nid"
            return NSAIChatReferencedEntity(
                type = TYPE_NOTE,
                id = nid.toString(),
                displayName = displayName,
                source = SOURCE_NOTE,
            )
        }

        /** 去除 HTML 标签、折叠空白并去掉首尾空白 */
        private fun sanitizeDisplayName(raw: String): String =
            raw.replace(Regex("<[^>]*>"), "").replace(Regex("\\s+"), " ").trim()

        /** 由创作者信息构建，优先使用 [CreatorCardBean.remarkName]，无备注时再用 [CreatorCardBean.username]；id≤0 或两者皆空时返回 null */
        fun fromCreator(creator: CreatorCardBean): NSAIChatReferencedEntity? {
            if (creator.id <= 0) return null
            // A blank remark name falls through to username. A blank username also counts as
            // missing.
            val displayName = creator.remarkName?.takeIf { it.isNotBlank() }
                ?: creator.username?.takeIf { it.isNotBlank() }
                ?: return null
            return NSAIChatReferencedEntity(
                type = TYPE_CREATOR,
                id = creator.id.toString(),
                displayName = displayName,
                source = SOURCE_CREATOR,
            )
        }

        /** 由文章 id 与标题构建文章引用；id≤0 或标题为空时返回 null。 */
        fun fromArticle(articleId: Long, title: String?): NSAIChatReferencedEntity? {
            // Follows the same rules as the VideoCardBean overload, so the same id and title give
            // an equal entity with the same key.
            if (articleId <= 0) return null
            val t = title?.takeIf { it.isNotBlank() } ?: return null
            return NSAIChatReferencedEntity(
                type = TYPE_ARTICLE,
                id = articleId.toString(),
                displayName = t,
                source = SOURCE_ARTICLE,
            )
        }
    }
}
