/*
 * Tracks #topics typed into a RichEditText, keeps their character ranges in topics, and colors
 * those ranges. The TextWatcher drives the flow. Typing '#' enters a pending state and calls
 * topicCallback, and a later space turns the text between '#' and the space into a TopicInfo.
 * Every insert or delete re-anchors known topics with matchTopics before colorTopicSpans repaints
 * them. A deletion that touches a topic selects the whole topic plus its trailing space and drops
 * it from the list, while the selection listener moves a cursor that lands inside a topic to just
 * past it. Programmatic edits call detachListeners first so their own setText never reaches the
 * watcher, which a posted task re-attaches.
 */
package com.ns.module.note.rich

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import com.ns.module.common.rich.RichEditText
import com.dorrono.libs.basiclib.Logger2
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * 话题富文本助手
 * 识别输入文本中的 # 话题并高亮显示
 */
class TopicInputHelper(
    val inputView: RichEditText,
    private val topicCallback: (String?, Int, Int) -> Unit,    // 话题搜索回调
    private val hideSearchCallback: () -> Unit               // 隐藏搜索回调
) : INote2RichTextHelper {

    // 话题信息数据类
    data class TopicInfo(
        val text: String,        // 话题文本 (#开头)
        val startPosition: Int,  // # 在文本中的起始位置
        val endPosition: Int,    // 话题结束位置
        val topicBean: com.ns.module.common.bean.Note2TopicBean? = null  // 关联的话题Bean
    )

    // 话题输入状态与当前选中的话题
    private var topicPending: Boolean = false
    /**
     * Text of the topic the cursor last landed in or edited inside; cleared when the input becomes
     * empty.
     */
    private var selectedTopic: String? = null

    // 存储识别到的话题
    var topics: MutableList<TopicInfo> = ArrayList()
        /**
         * matchTopics replaces this list with a new object, so a caller holding an earlier
         * reference keeps a stale list.
         */
        private set

    /**
     * Both patterns match '#', one or more characters that are neither whitespace nor '#', then
     * one whitespace character.
     */
    private val topicPattern: Pattern = Pattern.compile("#([^\\s#]+)\\s")
    private val topicSearchPattern: Pattern = Pattern.compile("#([^\\s#]+)\\s")

    private val highlightColor = Color.parseColor("#1E3A8A")  // 高亮颜色

    // 选择变化监听
    private val selectionListener = RichEditText.NSOnSelectionChangedListener { selStart, selEnd ->
        handleSelectionChanged(selStart, selEnd)
    }

    // 文本变化监听
    private val textWatcher: TextWatcher = object : TextWatcher {
        // The guard reduces to count > after, meaning the edit removes more characters than it
        // inserts. A topic is hit when the edit starts anywhere from its '#' through the character
        // right after its last one, so deleting the trailing space also counts.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // 识别删除操作
            if ((after != 0 || count != 0) && after < count && count != 0) {
                if (s == null) return
                try {
                    val text = s.toString()
                    // 删除位置落在话题范围内时，选中整个话题并将其从列表中移除
                    topics.firstOrNull { topic ->
                        start <= topic.endPosition + 1 && topic.startPosition <= start
                    }?.let {
                        // Removes the watcher and selection listener until a posted task restores
                        // them, so the setSelection below does not run handleSelectionChanged.
                        detachListeners()

                        // 计算选区结尾
                        val next = it.endPosition + 1
                        // Example: in "hi #abc x", topic 3..6, a backspace at 7 gives next = 7;
                        // text[7] is a space, so the selection becomes 3..8 and covers "#abc ".
                        val pos = if (next < text.length && text[next] == ' ') {
                            // 如果后面有空格，包含空格
                            next + 1
                        } else {
                            // 否则到话题后面
                            next
                        }
                        inputView.setSelection(it.startPosition, pos)

                        hideSearchCallback()
                        // The topic leaves the list before onTextChanged re-anchors, so it is not
                        // recolored or restored by matchTopics.
                        topics.remove(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Runs four passes in order: a '#' insert starts pending; a space insert while pending
        // commits a topic; pending state is checked against the cursor; then any insert or delete
        // re-anchors and recolors. The space commit clears pending first, so the third pass is
        // skipped for that keystroke.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                val text = s.toString()
                // Together these cover every change with at least one removed or inserted
                // character.
                val hasDeleted = before > 0 && count == 0
                val hasAdded = count > 0

                // 获取新插入的文本
                val addedChar = if (count > 0) text.substring(start, start + count) else ""

                // Only a single typed or inserted '#' matches; pasted text such as "#abc" is a
                // longer string and does not start pending.
                if (addedChar == "#") {
                    // 提示当前输入进入话题状态
                    setTopicPending(true)
                    // 显示话题搜索面板
                    topicCallback("#", start, start)
                }

                // 简化话题识别逻辑：只要输入#后输入空格，就给#到空格之间的内容创建话题
                if (addedChar == " " && isTopicPending()) {
                    // 获取当前光标位置
                    val selectionStart = inputView.selectionStart
                    
                    // Drops the one character before the cursor, which is the space just typed
                    // when the cursor sits right after it.
                    val textBeforeSpace = text.substring(0, selectionStart - 1) // 不包括空格，获取空格前文本
                    
                    // 查找#号及话题范围
                    val topicRange = locateTopic(textBeforeSpace)
                    if (topicRange != null) {
                        // The second value is the inclusive index of the last topic character, not
                        // the index of the space.
                        val (hashIndex, spaceIndex) = topicRange

                        // Equal indexes mean a bare '#' with nothing after it, which creates no
                        // topic.
                        if (spaceIndex > hashIndex) { // 确保#号后有内容
                            // 获取话题内容（#号之后到话题结尾）
                            val content = text.substring(hashIndex + 1, spaceIndex + 1)
                            // Example: "hi #abc " with the space at 7 gives textBeforeSpace "hi
                            // #abc", range (3, 6), content "abc" and the topic "#abc" at 3..6.
                            val topicText = "#$content"
                            
                            // 检查是否已存在相同话题
                            val existingTopic = topics.find { 
                                // Matching requires text and both positions to be equal, so the
                                // same text at another position is added as a separate topic.
                                it.text == topicText && 
                                it.startPosition == hashIndex && 
                                it.endPosition == spaceIndex 
                            }
                            
                            if (existingTopic == null) {
                                // 创建新话题
                                topics.add(TopicInfo(topicText, hashIndex, spaceIndex, null))
                                Logger2.log("Note2RichTextHelper", "空格创建话题: 话题='$topicText', 位置=$hashIndex-$spaceIndex")

                                // 刷新话题高亮显示
                                refreshTopicSpans()
                            }
                        }
                    }
                    
                    // 重置输入状态
                    setTopicPending(false)
                    hideSearchCallback()
                }

                //文本空，清空话题
                if (text.isEmpty()) {
                    // An empty input returns here, before the re-anchoring pass, because no topic
                    // can remain.
                    hideSearchCallback()
                    selectedTopic = null
                    topics.clear()
                    return
                }

                // 获取当前光标位置
                val selectionStart = inputView.selectionStart

                // 检查是否处于话题输入状态
                if (isTopicPending()) {
                    // 查找#号及话题范围
                    val textBeforeCursor = text.substring(0, selectionStart)
                    // locateTopic stops at the first space or newline after the last '#' before
                    // the cursor.
                    val lastHashIndex = locateTopic(textBeforeCursor)

                    if (lastHashIndex != null) {
                        val start1 = lastHashIndex.first
                        val end1 = lastHashIndex.second
                        // Example: "#ab" with the cursor at 3 gives (0, 2), and 3 is not past 2 +
                        // 1, so topicCallback gets ("#ab", 0, 2); in "#ab c" with the cursor at 5
                        // the range is (0, 2) and 5 > 3 ends pending.
                        val topicText = text.substring(start1, end1 + 1)

                        // 检查是否包含空格或换行符，如果包含则结束话题输入
                        if (addedChar == " " || addedChar == "\n") {
                            setTopicPending(false)
                            hideSearchCallback()
                        } else if (topicText.contains(" ") || topicText.contains("\n")) {
                            setTopicPending(false)
                            hideSearchCallback()
                        } else {
                            // 光标已离开话题范围时结束话题输入
                            if (selectionStart > end1 + 1) {
                                setTopicPending(false)
                                hideSearchCallback()
                            } else {
                                // 触发话题搜索
                                topicCallback(topicText, start1, end1)
                            }
                        }
                    } else {
                        hideSearchCallback()
                        setTopicPending(false)
                    }
                }

                // 检查是否在现有话题内
                val topicInfo = topics.find { 
                    // Both ends are inclusive here, unlike handleSelectionChanged, which excludes
                    // the position of '#'.
                    selectionStart <= it.endPosition && it.startPosition <= selectionStart 
                }
                if (topicInfo != null) {
                    selectedTopic = topicInfo.text
                }
                
                // 在文本变化后重新匹配话题（包括删除操作后的检查）
                if (hasDeleted || hasAdded) {
                    // matchTopics reads from this snapshot and then assigns a new list to topics.
                    val copy: MutableList<TopicInfo> = ArrayList(topics)
                    matchTopics(text, copy)
                    
                    refreshTopicSpans()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Recolors after every edit, including edits where onTextChanged returned early or failed
        // before refreshing.
        override fun afterTextChanged(s: Editable?) {
            if (s == null) return
            colorTopicSpans(s)
        }
    }
    
    init {
        // The helper attaches itself on construction; destroy is the counterpart that removes both
        // listeners.
        inputView.addTextChangedListener(textWatcher)
        inputView.setNSOnSelectionChangedListener(selectionListener)
    }

    /**
     * 重置选择监听
     */
    private fun resetSelectionListener() {
        // The listener is cleared now and set back by a task posted to the view, so selection
        // changes made before that task runs are ignored.
        inputView.setNSOnSelectionChangedListener(null)
        inputView.post {
            restoreSelectionListener(inputView)
        }
    }

    private fun restoreSelectionListener(editText: RichEditText) {
        editText.setNSOnSelectionChangedListener(null)
        editText.setNSOnSelectionChangedListener(selectionListener)
    }

    /**
     * 重置 TextWatcher
     */
    private fun resetTextWatcher() {
        // Any text change made before the posted task runs skips topic tracking entirely.
        inputView.removeTextChangedListener(textWatcher)

        // 通过post在之后恢复TextWatcher
        inputView.post {
            restoreTextWatcher(inputView)
        }
    }

    private fun restoreTextWatcher(editText: RichEditText) {
        // Removing before adding keeps a single registration when several detaches queue several
        // restores, since TextView allows the same watcher to be added twice.
        editText.removeTextChangedListener(textWatcher)
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * 设置话题待输入状态
     */
    fun setTopicPending(topicPending: Boolean) {
        this.topicPending = topicPending
    }
    
    /**
     * 获取话题待输入状态
     */
    fun isTopicPending(): Boolean {
        return topicPending
    }

    /**
     * 展示键盘
     */
    fun showSoftInput(focusableView: View) {
        // A view that cannot take focus gets no keyboard request.
        if (focusableView.isFocusable) {
            val ime = focusableView.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The input method attaches to the focused view, so focus is requested before
            // showSoftInput.
            focusableView.requestFocus()
            ime.showSoftInput(focusableView, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * 移除监听器
     */
    override fun destroy() {
        inputView.removeTextChangedListener(textWatcher)
        inputView.setNSOnSelectionChangedListener(null)
    }

    override fun getAtUsers(): Map<String?, com.ns.module.common.bean.Note2TopicBean?> {
        // Returns a new empty map on each call; this helper keeps no mentioned users.
        return LinkedHashMap()
    }

    /**
     * The argument is ignored.
     */
    override fun setAtUses(users: Map<String?, com.ns.module.common.bean.Note2TopicBean?>?) {
        return
    }

    /**
     * 设置输入的文本内容
     */
    fun setInputText(input: String) {
        detachListeners()
        // The watcher is detached, so this text never starts pending or creates topics by itself.
        inputView.setText(input)
        // Keeps only existing topics whose text still appears followed by whitespace, moved to the
        // occurrence nearest their old start.
        matchTopics(input, topics)
        refreshTopicSpans()
    }

    /**
     * 获取输入的文本内容
     */
    override  fun out(): String {
        return try {
            // Surrounding whitespace is trimmed; an exception yields an empty string.
            inputView.text.toString().trim()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
    
    /**
     * 构建带ID的文本
     */
    fun buildTextWithIds(): String {
        val text = inputView.text.toString()
        val textIds = StringBuilder(text)
        
        // 按位置从后往前替换，避免位置偏移
        val sortedTopics = topics.sortedWith(TopicStartComparator())
        for (topic in sortedTopics) {
            // Topics without a topicBean stay as plain "#text".
            topic.topicBean?.let { topicBean ->
                // 替换为话题标签
                val replacement = RichTextParser.buildAtTag(topicBean.id)
                
                // 确保替换位置有效
                val replaceStart = topic.startPosition
                // The exclusive end is one past the last topic character, so the trailing space is
                // kept.
                val replaceEnd = topic.endPosition + 1
                
                // Ranges that no longer fit the current text are skipped rather than replaced.
                if (replaceStart >= 0 && replaceEnd <= textIds.length) {
                    textIds.replace(replaceStart, replaceEnd, replacement)
                }
            }
        }
        
        return textIds.toString().trim()
    }

    /**
     * 隐藏键盘
     */
    fun hideSoftInput() {
        val editText = inputView
        val ime = editText.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        ime.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * 开始话题输入
     */
    fun startTopicInput() {
        // Reads text and cursor before detaching, then rebuilds the whole text with '#' spliced in
        // at the cursor.
        val text = inputView.text.toString()
        val cursorPosition = inputView.selectionStart
        detachListeners()

        // 在光标位置插入#
        val beforeCursor = text.substring(0, cursorPosition)
        val afterCursor = text.substring(cursorPosition)
        // Example: "ab" with the cursor at 1 becomes "a#b", and the cursor moves to 2, right after
        // '#'.
        var newText = "$beforeCursor#$afterCursor"

        // 更新输入框内容
        inputView.setText(newText)
        inputView.setSelection(cursorPosition + 1)

        // 设置待输入状态
        setTopicPending(true)

        // 显示话题搜索面板
        topicCallback("#", cursorPosition, cursorPosition)
        // Re-anchors existing topics, since every topic after the cursor has moved one character
        // to the right.
        matchTopics(newText, topics)
        refreshTopicSpans()
    }

    /**
     * 插入话题
     */
    fun insertTopic(topic: String) {
        if (topic.isEmpty()) return

        // The trailing space is part of the inserted text, so matchTopics can find the new topic
        // again.
        val topicText = "#$topic "
        val currentText = inputView.text.toString()
        val cursorPosition = inputView.selectionStart

        detachListeners()

        // 查找光标前的#号及话题范围
        val textBeforeCursor = currentText.substring(0, cursorPosition)
        // Finds the partial query typed after the last '#' before the cursor.
        val lastHashRange = locateTopic(textBeforeCursor)

        // Only a pending topic is replaced; otherwise the topic is inserted at the cursor and any
        // '#' already typed stays.
        if (lastHashRange != null && isTopicPending()) {
            val hashIndex = lastHashRange.first
            val end = lastHashRange.second
            
            if (hashIndex >= 0 && end < currentText.length) {
                // 获取被替换的旧话题文本用于日志
                val oldTopic = currentText.substring(hashIndex, end + 1)
                
                // 删除从#号到话题结尾的内容
                val beforeHash = currentText.substring(0, hashIndex)
                // Example: "hi #ab" with the cursor at 6 gives range (3, 5), so "#ab" is replaced
                // with "#abc ", giving "hi #abc ", cursor 8 and a topic at 3..6.
                val afterSymbol = currentText.substring(end + 1)
                
                // 插入新话题
                val newText = "$beforeHash$topicText$afterSymbol"
                inputView.setText(newText)
                
                // 设置光标位置到话题后面
                val newCursorPos = hashIndex + topicText.length
                inputView.setSelection(newCursorPos)
                
                // 更新话题列表
                val newTopicText = "#$topic"
                // The end is inclusive and excludes the trailing space: start plus the length of
                // "#topic" minus one.
                topics.add(TopicInfo(newTopicText, hashIndex, hashIndex + newTopicText.length - 1, null))
                
                Logger2.log("Note2RichTextHelper", "替换话题: 原文本='$oldTopic', 位置=$hashIndex-${end + 1}, 新话题='$topicText'")
            } else {
                // 话题范围无效时，直接在光标位置插入话题
                val beforeCursor = currentText.substring(0, cursorPosition)
                val afterCursor = currentText.substring(cursorPosition)
                val newText = "$beforeCursor$topicText$afterCursor"
                inputView.setText(newText)
                inputView.setSelection(cursorPosition + topicText.length)
                
                // 更新话题列表
                val newTopicText = "#$topic"
                topics.add(TopicInfo(newTopicText, cursorPosition, cursorPosition + newTopicText.length - 1, null))
                
                Logger2.log("Note2RichTextHelper", "插入话题(索引无效): 位置=$cursorPosition, 话题='$topicText'")
            }
        } else {
            // 如果不是在输入状态，就直接在光标位置插入话题
            val beforeCursor = currentText.substring(0, cursorPosition)
            val afterCursor = currentText.substring(cursorPosition)
            val newText = "$beforeCursor$topicText$afterCursor"
            inputView.setText(newText)
            inputView.setSelection(cursorPosition + topicText.length)
            
            // 更新话题列表
            val newTopicText = "#$topic"
            topics.add(TopicInfo(newTopicText, cursorPosition, cursorPosition + newTopicText.length - 1, null))
            
            Logger2.log("Note2RichTextHelper", "插入话题(非输入状态): 位置=$cursorPosition, 话题='$topicText'")
        }

        // 重置待输入状态
        setTopicPending(false)

        // 隐藏话题搜索面板
        hideSearchCallback()
        
        // Runs after the new topic is added, so topics after the insertion point move to their
        // shifted occurrences.
        matchTopics(inputView.text.toString(), topics)
        refreshTopicSpans()
    }

    /**
     * 检查光标前是否是#号
     */
    fun isHashBeforeCursor(): Boolean {
        return try {
            val text = inputView.text.toString()
            val cursorPosition = inputView.selectionStart

            // Out-of-range or start-of-text cursors answer false.
            if (text.isNotEmpty() && cursorPosition > 0 && cursorPosition <= text.length) {
                text[cursorPosition - 1] == '#'
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun handleSelectionChanged(selStart: Int, selEnd: Int) {
        try {
            // 当光标位置发生变化时，检查是否在话题内部
            if (selStart == selEnd && inputView.layout != null) { // 只处理单点光标位置变化，且TextLayout已准备完成
                // Snapshot of the text passed to the posted cursor move, which runs later.
                val text = inputView.text.toString()
                val cursorPos = selStart

                // 检查光标是否在现有话题范围内
                var topicInfo: TopicInfo? = null
                for (topic in topics) {
                    // The cursor counts as inside when it is past '#' and not past the last
                    // character; for topic 3..6 that is 4..6, and positions 3 and 7 are left
                    // alone.
                    if (cursorPos <= topic.endPosition && topic.startPosition + 1 <= cursorPos) {
                        topicInfo = topic
                        break
                    }
                }

                if (topicInfo != null) {
                    detachListeners()
                    // 如果光标在话题内部，将光标移到话题后面
                    val targetPos = topicInfo.endPosition + 1
                    // Target is the position right after the last topic character.
                    if (targetPos <= text.length) {
                        // 使用post延后执行，执行时再检查TextLayout
                        inputView.post {
                            // The move is posted, and the layout is checked again when it runs
                            // because it may not exist then.
                            applyCursorPosition(targetPos, text, topicInfo)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyCursorPosition(cursorPos: Int, text: String?, topicInfo: TopicInfo) {
        // 再次确认TextLayout状态
        if (inputView.layout != null) { // 确保TextLayout已准备完成
            val nextPos: Int
            // Uses the snapshot text. Example: topic 3..6 followed by a space moves the cursor
            // from 7 to 8.
            if (cursorPos < text!!.length && text[cursorPos] == ' ') {
                // 如果后面有空格，移到空格后面
                nextPos = cursorPos + 1
            } else {
                // 否则移到话题后面
                nextPos = cursorPos
            }

            inputView.setSelection(nextPos)
            // The cursor position chosen here is outside the topic, so it does not match the
            // inside test again.
            selectedTopic = topicInfo.text
        }
    }

    private fun refreshTopicSpans() {
        // Colors the editor's current Editable using the current topics list.
        inputView.text?.let {
            colorTopicSpans(it)
        }
    }


    /**
     * Builds a new list from previousTopics, and any topic whose text is no longer followed by
     * whitespace is dropped. This includes a topic at the very end of the text with no trailing
     * space.
     */
    private fun matchTopics(text: String?, previousTopics: List<TopicInfo>) {
        val updatedTopics: MutableList<TopicInfo> = ArrayList()

        for (previousTopic in previousTopics) {
            // 检查原话题文本是否还存在于新文本中（话题文本后需跟空白字符）
            val topicPattern = Pattern.compile(Pattern.quote(previousTopic.text) + "\\s")
            // Quoting makes characters in the topic text match literally.
            val allMatches = topicPattern.matcher(text)
            val matchRanges: MutableList<Pair<Int, Int>> = ArrayList() // 保存所有匹配位置

            // 收集所有匹配位置（要求后面必须有空白字符）
            while (allMatches.find()) {
                val start = allMatches.start()
                // end() is one past the whitespace, so subtracting 2 gives the last topic
                // character; "#abc " at 3 has end() 8 and yields 6.
                val end = allMatches.end() - 2 // 精确结束位置，排除空格
                matchRanges.add(Pair(start, end))
            }

            if (!matchRanges.isEmpty()) {
                // 找到最接近原始位置的匹配
                var bestMatch: Pair<Int, Int>? = null
                // The starting value is never compared, because the first range is taken while
                // bestMatch is still null.
                var minDistance = 0

                for (range in matchRanges) {
                    // 计算当前匹配位置与原始位置的距离
                    val distance = abs(range.first - previousTopic.startPosition)

                    // Strict less-than keeps the earliest occurrence when two are equally near.
                    if (bestMatch == null || distance < minDistance) {
                        bestMatch = range
                        minDistance = distance
                    }
                }

                if (bestMatch != null) {
                    val updatedTopic = TopicInfo(
                        previousTopic.text,
                        bestMatch.first,
                        bestMatch.second,
                        previousTopic.topicBean
                    )
                    updatedTopics.add(updatedTopic)
                }
            } else {
                // 未找到匹配时，检查文本是否包含原话题
                if (text!!.contains(previousTopic.text + " ")) {
                    // 如果文本中包含原话题，找到第一个匹配位置
                    allMatches.reset()
                    if (allMatches.find()) {
                        val start = allMatches.start()
                        val end = allMatches.end() - 2
                        updatedTopics.add(
                            TopicInfo(
                                previousTopic.text, start, end,
                                previousTopic.topicBean
                            )
                        )
                    }
                }
                // 如果文本中不包含原话题了，说明话题被删除，不添加到新列表中
            }
        }

        // 更新话题列表
        topics = updatedTopics
    }

    /**
     * 为话题设置颜色 Span
     */
    private fun colorTopicSpans(text: Editable) {
        // 移除之前的ForegroundColorSpan
        val existingSpans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        // Removes every ForegroundColorSpan in the text, including spans this helper did not add.
        for (span in existingSpans) {
            text.removeSpan(span)
        }

        // 为每个话题设置颜色
        for (topic in topics) {
            // 确保话题范围有效且在Editable文本范围内
            if (topic.startPosition >= 0 && topic.endPosition < text.length && topic.startPosition <= topic.endPosition) {
                // The span end is exclusive, one past the last character, and EXCLUSIVE_EXCLUSIVE
                // keeps text typed at either edge uncolored.
                val colorSpan = ForegroundColorSpan(highlightColor)
                text.setSpan(
                    colorSpan,
                    topic.startPosition,
                    topic.endPosition + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }


    /**
     * 查找 # 号及其后直到空格或换行符之前的范围
     * @param inputString 输入的字符串
     * @return #号位置与话题结尾位置
     */
    private fun locateTopic(inputString: String?): Pair<Int, Int>? {
        // Null or empty input yields null.
        if (inputString.isNullOrEmpty()) return null

        // This takes the last '#' in the string, the one nearest the end. The end index is
        // inclusive and stops before the first space or newline, so "a #xy z" gives (2, 4) and "#
        // x" gives (0, 0).
        val atIndex = inputString.lastIndexOf('#')
        if (atIndex < 0) return null
        // A trailing '#', as in "ab#", yields (2, 2); equal indexes mark a bare '#'.
        if (atIndex == inputString.length - 1) return Pair(atIndex, atIndex)

        var endIndex = atIndex

        for (i in atIndex + 1 until inputString.length) {
            val ch = inputString[i]

            if (ch == ' ' || ch == '\n') {
                break
            }

            endIndex = i
        }

        return Pair(atIndex, endIndex)
    }

    /**
     * 获取指定位置的话题信息
     */
    private fun getTopicRangeAt(text: String?, position: Int): Pair<Int, Int>? {
        // 检查是否在已知话题范围内
        for (topic in topics) {
            // Returns the first listed topic covering the position, with both ends inclusive; the
            // text argument is not read.
            if (position <= topic.endPosition && topic.startPosition <= position) {
                return Pair(topic.startPosition, topic.endPosition)
            }
        }

        return null
    }
    
    /**
     * 在指定位置向前查找#，确定话题范围（从#号到下一个空格或换行符）
     */
    private fun findTopicRangeAround(text: String?, position: Int): Pair<Int, Int>? {
        // A position outside the string yields null.
        if (text.isNullOrEmpty() || position < 0 || position >= text.length) return null

        // 向前查找最近的#号
        var hashIndex = -1
        var i = position
        // Searches backward from the position itself, so a position on '#' finds that '#'.
        while (i >= 0) {
            if (text[i] == '#') {
                hashIndex = i
                break
            }
            i--
        }
        if (hashIndex == -1) return null

        // 从#号位置开始，向后查找#话题的结尾
        // 结尾可以是：空格、换行符、文本结尾
        var endIndex = -1
        var j = hashIndex + 1
        while (j < text.length) {
            val ch = text[j]
            if (ch == ' ' || ch == '\n') {
                // Unlike locateTopic, this end is the space or newline itself; "a #xy z" at
                // position 3 gives (2, 5).
                endIndex = j
                break
            }
            // A second '#' right after the first, as in "##", does not stop the scan.
            if (ch == '#' && j > hashIndex + 1) {
                // 遇到下一个#号时不视为话题
                return null
            }
            j++
        }

        // 如果没有找到结尾标记，则到文本末尾
        if (endIndex == -1) {
            // With no terminator the range runs to the last character.
            endIndex = text.length - 1
        }

        // #号位于文本末尾时，也视为有效话题
        if (endIndex == hashIndex) {
            return Pair(hashIndex, hashIndex)
        }

        // 验证位置是否在话题范围内
        if (hashIndex <= position && position <= endIndex) {
            // The position must lie between '#' and the end, both inclusive.
            return Pair(hashIndex, endIndex)
        }

        return null
    }
    

    /**
     * 查找LifecycleOwner
     */
    private fun findLifecycleOwner(view: View?): LifecycleOwner? {
        // Walks the baseContext chain of wrappers and returns the first context that is a
        // LifecycleOwner; a null view throws.
        var context = view!!.context
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * 暂时移除监听器，稍后恢复
     */
    fun detachListeners() {
        // Both listeners are removed at once and come back only through tasks posted to the view.
        resetTextWatcher()
        resetSelectionListener()
    }

    /**
     * 用于话题排序的比较器（按起始位置从后往前排序）
     */
    class TopicStartComparator : Comparator<TopicInfo> {
        override fun compare(top1: TopicInfo?, t2: TopicInfo?): Int {
            // Compares t2 against top1, which orders larger start positions first; null arguments
            // throw.
            return t2!!.startPosition.compareTo(top1!!.startPosition)
        }
    }
}
