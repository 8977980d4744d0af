/*
 * Edits one text value of a group chat on a single screen, picked by a type extra: the user's own
 * remark, their nickname in the group, the announcement, the group name or the group introduction.
 * onCreate reads the group id and type, sets labels, length limit and layout for that mode,
 * installs a length filter and live counter, then loadInitialData fills the field from the options
 * repository or GroupChatService. submitText checks the per-mode length rules, disables both save
 * controls and calls the matching backend. complete re-enables the controls, then either shows the
 * error or finishes. In announcement, name and intro modes, onGroupStateChanged closes the screen
 * once the role is no longer a manager.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.NoteDraftStore

class GroupTextSettingActivity : GroupStateActivity() {
    private lateinit var groupId: String
    private lateinit var type: String
    private lateinit var input: EditText
    private lateinit var counter: TextView
    private lateinit var card: FrameLayout
    private lateinit var clear: ImageView
    private lateinit var saveButton: TextView
    /**
     * Default limit, replaced by each mode branch before the filter is built; the counter text and
     * submitText both read the final value.
     */
    private var maxLength: Int = 24

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing group id becomes an empty string, and a missing type falls back to remark
        // mode.
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        type = intent.getStringExtra(EXTRA_TYPE) ?: TYPE_REMARK
        setContentView(R.layout.activity_group_text_setting)
        ui.bindView(true)
        input = findViewById(R.id.group_text_input)
        counter = findViewById(R.id.group_text_count)
        card = findViewById(R.id.group_text_card)
        clear = findViewById(R.id.group_text_clear)
        saveButton = findViewById(R.id.group_text_save)
        // The title-bar text is the save action for remark, nickname and announcement; name and
        // intro modes hide it and show saveButton instead, and both call submitText.
        rightText.visibility = View.VISIBLE
        rightText.setTextColor(resources.getColor(R.color.red6))
        rightText.setOnClickListener { submitText() }
        // A type matching no branch keeps the 24 limit and default layout; loadInitialData and
        // submitText also have no branch for it, so nothing loads or saves.
        when (type) {
            TYPE_REMARK -> {
                titleText.text = "群备注"
                rightText.text = "保存"
                input.hint = "输入群备注"
                input.maxLines = 1
                maxLength = 24
                findViewById<TextView>(R.id.group_text_intro).text = "仅自己可见，不会修改群名称"
                findViewById<View>(R.id.group_text_fill).visibility = View.VISIBLE
                // Copies the current group name into the field, cut to maxLength, as a starting
                // point for the remark.
                findViewById<View>(R.id.group_text_fill).setOnClickListener { loadGroupName() }
            }
            TYPE_NICKNAME -> {
                titleText.text = "我在本群的昵称"
                rightText.text = "保存"
                input.hint = "输入群昵称"
                input.maxLines = 1
                maxLength = 16
                findViewById<TextView>(R.id.group_text_intro).text = "昵称将在本群内展示，建议使用 2-16 个字"
            }
            TYPE_ANNOUNCEMENT -> {
                titleText.text = "群公告"
                rightText.text = "发布"
                input.hint = "输入群公告"
                input.maxLines = 12
                maxLength = 130
                findViewById<TextView>(R.id.group_text_intro).text = "发布后，所有群成员会收到群公告通知"
                findViewById<View>(R.id.group_text_template).visibility = View.VISIBLE
                findViewById<View>(R.id.group_text_template).setOnClickListener {
                    // This runs on a later click, when the length filter is already installed, so
                    // any template text past 130 characters would be cut.
                    input.setText("欢迎加入群聊。请友好交流，围绕创作主题分享作品与观点，共同维护良好的群聊氛围。")
                    input.setSelection(input.length())
                }
            }
            TYPE_GROUP_NAME -> setupNameMode()
            TYPE_GROUP_INTRO -> setupIntroMode()
        }
        // Built after the mode switch so it uses that mode's limit. It also limits text put in by
        // setText, so a 30-character name fetched in name mode keeps only its first 24.
        input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts UTF-16 characters, the same unit as LengthFilter and the length checks in
                // submitText; 12 typed characters in remark mode show "12/24".
                counter.text = "${s?.length ?: 0}/$maxLength"
                // The clear button shows only in name mode with non-empty text. setupNameMode
                // makes it visible at first, and the first text change recomputes it.
                clear.visibility = if (type == TYPE_GROUP_NAME && !s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        clear.setOnClickListener { input.text?.clear() }
        saveButton.setOnClickListener { submitText() }
        // Shown until loaded data arrives; the watcher then updates it when loadInitialData calls
        // setText.
        counter.text = "0/$maxLength"
        loadInitialData()
        if (type == TYPE_GROUP_NAME || type == TYPE_GROUP_INTRO) {
            input.requestFocus()
            // Posting defers the keyboard request to a later message on the view's queue, after
            // setup and the focus request have run.
            input.post { showSoftKeyboard() }
        }
    }

    /**
     * Called from the mode switch in onCreate, before the filter is built, so the 100 limit takes
     * effect.
     */
    private fun setupIntroMode() {
        titleText.text = "编辑群介绍"
        rightText.visibility = View.GONE
        findViewById<TextView>(R.id.group_text_intro).apply {
            text = "群介绍"
            setTextColor(resources.getColor(R.color.grey800))
            textSize = 14f
            setTypeface(typeface, android.graphics.Typeface.BOLD)
        }
        maxLength = 100
        card.minimumHeight = dpToPx(200)
        input.hint = "请输入群介绍"
        input.maxLines = 8
        input.minimumHeight = dpToPx(174)
        input.gravity = android.view.Gravity.TOP or android.view.Gravity.START
        input.setLineSpacing(dpToPx(4).toFloat(), 1f)
        input.inputType = android.text.InputType.TYPE_CLASS_TEXT or
            android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE or
            android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        // With no enter action, the Enter key inserts a line break in this multi-line field.
        input.imeOptions = android.view.inputmethod.EditorInfo.IME_FLAG_NO_ENTER_ACTION
        saveButton.visibility = View.VISIBLE
    }

    /**
     * Single-line layout with the counter moved to the vertical centre at the end of the card,
     * over the input's right padding.
     */
    private fun setupNameMode() {
        titleText.text = "编辑群名称"
        rightText.visibility = View.GONE
        findViewById<TextView>(R.id.group_text_intro).apply {
            text = "群名称"
            setTextColor(resources.getColor(R.color.grey800))
            textSize = 14f
            setTypeface(typeface, android.graphics.Typeface.BOLD)
        }
        maxLength = 24
        card.minimumHeight = dpToPx(68)
        card.setPadding(dpToPx(16), 0, dpToPx(16), 0)
        input.hint = "请输入群名称"
        input.maxLines = 1
        input.minimumHeight = dpToPx(68)
        input.gravity = android.view.Gravity.CENTER_VERTICAL
        input.inputType = android.text.InputType.TYPE_CLASS_TEXT or
            android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        input.imeOptions = android.view.inputmethod.EditorInfo.IME_ACTION_DONE
        // The 100dp right padding keeps typed text from running under the counter and clear button
        // at the end of the card.
        input.setPadding(0, 0, dpToPx(100), 0)
        val params = counter.layoutParams as FrameLayout.LayoutParams
        params.gravity = android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.END
        counter.layoutParams = params
        clear.visibility = View.VISIBLE
        saveButton.visibility = View.VISIBLE
    }

    /**
     * Rounds to the nearest pixel: 4dp at density 2.625 gives 10.5 + 0.5 = 11.
     */
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    private fun showSoftKeyboard() {
        val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
        imm?.showSoftInput(input, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The field changes only when the fetch succeeds and returns info; otherwise it is left as it
     * is.
     */
    private fun loadGroupName() {
        GroupChatService.getInstance().fetchGroupInfo(groupId) { groupInfo, error ->
            if (error == null && groupInfo != null) {
                input.setText(groupInfo.groupName.take(maxLength))
                input.setSelection(input.length())
            }
        }
    }

    private fun isNameOrIntroType() = type == TYPE_GROUP_NAME || type == TYPE_GROUP_INTRO

    override fun onGroupStateChanged(state: GroupState) {
        val shouldCheckStatus = type == TYPE_ANNOUNCEMENT || isNameOrIntroType()
        // In announcement, name and intro modes, a state change whose role is not a manager closes
        // the screen with a toast. The isFinishing check stops a second toast and a second finish.
        if (this::type.isInitialized && shouldCheckStatus && !state.role.isManager && !isFinishing) {
            Toast.makeText(this, "你的群权限已发生变化", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun loadInitialData() {
        when (type) {
            // Fills the field with the remark held in the conversation options.
            TYPE_REMARK -> GroupConversationOptionsRepository.refreshOptions(
                groupId = groupId,
                callback = { optionsValues, optionsError -> input.setText(optionsValues.remark) }
            )
            TYPE_NICKNAME -> GroupChatService.getInstance().getAllMembers(groupId) { list, memberError ->
                if (memberError != null) {
                    showGroupError(memberError, "加载失败")
                    finish()
                    return@getAllMembers
                }
                // Uses the nameCard of the member whose userID matches the logged-in IM user, or
                // an empty string if there is no such member or list.
                input.setText((list.orEmpty().firstOrNull { it.userID == com.tencent.imsdk.v2.V2TIMManager.getInstance().loginUser }?.nameCard ?: ""))
            }
            // A load error here shows a message and closes the screen; name and intro modes below
            // fill the field from whatever info comes back, empty when it is null.
            TYPE_ANNOUNCEMENT -> GroupChatService.getInstance().fetchGroupInfo(groupId) { groupInfo, error ->
                if (error != null) {
                    showGroupError(error, "加载失败")
                    finish()
                    return@fetchGroupInfo
                }
                input.setText(groupInfo?.notification.orEmpty())
            }
            TYPE_GROUP_NAME -> GroupChatService.getInstance().fetchGroupInfo(groupId) { groupInfo, error ->
                input.setText(groupInfo?.groupName.orEmpty())
                input.setSelection(input.length())
            }
            TYPE_GROUP_INTRO -> GroupChatService.getInstance().fetchGroupInfo(groupId) { groupInfo, error ->
                input.setText(groupInfo?.introduction.orEmpty())
                input.setSelection(input.length())
            }
        }
    }

    private fun submitText() {
        // A muted user gets a toast and nothing is validated or saved.
        if (NoteDraftStore.toastIfSelfMuted(this)) return
        // Trimmed before checking, so " ab " is saved as "ab" and passes a two-character minimum.
        val value = input.text.toString().trim()
        if (value.length > maxLength) {
            input.error = "最多 $maxLength 个字"
            return
        }
        // An empty nickname is allowed; otherwise a length of 1, or over 16, is rejected, so "a"
        // fails.
        if (type == TYPE_NICKNAME && value.isNotEmpty() && value.length !in 2..16) {
            input.error = "群昵称需为 2-16 个字"
            return
        }
        // No empty exception here: a blank or one-character name fails, as does one over 24.
        if (type == TYPE_GROUP_NAME && value.length !in 2..24) {
            input.error = "群名称需为 2-24 个字"
            return
        }
        if (type == TYPE_GROUP_INTRO && value.isEmpty()) {
            input.error = "请输入群介绍"
            return
        }
        // Both controls stay disabled until complete runs, which blocks a second submit while the
        // request is pending.
        rightText.isEnabled = false
        saveButton.isEnabled = false
        when (type) {
            TYPE_REMARK -> GroupConversationOptionsRepository.updateOptions(
                groupId = groupId,
                change = { options -> options.remark = value },
                callback = ::complete
            )
            TYPE_NICKNAME -> GroupChatService.getInstance().saveMemberNameCard(groupId, value) { nickName, nickError ->
                complete(Unit, nickError)
            }
            TYPE_ANNOUNCEMENT -> GroupChatService.getInstance().setNotification(groupId, value) { notify, notifyError ->
                complete(Unit, notifyError)
            }
            // Re-fetches the full group info, changes one field and writes the whole object back,
            // so the other fields keep the values just fetched.
            TYPE_GROUP_NAME, TYPE_GROUP_INTRO -> GroupChatService.getInstance().fetchGroupInfo(groupId) { info, infoError ->
                if (info == null || infoError != null) {
                    complete(Unit, infoError ?: IllegalStateException("群资料加载失败"))
                    return@fetchGroupInfo
                }
                if (type == TYPE_GROUP_NAME) info.groupName = value else info.introduction = value
                GroupChatService.getInstance().updateGroupInfo(info) { ignored, finishError ->
                    complete(Unit, finishError)
                }
            }
        }
    }

    /**
     * The result is ignored. On error the controls are enabled again and the screen stays open for
     * a retry; on success it closes.
     */
    private fun complete(result: Any?, error: Exception?) {
        rightText.isEnabled = true
        saveButton.isEnabled = true
        error?.let { this.showGroupError(it, "保存失败"); return }
        finish()
    }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_TYPE = "type"
        const val TYPE_REMARK = "remark"
        const val TYPE_NICKNAME = "nickname"
        const val TYPE_ANNOUNCEMENT = "announcement"
        const val TYPE_GROUP_NAME = "group_name"
        const val TYPE_GROUP_INTRO = "group_intro"

        /**
         * The type passed here should be one of the TYPE constants above; the group id and type
         * travel as intent extras read in onCreate.
         */
        fun start(context: Context, groupId: String, type: String) {
            val intent = Intent(context, GroupTextSettingActivity::class.java)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)
        }
    }
}
