/*
 * Runs the group creation form and the steps that follow a successful create. The name and intro
 * fields each drive a length counter and the create button's enabled state. A submit first passes
 * the mute check, the non-blank check and the real-name check, then calls createGroup. On success
 * it sends an initial message to the new group, sets the group's notification mode, and then opens
 * the chat and finishes. The isCreating flag is shared by the button and the callbacks, so a
 * second create cannot start while one is running.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.http.MagicSession
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.NoteDraftStore
import com.bralalix.newstudios.message.PendingRefreshTracker
import com.bralalix.newstudios.views.IMVerifyDialog

class GroupCreateActivity : BaseMagicActivity() {
    private lateinit var nameInput: EditText
    private lateinit var introInput: EditText
    private lateinit var createButton: TextView
    private var isCreating = false

    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * Sets the status bar to the toolbar colour after the base class has applied its own
     * dark-theme setting.
     */
    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_create)
        ui.bindView(true)
        titleText.text = "创建群聊"

        nameInput = findViewById(R.id.group_name)
        introInput = findViewById(R.id.group_intro)
        createButton = findViewById(R.id.create_button)

        // The counters must be bound after createButton is assigned, because each watcher calls
        // updateCreateButton, which reads all three lateinit views.
        bindCounter(nameInput, findViewById(R.id.group_name_count), NAME_LIMIT)
        bindCounter(introInput, findViewById(R.id.group_intro_count), INTRO_LIMIT)
        findViewById<View>(R.id.group_convention).setOnClickListener {
            startActivity(Intent(this, GroupConventionActivity::class.java))
        }
        createButton.setOnClickListener { submitGroupForm() }
        updateCreateButton()
    }

    private fun bindCounter(input: EditText, counter: TextView, limit: Int) {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current raw length against the limit, for example "5/24" after five
                // characters are typed into the name field. In this code the limit only sets the
                // label and does not cap the input.
                counter.text = "${s?.length ?: 0}/$limit"
                updateCreateButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun updateCreateButton() {
        createButton.text = if (isCreating) "创建中..." else "立即创建"
        // Trimmed text is checked, so an input of only spaces keeps the button disabled.
        createButton.isEnabled =
            !isCreating &&
                nameInput.text.toString().trim().isNotEmpty() &&
                introInput.text.toString().trim().isNotEmpty()
    }

    private fun submitGroupForm() {
        if (NoteDraftStore.toastIfSelfMuted(this)) {
            return
        }
        val groupName = nameInput.text.toString().trim()
        val intro = introInput.text.toString().trim()
        // The disabled button normally blocks these cases, but these checks still stop a submit
        // and mark the field if the text is blank after trimming.
        if (groupName.isEmpty()) {
            nameInput.error = "请输入群名称"
            return
        }
        if (intro.isEmpty()) {
            introInput.error = "请输入群介绍"
            return
        }
        if (!ensureRealNameVerified()) {
            return
        }
        isCreating = true
        updateCreateButton()
        GroupChatService.getInstance().createGroup(
            groupName,
            intro,
            null,
            emptyList()
        ) { groupId, error ->
            if (isFinishing) return@createGroup
            // A blank id is treated as a failure. Clearing isCreating here lets the user try
            // again.
            if (error != null || groupId.isNullOrBlank()) {
                isCreating = false
                updateCreateButton()
                this.showGroupError(error, "创建群聊失败")
                return@createGroup
            }
            // Send an initial message so the new group's conversation is created
            val tip = GroupChatService.getInstance().createGroupCreatedMessage(groupName)
            GroupChatService.getInstance().sendMessageToGroup(groupId, tip, object : GroupChatService.ProgressResult<V2TIMMessage?> {
                override fun onProgress(progress: Int) = Unit

                override fun onResult(result: V2TIMMessage?, exception: Exception?) {
                    if (isFinishing) return
                    // A failed send still moves on, and the error is passed along so the user can
                    // be warned later.
                    observeCreateState(groupId, groupName, exception)
                }
            })
        }
    }

    private fun observeCreateState(groupId: String, groupName: String, postMessageError: Exception?) {
        // The mode is set whether or not the initial message was sent, so both possible errors
        // reach onGroupCreated together.
        GroupNotificationModeApplier.setGroupNotificationMode(
            groupId,
            GroupNoticeType.CREATED
        ) { modeError ->
            onGroupCreated(groupId, groupName, postMessageError, modeError)
        }
    }

    private fun onGroupCreated(
        groupId: String,
        groupName: String,
        postMessageError: Exception?,
        modeError: Exception?
    ) {
        if (isFinishing || isDestroyed) return
        // Only one toast is shown. A failed initial message takes precedence over a failed
        // notification setting, and it also records the id as "group_<id>" for a later refresh.
        if (postMessageError != null) {
            PendingRefreshTracker.addPendingPeerId("group_$groupId")
            Toast.makeText(
                this,
                "群聊已创建，会话初始化失败，请稍后发送一条消息",
                Toast.LENGTH_SHORT
            ).show()
        } else if (modeError != null) {
            Toast.makeText(
                this,
                "群聊已创建，默认通知设置失败",
                Toast.LENGTH_SHORT
            ).show()
        }
        // Every outcome that reaches this point opens the chat and closes the form.
        GroupChatActivity.startAfterCreation(this, groupId, groupName)
        finish()
    }

    private fun ensureRealNameVerified(): Boolean {
        // A null user fails this check, the same as an unverified one.
        if (MagicSession.getInstance().getUser()?.isRealNameValidate == true) {
            return true
        }
        // The dialog is skipped once the activity is finishing, destroyed or has saved its state,
        // because a fragment transaction is not allowed then. In every case the submit stops here.
        if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
            IMVerifyDialog.newInstance("创建群聊需要实名认证", "createGroup")
                .showForResult(this, REQUEST_REAL_NAME_VERIFY, false)
        }
        return false
    }

    private companion object {
        const val NAME_LIMIT = 24
        const val INTRO_LIMIT = 100
        const val REQUEST_REAL_NAME_VERIFY = 3394
    }
}
