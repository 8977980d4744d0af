/*
 * Hosts a test screen for the chat input panel, which is inflated into the root FrameLayout and
 * wired to mention and AI suggestion panels. It also fills a TextView with emoji-parsed text. The
 * IME monitor reports keyboard changes through onImeVisibilityChanged to whichever panel is
 * current. Closing or sending removes the panel and clears panelLayout and inputPanel, so the open
 * button later inflates and binds a fresh one.
 */
package com.bralalix.newstudios.test

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.bean.AiCommentSelectBean
import com.ns.module.common.chat.BigEmojiUtils
import com.ns.module.common.chat.ChatInputPanel
import com.ns.module.common.chat.EmojiSpanHelper
import com.ns.module.common.chat.MentionPanelBinder
import com.ns.module.common.utils.ImeVisibilityMonitor
import com.bralalix.newstudios.R

class ChatInputTestActivity : AppCompatActivity() {
    private lateinit var root: FrameLayout
    private lateinit var keyboardHelper: ImeVisibilityMonitor
    private var inputPanel: ChatInputPanel? = null
    private var panelLayout: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_input_test)
        root = findViewById<View>(R.id.test_root) as FrameLayout
        keyboardHelper = ImeVisibilityMonitor(this)
        keyboardHelper.install()
        keyboardHelper.setOnImeChange { visible, height -> onImeVisibilityChanged(visible, height) }
        showChatInputPanel()
        findViewById<View>(R.id.btn_open_panel).setOnClickListener { onOpenPanelClick() }
        setupPlainParseText()
        setupEmojiParseText()
        // Runs after showChatInputPanel has set inputPanel, so the !! holds. It replaces the
        // dismissing send handler set there, while panels reopened later keep that handler.
        inputPanel!!.onSendClick = { }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::keyboardHelper.isInitialized) {
            keyboardHelper.release()
        }
    }

    private fun showChatInputPanel() {
        // A panel already in the view tree is only made visible again, and its bindings are left
        // as they were.
        if (panelLayout != null) {
            panelLayout!!.visibility = View.VISIBLE
            return
        }
        val inflater = LayoutInflater.from(this)
        // Inflated with attachToRoot false so the root's layout params apply, then attached
        // explicitly by addView.
        panelLayout =
            inflater.inflate(R.layout.dialog_chat_input_test, root, false) as FrameLayout
        root.addView(panelLayout)
        val panel = panelLayout!!
            .findViewById<View>(R.id.chat_input_panel) as ChatInputPanel
        inputPanel = panel
        inputPanel!!.setExternalImeControl(true)

        val panelBinder = MentionPanelBinder
        val supportFragmentManager = supportFragmentManager
        panelBinder.bindMentionPanel(
            this,
            inputPanel!!,
            supportFragmentManager,
            -11698945
        )
        // The callback captures this panel instance rather than the field, so it still targets the
        // panel it was bound to after inputPanel is cleared.
        panelBinder.bindAiPanel(
            inputPanel!!,
            panelLayout!!.findViewById<View>(R.id.ai_container),
            panelLayout!!.findViewById<RecyclerView>(R.id.ai_recycler),
            { bean -> fillAiCommentUser(panel, bean) }
        )
        inputPanel!!.onSendClick = { content -> dismissPanel(content) }
        panelLayout!!.findViewById<View>(R.id.btn_close_panel)
            .setOnClickListener { onClosePanelClick() }
        inputPanel!!.getEditText().requestFocus()
        val insetsController = WindowInsetsControllerCompat(
            window, root
        )
        insetsController.show(WindowInsetsCompat.Type.ime())
    }

    private fun dismissPanel(content: CharSequence) {
        // Removing the view and nulling both fields makes the next showChatInputPanel inflate and
        // bind a new panel.
        root.removeView(panelLayout)
        panelLayout = null
        inputPanel = null
    }

    private fun onClosePanelClick() {
        root.removeView(panelLayout)
        panelLayout = null
        inputPanel = null
    }

    private fun onImeVisibilityChanged(visible: Boolean, height: Int) {
        // The height passed on excludes the navigation bar: a 900 px IME with a 120 px bar gives
        // 780. The safe call drops events while no panel exists.
        inputPanel?.onImeVisibilityChanged(visible, height - keyboardHelper.getNavigationBarHeight())
    }

    private fun onOpenPanelClick() {
        showChatInputPanel()
    }

    private fun setupPlainParseText() {
        // Both setup methods write parse_text, so setupEmojiParseText, which onCreate calls next,
        // replaces this text.
        val textView = findViewById<TextView>(R.id.parse_text)
        textView.text = EmojiSpanHelper.toSpannableForTextView(
            textView,
            "xxxx[Doge]bbbb111xxxx[Doge]bbbb[Doge][Doge][Doge]"
        )
    }

    private fun setupEmojiParseText() {
        val textView = findViewById<TextView>(R.id.parse_text)
        textView.movementMethod = LinkMovementMethod.getInstance()
        val content =
            "xxxxbbbb111xxxx[s:Doge]bbbb[s:Doge][s:Doge][s:Doge][b2:Doge]\"\uD83E\uDD80\",\n\"\uD83D\uDC26\",\n\"\uD83D\uDC2E\",\n\"\uD83D\uDC36\",\n"
        textView.text = EmojiSpanHelper.toSpannableForTextView(textView, content)
        BigEmojiUtils.extractBigEmojiUrl(content)
    }

    private fun fillAiCommentUser(inputPanel: ChatInputPanel, item: AiCommentSelectBean) {
        // Falls back to the fixed label when the bean has no user or no username, then puts the
        // cursor at the end, or at position 0 if the text is null.
        inputPanel.getEditText()
            .setText(item.user?.username ?: "AI推荐")
        inputPanel.getEditText()
            .setSelection(inputPanel.getEditText().text?.length ?: 0)
    }
}
