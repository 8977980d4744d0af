/*
 * Shows three notification modes for one group, marks the one in force and saves a new choice. The
 * mode is loaded from GroupConversationOptionsRepository when the screen opens, and again whenever
 * a conversation change arrives. Choosing a mode disables the rows, marks the new mode at once,
 * and sends it through GroupChatService. The mode is then written into the local options, and if
 * that write fails the server call is repeated with the old mode. Every outcome ends in
 * revertSelection, which re-enables the rows and marks the mode that ended up in force.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.NoteDraftStore
import com.bralalix.newstudios.message.PendingRefreshTracker

/**
 * 群消息免打扰设置。
 */
class GroupNotificationActivity : GroupStateActivity() {
  private lateinit var groupId: String
  /**
   * Holds "all" until options load, and the code only compares it with "all", "important" or
   * "none".
   */
  private var notificationMode = "all"
  /**
   * Stays true from the start of selectMode until revertSelection runs, and blocks new selections
   * and loaded results while it is set.
   */
  private var isRequesting = false
  private lateinit var allChoice: View
  private lateinit var importantChoice: View
  private lateinit var noneChoice: View
  private lateinit var allCheck: ImageView
  private lateinit var importantCheck: ImageView
  private lateinit var noneCheck: ImageView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If the extra is missing, the group id becomes an empty string and is passed on unchanged.
    groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
    setContentView(R.layout.activity_group_notification)
    ui.bindView(true)
    titleText.text = "免打扰设置"
    allChoice = findViewById(R.id.notification_all)
    importantChoice = findViewById(R.id.notification_important)
    noneChoice = findViewById(R.id.notification_none)
    allCheck = findViewById(R.id.notification_all_check)
    importantCheck = findViewById(R.id.notification_important_check)
    noneCheck = findViewById(R.id.notification_none_check)
    allChoice.setOnClickListener { selectMode("all") }
    importantChoice.setOnClickListener { selectMode("important") }
    noneChoice.setOnClickListener { selectMode("none") }
    loadNotificationMode()
  }

  override fun onChangeHandled(changeType: GroupChangeType) {
    // Reloads are skipped while a request is running, so a loaded value cannot overwrite the marks
    // already shown for the pending choice.
    if (changeType == GroupChangeType.CONVERSATION_CHANGED && !isRequesting) {
      loadNotificationMode()
    }
  }

  private fun loadNotificationMode() {
    GroupConversationOptionsRepository.refreshOptions(groupId) { options, _ ->
      if (isFinishing || isDestroyed || isRequesting) {
        return@refreshOptions
      }
      notificationMode = options.notificationMode
      updateCheckStates(notificationMode)
    }
  }

  private fun selectMode(mode: String) {
    // Tapping the mode already in force sends no request.
    if (NoteDraftStore.toastIfSelfMuted(this) || isRequesting || mode == notificationMode) {
      return
    }
    // This value is restored on either failure path.
    val oldMode = notificationMode
    isRequesting = true
    setChoicesEnabled(false)
    updateCheckStates(mode)
    GroupChatService.getInstance().setReceiveOption(groupId, modeToCode(mode)) { _, sdkError ->
      if (sdkError != null) {
        revertSelection(oldMode, sdkError)
        return@setReceiveOption
      }
      GroupConversationOptionsRepository.updateOptions(
        groupId,
        { options -> options.notificationMode = mode }
      ) { _, optionsError ->
        if (optionsError == null) {
          notificationMode = mode
          // The key is "group_" followed by the id, for example "group_42".
          PendingRefreshTracker.addPendingPeerId("group_$groupId")
          // On success the error is null, so the rows are re-enabled with the new mode and no
          // message is shown.
          revertSelection(mode, null)
        } else {
          // Local options failed to update: roll the server setting back to the old mode
          GroupChatService.getInstance().setReceiveOption(groupId, modeToCode(oldMode)) { _, _ ->
            revertSelection(oldMode, optionsError)
          }
        }
      }
    }
  }

  private fun revertSelection(mode: String, sdkError: Exception?) {
    // If the activity is already closing, isRequesting stays true and the rows stay disabled.
    if (isFinishing || isDestroyed) {
      return
    }
    isRequesting = false
    setChoicesEnabled(true)
    updateCheckStates(mode)
    if (sdkError != null) {
      this.showGroupError(sdkError, "设置失败")
    }
  }

  private fun setChoicesEnabled(enabled: Boolean) {
    allChoice.isEnabled = enabled
    importantChoice.isEnabled = enabled
    noneChoice.isEnabled = enabled
  }

  /**
   * Marks both the check icon and the row, with at most one mode true; any other string leaves all
   * of them unmarked.
   */
  private fun updateCheckStates(mode: String) {
    allCheck.isSelected = mode == "all"
    importantCheck.isSelected = mode == "important"
    noneCheck.isSelected = mode == "none"
    allChoice.isSelected = mode == "all"
    importantChoice.isSelected = mode == "important"
    noneChoice.isSelected = mode == "none"
  }

  private fun modeToCode(mode: String): Int = mode.modeToFlag()

  companion object {
    private const val EXTRA_GROUP_ID = "group_id"

    // This is the entry point, and it stores the group id under the key that onCreate reads.
    fun start(context: Context, groupId: String) {
      context.startActivity(
        Intent(context, GroupNotificationActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId)
      )
    }
  }
}
