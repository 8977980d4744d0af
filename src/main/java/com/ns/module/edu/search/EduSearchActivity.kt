/*
 * A search screen that toggles between an original state listing saved search history and a search
 * state hosting the search fragment. Typing, focus and the keyboard's search action on the
 * toolbar's text field decide which state is visible. Every search, whether from the intent, the
 * keyboard, a history label or a caller of searchKeyword, goes through performSearch. That method
 * shows the search state, fills the field, notifies the registered observers and records the
 * keyword in the history manager.
 */
package com.ns.module.edu.search

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.flexbox.FlexboxLayout
import com.ns.module.common.ResourceIds
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.SearchShadingBean
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.utils.SearchHistoryManager
import com.ns.module.common.views.SimpleTextWatcher
import com.ns.module.edu.EduResources
import com.ns.module.edu.databinding.ActivityEduSearchBinding

class EduSearchActivity : BaseMagicActivity() {
    companion object {
        /**
         * Intent extra read in onCreate; when non-empty, a search runs at once instead of the
         * keyboard opening.
         */
        const val KEYWORD_KEY = "keyword"
        /**
         * Intent extra holding a SearchShadingBean, whose title becomes the hint and the fallback
         * search for an empty query.
         */
        const val SEARCH_SHADING_KEY = "search_shading_key"
    }

    private lateinit var mOriginalState: View
    private lateinit var mSearchState: View
    private lateinit var mHistoryContainer: View
    private lateinit var mHistoryKeyView: FlexboxLayout
    private lateinit var mSearchContentView: EditText
    private lateinit var mDeleteView: View
    /**
     * A set, so adding the same observer twice is ignored; the order in which observers are
     * notified is not fixed.
     */
    private val searchObservers: MutableSet<onSearchContentObserver> = HashSet()
    private var historyManager: SearchHistoryManager? = null
    private var searchShadingBean: SearchShadingBean? = null
    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    override fun setStatusBarTheme(isDarkTheme: Boolean) {
        super.setStatusBarTheme(isDarkTheme)
        ui.setStatusBarColor(resources.getColor(ResourceIds.ColorRes2.colorToolbar))
    }

    /**
     * The state value is ignored; the same toolbar setup is applied on every launch state change.
     */
    override fun onLaunchStateChanged(state: Int) {
        leftImageView.visibility = View.GONE
        titleText.visibility = View.GONE
        eduSearchBarEdit.visibility = View.VISIBLE
        toolbar.elevation = 0f
    }

    private lateinit var binding : ActivityEduSearchBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEduSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        var hintContent: String? = null
        val keyword = intent.getStringExtra(KEYWORD_KEY)
        searchShadingBean = intent.getParcelableExtra(SEARCH_SHADING_KEY)
        // The history manager must exist before showOriginalState, because refreshHistory
        // dereferences it with !!.
        historyManager = SearchHistoryManager(this)
        // initViews assigns the lateinit views, so it must run before showOriginalState and the
        // listener setup below.
        initViews()
        showOriginalState()
        if (searchShadingBean != null) {
            hintContent = searchShadingBean!!.title
            mSearchContentView.hint = hintContent
        } else {
            mSearchContentView.setHint(EduResources.StringRes.edu_search_hint)
        }
        mSearchContentView.addTextChangedListener(textWatcher)
        mSearchContentView.setOnEditorActionListener(editorActionListener)
        mSearchContentView.onFocusChangeListener = focusChangeListener
        // With a keyword the search state is shown directly; otherwise the keyboard is requested
        // 300 ms later.
        if (!TextUtils.isEmpty(keyword)) {
            performSearch(keyword!!)
        } else {
            mSearchContentView.postDelayed(showKeyboardRunnable, 300L)
        }
    }

    override fun onDestroy() {
        // Drops a pending keyboard request so it cannot run after the activity is destroyed.
        mSearchContentView.removeCallbacks(showKeyboardRunnable)
        mSearchContentView.setOnEditorActionListener(null)
        mSearchContentView.onFocusChangeListener = null
        mSearchContentView.removeTextChangedListener(textWatcher)
        super.onDestroy()
    }

    private fun postShowKeyboard() {
        mSearchContentView.postDelayed(showKeyboardRunnable, 50L)
        // Passing null hides both states; callers follow with showOriginalState to show the
        // history again.
        switchState(null)
    }

    private fun performSearch(content: String) {
        showSearchState()
        // This triggers the text watcher, which for non-empty text only shows the delete button.
        mSearchContentView.setText(content)
        ui.hideInputMethod()
        // Clearing focus does not reopen the history, since the focus listener only reacts to
        // gaining focus.
        mSearchContentView.clearFocus()
        for (item in searchObservers) {
            item.onSearch(content)
        }
        // History is recorded after observers run, so a failing observer skips the history entry.
        historyManager!!.add(content)
    }

    fun initViews() {
        mOriginalState = binding.originalState
        mSearchState = binding.searchState
        mHistoryContainer = binding.originalHistoryContainer
        mHistoryKeyView = binding.originalHistory
        mSearchContentView = binding.navigationBar.navigationToolbar.eduSearchbarEditContent
        mDeleteView = binding.navigationBar.navigationToolbar.eduSearchbarEditDelete
        binding.originalHistoryClear.setOnClickListener {
            historyManager!!.clear()
            mHistoryContainer.visibility = View.GONE
        }
        binding.navigationBar.navigationToolbar.eduSearchbarEditDelete.setOnClickListener {
            mSearchContentView.setText("")
        }
        binding.navigationBar.navigationToolbar.eduSearchbarEditCancel.setOnClickListener {
            ui.hideInputMethod()
            supportFinishAfterTransition()
        }
        // The fragment is added once, and its keyword argument is read from the field before any
        // intent keyword is set.
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment: Fragment = EduSearchFragment()
        val args = Bundle()
        args.putString("keyword", mSearchContentView.text.toString())
        fragment.arguments = args
        transaction.add(EduResources.Id.search_state, fragment)
        transaction.commit()
    }

    private fun showOriginalState() {
        switchState(mOriginalState)
        refreshHistory()
    }

    private fun showSearchState() {
        switchState(mSearchState)
    }

    /**
     * Exactly one state is visible afterwards, or none when s is null.
     */
    private fun switchState(s: View?) {
        mOriginalState.visibility = View.GONE
        mSearchState.visibility = View.GONE
        s?.visibility = View.VISIBLE
    }

    private val showKeyboardRunnable = Runnable {
        ui.showInputMethod(mSearchContentView)
    }
    private val textWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence,
                                   start: Int,
                                   before: Int,
                                   count: Int
        ) {
            // An emptied field, for example after the delete button, returns to the history view
            // and reopens the keyboard.
            if (TextUtils.isEmpty(s)) {
                mDeleteView.visibility = View.INVISIBLE
                postShowKeyboard()
                showOriginalState()
                return
            }
            mDeleteView.visibility = View.VISIBLE
        }
    }
    private val editorActionListener =
        OnEditorActionListener { textView: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Characters at or below a space are trimmed, so "  cat " is searched as "cat".
                val content = textView.text.toString().trim { it <= ' ' }
                // An empty query falls back to the bean: with no link its title is searched,
                // otherwise the link is opened as a deep link.
                if ("" == content) {
                    if (searchShadingBean != null) {
                        val link = searchShadingBean!!.link
                        val title = searchShadingBean!!.title
                        if (link.isNullOrEmpty()) performSearch(
                            title ?: ""
                        ) else SchemeUtil.handleSchemeUrl(this@EduSearchActivity, link, title, "搜索列表")
                    } else {
                        showToastRes(EduResources.StringRes.search_input_empty)
                    }
                    // Returning true consumes the search action, so the keyboard's default
                    // handling does not also run.
                    return@OnEditorActionListener true
                }
                ui.hideInputMethod()
                performSearch(content)
                return@OnEditorActionListener true
            }
            // Any other editor action is left to the default handling.
            false
        }
    private val focusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
        if (hasFocus) {
            postShowKeyboard()
            showOriginalState()
        }
    }

    fun addSearchObserver(observer: onSearchContentObserver) {
        searchObservers.add(observer)
    }

    fun searchKeyword(name: String) {
        performSearch(name)
    }

    fun removeSearchObserver(observer: onSearchContentObserver) {
        searchObservers.remove(observer)
    }

    private fun refreshHistory() {
        // Each value is cast to String further down, so the loaded entries must hold string
        // values.
        val map = historyManager!!.load()
        if (map.isEmpty()) {
            mHistoryContainer.visibility = View.GONE
            return
        }
        mHistoryContainer.visibility = View.VISIBLE
        // Old labels are removed so repeated refreshes do not duplicate them.
        if (mHistoryKeyView.childCount != 0) {
            mHistoryKeyView.removeAllViews()
        }
        // Walk the entries from the last one back to the first
        val iterator = ArrayList(map.entries).listIterator(map.size)
        while (iterator.hasPrevious()) {
            val keyword = iterator.previous().value as String
            val keywordView =
                View.inflate(this, EduResources.Layout2.item_cate_filter_expand_label, null)
            val labelText = keywordView.findViewById<TextView>(EduResources.Id.item_cate_filter_label)
            // Tapping a label runs the full search path, which also records that keyword in
            // history again.
            labelText.setOnClickListener {
                searchKeyword(keyword)
            }
            labelText.text = keyword
            mHistoryKeyView.addView(keywordView)
        }
    }

    /**
     * Implemented by listeners that want every searched keyword; they register through
     * addSearchObserver.
     */
    interface onSearchContentObserver {
        fun onSearch(content: String?)
    }
}
