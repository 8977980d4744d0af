/*
 * Lets the user search the message history of one group chat and jump to a chosen message. Typing
 * schedules a delayed search on a main-thread Handler, while the keyboard search action runs one
 * at once; both go through search(), which asks MessageSearchService for matches in the "group_"
 * conversation and handles the reply on the UI thread. A shared searchVersion counter, plus a
 * check against the current input text, drops replies that are no longer wanted. Results are
 * filtered, deduplicated and sorted before reaching the adapter, and four show*State methods
 * switch which panel is visible.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.databinding.ActivityMessageHistorySearchBinding
import com.ns.module.common.utils.KeyboardUtils
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.MessageSearchService
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import com.bralalix.newstudios.main.message.more.MessageHistorySearchAdapter

/**
 * As an IMSystemMuteUi.Listener, the activity re-runs the search for the current input whenever
 * onSystemMuteChanged is called.
 */
class GroupSearchActivity : GroupStateActivity(), IMSystemMuteUi.Listener {

    /**
     * Every path that starts or clears a search first removes searchRunnable from this handler, so
     * at most one delayed search is pending.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val adapter = MessageHistorySearchAdapter()

    // Bumped on every new search so that stale results are ignored
    private var searchVersion: Int = 0
    /**
     * Assigned in onCreate; the click listener set in init reads it only when an item is clicked,
     * which happens after onCreate has run.
     */
    private lateinit var groupId: String

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"

        private const val EXTRA_KEYWORD = "keyword"
        /**
         * Debounce delay: typing "abc" quickly cancels and reposts the runnable on each keystroke,
         * so one search runs 650 ms after the last key.
         */
        private const val SEARCH_DELAY_MS = 650L
        private const val SHOW_KEYBOARD_DELAY_MS = 300L

        @JvmStatic
        fun launch(context: Context, groupId: String) {
            context.startActivity(Intent(context, GroupSearchActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId))
        }

        @JvmStatic
        fun launchWithKeyword(context: Context, groupId: String, keyword: String) {
            context.startActivity(
                Intent(context, GroupSearchActivity::class.java)
                    .putExtra(EXTRA_GROUP_ID, groupId)
                    .putExtra(EXTRA_KEYWORD, keyword)
            )
        }
    }

    private lateinit var binding: ActivityMessageHistorySearchBinding

    init {
        // A message with a null or blank msgID cannot be opened in the chat, so a toast is shown
        // instead of navigating.
        adapter.setClickListener { message ->
            if (message.msgID.isNullOrBlank()) {
                Toast.makeText(this, "该消息暂时无法定位", Toast.LENGTH_SHORT).show()
            } else {
                GroupChatActivity.startAtMessage(this, groupId, message.msgID)
            }
        }
    }

    /**
     * The runnable reads the input when it fires, so it searches the latest text rather than the
     * text from when it was posted.
     */
    private val searchRunnable = Runnable {
        runSearch()
    }

    private val showKeyboardRunnable = Runnable {
        focusSearchInput()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which the blank check below treats as invalid
        // and finishes the activity.
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        if (groupId.isBlank()) {
            Toast.makeText(this, "群聊信息无效", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The binding is created only after the group id check passes, which is why
        // focusSearchInput and onDestroy check isInitialized.
        binding = ActivityMessageHistorySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)

        titleText.setText("聊天内容")
        toolbar.elevation = 0f
        // Setting empty text fires afterTextChanged, which bumps searchVersion and shows the idle
        // state, so any reply still in flight is ignored.
        binding.backPage.setOnClickListener {
            handler.removeCallbacks(searchRunnable)
            binding.searchInput.removeCallbacks(showKeyboardRunnable)
            binding.searchInput.setText("")
            ui.hideInputMethod()
            binding.searchInput.clearFocus()
            binding.root.requestFocus()
        }

        setupRecyclerView()
        setupListeners()
        showIdleState()
        // setText triggers the watcher, which posts a delayed search; removing that callback means
        // the prefilled keyword is searched once, immediately.
        intent.getStringExtra(EXTRA_KEYWORD)
            ?.takeIf { it.isNotBlank() }
            ?.let {
                binding.searchInput.setText(it)
                binding.searchInput.setSelection(it.length)
                handler.removeCallbacks(searchRunnable)
                search(it)
            }
        // Posted on the input view, so onDestroy has to remove it from that view rather than from
        // the handler.
        binding.searchInput.postDelayed(showKeyboardRunnable, SHOW_KEYBOARD_DELAY_MS)
    }

    private fun setupRecyclerView() {
        binding.resultState.addView(
            RecyclerView(this).apply {
                layoutManager = LinearLayoutManager(this@GroupSearchActivity)
                adapter = this@GroupSearchActivity.adapter
                itemAnimator = null
                addItemDecoration(MessageDividerDecoration())
            },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun setupListeners() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString().orEmpty()
                // Visibility follows isEmpty while the search check uses isBlank, so
                // whitespace-only text keeps the delete icon but shows the idle state.
                binding.deleteIcon.visibility = if (keyword.isEmpty()) View.GONE else View.VISIBLE
                handler.removeCallbacks(searchRunnable)
                if (keyword.isBlank()) {
                    // Bumping the version invalidates any search already in flight, so a late
                    // reply cannot overwrite the cleared list.
                    searchVersion++
                    adapter.setData(emptyList())
                    showIdleState()
                    return
                }
                handler.postDelayed(searchRunnable, SEARCH_DELAY_MS)
            }
        })

        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            val confirmed = actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            if (confirmed) {
                handler.removeCallbacks(searchRunnable)
                search(v.text.toString())
                ui.hideInputMethod()
            }
            confirmed
        }

        binding.deleteIcon.setOnClickListener {
            binding.searchInput.setText("")
        }
    }

    private fun search(keyword: String) {
        val normalized = keyword.trim()
        if (normalized.isBlank()) {
            showIdleState()
            return
        }

        // Each request records its own version; only the reply to the most recent request can pass
        // the check in the callback.
        val requestVersion = ++searchVersion
        showLoadingState()
        MessageSearchService.getInstance().searchMessagesInConversation("group_$groupId", normalized) { messages, error ->
            runOnUiThread {
                // A reply is dropped if the activity is going away, or if a newer search, a
                // cleared input or onDestroy has bumped the counter since the request.
                if (isFinishing || isDestroyed || requestVersion != searchVersion) {
                    return@runOnUiThread
                }
                // Also drops the reply when the text changed but the debounced search has not
                // fired yet; the loading state stays until that search reports back.
                if (normalized != binding.searchInput.text.toString().trim()) {
                    return@runOnUiThread
                }
                // On failure the list is cleared and the empty panel is shown before the error is
                // reported.
                if (error != null) {
                    adapter.setData(emptyList())
                    showEmptyState()
                    showGroupError(error, "搜索失败")
                    return@runOnUiThread
                }
                // Messages with a non-blank msgID are deduplicated by it; others use
                // sender_timestamp_text as the key, so two copies with id "m1" become one. Results
                // are then ordered newest first.
                val safeMessages = messages.orEmpty()
                    .filter { GroupTipsFilter.shouldDisplay(it) }
                    .distinctBy { message ->
                        message.msgID?.takeIf { it.isNotBlank() }
                            ?: "${message.sender}_${message.timestamp}_${IMNotificationHelper.getNotificationText(message)}"
                    }
                    .sortedWith(compareByDescending { it.timestamp })
                adapter.setKeyword(normalized)
                adapter.setData(safeMessages)
                if (safeMessages.isEmpty()) {
                    showEmptyState()
                } else {
                    showResultsState()
                }
            }
        }
    }

    private fun focusSearchInput() {
        // The delayed runnable can fire after the activity starts finishing, so it returns early
        // instead of touching views.
        if (!::binding.isInitialized || isFinishing || isDestroyed) {
            return
        }
        val input = binding.searchInput
        input.setSelection(input.length())
        KeyboardUtils.showKeyboard(input)
    }

    /**
     * Draws a 1-pixel divider between items, inset from both sides, with no divider after the last
     * item.
     */
    private inner class MessageDividerDecoration : RecyclerView.ItemDecoration() {
        private val paint = Paint().apply {
            color = ContextCompat.getColor(this@GroupSearchActivity, com.bralalix.newstudios.R.color.grey7)
            style = Paint.Style.FILL
        }
        private val dividerHeight: Int = 1

        /**
         * Converts 16 dp to pixels; at density 3.0 that gives 48 px.
         */
        private val sideInset = (16 * resources.displayMetrics.density).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: 0
            // Reserves the divider's height below every item except the last, matching the rows
            // that onDraw skips.
            if (position != itemCount - 1) {
                outRect.bottom = dividerHeight
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                val itemCount = parent.adapter?.itemCount ?: 0
                if (position == itemCount - 1) continue

                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts below the child's bottom margin, inside the space reserved by
                // getItemOffsets.
                val top = child.bottom + params.bottomMargin
                val bottom = top + dividerHeight

                val left = child.left + sideInset
                val right = child.right - sideInset

                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
            }
        }
    }

    private fun runSearch() {
        search(binding.searchInput.text.toString())
    }

    /**
     * Each show*State method makes exactly one of the five panels visible and hides the other
     * four.
     */
    private fun showEmptyState() {
        binding.originState.visibility = View.GONE
        binding.emptyState.visibility = View.VISIBLE
        binding.resultState.visibility = View.GONE
        binding.loadingState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
    }

    private fun showLoadingState() {
        binding.originState.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
        binding.resultState.visibility = View.GONE
        binding.loadingState.root.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE
    }

    private fun showIdleState() {
        binding.originState.visibility = View.VISIBLE
        binding.emptyState.visibility = View.GONE
        binding.resultState.visibility = View.GONE
        binding.loadingState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
    }

    private fun showResultsState() {
        binding.originState.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
        binding.resultState.visibility = View.VISIBLE
        binding.loadingState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
    }

    override fun onDestroy() {
        // Cancels both pending runnables and bumps the version so a search reply arriving after
        // destruction returns early.
        handler.removeCallbacks(searchRunnable)
        if (::binding.isInitialized) {
            binding.searchInput.removeCallbacks(showKeyboardRunnable)
        }
        searchVersion++
        super.onDestroy()
    }

    override fun onSystemMuteChanged() {
        // Re-runs the search for the current text; if the input is blank, search() only shows the
        // idle state.
        search(binding.searchInput.text.toString())
    }

}
