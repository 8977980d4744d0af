/*
 * Renders chat card views from a load state and supplies layout and Markdown helpers. Both card
 * binders choose among three branches: READY with data present binds the content and attaches the
 * given callbacks, FAILED shows the error view, and every other case shows loading. Outside READY,
 * each click setter receives null, which replaces callbacks from an earlier binding of the same
 * view.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.view.View
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.NSAIChatReferencedEntity
import com.ns.module.common.bean.VideoCardBean
import com.bralalix.newstudios.ai.chat.ChatPart.ArticleCardSegment.ArticleCardState
import com.bralalix.newstudios.ai.chat.ChatPart.CreatorCardSegment.CreatorCardState
import com.bralalix.newstudios.ai.chat.NSAIChatFragment.ChatMessage.AssistantMessage

// Apply explicit article-card presentation states.
internal fun NSAIChatArticleCardView.bindArticleCard(
    articleId: Long,
    state: ArticleCardState,
    video: VideoCardBean?,
    message: AssistantMessage?,
    onCardClick: ((VideoCardBean) -> Unit)?,
    onCreatorClick: ((CreatorCardBean) -> Unit)?,
    onRetryClick: ((AssistantMessage, Long) -> Unit)?,
    onCardLongClick: ((View, NSAIChatReferencedEntity) -> Unit)?
) {
    when {
        // READY with a null video does not match here and falls through to the loading branch.
        state == ArticleCardState.READY && video != null -> {
            // A valid article response becomes an interactive card.
            bindVideo(video)
            setOnErrorRetryClickListener(null)
            setOnCardClickListener(onCardClick)
            setOnCreatorClickListener(onCreatorClick)
            // The long-click callback fires only when the item converts to a referenced entity; a
            // null from fromArticle drops the gesture.
            setOnCardLongClickListener { item ->
                NSAIChatReferencedEntity.fromArticle(item)?.let { entity ->
                    onCardLongClick?.invoke(this, entity)
                }
            }
        }
        state == ArticleCardState.FAILED -> {
            showError()
            // Retry passes the owning message and this article id; with no message or no retry
            // callback the click does nothing.
            setOnErrorRetryClickListener {
                message?.let { currentMessage -> onRetryClick?.invoke(currentMessage, articleId) }
            }
            setOnCardClickListener(null)
            setOnCreatorClickListener(null)
            setOnCardLongClickListener(null)
        }
        else -> {
            showLoading()
            setOnErrorRetryClickListener(null)
            setOnCardClickListener(null)
            setOnCreatorClickListener(null)
            setOnCardLongClickListener(null)
        }
    }
}

internal fun NSAIChatCreatorCardView.bindCreatorCard(
    state: CreatorCardState,
    creator: CreatorCardBean?,
    onCreatorClick: ((CreatorCardBean) -> Unit)?,
    onArticleClick: ((VideoCardBean) -> Unit)?,
    onCreatorLongClick: ((View, NSAIChatReferencedEntity) -> Unit)?
) {
    when {
        state == CreatorCardState.READY && creator != null -> {
            bind(creator)
            setOnCreatorClickListener(onCreatorClick)
            setOnArticleClickListener(onArticleClick)
            setOnCreatorLongClickListener { item ->
                NSAIChatReferencedEntity.fromCreator(item)?.let { entity ->
                    onCreatorLongClick?.invoke(this, entity)
                }
            }
        }
        state == CreatorCardState.FAILED -> {
            // Unlike the article card, a failed creator card gets no retry listener.
            showError()
            setOnCreatorClickListener(null)
            setOnArticleClickListener(null)
            setOnCreatorLongClickListener(null)
        }
        else -> {
            showLoading()
            setOnCreatorClickListener(null)
            setOnArticleClickListener(null)
            setOnCreatorLongClickListener(null)
        }
    }
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 +
 * 0.5 = 26.75, so 26.
 */
internal fun dpToPx(dp: Int, context: Context): Int =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()

// Normalize Markdown before it reaches the renderer: optionally trim it, then
// separate tables from the line above them. Prose is kept as it is.
internal fun String.formatMarkdown(trimInput: Boolean): String =
    (if (trimInput) trim() else this).insertTableSpacing()

// Ensure a GFM table starts on its own paragraph by inserting a blank line
// before a header row that directly follows a non-blank line.
private fun String.insertTableSpacing(): String {
    // Texts under three lines are returned as is, because a table needs a preceding line plus
    // header and separator; longer texts are rejoined with newline characters, so carriage-return
    // line endings are replaced.
    val lines = lines()
    if (lines.size < 3) return this
    val formatted = ArrayList<String>(lines.size + 4)

    fun String.isLikelyTableRow(): Boolean = trim().let { line ->
        line.startsWith("|") && line.endsWith("|") && line.count { it == '|' } >= 3
    }

    fun String.isLikelyTableSeparator(): Boolean = trim().let { line ->
        if (!line.startsWith("|") || !line.endsWith("|")) return@let false
        // Splitting "| --- | :-: |" gives empty pieces at both ends, which are dropped to leave
        // the two cells.
        val cells = line.split("|").drop(1).dropLast(1)
        cells.size >= 2 && cells.all { cell ->
            val token = cell.trim()
            // An empty cell passes; otherwise a cell needs three or more dashes or colons, so "--"
            // or "-x-" rejects the row.
            token.isEmpty() || (token.length >= 3 && token.all { it == '-' || it == ':' })
        }
    }

    var index = 0
    while (index < lines.size) {
        val line = lines[index]
        formatted += line
        val next = lines.getOrNull(index + 1)
        val separator = lines.getOrNull(index + 2)
        // Looks two lines ahead so the blank line lands between prose and header: "Intro",
        // "|a|b|", "|---|---|" becomes "Intro", "", "|a|b|", "|---|---|"; a blank current line
        // adds nothing.
        if (line.isNotBlank() && next != null && separator != null &&
            next.isLikelyTableRow() && separator.isLikelyTableSeparator()
        ) {
            formatted += ""
        }
        index += 1
    }
    return formatted.joinToString("\n")
}
