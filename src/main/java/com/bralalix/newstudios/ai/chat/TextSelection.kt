/*
 * Holds the selectable text blocks of a chat view in display order, along with a selection across
 * them. Block order, through a key-to-index map, decides which point comes first. updateSelection
 * stores the two ends already ordered and moved off the middle of surrogate pairs. The readers
 * (selected text, per-block range, change check) walk the block indices between the two ends.
 */
package com.bralalix.newstudios.ai.chat

internal class TextSelection(val blocks: List<AIChatSelectionBlock>) {
    /**
     * With duplicate keys, the later block's index wins.
     */
    private val blockOffsets = blocks.mapIndexed { index, block ->
        block.key to index
    }.toMap()

    /**
     * Set only through updateSelection, which keeps it not after selectionEnd.
     */
    var selectionStart: AIChatSelectionPoint? = null
        private set
    var selectionEnd: AIChatSelectionPoint? = null
        private set

    private fun adjustToSurrogate(text: String, offset: Int): Int {
        val adjusted = offset.coerceIn(0, text.length)
        // Offsets 0 and length cannot split a pair. E.g. in "a" followed by one emoji (length 3),
        // offset 2 sits between the emoji's two halves and moves to 1.
        if (adjusted !in 1 until text.length) return adjusted
        return if (text[adjusted].isLowSurrogate() && text[adjusted - 1].isHighSurrogate()) {
            adjusted - 1
        } else {
            adjusted
        }
    }

    /**
     * 获取指定选择块的文本
     * @param key 选择块的唯一键
     * @return 对应的文本，找不到时返回null
     */
    fun getTextForKey(key: AIChatSelectionKey): String? {
        val index = blockOffsets[key] ?: return null
        return blocks[index].text
    }

    /**
     * Throws NoSuchElementException if either key is not a block key; within one block, offsets
     * are compared directly.
     */
    fun compareOffsets(first: AIChatSelectionPoint, second: AIChatSelectionPoint): Int {
        val blockResult = blockOffsets.getValue(first.key).compareTo(blockOffsets.getValue(second.key))
        return if (blockResult != 0) blockResult else first.offset.compareTo(second.offset)
    }

    /**
     * 获取当前选择的文本内容
     * @return 拼接后的选择文本
     */
    fun getSelectedText(): String {
        val start = selectionStart ?: return ""
        val end = selectionEnd ?: return ""
        val startIndex = blockOffsets.getValue(start.key)
        val endIndex = blockOffsets.getValue(end.key)
        if (startIndex > endIndex) return ""
        return buildString {
            var previous: AIChatSelectionBlock? = null
            for (index in startIndex..endIndex) {
                val block = blocks[index]
                val blockStart = if (block.key == start.key) start.offset else 0
                val blockEnd = if (block.key == end.key) end.offset else block.text.length
                // Boundary blocks with an empty slice are skipped, but inner blocks are kept even
                // when empty. The separator of the previously kept block goes before each new
                // slice.
                if (blockStart != blockEnd || (block.key != start.key && block.key != end.key)) {
                    previous?.let { append(it.separator) }
                    append(block.text.substring(blockStart, blockEnd))
                    previous = block
                }
            }
        }
    }

    /**
     * 获取指定选择块的选择范围
     * @param key 选择块的唯一键
     * @return 选择范围Pair(起始偏移, 结束偏移)，无选择时返回null
     */
    fun getSelectedRangeFor(key: AIChatSelectionKey): Pair<Int, Int>? {
        val start = selectionStart ?: return null
        val end = selectionEnd ?: return null
        val blockIndex = blockOffsets[key] ?: return null
        // Returns null for blocks outside the selection and for empty slices at either end.
        if (blockIndex > blockOffsets.getValue(end.key) || blockOffsets.getValue(start.key) > blockIndex) return null
        val startOffset = if (key == start.key) start.offset else 0
        val endOffset = if (key == end.key) end.offset else blocks[blockIndex].text.length
        return Pair(startOffset, endOffset).takeIf { it.first < it.second }
    }

    /**
     * 更新选择范围，两端按先后顺序保存
     * @param first 一端的选择点
     * @param second 另一端的选择点
     */
    fun updateSelection(first: AIChatSelectionPoint, second: AIChatSelectionPoint) {
        if (!containsKey(first.key) || !containsKey(second.key)) return
        val adjustedFirst = first.copy(offset = adjustToSurrogate(getTextForKey(first.key)!!, first.offset))
        val adjustedSecond = second.copy(offset = adjustToSurrogate(getTextForKey(second.key)!!, second.offset))
        if (compareOffsets(adjustedFirst, adjustedSecond) <= 0) {
            selectionStart = adjustedFirst
            selectionEnd = adjustedSecond
        } else {
            selectionStart = adjustedSecond
            selectionEnd = adjustedFirst
        }
    }

    /**
     * 设置选择范围，两点相同时不做改动
     * @param anchor 锚点
     * @param focus 焦点
     */
    fun setSelection(anchor: AIChatSelectionPoint, focus: AIChatSelectionPoint) {
        val anchorText = getTextForKey(anchor.key) ?: return
        val focusText = getTextForKey(focus.key) ?: return
        val adjustedAnchor = anchor.copy(offset = adjustToSurrogate(anchorText, anchor.offset))
        val adjustedFocus = focus.copy(offset = adjustToSurrogate(focusText, focus.offset))
        // A collapsed selection is ignored, so the previous selection stays.
        if (adjustedAnchor != adjustedFocus) updateSelection(adjustedAnchor, adjustedFocus)
    }

    /**
     * 选择指定块中触达点的整行
     * @param point 触达点
     * @return 整行选择范围，空行或找不到为null
     */
    fun selectLineAt(point: AIChatSelectionPoint): Pair<AIChatSelectionPoint, AIChatSelectionPoint>? {
        val text = getTextForKey(point.key) ?: return null
        // Delegates to findLineRange, so a blank line or an offset outside 0 to the text length
        // gives null. Both points stay in the same block.
        val (start, end) = findLineRange(text, point.offset) ?: return null
        return point.copy(offset = start) to point.copy(offset = end)
    }

    /**
     * 查找指定消息ID对应的文本范围
     * @param message 消息ID
     * @return 文本范围的起始点和结束点，找不到时返回null
     */
    fun findMessageRange(message: String): Pair<AIChatSelectionPoint, AIChatSelectionPoint>? {
        // Empty blocks are skipped so the range begins and ends on text; returns null if the
        // message has no text.
        val messageBlocks = blocks.filter { it.key.message == message && it.text.isNotEmpty() }
        val first = messageBlocks.firstOrNull() ?: return null
        val last = messageBlocks.last()
        return AIChatSelectionPoint(first.key, 0) to AIChatSelectionPoint(last.key, last.text.length)
    }

    /**
     * 检查选择范围内的消息是否自快照以来未被修改
     *
     * 遍历当前选择范围内所有块所属的消息，逐条对比当前文本与快照；
     * 无选择时视为未修改。
     * @param snapshot 选择开始时的消息快照
     * @param current 当前的消息文本
     * @return true表示所有消息均未变化，false表示有消息缺失或被修改
     */
    fun isUnchangedSince(snapshot: Map<String, List<String>>, current: Map<String, List<String>>): Boolean {
        val start = selectionStart ?: return true
        val end = selectionEnd ?: return true
        val startIndex = blockOffsets.getValue(start.key)
        val endIndex = blockOffsets.getValue(end.key)
        // Every block in range counts, even partly selected ones. An ID missing from current
        // fails, and one missing from snapshot also fails, since null never equals a list.
        for (index in startIndex..endIndex) {
            val id = blocks[index].key.message
            val currentText = current[id] ?: return false
            if (currentText != snapshot[id]) return false
        }
        return true
    }

    /**
     * 检查指定选择键是否存在
     * @param key 选择块的唯一键
     * @return true表示存在，false表示不存在
     */
    fun containsKey(key: AIChatSelectionKey): Boolean = blockOffsets.containsKey(key)
}
