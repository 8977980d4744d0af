package com.bralalix.newstudios.ai.chat

import com.ns.module.common.bean.AIChatMaterialCardBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import java.net.URLEncoder

internal object DndShareTransferSource {

    /**
     * Captures the numeric id in an article token such as <article-42>; an id too large for a Long
     * makes the callers treat the token as not an article.
     */
    private val articleTokenRegex = Regex("<article-(\\d+)>")
    /**
     * Accepts both <user-N> and <creator-N> as creator tokens and captures N.
     */
    private val creatorTokenRegex = Regex("<(?:user|creator)-(\\d+)>")
    /**
     * Matches any bracketed run with no inner whitespace or nested brackets; it finds every
     * candidate token, and group 1 is the inner text that extractMaterialId tests.
     */
    private val tokenRegex = Regex("<([^<>\\s]+)>")
    /**
     * A token's inner text is a material id only if it is 6 to 64 ASCII letters or digits, so
     * hyphenated article and creator tokens never qualify, while a bare <123456> does.
     */
    private val materialIdRegex = Regex("[A-Za-z0-9]{6,64}")
    /**
     * Also matches closing forms such as </article-5>; sanitizeContent drops these from plain
     * text.
     */
    private val legacyPlainTextTokenRegex = Regex("</?(?:article|user|creator)-[^>]+>")
    /**
     * Matches a line starting with a number and dot, optional blank lines, an article token on its
     * own line, optional blank lines, then the first non-empty line as the title; groups are
     * order, article id and title.
     */
    private val numberedArticleReferenceRegex = Regex("(?m)^(\\d+)\\.[ \\t]*(?:\\r?\\n[ \\t]*(?:\\r?\\n[ \\t]*)*)?<article-(\\d+)>\\r?\\n(?:[ \\t]*\\r?\\n)*([^\\r\\n]+)")
    /**
     * Like the article pattern, but a creator token comes before the article token on its own line
     * or on the next line; groups are order, creator id, article id and title.
     */
    private val numberedCreatorArticleReferenceRegex = Regex("(?m)^(\\d+)\\.[ \\t]*(?:\\r?\\n[ \\t]*(?:\\r?\\n[ \\t]*)*)?<(?:user|creator)-(\\d+)>[ \\t]*(?:\\r?\\n[ \\t]*)?<article-(\\d+)>\\r?\\n(?:[ \\t]*\\r?\\n)*([^\\r\\n]+)")
    private val suitablePointLabelRegex = Regex("(?m)^适配点：[ \\t]*")
    private val unsuitablePointLabelRegex = Regex("(?m)^不适配点：[ \\t]*")
    /**
     * Captures the rank number in a recommendation-order line; it is rewritten only when a
     * creator-article block was found.
     */
    private val recommendationOrderRegex = Regex("(?m)^推荐顺序第(\\d+)位。[ \\t]*")
    private val referencePriceRegex = Regex("参考报价：[ \\t]*")
    /**
     * Custom URI scheme for inline links; the kind constants below become the link's host part.
     */
    private const val INLINE_REF_SCHEME = "nsai-chat-ref"
    private const val INLINE_REF_ARTICLE = "article"
    private const val INLINE_REF_CREATOR = "creator"
    private const val INLINE_REF_MATERIAL = "material"

    /**
     * Returns distinct material ids in first-seen order, but only for tokens that share a line
     * with other text; material tokens alone on their lines are skipped here.
     */
    fun extractMaterialIds(rawContent: String): List<String> {
        val content = unescapeAngleBrackets(rawContent)
        return tokenRegex.findAll(content)
            .filter { isMaterialTokenInLine(content, it) }
            .mapNotNull { materialIdFromMatch(it) }
            .distinct()
            .toList()
    }

    /**
     * Legacy article/user/creator tokens, including closing ones, are removed first; then material
     * tokens become empty strings, while any other bracketed token stays. For example, "a
     * <article-5> b <abc123>" becomes "a  b ".
     */
    fun sanitizeContent(rawContent: String): String {
        return unescapeAngleBrackets(rawContent)
            .replace(legacyPlainTextTokenRegex, "")
            .replace(tokenRegex, ::stripMaterialMatch)
    }

    /**
     * Splits the content into text and card segments. Tokens that share their line with other text
     * become inline links; tokens on their own lines are collected and emitted as cards.
     */
    fun parseRichContent(
        rawContent: String,
        resolvedArticleMap: Map<Long, VideoCardBean>,
        pendingArticleIds: Set<Long>,
        failedArticleIds: Set<Long>,
        resolvedCreatorMap: Map<Long, CreatorCardBean>,
        pendingCreatorIds: Set<Long>,
        failedCreatorIds: Set<Long>,
        resolvedMaterialMap: Map<String, AIChatMaterialCardBean>,
        pendingMaterialIds: Set<String>,
        failedMaterialIds: Set<String>
    ): List<ChatPart> {
        // Labels are normalized after unescaping so the numbered-block patterns can see literal
        // angle brackets.
        val content = normalizeLabels(unescapeAngleBrackets(rawContent))
        if (content.isEmpty()) return emptyList()
        val segments = mutableListOf<ChatPart>()
        // The three buffers hold ids from own-line tokens waiting to become cards. Each own-line
        // branch flushes the other two kinds before buffering, so at most one buffer is non-empty
        // at any time.
        val bufferedMaterialIds = mutableListOf<String>()
        val bufferedArticleIds = mutableListOf<Long>()
        val bufferedCreatorIds = mutableListOf<Long>()
        // Start of the text not yet emitted; after each token it moves past that token.
        var cursor = 0

        tokenRegex.findAll(content).forEach { match ->
            val before = content.substring(cursor, match.range.first)
            val value = match.value
            val materialId = extractMaterialId(value)
            val articleId = articleTokenRegex.find(value)?.groupValues?.getOrNull(1)?.toLongOrNull()
            val creatorId = creatorTokenRegex.find(value)?.groupValues?.getOrNull(1)?.toLongOrNull()
            // Decides inline link versus card for every reference kind. A line holding only
            // reference tokens and whitespace counts as a card line.
            val isInline = hasTextBesideTokens(content, match.range.first, match.range.last + 1)
            if (materialId != null) {
                if (isInline) {
                    // An inline token ends any open card run. When a card was just emitted,
                    // leading whitespace of the text before it is dropped so no blank lines follow
                    // the card.
                    if (flushPendingRefs(bufferedMaterialIds, bufferedArticleIds, bufferedCreatorIds, segments, resolvedMaterialMap, failedMaterialIds, pendingMaterialIds, resolvedArticleMap, failedArticleIds, pendingArticleIds, resolvedCreatorMap, failedCreatorIds, pendingCreatorIds)) {
                        appendTextTrimStart(segments, before)
                    } else {
                        appendText(segments, before)
                    }
                    appendText(
                        segments,
                        materialRefToken(materialId, resolvedMaterialMap[materialId]) + lineBreakSuffix(content, match.range.last + 1)
                    )
                } else {
                    flushVideoRefs(bufferedArticleIds, segments, resolvedArticleMap, failedArticleIds, pendingArticleIds)
                    flushCreatorRefs(bufferedCreatorIds, segments, resolvedCreatorMap, failedCreatorIds, pendingCreatorIds)
                    // Blank text between two own-line material tokens is dropped, so consecutive
                    // lines merge into one list. With an empty buffer the text is kept but trimmed
                    // at the end, so no trailing newline sits above the card.
                    if (bufferedMaterialIds.isEmpty() || before.isBlank()) {
                        if (bufferedMaterialIds.isEmpty()) appendTextTrimEnd(segments, before)
                    } else {
                        // Non-blank text separates two material runs, so the earlier run is
                        // emitted as its own card list before the text.
                        flushMaterialRefs(bufferedMaterialIds, segments, resolvedMaterialMap, failedMaterialIds, pendingMaterialIds)
                        appendTextTrimmed(segments, before)
                    }
                    bufferedMaterialIds.add(materialId)
                }
            } else if (articleId != null) {
                if (isInline) {
                    if (flushPendingRefs(bufferedMaterialIds, bufferedArticleIds, bufferedCreatorIds, segments, resolvedMaterialMap, failedMaterialIds, pendingMaterialIds, resolvedArticleMap, failedArticleIds, pendingArticleIds, resolvedCreatorMap, failedCreatorIds, pendingCreatorIds)) {
                        appendTextTrimStart(segments, before)
                    } else {
                        appendText(segments, before)
                    }
                    appendText(
                        segments,
                        articleRefToken(articleId, resolvedArticleMap[articleId]) + lineBreakSuffix(content, match.range.last + 1)
                    )
                } else {
                    flushMaterialRefs(bufferedMaterialIds, segments, resolvedMaterialMap, failedMaterialIds, pendingMaterialIds)
                    // Read before flushing, because the flush empties the buffer. If a creator
                    // card was just emitted, the following text is trimmed on both sides instead
                    // of only at the end.
                    val noCreatorsBuffered = bufferedCreatorIds.isEmpty()
                    flushCreatorRefs(bufferedCreatorIds, segments, resolvedCreatorMap, failedCreatorIds, pendingCreatorIds)
                    // Same merge rule as for materials: blank gaps keep buffering, and a text gap
                    // closes the earlier article run first.
                    if (bufferedArticleIds.isEmpty() || before.isBlank()) {
                        if (bufferedArticleIds.isEmpty()) {
                            if (!noCreatorsBuffered) appendTextTrimmed(segments, before) else appendTextTrimEnd(segments, before)
                        }
                    } else {
                        flushVideoRefs(bufferedArticleIds, segments, resolvedArticleMap, failedArticleIds, pendingArticleIds)
                        appendTextTrimmed(segments, before)
                    }
                    bufferedArticleIds.add(articleId)
                }
            } else if (creatorId != null) {
                // Creator tokens follow the same inline-versus-card rules as articles and
                // materials.
                if (isInline) {
                    if (flushPendingRefs(bufferedMaterialIds, bufferedArticleIds, bufferedCreatorIds, segments, resolvedMaterialMap, failedMaterialIds, pendingMaterialIds, resolvedArticleMap, failedArticleIds, pendingArticleIds, resolvedCreatorMap, failedCreatorIds, pendingCreatorIds)) {
                        appendTextTrimStart(segments, before)
                    } else {
                        appendText(segments, before)
                    }
                    appendText(
                        segments,
                        creatorRefToken(creatorId, resolvedCreatorMap[creatorId]) + lineBreakSuffix(content, match.range.last + 1)
                    )
                } else {
                    flushMaterialRefs(bufferedMaterialIds, segments, resolvedMaterialMap, failedMaterialIds, pendingMaterialIds)
                    flushVideoRefs(bufferedArticleIds, segments, resolvedArticleMap, failedArticleIds, pendingArticleIds)
                    if (bufferedCreatorIds.isEmpty() || before.isBlank()) {
                        if (bufferedCreatorIds.isEmpty()) appendTextTrimEnd(segments, before)
                    } else {
                        flushCreatorRefs(bufferedCreatorIds, segments, resolvedCreatorMap, failedCreatorIds, pendingCreatorIds)
                        appendTextTrimmed(segments, before)
                    }
                    bufferedCreatorIds.add(creatorId)
                }
            } else {
                // A bracketed token that is not a reference still ends any open card run, and it
                // is then kept verbatim as text.
                if (flushPendingRefs(bufferedMaterialIds, bufferedArticleIds, bufferedCreatorIds, segments, resolvedMaterialMap, failedMaterialIds, pendingMaterialIds, resolvedArticleMap, failedArticleIds, pendingArticleIds, resolvedCreatorMap, failedCreatorIds, pendingCreatorIds)) {
                    appendTextTrimStart(segments, before)
                } else {
                    appendText(segments, before)
                }
                appendText(segments, value)
            }
            cursor = match.range.last + 1
        }

        // After the last token, a tail with no buffered cards is copied as is, and a blank tail is
        // dropped while the cards are flushed. Otherwise the cards are flushed and the tail
        // follows with its leading whitespace removed. Example: "<abc123>\n<def456>\nDone" gives
        // one material list of both ids, then "Done".
        if (cursor < content.length) {
            val tail = content.substring(cursor)
            when {
                bufferedMaterialIds.isEmpty() && bufferedArticleIds.isEmpty() && bufferedCreatorIds.isEmpty() -> appendText(segments, tail)
                tail.isBlank() -> flushAllRefs(bufferedMaterialIds, segments, resolvedMaterialMap, failedMaterialIds, pendingMaterialIds, bufferedArticleIds, resolvedArticleMap, failedArticleIds, pendingArticleIds, bufferedCreatorIds, resolvedCreatorMap, failedCreatorIds, pendingCreatorIds)
                else -> if (flushPendingRefs(bufferedMaterialIds, bufferedArticleIds, bufferedCreatorIds, segments, resolvedMaterialMap, failedMaterialIds, pendingMaterialIds, resolvedArticleMap, failedArticleIds, pendingArticleIds, resolvedCreatorMap, failedCreatorIds, pendingCreatorIds)) {
                    appendTextTrimStart(segments, tail)
                } else {
                    appendText(segments, tail)
                }
            }
        } else {
            // Content ending exactly at a token still has to emit its buffered cards.
            flushAllRefs(bufferedMaterialIds, segments, resolvedMaterialMap, failedMaterialIds, pendingMaterialIds, bufferedArticleIds, resolvedArticleMap, failedArticleIds, pendingArticleIds, bufferedCreatorIds, resolvedCreatorMap, failedCreatorIds, pendingCreatorIds)
        }

        return segments
    }

    /**
     * Like extractMaterialIds, only tokens sharing a line with other text are counted; ids come
     * out distinct and in first-seen order.
     */
    fun extractArticleIds(rawContent: String): List<Long> {
        val content = unescapeAngleBrackets(rawContent)
        return tokenRegex.findAll(content)
            .filter { isArticleTokenInLine(content, it) }
            .mapNotNull { articleIdFromMatch(it) }
            .distinct()
            .toList()
    }

    /**
     * Accepts both user- and creator- tokens, with the same inline-only filter and distinct,
     * first-seen ordering.
     */
    fun extractCreatorIds(rawContent: String): List<Long> {
        val content = unescapeAngleBrackets(rawContent)
        return tokenRegex.findAll(content)
            .filter { isCreatorTokenInLine(content, it) }
            .mapNotNull { creatorIdFromMatch(it) }
            .distinct()
            .toList()
    }

    /**
     * Replaces the literal six-character escape sequences, not real characters, so JSON-escaped
     * brackets in the text become usable tokens.
     */
    private fun unescapeAngleBrackets(content: String): String {
        return content
            .replace("\\u003c", "<")
            .replace("\\u003e", ">")
    }

    /**
     * True when the token shares its line with other text; the article and creator variants below
     * use the same test.
     */
    private fun isMaterialTokenInLine(content: String, match: MatchResult): Boolean {
        return hasTextBesideTokens(content, match.range.first, match.range.last + 1)
    }

    private fun isArticleTokenInLine(content: String, match: MatchResult): Boolean {
        return hasTextBesideTokens(content, match.range.first, match.range.last + 1)
    }

    private fun isCreatorTokenInLine(content: String, match: MatchResult): Boolean {
        return hasTextBesideTokens(content, match.range.first, match.range.last + 1)
    }

    private fun materialIdFromMatch(match: MatchResult): String? {
        return extractMaterialId(match.value)
    }

    private fun articleIdFromMatch(match: MatchResult): Long? {
        return articleTokenRegex.find(match.value)?.groupValues?.getOrNull(1)?.toLongOrNull()
    }

    private fun creatorIdFromMatch(match: MatchResult): Long? {
        return creatorTokenRegex.find(match.value)?.groupValues?.getOrNull(1)?.toLongOrNull()
    }

    private fun stripMaterialMatch(match: MatchResult): CharSequence {
        return if (isMaterialToken(match.value)) "" else match.value
    }

    private fun isMaterialToken(value: String): Boolean {
        return extractMaterialId(value) != null
    }

    private fun isReferenceToken(value: String): Boolean {
        return articleTokenRegex.matches(value) ||
            creatorTokenRegex.matches(value) ||
            isMaterialToken(value)
    }

    /**
     * Works on a whole token value: it takes the bracket's inner text and returns it only if it
     * fits the 6–64 alphanumeric rule, otherwise null.
     */
    private fun extractMaterialId(value: String): String? {
        val id = tokenRegex.find(value)?.groupValues?.getOrNull(1) ?: return null
        return id.takeIf { materialIdRegex.matches(it) }
    }

    // Merges into the previous text segment when there is one.
    private fun appendText(segments: MutableList<ChatPart>, text: String) {
        // Empty text adds nothing, so a trimmed-away gap leaves no empty segment behind.
        if (text.isEmpty()) return
        val last = segments.lastOrNull()
        if (last is ChatPart.TextSegment) {
            // Text segments are replaced by a copy with the joined text rather than changed in
            // place.
            segments[segments.lastIndex] = last.copy(text = last.text + text)
        } else {
            segments.add(ChatPart.TextSegment(text))
        }
    }

    private fun appendTextTrimStart(segments: MutableList<ChatPart>, text: String) {
        appendText(segments, text.trimStart())
    }

    private fun appendTextTrimEnd(segments: MutableList<ChatPart>, text: String) {
        appendText(segments, text.trimEnd())
    }

    private fun appendTextTrimmed(segments: MutableList<ChatPart>, text: String) {
        appendText(segments, text.trim())
    }

    // Flushes all buffered cards; returns whether there were any.
    private fun flushPendingRefs(
        pendingMaterialIds: MutableList<String>,
        pendingArticleIds: MutableList<Long>,
        pendingCreatorIds: MutableList<Long>,
        segments: MutableList<ChatPart>,
        resolvedMaterialMap: Map<String, AIChatMaterialCardBean>,
        failedMaterialIds: Set<String>,
        pendingLoadingMaterialIds: Set<String>,
        resolvedArticleMap: Map<Long, VideoCardBean>,
        failedArticleIds: Set<Long>,
        pendingLoadingArticleIds: Set<Long>,
        resolvedCreatorMap: Map<Long, CreatorCardBean>,
        failedCreatorIds: Set<Long>,
        pendingLoadingCreatorIds: Set<Long>
    ): Boolean {
        // Callers use the returned flag to decide whether to strip leading whitespace from the
        // text that follows the cards.
        val hasPending = hasPendingRefs(pendingMaterialIds, pendingArticleIds, pendingCreatorIds)
        if (hasPending) {
            flushAllRefs(pendingMaterialIds, segments, resolvedMaterialMap, failedMaterialIds, pendingLoadingMaterialIds, pendingArticleIds, resolvedArticleMap, failedArticleIds, pendingLoadingArticleIds, pendingCreatorIds, resolvedCreatorMap, failedCreatorIds, pendingLoadingCreatorIds)
        }
        return hasPending
    }

    private fun flushAllRefs(
        pendingMaterialIds: MutableList<String>,
        segments: MutableList<ChatPart>,
        resolvedMaterialMap: Map<String, AIChatMaterialCardBean>,
        failedMaterialIds: Set<String>,
        pendingLoadingMaterialIds: Set<String>,
        pendingArticleIds: MutableList<Long>,
        resolvedArticleMap: Map<Long, VideoCardBean>,
        failedArticleIds: Set<Long>,
        pendingLoadingArticleIds: Set<Long>,
        pendingCreatorIds: MutableList<Long>,
        resolvedCreatorMap: Map<Long, CreatorCardBean>,
        failedCreatorIds: Set<Long>,
        pendingLoadingCreatorIds: Set<Long>
    ) {
        // The fixed order material, article, creator matters little, since parseRichContent never
        // has more than one buffer filled at once.
        flushMaterialRefs(pendingMaterialIds, segments, resolvedMaterialMap, failedMaterialIds, pendingLoadingMaterialIds)
        flushVideoRefs(pendingArticleIds, segments, resolvedArticleMap, failedArticleIds, pendingLoadingArticleIds)
        flushCreatorRefs(pendingCreatorIds, segments, resolvedCreatorMap, failedCreatorIds, pendingLoadingCreatorIds)
    }

    private fun flushMaterialRefs(
        pendingMaterialIds: MutableList<String>,
        segments: MutableList<ChatPart>,
        resolvedMaterialMap: Map<String, AIChatMaterialCardBean>,
        failedMaterialIds: Set<String>,
        pendingLoadingMaterialIds: Set<String>
    ) {
        // Material runs always become a list segment, even with one id. The id list keeps
        // duplicates, but associateWith keeps one state per distinct id.
        if (pendingMaterialIds.isEmpty()) return
        // The id list is copied before the buffer is cleared, so the segment does not share the
        // caller's mutable list.
        segments.add(ChatPart.MaterialCardListSegment(
            pendingMaterialIds.toList(),
            pendingMaterialIds.associateWith { materialId -> materialRefState(resolvedMaterialMap, failedMaterialIds, pendingLoadingMaterialIds, materialId) }
        ))
        pendingMaterialIds.clear()
    }

    private fun flushVideoRefs(
        pendingArticleIds: MutableList<Long>,
        segments: MutableList<ChatPart>,
        resolvedArticleMap: Map<Long, VideoCardBean>,
        failedArticleIds: Set<Long>,
        pendingLoadingArticleIds: Set<Long>
    ) {
        if (pendingArticleIds.isEmpty()) return
        // A single article becomes a lone card with its title, which is null while unresolved; two
        // or more become a list segment with one state per distinct id.
        if (pendingArticleIds.size == 1) {
            val id = pendingArticleIds.first()
            segments.add(ChatPart.ArticleCardSegment(id, resolvedArticleMap[id]?.title, videoRefState(resolvedArticleMap, failedArticleIds, pendingLoadingArticleIds, id)))
        } else {
            segments.add(ChatPart.ArticleCardListSegment(
                pendingArticleIds.toList(),
                pendingArticleIds.associateWith { id -> videoRefState(resolvedArticleMap, failedArticleIds, pendingLoadingArticleIds, id) }
            ))
        }
        pendingArticleIds.clear()
    }

    private fun flushCreatorRefs(
        pendingCreatorIds: MutableList<Long>,
        segments: MutableList<ChatPart>,
        resolvedCreatorMap: Map<Long, CreatorCardBean>,
        failedCreatorIds: Set<Long>,
        pendingLoadingCreatorIds: Set<Long>
    ) {
        if (pendingCreatorIds.isEmpty()) return
        // A single creator becomes a lone card; two or more become a list segment with a state per
        // distinct id.
        if (pendingCreatorIds.size == 1) {
            val id = pendingCreatorIds.first()
            segments.add(ChatPart.CreatorCardSegment(id, creatorRefState(resolvedCreatorMap, failedCreatorIds, pendingLoadingCreatorIds, id)))
        } else {
            segments.add(ChatPart.CreatorCardListSegment(
                pendingCreatorIds.toList(),
                pendingCreatorIds.associateWith { id -> creatorRefState(resolvedCreatorMap, failedCreatorIds, pendingLoadingCreatorIds, id) }
            ))
        }
        pendingCreatorIds.clear()
    }

    private fun materialRefState(
        resolvedMaterialMap: Map<String, AIChatMaterialCardBean>,
        failedMaterialIds: Set<String>,
        pendingLoadingMaterialIds: Set<String>,
        materialId: String
    ): ChatPart.MaterialCardListSegment.MaterialCardState {
        // A resolved entry wins over a failure mark. Any id that is neither resolved nor failed is
        // LOADING, whether or not it is in the pending set.
        return when {
            resolvedMaterialMap[materialId] != null -> ChatPart.MaterialCardListSegment.MaterialCardState.READY
            failedMaterialIds.contains(materialId) -> ChatPart.MaterialCardListSegment.MaterialCardState.FAILED
            pendingLoadingMaterialIds.contains(materialId) -> ChatPart.MaterialCardListSegment.MaterialCardState.LOADING
            else -> ChatPart.MaterialCardListSegment.MaterialCardState.LOADING
        }
    }

    private fun videoRefState(
        resolvedArticleMap: Map<Long, VideoCardBean>,
        failedArticleIds: Set<Long>,
        pendingLoadingArticleIds: Set<Long>,
        articleId: Long
    ): ChatPart.ArticleCardSegment.ArticleCardState {
        // Same precedence as materials: resolved, then failed, then LOADING for everything else.
        return when {
            resolvedArticleMap[articleId] != null -> ChatPart.ArticleCardSegment.ArticleCardState.READY
            failedArticleIds.contains(articleId) -> ChatPart.ArticleCardSegment.ArticleCardState.FAILED
            pendingLoadingArticleIds.contains(articleId) -> ChatPart.ArticleCardSegment.ArticleCardState.LOADING
            else -> ChatPart.ArticleCardSegment.ArticleCardState.LOADING
        }
    }

    private fun creatorRefState(
        resolvedCreatorMap: Map<Long, CreatorCardBean>,
        failedCreatorIds: Set<Long>,
        pendingLoadingCreatorIds: Set<Long>,
        creatorId: Long
    ): ChatPart.CreatorCardSegment.CreatorCardState {
        // Same precedence: resolved, then failed, then LOADING.
        return when {
            resolvedCreatorMap[creatorId] != null -> ChatPart.CreatorCardSegment.CreatorCardState.READY
            failedCreatorIds.contains(creatorId) -> ChatPart.CreatorCardSegment.CreatorCardState.FAILED
            pendingLoadingCreatorIds.contains(creatorId) -> ChatPart.CreatorCardSegment.CreatorCardState.LOADING
            else -> ChatPart.CreatorCardSegment.CreatorCardState.LOADING
        }
    }

    private fun hasPendingRefs(
        pendingMaterialIds: List<String>,
        pendingArticleIds: List<Long>,
        pendingCreatorIds: List<Long>
    ): Boolean {
        return pendingMaterialIds.isNotEmpty() || pendingArticleIds.isNotEmpty() || pendingCreatorIds.isNotEmpty()
    }

    // True when the line holding [start, end) contains anything besides reference tokens.
    private fun hasTextBesideTokens(content: String, start: Int, end: Int): Boolean {
        // Line bounds are found by '\n' only. A token at index 0 searches from -1, finds nothing,
        // and the line starts at 0. A trailing '\r' stays in the line but is whitespace, so it
        // never makes the line count as text.
        val lineStart = content.lastIndexOf('\n', start - 1).let { if (it < 0) 0 else it + 1 }
        val lineEnd = content.indexOf('\n', end).let { if (it < 0) content.length else it }
        val line = content.substring(lineStart, lineEnd)
        // Only reference tokens are removed; any other bracketed token, such as <b>, counts as
        // text and makes its line inline.
        return tokenRegex.replace(line) { match ->
            if (isReferenceToken(match.value)) "" else match.value
        }.isNotBlank()
    }

    // Rewrites numbered reference lists and label lines into markdown headings and bold labels.
    private fun normalizeLabels(content: String): String {
        // The flag is set inside the replace lambda, which runs during the first replace call, so
        // it is final before the let block reads it.
        var hasCreatorArticleReference = false
        return content
            .replace(numberedCreatorArticleReferenceRegex) {
                hasCreatorArticleReference = true
                formatNumberedCreatorArticleRef(it)
            }
            .replace(numberedArticleReferenceRegex, ::formatNumberedArticleRef)
            .let { normalized ->
                if (hasCreatorArticleReference) {
                    normalized
                        .replace(recommendationOrderRegex, ::formatRecommendationOrder)
                        .replace(referencePriceRegex, "\n\n**参考报价：** ")
                } else {
                    normalized
                }
            }
            .replace(suitablePointLabelRegex, "**适配点：** ")
            .replace(unsuitablePointLabelRegex, "\n**不适配点：** ")
    }

    private fun formatNumberedCreatorArticleRef(match: MatchResult): CharSequence {
        val order = match.groupValues[1]
        val creatorId = match.groupValues[2]
        val articleId = match.groupValues[3]
        val title = match.groupValues[4].trim()
        // Example: "1.\n<creator-9>\n<article-42>\nTitle" becomes a level-3 heading "1. Title", a
        // <user-9> line, a bold label line and an <article-42> line. Each token sits on its own
        // line, so both become cards.
        return "### $order. $title\n\n<user-$creatorId>\n\n**相关作品**\n\n<article-$articleId>"
    }

    private fun formatNumberedArticleRef(match: MatchResult): CharSequence {
        val order = match.groupValues[1]
        val articleId = match.groupValues[2]
        val title = match.groupValues[3].trim()
        // The title line is moved above the token as a heading, and the token stays on its own
        // line so it still renders as a card.
        return "### $order. $title\n\n<article-$articleId>"
    }

    private fun formatRecommendationOrder(match: MatchResult): CharSequence {
        val order = match.groupValues[1]
        return "**推荐顺序：第${order}位**\n"
    }

    private fun articleRefToken(articleId: Long, article: VideoCardBean?): String {
        // A blank or missing title falls back to a fixed label joined with the numeric id.
        val title = article?.title?.takeIf { it.isNotBlank() } ?: "作品$articleId"
        return buildRefLink(
            label = title,
            kind = INLINE_REF_ARTICLE,
            id = articleId
        )
    }

    private fun creatorRefToken(creatorId: Long, creator: CreatorCardBean?): String {
        // Prefers the remark name, then the username, then a fixed label joined with the id; blank
        // strings count as missing.
        val name = creator?.remarkName?.takeIf { it.isNotBlank() }
            ?: creator?.username?.takeIf { it.isNotBlank() }
            ?: "创作者$creatorId"
        return buildRefLink(
            label = name,
            kind = INLINE_REF_CREATOR,
            id = creatorId
        )
    }

    private fun materialRefToken(materialId: String, material: AIChatMaterialCardBean?): String {
        val title = material?.displayTitle()?.takeIf { it.isNotBlank() } ?: "素材$materialId"
        // The url parameter is added only when the resolved material has a non-blank detail link.
        val jumpUrl = material?.detailLink()?.takeIf { it.isNotBlank() }
        return buildRefLink(
            label = title,
            kind = INLINE_REF_MATERIAL,
            id = materialId,
            jumpUrl = jumpUrl
        )
    }

    // Builds a markdown link of the form [@label](nsai-chat-ref://kind/id?name=...&url=...).
    private fun buildRefLink(
        label: String,
        kind: String,
        id: Any,
        jumpUrl: String? = null
    ): String {
        // URLEncoder uses form encoding, so a space in the label becomes '+'. The raw label is
        // escaped separately for the visible markdown text.
        val encodedTitle = URLEncoder.encode(label, "UTF-8")
        val encodedUrl = jumpUrl?.let { "&url=${URLEncoder.encode(it, "UTF-8")}" }.orEmpty()
        // The id is inserted unencoded; article and creator ids are Longs and material ids are
        // alphanumeric by the id pattern.
        return "[@${escapeLinkLabel(label)}]($INLINE_REF_SCHEME://$kind/$id?name=$encodedTitle$encodedUrl)"
    }

    // Markdown hard line break when the token is followed by a newline.
    private fun lineBreakSuffix(content: String, index: Int): String {
        // Two trailing spaces form a markdown hard line break, keeping the link's line break when
        // the token ended a line.
        return if (isLineBreak(content.getOrNull(index))) "  " else ""
    }

    private fun isLineBreak(char: Char?): Boolean {
        return char == '\n' || char == '\r'
    }

    private fun escapeLinkLabel(value: String): String {
        return value
            .replace("\\", "\\\\")
            .replace("[", "\\[")
            .replace("]", "\\]")
            .replace("\r", " ")
            .replace("\n", " ")
    }

}
