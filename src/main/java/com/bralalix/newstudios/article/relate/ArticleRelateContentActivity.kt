/*
 * Hosts a four-tab picker for related content and returns the chosen items as the activity result.
 * A session id keys the selection held in RelateSessionStore. The id is created on first launch or
 * restored from saved state. The activity fills the store from its intent extras once and passes
 * the id to each tab fragment and to the search and selected-items screens. It clears the session
 * only when it finishes. Tab fragments are created on first use, picked up again by tag after
 * recreation, and switched by hiding and showing them. On confirm, the selection is returned both
 * as a JSON string and as a parcelable list.
 */
package com.bralalix.newstudios.article.relate

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.ArticleRelateContentItem
import com.ns.module.common.bean.ArticleRelateContentType
import com.dorrono.libs.basiclib.Logger2 as Logger
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityArticleRelateContentBinding
import org.json.JSONArray
import org.json.JSONObject

class ArticleRelateContentActivity : ProgressBaseActivity() {

    override fun shouldUseDarkTheme() = true

    /**
     * The status bar is recolored with colorToolbar after the base class has applied its own theme
     * handling.
     */
    override fun setStatusBarTheme(isDarkTheme: Boolean) {
        super.setStatusBarTheme(isDarkTheme)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    private lateinit var binding: ActivityArticleRelateContentBinding
    private lateinit var sessionId: String

    private var currentType = ArticleRelateContentType.ARTICLE
    private val fragmentsByType = mutableMapOf<ArticleRelateContentType, Fragment>()
    private val tabViewsByType = mutableMapOf<ArticleRelateContentType, TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArticleRelateContentBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        mToolbar.isVisible = false

        // Restoring the saved id keeps the same store session across recreation; a new id is made
        // only when there is no saved state.
        sessionId =
            savedInstanceState?.getString(EXTRA_SESSION_ID) ?: RelateSessionStore.newSessionId()
        // The store is seeded only on first creation, so a restored activity does not overwrite
        // selections made during the session with the original intent extras.
        if (savedInstanceState == null) {
            val displayItems = intent.getParcelableArrayListExtra<ArticleRelateContentItem>(EXTRA_RELATE_CONTENT_DISPLAY).orEmpty()
            val selectedItems = intent.getParcelableArrayListExtra<ArticleRelateContentItem>(EXTRA_RELATE_CONTENT).orEmpty()
            RelateSessionStore.putOriginalItems(sessionId, displayItems)
            RelateSessionStore.replaceSelection(sessionId, selectedItems)
        }

        binding.back.setOnClickListener { finish() }
        binding.search.setOnClickListener {
            startActivity(Intent(this, ArticleRelateContentSearchActivity::class.java)
                .putExtra(EXTRA_SESSION_ID, sessionId))
        }
        binding.viewSelected.setOnClickListener {
            startActivity(Intent(this, ArticleRelateContentSelectedActivity::class.java)
                .putExtra(EXTRA_SESSION_ID, sessionId))
        }
        binding.confirm.setOnClickListener {
            val resultItems = RelateSessionStore.selectedItems(sessionId)
            val propertyJson = buildItemsJson(resultItems)
            Logger.debug(TAG, propertyJson)
            // Each selected item goes through fillFromStored for this session and is then copied
            // with extra set to null before being parceled into the result.
            val displayResults = ArrayList(resultItems.map {
                RelateSessionStore.fillFromStored(sessionId, it).copyItem()
            })
            setResult(
                RESULT_OK,
                Intent()
                    .putExtra(EXTRA_RELATED_CONTENT_RESULT, propertyJson)
                    .putParcelableArrayListExtra(EXTRA_RELATED_CONTENT_DISPLAY_RESULT, displayResults),
            )
            finish()
        }
        initTabs()
        // After recreation, the fragment manager has already restored fragments that were added
        // under their type name as tag. Registering them here keeps selectTab from adding a second
        // copy.
        ArticleRelateContentType.values().forEach { type ->
            supportFragmentManager.findFragmentByTag(type.name)?.let { fragmentsByType[type] = it }
        }
        // The observer keeps the count label in step with changes made by fragments or other
        // screens, and the direct call below sets the label before the first emission.
        RelateSessionStore.observeItems(sessionId).observe(this) {
            updateSelectedCount(it.size)
        }
        updateSelectedCount(RelateSessionStore.selectedItems(sessionId).size)
        selectTab(ArticleRelateContentType.ARTICLE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_SESSION_ID, sessionId)
    }

    /**
     * Clearing only on finish keeps the session alive through a configuration change, where
     * onSaveInstanceState hands the same id to the new instance.
     */
    override fun onDestroy() {
        if (isFinishing) {
            RelateSessionStore.clearSession(sessionId)
        }
        super.onDestroy()
    }

    private fun initTabs() {
        bindTab(ArticleRelateContentType.ARTICLE, binding.articleTab)
        bindTab(ArticleRelateContentType.FAV_FOLDER, binding.bookmarkTab)
        bindTab(ArticleRelateContentType.NOTE, binding.noteTab)
        bindTab(ArticleRelateContentType.CANVAS, binding.canvasTab)
    }

    private fun bindTab(type: ArticleRelateContentType, view: TextView) {
        view.text = type.title
        tabViewsByType[type] = view
        view.setOnClickListener { selectTab(type) }
    }

    /**
     * Hides every known fragment and shows the target in a single transaction. A type opened for
     * the first time gets a new fragment added under its name as tag. commitAllowingStateLoss lets
     * the switch go through even after state has been saved.
     */
    private fun selectTab(type: ArticleRelateContentType) {
        currentType = type
        tabViewsByType.forEach { (tabType, view) ->
            view.isSelected = tabType == type
        }
        val transaction = supportFragmentManager.beginTransaction()
        fragmentsByType.values.forEach { transaction.hide(it) }
        val targetFragment = fragmentsByType[type] ?: createFragment(type).also {
            fragmentsByType[type] = it
            transaction.add(R.id.fragment_container, it, type.name)
        }
        transaction.show(targetFragment).commitAllowingStateLoss()
    }

    /**
     * Every fragment receives the session id as an argument, so it reads and writes the same store
     * session as this activity.
     */
    private fun createFragment(type: ArticleRelateContentType): Fragment {
        return when (type) {
            ArticleRelateContentType.ARTICLE -> ArticleRelateContentArticleFragment()
            ArticleRelateContentType.FAV_FOLDER -> ArticleRelateContentBookmarkFragment()
            ArticleRelateContentType.NOTE -> ArticleRelateContentNoteFragment()
            ArticleRelateContentType.CANVAS -> ArticleRelateContentCanvasFragment()
        }.apply {
            arguments = bundleOf(EXTRA_SESSION_ID to sessionId)
        }
    }

    /**
     * Runs on every store emission and once in onCreate, and sets the confirm button enabled each
     * time.
     */
    private fun updateSelectedCount(count: Int) {
        val color = resources.getColor(R.color.grey800)
        binding.selectedCount.text = Html.fromHtml(
            "已选择 <font color=$color>$count</font> 项，最多不超过 10 项"
        )
        binding.confirm.isEnabled = true
    }

    /**
     * Builds a JSON array with one object per item, each carrying a type value from logType.
     * Canvas items put their id under project_id.
     */
    private fun buildItemsJson(items: List<ArticleRelateContentItem>): String {
        val jsonArray = JSONArray()
        items.forEach { item ->
            val jsonObject = JSONObject()
            jsonObject.put("type", item.type.logType)
            if (item.type == ArticleRelateContentType.CANVAS) {
                jsonObject.put("project_id", item.id)
            } else {
                // The id is written as a Long when it parses, otherwise as the raw string, so "42"
                // becomes 42 while "a1" stays "a1". A null id leaves out the key, because
                // JSONObject.put with null removes the name.
                jsonObject.put("id", item.id?.toLongOrNull() ?: item.id)
            }
            jsonArray.put(jsonObject)
        }
        return jsonArray.toString()
    }

    // Copy keeping every field except the last one, which is cleared
    private fun ArticleRelateContentItem.copyItem() =
        copy(extra = null)

    /**
     * EXTRA_SESSION_ID is used as the intent extra for child screens, as the saved-state key and
     * as the fragment argument key.
     */
    companion object {
        private const val TAG = "xxa"
        const val EXTRA_RELATED_CONTENT_RESULT = "article_relate_content_result"
        const val EXTRA_RELATED_CONTENT_DISPLAY_RESULT = "article_relate_content_display_result"
        const val EXTRA_RELATE_CONTENT = "relate_content"
        const val EXTRA_RELATE_CONTENT_DISPLAY = "relate_content_display"
        const val EXTRA_SESSION_ID = "article_relate_content_session_id"
    }
}
