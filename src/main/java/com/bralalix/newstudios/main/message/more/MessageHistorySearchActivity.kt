/*
 * Searches the message history of one conversation by keyword and shows the matches in a list.
 * Typed text is trimmed and debounced. performSearch first requests the server's frequency-limit
 * endpoint, and only after that request emits does it ask a new MessageHistorySearchHelper to
 * search. The text watcher, performSearch, the async callbacks and onDestroy share requestVersion
 * and pendingKeyword. Each new keyword or search bumps the version, and any result whose version
 * or keyword no longer matches the input is dropped. One of several state views is visible at a
 * time, and the keyboard and debounce runnables are posted on the search field.
 */
package com.bralalix.newstudios.main.message.more

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.databinding.ActivityMessageHistorySearchBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.utils.KeyboardUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class MessageHistorySearchActivity : BaseMagicActivity(), IMSystemMuteUi.Listener {
    private lateinit var binding: ActivityMessageHistorySearchBinding
    /**
     * Read lazily from the intent. It is null when the extra is absent and is passed unchanged to
     * every helper.
     */
    private val targetConversationId: String? by lazy { intent.getStringExtra(TARGET_CONVERSATION_ID) }
    private val adapter = MessageHistorySearchAdapter()
    /**
     * Last trimmed text seen by the watcher, so whitespace-only edits trigger nothing: changing
     * "cat" to "cat " leaves it equal and returns early.
     */
    private var currentKeyword = ""
    /**
     * Generation counter. Each callback captures the value current at launch and is ignored once
     * any later edit, search or onDestroy has incremented it.
     */
    private var requestVersion = 0
    /**
     * Keyword of the search in flight or last finished. It stops a repeat search for the same
     * keyword unless forced, and is cleared on failure so that keyword can be retried.
     */
    private var pendingKeyword: String? = null
    private var searchJob: Job? = null
    /**
     * Reads the field when it runs, not when it was posted, so only the text left after the last
     * edit is searched.
     */
    private val searchRunnable = Runnable {
        performSearch(binding.searchInput.text.toString(), hideKeyboard = false, force = false)
    }
    private val showKeyboardRunnable = Runnable {
        focusSearchInput()
    }

    override fun shouldUseDarkTheme() = true

    override fun setStatusBarTheme(lightIcons: Boolean) {
        super.setStatusBarTheme(lightIcons)
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageHistorySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        titleText.text = "聊天内容"
        toolbar.elevation = 0f

        // The back button clears the query instead of leaving the screen. The empty text makes the
        // watcher reset the list and view, and moving focus to the root takes it off the field.
        binding.backPage.setOnClickListener {
            // Cancels a still-pending delayed focus so the keyboard does not reopen after being
            // hidden.
            binding.searchInput.removeCallbacks(showKeyboardRunnable)
            binding.searchInput.setText("")
            ui.hideInputMethod()
            binding.searchInput.clearFocus()
            binding.root.requestFocus()
        }
        setupResultList()
        setupSearchInput()
        showLoadingState()
        val initialKeyword = intent.getStringExtra(TARGET_KEYWORD)?.takeIf { it.isNotBlank() }
        if (initialKeyword != null) {
            // setText makes the watcher post a debounced search. The direct call below removes
            // that runnable and searches at once.
            binding.searchInput.setText(initialKeyword)
            performSearch(initialKeyword, hideKeyboard = false, force = false)
        }
        // Delayed so the keyboard opens after the window is laid out; focusSearchInput checks
        // whether the activity is still alive.
        binding.searchInput.postDelayed(showKeyboardRunnable, SHOW_KEYBOARD_DELAY_MS)
    }

    override fun onDestroy() {
        // Invalidates every captured version, so late callbacks fail isCurrentSearchValid.
        requestVersion++
        searchJob?.cancel()
        // Guards the case where onCreate did not reach inflation.
        if (::binding.isInitialized) {
            binding.searchInput.removeCallbacks(showKeyboardRunnable)
            binding.searchInput.removeCallbacks(searchRunnable)
        }
        super.onDestroy()
    }

    private fun setupResultList() {
        // The list is built in code and added to the resultState container, filling it.
        val recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@MessageHistorySearchActivity)
            adapter = this@MessageHistorySearchActivity.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // The divider is one pixel tall and inset 16dp from each side.
                private val dividerHeight = 1
                private val horizontalInset = (16 * resources.displayMetrics.density).toInt()
                private val paint = Paint().apply {
                    color = ContextCompat.getColor(
                        this@MessageHistorySearchActivity,
                        R.color.grey7
                    )
                    style = Paint.Style.FILL
                }

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every item except the last gets a one-pixel bottom offset, the gap the
                    // divider is drawn in. With three items, positions 0 and 1 get it.
                    val position = parent.getChildAdapterPosition(view)
                    val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
                    if (position != lastPosition) {
                        outRect.bottom = dividerHeight
                    }
                }

                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    for (index in 0 until parent.childCount) {
                        val child = parent.getChildAt(index)
                        val position = parent.getChildAdapterPosition(child)
                        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
                        if (position == lastPosition) continue
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        // Drawn just below the child's bottom margin, inside the gap reserved by
                        // getItemOffsets.
                        val top = child.bottom + params.bottomMargin
                        c.drawRect(
                            (child.left + horizontalInset).toFloat(),
                            top.toFloat(),
                            (child.right - horizontalInset).toFloat(),
                            (top + dividerHeight).toFloat(),
                            paint
                        )
                    }
                }
            })
        }
        binding.resultState.addView(
            recyclerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Tapping a result opens the chat with the message's userID and passes the message itself
        // to the router.
        adapter.setClickListener { message ->
            AppRouter.openChatWithLastMessage(
                this,
                "${message.userID}",
                "历史记录搜索",
                message,
                -1
            )
        }
    }

    private fun setupSearchInput() {
        // The IME search action or an Enter key-down searches at once and hides the keyboard.
        // Returning keyboardSearch consumes only those events.
        binding.searchInput.setOnEditorActionListener { textView, actionId, event ->
            val keyboardSearch = actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            if (keyboardSearch) {
                performSearch(textView.text.toString(), hideKeyboard = true, force = false)
            }
            keyboardSearch
        }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString().orEmpty()
                // The delete icon follows the raw text, so a field holding only spaces still shows
                // it.
                binding.deleteIcon.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
                val keyword = value.trim()
                if (keyword == currentKeyword) return
                currentKeyword = keyword
                // A real change cancels both a scheduled and a running search and bumps the
                // version. A reply for the old keyword is then discarded even if it arrives later.
                binding.searchInput.removeCallbacks(searchRunnable)
                searchJob?.cancel()
                requestVersion++
                pendingKeyword = null
                // An empty keyword clears the list and returns to the initial view without any
                // request.
                if (keyword.isEmpty()) {
                    adapter.setData(emptyList())
                    showLoadingState()
                } else {
                    binding.searchInput.postDelayed(searchRunnable, SEARCH_DELAY_MS)
                }
            }
        })
        binding.deleteIcon.setOnClickListener {
            binding.searchInput.setText("")
        }
    }

    private fun performSearch(keyword: String, hideKeyboard: Boolean, force: Boolean) {
        // Removes the debounced runnable so a direct search is not repeated when it fires.
        binding.searchInput.removeCallbacks(searchRunnable)
        if (hideKeyboard) {
            binding.searchInput.removeCallbacks(showKeyboardRunnable)
            ui.hideInputMethod()
        }
        val trimmed = keyword.trim()
        if (trimmed.isEmpty()) return
        // Pressing Enter twice on "cat" starts one request: the second call sees pendingKeyword
        // equal to "cat". Passing force skips this check.
        if (!force && trimmed == pendingKeyword) return
        searchJob?.cancel()
        requestVersion++
        val version = requestVersion
        pendingKeyword = trimmed
        // A fresh helper per search lets its callback capture this search's version and keyword.
        val helper = MessageHistorySearchHelper(targetConversationId)
        helper.setCallback(object : MessageHistorySearchHelper.SearchCallback {
            override fun onResult(list: List<V2TIMMessage>?) {
                // Callbacks may arrive off the main thread, so the UI is updated through
                // runOnUiThread.
                runOnUiThread {
                    if (!isCurrentSearchValid(version, trimmed)) return@runOnUiThread
                    adapter.setKeyword(trimmed)
                    val data = list.orEmpty()
                    adapter.setData(data)
                    if (data.isNotEmpty()) showResultsState() else showEmptyState()
                }
            }

            override fun onError(code: Int, error: String?) {
                runOnUiThread {
                    if (!isCurrentSearchValid(version, trimmed)) return@runOnUiThread
                    // Cleared so the same keyword can be searched again after a failure.
                    pendingKeyword = null
                    showEmptyState()
                    showToast(error?.takeIf { it.isNotBlank() } ?: "搜索失败")
                }
            }
        })
        // The server's frequency limit is checked before the history search runs
        searchJob = lifecycleScope.launch {
            // If the limit request fails, catch shows a retry message, the helper never runs and
            // pendingKeyword is reset. Each emission that is still current starts the helper
            // search.
            ApiRequests.request(JsonElement::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + "/v2/freq_limit?businessType=chat_history_search")
                .asFlow()
                .catch {
                    if (isCurrentSearchValid(version, trimmed)) {
                        pendingKeyword = null
                        showToast("请稍后重试")
                        Logger2.log("chat_history_search", "接口限制了")
                    }
                }
                .collect {
                    if (isCurrentSearchValid(version, trimmed)) {
                        helper.search(trimmed, null)
                    }
                }
        }
    }

    /**
     * A result counts only if the activity is alive, no newer search started and the trimmed input
     * still equals the keyword. A version-3 reply for "cat" is dropped once the input reads
     * "cats".
     */
    private fun isCurrentSearchValid(version: Int, keyword: String): Boolean {
        return !isFinishing && !isDestroyed && version == requestVersion &&
                keyword == binding.searchInput.text.toString().trim()
    }

    /**
     * Each show method leaves exactly one of the state views visible.
     */
    private fun showEmptyState() {
        binding.originState.visibility = View.GONE
        binding.loadingState.root.visibility = View.GONE
        binding.resultState.visibility = View.GONE
        binding.emptyState.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE
    }

    /**
     * Shows the origin view, used both at start and after the query is cleared.
     */
    private fun showLoadingState() {
        binding.originState.visibility = View.VISIBLE
        binding.loadingState.root.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
        binding.resultState.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
    }

    private fun showResultsState() {
        binding.originState.visibility = View.GONE
        binding.loadingState.root.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
        binding.resultState.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE
    }

    private fun focusSearchInput() {
        // Runs delayed, so it must tolerate an uninitialized binding or a closing activity.
        if (!::binding.isInitialized || isFinishing || isDestroyed) return
        // Moves the cursor to the end so a prefilled keyword can be extended directly.
        binding.searchInput.setSelection(binding.searchInput.length())
        KeyboardUtils.showKeyboard(binding.searchInput)
    }

    override fun onSystemMuteChanged() {
        // Forced, so the current keyword is searched again even though pendingKeyword already
        // matches. Empty input still returns early.
        performSearch(binding.searchInput.text.toString(), hideKeyboard = false, force = true)
    }

    companion object {
        const val TARGET_CONVERSATION_ID = "intent_target_conversation_id"
        private const val TARGET_KEYWORD = "intent_target_keyword"
        /**
         * Pause after the last edit before a typed query is searched.
         */
        private const val SEARCH_DELAY_MS = 650L
        private const val SHOW_KEYBOARD_DELAY_MS = 300L

        @JvmStatic
        fun launch(context: Context, conversationId: String, keyword: String) {
            context.startActivity(
                Intent(context, MessageHistorySearchActivity::class.java)
                    .putExtra(TARGET_CONVERSATION_ID, conversationId)
                    .putExtra(TARGET_KEYWORD, keyword)
            )
        }
    }
}
