/*
 * Keeps @mentions in a RichEditText as whole units. The editor shows each mentioned user as "@name
 * ", while out() rewrites those spans to "@#id# " tags using the atUsers map. A text watcher opens
 * a user picker when a lone "@" is typed, and it deletes a whole mention when a deletion starts
 * inside one. A selection listener moves a caret that lands inside a mention to the mention's end.
 * Each edit converts the text to tag form with buildOutputText and back to styled HTML with
 * renderRichText, with listeners detached first so the rewrite does not trigger them again.
 */
package com.ns.module.common.rich

import android.content.Context
import android.content.ContextWrapper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.ns.module.common.bean.AiCommentSelectBean
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.TeamAddUserBean
import com.ns.module.common.rich.select.AtSelectCreatorDialogFragment
import com.ns.module.common.rich.select.showSlideDown

/**
 *
 * @ClassName AtMentionHelper
 * @Description @功能实现辅助类
 */
class AtMentionHelper(
    inputView: RichEditText,
    atButton: View? = null,
    panel: View? = null
) : INSRichTextHelper {

    /**
     * Mentioned users are keyed by user id as a string. Rendering looks up ids from the tag text
     * by these keys, and parsing matches editor text against the values' usernames.
     */
    private var atUsers = mutableMapOf<String, FetchUserInfo>()
    private val editText = inputView;

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Only deletions are handled here: after < count means more characters are removed
            // than inserted, e.g. a backspace gives count 1 and after 0.
            if (after != 0 || count != 0) {
                try {
                    if (after < count) {
                        if (count != 0) {
                            val statement = s.toString()
                            // findMentionRange returns the regex match that covers the change
                            // start; null means the deletion is outside every mention.
                            val regexRange = findMentionRange(statement, start)
                            if (regexRange != null) {
                                val atStartIndex = regexRange.first
                                val atEndIndex = regexRange.second
                                val atStatement = statement.substring(atStartIndex, atEndIndex + 1)
                                // Picks the first user, in map iteration order, whose username
                                // appears anywhere inside the matched text; a null username throws
                                // and is caught below.
                                val atUser = atUsers.values.find {
                                    atStatement.contains(it.username!!)
                                }
                                val atUserName = atUser?.username
                                if (!atUserName.isNullOrEmpty()) {
                                    val endIndex =
                                        atStartIndex + buildAtName(atUserName).length
                                    // The span length comes from the display form, including its
                                    // trailing space. For example, in "hi @Bob x" the mention
                                    // starts at 3 and endIndex is 3+5=8, so a deletion starting at
                                    // 7 removes indices 3..7 and leaves "hi x".
                                    if (start <= endIndex - 1) {
                                        if (atStartIndex < 0 || endIndex - 1 >= statement.length) {
                                            return
                                        }
                                        // Listeners are detached before setText so the
                                        // programmatic rewrite does not re-enter this watcher or
                                        // the selection listener.
                                        detachListeners()
                                        val newStatement =
                                            statement.slice(0..atStartIndex - 1) + statement.slice(
                                                endIndex..statement.length - 1
                                            )
                                        editText.setText(newStatement)
                                        // Re-renders the remaining mentions as styled links by
                                        // converting to tag form and then back to HTML display.
                                        renderRichText(buildOutputText())
                                        editText.setSelection(atStartIndex)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                // Fires only when exactly the single character "@" was inserted; with count 0 the
                // range is empty and the comparison fails.
                if ("@" == s?.slice(start..start + count - 1)) {
                    val dialog = AtSelectCreatorDialogFragment()
                    // If no LifecycleOwner is found, the !! throws and the catch below swallows
                    // it, so no picker is shown.
                    dialog.showForResult(findLifecycleOwner(editText)!!, 101011, false)
                    // The listener keeps start, the index of the typed "@", which it later
                    // replaces with the tag.
                    dialog.setOnSelectUserListener(AtUserSelectListener(start))
                    hideSoftInput()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    private val selectionListener = RichEditText.NSOnSelectionChangedListener { selStart, selEnd ->
        try {
            // Only a collapsed caret is adjusted; range selections are left alone.
            if (selStart == selEnd) {
                val statement = editText.text.toString()
                val regexRange = findMentionRange(statement, selStart)
                if (regexRange != null) {
                    val atStartIndex = regexRange.first
                    val atEndIndex = regexRange.second
                    val atStatement = statement.substring(atStartIndex, atEndIndex + 1)
                    val atUser = atUsers.values.find {
                        atStatement.contains(it.username!!)
                    }
                    val atUserName = atUser?.username
                    if (!atUserName.isNullOrEmpty()) {
                        val endIndex = atStartIndex + buildAtName(atUserName).length
                        // A caret strictly inside the span moves to its end. For example, "@Bob "
                        // at 0 gives endIndex 5, so a caret at 2 jumps to 5, while a caret at 0 or
                        // 5 stays put.
                        if (selStart in (atStartIndex + 1..endIndex - 1)) {
                            if (atStartIndex < 0 || endIndex - 1 >= statement.length) {
                                return@NSOnSelectionChangedListener
                            }
                            detachListeners()
                            // Clamped to the text length in case the mention ends the text without
                            // its trailing space.
                            editText.setSelection(minOf(editText.text.toString().length, endIndex))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getInputView(): RichEditText {
        return editText
    }

    override fun destroy() {
        editText.removeTextChangedListener(textWatcher)
        // Detaches both listeners; the text and atUsers are left as they are.
        editText.setNSOnSelectionChangedListener(null)
    }

    override fun out(): String {
        return try {
            buildOutputText()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Returns the live map, so changes made by callers affect later parsing and rendering.
     */
    override fun getAtUsers(): MutableMap<String, FetchUserInfo>? = atUsers

    /**
     * Null input is ignored; otherwise the map is replaced by a mutable copy of users.
     */
    override fun setAtUses(users: Map<String, FetchUserInfo>?) {
        if (users != null) {
            atUsers = users.toMutableMap()
        }
    }

    private fun containsUser(userId: Long): Boolean {
        // A user counts as already mentioned only when its tag appears in the converted output,
        // not merely when it is present in atUsers.
        val tag = buildMentionTag(userId)
        return buildOutputText().contains(tag)
    }

    private fun renderRichText(text: String?) {
        // convertToHtml, with link parsing off, turns each "@#id# " tag into a link showing the
        // user's name; RichTextHelper builds the displayed text from that HTML.
        editText.setText(
            RichTextHelper.createRichText(
                context = editText.context,
                text = convertToHtml(text, atUsers, false)
            )
        )
    }

    /**
     * 查找 index 所在的 @ 片段，返回其起止下标
     */
    private fun findMentionRange(text: String, index: Int): Pair<Int, Int>? {
        // Scans matches in order and returns the first whose inclusive range start..end holds
        // index, with end taken as matcher.end() - 1.
        val matcher = RichTextPatterns.UI_AT_REGEX_ALL.matcher(text)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end() - 1
            if (index in start..end) {
                return Pair(start, end)
            }
        }
        return null
    }

    private fun findLifecycleOwner(view: View): LifecycleOwner? {
        var context: Context? = view.context
        // Follows baseContext through the ContextWrapper chain until a LifecycleOwner is found;
        // reaching a context that is not a wrapper ends the walk with null.
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    private fun parseMentions(text: String): RichText {
        val list = mutableListOf<RichTextModel>()
        val matcher = RichTextPatterns.UI_AT_REGEX_ALL.matcher(text)
        while (matcher.find()) {
            val atStartIndex = matcher.start()
            val atEndIndex = matcher.end() - 1
            val atStatement = text.substring(atStartIndex, atEndIndex + 1)

            val atUser = atUsers.values.find {
                atStatement.contains(it.username!!)
            }
            val atUserName = atUser?.username
            if (atUser != null && !atUserName.isNullOrEmpty()) {
                val name = buildAtName(atUserName)
                // This is the inclusive end of the display form: "@Bob " starting at 4 ends at
                // 4+5-1=8, which need not equal the end of the regex match.
                val endIndex = atStartIndex + name.length - 1
                if (atStartIndex >= 0 && endIndex < text.length) {
                    list.add(
                        RichTextModel(
                            typeValue = 2,
                            startIndex = atStartIndex,
                            endIndex = endIndex,
                            matchText = name,
                            replaceText = buildMentionTag(atUser.id)
                        )
                    )
                }
            }
        }
        return RichText(text, list)
    }

    private fun buildOutputText(): String {
        // Reads the editor's current text, so setText must run before this call for a newly
        // inserted name to be included.
        val parsed = parseMentions(editText.text.toString())
        var out = parsed.originText
        // 从后往前替换，避免前面的替换影响后面片段的下标
        parsed.extrasList?.reversed()?.forEach {
            out = out.replaceRange(it.startIndex..it.endIndex, it.replaceText!!)
        }
        return out
    }

    // 暂时移除监听，待下一帧重新挂上
    private fun detachListeners() {
        // Both listeners are re-attached in a posted runnable, after the synchronous rewrite has
        // finished.
        pauseTextWatcher()
        pauseSelectionListener()
    }

    private fun pauseTextWatcher() {
        editText.removeTextChangedListener(textWatcher)
        editText.post {
            // Removing again before adding keeps a single watcher even if a pause ran twice before
            // the post executes.
            editText.removeTextChangedListener(textWatcher)
            editText.addTextChangedListener(textWatcher)
        }
    }

    private fun pauseSelectionListener() {
        editText.setNSOnSelectionChangedListener(null)
        editText.post {
            editText.setNSOnSelectionChangedListener(null)
            editText.setNSOnSelectionChangedListener(selectionListener)
        }
    }

    fun showSoftInput(focusableView: View) {
        if (focusableView.isFocusable) {
            val inputManager =
                focusableView.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //切换键盘显示状态
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
            focusableView.requestFocus()
        }
    }

    fun hideSoftInput() {
        val inputManager =
            editText.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Inserts a mention at the caret from an AiCommentSelectBean instead of from a typed "@".
     */
    fun insertMention(bean: AiCommentSelectBean) {
        try {
            val user = bean.user ?: return
            val userId = user.id
            if (containsUser(userId)) {
                Toast.makeText(editText.context, "你已经@过Ta啦", Toast.LENGTH_SHORT).show()
                return
            }
            val userName = user.username ?: return
            // The user is registered under its id string before the text changes, so parsing and
            // rendering can resolve the new name.
            atUsers[userId.toString()] = FetchUserInfo().apply {
                id = userId
                username = user.username
                url = user.webUrl
            }
            detachListeners()
            val cursor = editText.selectionStart
            var originText = editText.text.toString()
            val displayText = buildAtName(userName)
            // For example, with text "hi ", caret 3 and name "Bob", the result is "hi @Bob " and
            // the caret ends at 3+5=8.
            originText = if (cursor == originText.length) {
                originText + displayText
            } else {
                val originTextFront = originText.substring(0, cursor)
                val originTextEnd = originText.substring(cursor, originText.length)
                originTextFront + displayText + originTextEnd
            }
            // The plain text goes in first so buildOutputText sees the new name; then the whole
            // text is re-rendered with styled mentions.
            editText.setText(originText)
            renderRichText(buildOutputText())
            showSoftInput(editText)
            editText.setSelection(cursor + displayText.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Handles the picker's result for the "@" that was typed at start.
     */
    private inner class AtUserSelectListener(private val start: Int) :
        AtSelectCreatorDialogFragment.OnSelectUserListener {
        override fun onUserSelected(user: TeamAddUserBean) {
            val userId = user.id ?: return
            if (containsUser(userId)) {
                Toast.makeText(getInputView().context, "你已经@过Ta啦", Toast.LENGTH_SHORT).show()
                return
            }
            val userName = user.username ?: return
            atUsers[userId.toString()] = FetchUserInfo().apply {
                id = userId
                username = user.username
                url = user.url
            }
            detachListeners()
            // Replaces the single typed "@" with the tag. buildOutputText then converts the other
            // displayed names to tags, and rendering turns every tag back into a name.
            getInputView().text?.replace(start, start + 1, buildMentionTag(userId))
            val out = buildOutputText()
            renderRichText(out)

            // The caret goes after the display form, clamped to the text length. For example, "@"
            // at 2 and the name "Bob" give 2+5=7.
            val desiredSelection = start + buildAtName(userName).length
            getInputView().setSelection(minOf(getInputView().text.toString().length, desiredSelection))

            showSoftInput(getInputView())
        }
    }

    init {
        inputView.addTextChangedListener(textWatcher)
        inputView.setNSOnSelectionChangedListener(selectionListener)

        // While the panel is not visible, each layout pass keeps it shifted down by its own
        // height.
        panel?.viewTreeObserver?.addOnGlobalLayoutListener {
            if (panel == null || panel.visibility == View.VISIBLE) {
                return@addOnGlobalLayoutListener
            }
            panel.translationY = panel.height * 1f
        }

        // A click does nothing when the panel is already visible; otherwise it calls showSlideDown
        // with a 250 ms duration.
        atButton?.setOnClickListener {
            if (panel?.visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            panel.showSlideDown(duration = 250)
        }

    }
}
