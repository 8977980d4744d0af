/*
 * Runs a transparent, edge-to-edge activity that hosts a history drawer and returns the user's
 * choice to the caller as an activity result. onCreate sets up the window, installs the drawer
 * view, wires its callbacks and the back dispatcher, then fills and opens the panel. Back presses,
 * finish() calls and both selections go through dismissDrawer, which starts the panel's hide and
 * lets the close-completed callback end the activity. The closing flag makes repeated requests
 * during that hide do nothing.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.ns.module.common.bean.NSAIChatConversationHistoryBean

class NSAIChatHistoryDialog : AppCompatActivity() {

    companion object {
        /**
         * Read in onCreate to add a new-chat placeholder; createIntent never sets it, so callers
         * that want the placeholder add it themselves.
         */
        const val EXTRA_SHOW_FAKE_NEW_ITEM = "extra_show_fake_new_item"
        const val EXTRA_CURRENT_ID = "extra_current_id"
        /**
         * EXTRA_ACTION and EXTRA_UUID are result extras: the action is one of the ACTION_
         * constants, and a UUID is only put with ACTION_OPEN_HISTORY.
         */
        const val EXTRA_ACTION = "extra_action"
        const val EXTRA_UUID = "extra_uuid"

        const val ACTION_NEW_CHAT = "action_new_chat"
        const val ACTION_OPEN_HISTORY = "action_open_history"

        /**
         * Only the current id is set; a null id is stored as a null extra, and showHistory later
         * receives null.
         */
        fun createIntent(
            context: Context,
            currentId: String?,
        ): Intent = Intent(context, NSAIChatHistoryDialog::class.java)
            .putExtra(EXTRA_CURRENT_ID, currentId)
    }

    private lateinit var drawerView: NSAIChatHistoryDrawerView
    /**
     * Set once a hide has started and never cleared, because the activity finishes when that hide
     * completes.
     */
    private var closing = false

    private fun setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(drawerView) { _, insets ->
            applyWindowInsets(insets)
        }
    }

    private fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        drawerView.setContentInsets(
            left = systemBars.left,
            top = systemBars.top,
            right = systemBars.right,
            bottom = systemBars.bottom,
        )
        // Returning CONSUMED stops the insets reaching the drawer's children; the drawer applies
        // them itself through setContentInsets.
        return WindowInsetsCompat.CONSUMED
    }

    private fun dismissDrawer() {
        if (closing) {
            return
        }

        // With the panel not open, the activity finishes at once instead of calling hidePanel and
        // waiting for the close-completed callback.
        if (!drawerView.isOpen()) {
            finishWithoutAnimation()
            return
        }

        closing = true
        drawerView.hidePanel()
    }

    private fun finishWithoutAnimation() {
        // Calls super.finish() so the overridden finish, which routes back into dismissDrawer, is
        // bypassed; the zero transition removes the exit animation.
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * The callback stays enabled, so a back press never finishes the activity directly and the
     * drawer is closed first.
     */
    private fun handleBackPress(callback: OnBackPressedCallback) {
        dismissDrawer()
    }

    private fun bindDrawerListeners() {
        drawerView.setOnCloseCompletedListener {
            onDrawerCloseCompleted()
        }
        drawerView.setOnNewChatClickListener {
            onNewChatSelected()
        }
        drawerView.setOnHistoryItemClickListener { history ->
            onHistoryItemSelected(history)
        }
    }

    private fun onDrawerCloseCompleted() {
        finishWithoutAnimation()
    }

    private fun onNewChatSelected() {
        // The result is set before dismissal so it is already attached when the activity finishes
        // after the close.
        setResult(
            RESULT_OK,
            Intent().putExtra(EXTRA_ACTION, ACTION_NEW_CHAT),
        )
        dismissDrawer()
    }

    private fun onHistoryItemSelected(history: NSAIChatConversationHistoryBean) {
        setResult(
            RESULT_OK,
            Intent()
                .putExtra(EXTRA_ACTION, ACTION_OPEN_HISTORY)
                .putExtra(EXTRA_UUID, history.uuid),
        )
        dismissDrawer()
    }

    private fun configureWindow() {
        // With a transparent background and no decor fitting, the drawer draws behind the system
        // bars and the insets listener supplies the padding.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
    }

    override fun finish() {
        // finish can be called before onCreate assigns drawerView; this guard avoids reading the
        // uninitialized lateinit property.
        if (!::drawerView.isInitialized) {
            finishWithoutAnimation()
            return
        }
        dismissDrawer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val showFakeNewItem = intent.getBooleanExtra(EXTRA_SHOW_FAKE_NEW_ITEM, false)

        // No enter animation; openPanel below supplies the visible transition.
        overridePendingTransition(0, 0)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        configureWindow()
        drawerView = NSAIChatHistoryDrawerView(this)
        setContentView(drawerView)
        setupInsetsListener()
        bindDrawerListeners()
        onBackPressedDispatcher.addCallback(this) {
            handleBackPress(this)
        }

        if (showFakeNewItem) {
            drawerView.addNewChatPlaceholder()
        }
        drawerView.showHistory(intent.getStringExtra(EXTRA_CURRENT_ID))
        drawerView.openPanel()
    }

    override fun onDestroy() {
        // Listeners are cleared before the non-animated hide so any close callback it produces
        // reaches no handler during destruction.
        drawerView.setOnCloseCompletedListener(null)
        drawerView.setOnNewChatClickListener(null)
        drawerView.setOnHistoryItemClickListener(null)
        drawerView.hidePanel(animated = false)
        super.onDestroy()
    }
}
