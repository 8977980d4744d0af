/*
 * Turns chat messages into selectable text blocks and into a map of message ids to raw text. Each
 * user message yields one block from its non-quoted body. Each finished assistant message has
 * every text segment normalized, parsed with Markwon and split into top-level blocks, and a table
 * expands into one block per cell. Every block carries a key tracing it to its message, segment,
 * block and cell. Streaming assistant messages appear in neither output.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import io.noties.markwon.MarkwonReducer
import io.noties.markwon.ext.tables.Table
import org.commonmark.ext.gfm.tables.TableBlock

internal object SelectionBuilder {

    fun buildSelectableItems(
        context: Context,
        items: List<NSAIChatFragment.ChatMessage>
    ): TextSelection {
        val markwon = AssistantMessageViewHolder.getMarkwon(context)
        val renderItems = mutableListOf<AIChatSelectionBlock>()

        items.forEach { item ->
            when (item) {
                is NSAIChatFragment.ChatMessage.ChatUserMessage -> {
                    val text = when {
                        item.isAttachmentOnly -> null
                        else -> {
                            // The quoted part returned by splitQuote is dropped; only the body is
                            // selectable.
                            val (_, body) = splitQuote(item.content)
                            // A blank body or the bare "[附件]" placeholder yields null, which skips
                            // the message.
                            val normalized = body.takeIf { it.isNotBlank() && it.trim() != "[附件]" }
                            normalized
                        }
                    } ?: return@forEach
                    // User text is not parsed, so segment and block are both 0.
                    renderItems += AIChatSelectionBlock(
                        key = AIChatSelectionKey(item.messageId, 0, 0),
                        text = text
                    )
                }

                is NSAIChatFragment.ChatMessage.AssistantMessage -> {
                    if (item.isStreaming) return@forEach
                    item.renderSegments.forEachIndexed { segmentIndex, segment ->
                        if (segment !is ChatPart.TextSegment || segment.text.isEmpty()) return@forEachIndexed
                        val normalizedText = segment.text.formatMarkdown(false)
                        // blockIndex is the node's position among the document's top-level
                        // children.
                        val blocks = MarkwonReducer.directChildren().reduce(markwon.parse(normalizedText))
                        blocks.forEachIndexed { blockIndex, node ->
                            if (node is TableBlock) {
                                val parsedTable = Table.parse(markwon, node)
                                // If Table.parse returns null, the table adds no blocks.
                                val rows = parsedTable?.rows().orEmpty()
                                // Counts across rows: rows of three cells get 0 to 2, then 3 to 5.
                                var cellIndex = 0
                                // Cells are separated by a tab, and the last cell of each row by a
                                // newline.
                                rows.forEach { row ->
                                    row.columns().forEachIndexed { columnIndex, cell ->
                                        renderItems += AIChatSelectionBlock(
                                            key = AIChatSelectionKey(
                                                item.selectionId,
                                                segmentIndex,
                                                blockIndex,
                                                cellIndex++
                                            ),
                                            text = cell.content().toString(),
                                            separator = if (columnIndex == row.columns().lastIndex) "\n" else "\t"
                                        )
                                    }
                                }
                            } else {
                                // toString keeps only the rendered characters, not their styling
                                // spans.
                                renderItems += AIChatSelectionBlock(
                                    key = AIChatSelectionKey(item.selectionId, segmentIndex, blockIndex),
                                    text = markwon.render(node).toString()
                                )
                            }
                        }
                    }
                }

                else -> Unit
            }
        }

        return TextSelection(renderItems)
    }

    /**
     * User ids map to the full content, quote included. Assistant ids map to each segment's text,
     * with "" for non-text segments so that list indices match segmentIndex.
     */
    fun buildTagMap(items: List<NSAIChatFragment.ChatMessage>): Map<String, List<String>> {
        return items.mapNotNull { item ->
            when (item) {
                is NSAIChatFragment.ChatMessage.ChatUserMessage ->
                    item.messageId to listOf(item.content)
                is NSAIChatFragment.ChatMessage.AssistantMessage -> {
                    if (item.isStreaming) null
                    else item.selectionId to item.renderSegments.mapNotNull { seg ->
                        (seg as? ChatPart.TextSegment)?.text ?: ""
                    }
                }
                else -> null
            }
        }.toMap()
    }
}
