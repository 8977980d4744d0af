/*
 * Represents the pieces of a chat message as a closed set of immutable data types. Card parts hold
 * only ids and track each card's display state with nested LOADING, READY and FAILED enums.
 */
package com.bralalix.newstudios.ai.chat

/**
 * 聊天消息的组成部分：文字、创作者卡片、创作者卡片列表、文章卡片、文章卡片列表和素材卡片列表。
 */
sealed class ChatPart {
    data class TextSegment(val text: String) : ChatPart()
    data class CreatorCardSegment(
        val creatorId: Long,
        val state: CreatorCardState = CreatorCardState.LOADING
    ) : ChatPart() {
        enum class CreatorCardState { LOADING, READY, FAILED }
    }
    /**
     * States are kept in a separate map keyed by id, and that map starts empty, so a listed id may
     * have no state entry.
     */
    data class CreatorCardListSegment(
        val creatorIds: List<Long>,
        val stateMap: Map<Long, CreatorCardSegment.CreatorCardState> = emptyMap()
    ) : ChatPart()
    data class ArticleCardSegment(
        val articleId: Long,
        val title: String? = null,
        val state: ArticleCardState = ArticleCardState.LOADING
    ) : ChatPart() {
        enum class ArticleCardState { LOADING, READY, FAILED }
    }
    data class ArticleCardListSegment(
        val articleIds: List<Long>,
        val stateMap: Map<Long, ArticleCardSegment.ArticleCardState> = emptyMap()
    ) : ChatPart()
    /**
     * Material ids are strings, unlike the Long ids used for creator and article cards.
     */
    data class MaterialCardListSegment(
        val productIds: List<String>,
        val stateMap: Map<String, MaterialCardState> = emptyMap()
    ) : ChatPart() {
        enum class MaterialCardState { LOADING, READY, FAILED }
    }
}
