/*
 * Runs a search screen for choosing related content within a selection session identified by a
 * session id, which is read from saved state first and then from the intent. The screen switches
 * between an origin state, with an empty query and the keyboard shown, and a result state with one
 * lazily created fragment per content-type tab. Each fragment receives the session id and the
 * current keyword and is tagged by type and keyword. After recreation, those tags are used to pick
 * up the restored fragments again. The selected-item count comes from RelateSessionStore, both as
 * an initial read and through a LiveData observer.
 */
package com.bralalix.newstudios.article.relate

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.ArticleRelateContentType
import com.ns.module.common.utils.KeyboardUtils
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityArticleRelateContentSearchBinding

class ArticleRelateContentSearchActivity : ProgressBaseActivity() {

    companion object {
        /**
         * Serves as the key for both the saved-state bundle and the arguments passed to each
         * result fragment.
         */
        const val EXTRA_SEARCH_KEYWORD = "article_relate_content_search_keyword"
    }

    private lateinit var binding: ActivityArticleRelateContentSearchBinding

    private lateinit var sessionId: String
    /**
     * Not written to saved state, so after recreation the visible tab starts again at ARTICLE.
     */
    private var contentType: ArticleRelateContentType = ArticleRelateContentType.ARTICLE
    /**
     * An empty value means no search is active, and showFragment does nothing while it is empty.
     */
    private var keyword: String = ""
    /**
     * Valid only for the current keyword; removeFragments clears it whenever the keyword is reset
     * or replaced.
     */
    private val fragments = mutableMapOf<ArticleRelateContentType, Fragment>()
    private val tabViews = mutableMapOf<ArticleRelateContentType, TextView>()
    /**
     * Posted with a delay and cancelled in onDestroy, so it cannot run against a destroyed view.
     */
    private val showKeyboardRunnable = Runnable {
        KeyboardUtils.showKeyboard(binding.titleSearchbarEditContent)
    }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.titleSearchbarEditDelete.isVisible = !s.isNullOrEmpty()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArticleRelateContentSearchBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        mToolbar.isVisible = false

        // A saved id takes precedence over the intent extra; a missing id from both becomes an
        // empty string.
        sessionId = savedInstanceState?.getString("article_relate_content_session_id")
            ?: intent.getStringExtra("article_relate_content_session_id").orEmpty()
        // Without a session id there is nothing to read or store selections against, so the screen
        // closes before any listener is bound.
        if (sessionId.isEmpty()) {
            finish()
            return
        }
        keyword = savedInstanceState?.getString(EXTRA_SEARCH_KEYWORD).orEmpty()

        binding.titleSearchbarEditCancel.setOnClickListener { finish() }
        binding.titleSearchbarEditDelete.setOnClickListener {
            binding.titleSearchbarEditContent.setText("")
            showOriginState()
        }
        binding.titleSearchbarEditSearch.setOnClickListener { performSearch() }
        binding.titleSearchbarEditContent.addTextChangedListener(searchTextWatcher)
        binding.titleSearchbarEditContent.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(); true
            } else false
        }
        // Focusing the field throws away the current results and keyword. performSearch clears
        // focus, so the next tap on the field triggers this again.
        binding.titleSearchbarEditContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) showOriginState()
        }

        binding.viewSelected.setOnClickListener {
            startActivity(
                Intent(this, ArticleRelateContentSelectedActivity::class.java)
                    .putExtra("article_relate_content_session_id", sessionId)
            )
        }
        binding.confirm.setOnClickListener {
            ui.hideInputMethod()
            finish()
        }

        bindTabs()
        // The observer covers later changes; the direct read below fills the count right away.
        RelateSessionStore.observeItems(sessionId).observe(this) {
            updateSelectedCount(it.size)
        }
        updateSelectedCount(RelateSessionStore.selectedItems(sessionId).size)

        // An empty keyword means a fresh launch or a search that was never run; otherwise the
        // screen is being recreated mid-search.
        if (keyword.isEmpty()) {
            showOriginState()
            binding.titleSearchbarEditContent.postDelayed(showKeyboardRunnable, 300)
        } else {
            binding.titleSearchbarEditContent.setText(keyword)
            showResultState()
            // Registers the fragments the fragment manager restored, using the same tag format as
            // showFragment. For example, NOTE with keyword "cat" becomes "NOTE_cat". Without this
            // step, showFragment would add duplicates on top of them.
            ArticleRelateContentType.values().forEach { type ->
                supportFragmentManager.findFragmentByTag("${type.name}_$keyword")?.let { fragments[type] = it }
            }
            showFragment(contentType)
        }
    }

    /**
     * Drops the pending keyboard runnable and all field listeners before teardown.
     */
    override fun onDestroy() {
        binding.titleSearchbarEditContent.removeCallbacks(showKeyboardRunnable)
        binding.titleSearchbarEditContent.removeTextChangedListener(searchTextWatcher)
        binding.titleSearchbarEditContent.setOnEditorActionListener(null)
        binding.titleSearchbarEditContent.setOnFocusChangeListener(null)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("article_relate_content_session_id", sessionId)
        outState.putString(EXTRA_SEARCH_KEYWORD, keyword)
    }

    private fun bindTabs() {
        bindTab(ArticleRelateContentType.ARTICLE, binding.articleTab)
        bindTab(ArticleRelateContentType.FAV_FOLDER, binding.bookmarkTab)
        bindTab(ArticleRelateContentType.NOTE, binding.noteTab)
        bindTab(ArticleRelateContentType.CANVAS, binding.canvasTab)
    }

    private fun bindTab(type: ArticleRelateContentType, view: TextView) {
        view.text = type.title
        tabViews[type] = view
        view.setOnClickListener { showFragment(type) }
    }

    private fun performSearch() {
        // Trimmed, so input made only of spaces counts as empty and only shows the toast.
        val value = binding.titleSearchbarEditContent.text?.toString().orEmpty().trim()
        if (TextUtils.isEmpty(value)) {
            showToastRes(R.string.search_input_empty)
            return
        }
        ui.hideInputMethod()
        binding.titleSearchbarEditContent.clearFocus()
        // The keyword must be set before showFragment, because createFragment copies it into the
        // new fragment's arguments.
        keyword = value
        // Discards the fragments for the old keyword so each tab reloads with the new query.
        removeFragments()
        showResultState()
        showFragment(contentType)
    }

    private fun createFragment(type: ArticleRelateContentType): Fragment {
        return when (type) {
            ArticleRelateContentType.ARTICLE -> ArticleRelateContentSearchArticleFragment()
            ArticleRelateContentType.FAV_FOLDER -> ArticleRelateContentSearchBookmarkFragment()
            ArticleRelateContentType.NOTE -> ArticleRelateContentSearchNoteFragment()
            ArticleRelateContentType.CANVAS -> ArticleRelateContentSearchCanvasFragment()
        }.apply {
            arguments = Bundle().apply {
                putString("article_relate_content_session_id", sessionId)
                putString(EXTRA_SEARCH_KEYWORD, keyword)
            }
        }
    }

    private fun showFragment(type: ArticleRelateContentType) {
        // Keeps tab clicks in the origin state from creating fragments with no query.
        if (keyword.isEmpty()) return
        contentType = type
        // Highlights only the tab for the requested type.
        tabViews.forEach { (itemType, view) -> view.isSelected = itemType == type }
        supportFragmentManager.beginTransaction().apply {
            // Hides every cached fragment, then shows only the requested one, reusing it if it
            // already exists.
            fragments.values.forEach { hide(it) }
            // Fragments are created lazily per tab and tagged with the current keyword
            val fragment = fragments[type] ?: createFragment(type).also {
                fragments[type] = it
                add(R.id.fragment_container, it, "${type.name}_$keyword")
            }
            show(fragment)
        }.commitAllowingStateLoss()
    }

    private fun removeFragments() {
        // Skips an empty transaction when nothing has been created yet.
        if (fragments.isEmpty()) return
        supportFragmentManager.beginTransaction().apply {
            fragments.values.forEach { remove(it) }
        }.commitAllowingStateLoss()
        // The map is cleared right away, even though the removal commit runs asynchronously.
        fragments.clear()
    }

    private fun showOriginState() {
        binding.originState.isVisible = true
        binding.resultState.isVisible = false
        removeFragments()
        // Cleared after removeFragments, which leaves showFragment inert until the next search.
        keyword = ""
        // This uses a shorter delay than the 300 ms used on first launch.
        binding.titleSearchbarEditContent.postDelayed(showKeyboardRunnable, 50)
    }

    private fun showResultState() {
        binding.originState.isVisible = false
        binding.resultState.isVisible = true
    }

    private fun updateSelectedCount(count: Int) {
        binding.selectedCount.text = "已选择 $count 项，最多不超过 10 项"
        // Confirm is enabled for any count, including zero.
        binding.confirm.isEnabled = true
    }
}
