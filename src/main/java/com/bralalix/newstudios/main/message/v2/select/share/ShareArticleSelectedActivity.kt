/*
 * Screen for reviewing and trimming a list of already chosen articles, then handing the chosen
 * ones back as JSON. The input JSON comes from saved state after recreation, or else from the
 * launching intent. It seeds a SelectionLimiter holding both the selected and unselected items.
 * The adapter reads each item's selection index from the store and sends taps to toggleArticle,
 * which redraws everything through refreshUi. Confirm returns the selection under
 * RESULT_SELECTED_ARTICLES, while back finishes without setting a result.
 */
package com.bralalix.newstudios.main.message.v2.select.share

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.VideoCardBean
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityShareArticleSelectedBinding

class ShareArticleSelectedActivity : ProgressBaseActivity() {
    private lateinit var binding: ActivityShareArticleSelectedBinding
    private lateinit var adapter: ShareArticleListAdapter
    private lateinit var store: SelectionLimiter<VideoCardBean>

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(colorMode: Boolean) {
        super.setStatusBarTheme(colorMode)
        ui.setStatusBarColor(
            ContextCompat.getColor(
                this,
                R.color.colorToolbar
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareArticleSelectedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        mToolbar.visibility = View.GONE

        // Saved state is checked first so that toggles made before recreation survive; both
        // sources hold JSON of the selected list.
        val initJson = savedInstanceState?.getString(STATE_SELECTED_ARTICLES)
            ?: intent.getStringExtra(EXTRA_SELECTED_ARTICLES)
        val initial = initJson?.let(::parseArticles)
        // Missing or unparsable input finishes the screen before store and adapter are set, which
        // is why onSaveInstanceState checks store.isInitialized.
        if (initial == null) {
            finish()
            return
        }
        // Unselected items come only from saved state, so a fresh launch starts with none, and bad
        // JSON here becomes an empty list.
        val unselected = savedInstanceState?.getString(STATE_UNSELECTED_ARTICLES)?.let(::parseArticles).orEmpty()
        // Items are keyed by id. The limit of 9 is also written in the count text and the toast,
        // so changing it means changing all three.
        store = SelectionLimiter(9, { it.id }, initial, unselected)
        adapter = ShareArticleListAdapter(
            store::indexOfSelected,
            ::toggleArticle
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.adapter = adapter

        binding.back.setOnClickListener { finish() }
        binding.confirm.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra(RESULT_SELECTED_ARTICLES, Gson().toJson(store.selectedItems)))
            finish()
        }

        refreshUi()
    }

    override fun onDestroy() {
        if (::binding.isInitialized) {
            binding.recyclerView.adapter = null
            ui.unBindView()
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (::store.isInitialized) {
            // Both lists are saved so that onCreate can rebuild the store with its selected and
            // unselected parts.
            outState.putString(STATE_SELECTED_ARTICLES, Gson().toJson(store.selectedItems))
            outState.putString(STATE_UNSELECTED_ARTICLES, Gson().toJson(store.unselectedItems))
        }
        super.onSaveInstanceState(outState)
    }

    // Returns null when the JSON is unparsable; entries without a positive id are dropped.
    private fun parseArticles(json: String): List<VideoCardBean>? {
        return runCatching {
            // The TypeToken supplies the generic element type to Gson, and fromJson can return
            // null, hence the safe call. For example, ids [3, 0, -1] give [3].
            Gson().fromJson<List<VideoCardBean>>(json, object : TypeToken<List<VideoCardBean>>() {}.type)
                ?.filter { it.id > 0L }
        }.getOrNull()
    }

    /**
     * Replaces the whole adapter list with store.orderedItems, then shows the empty layout only
     * when that list is empty.
     */
    private fun refreshUi() {
        val ordered = store.orderedItems
        adapter.replaceItems(ordered)
        binding.selectedCount.text = "已选择 ${store.selectedCount} 项，最多不超过 9 项"
        val isEmpty = ordered.isEmpty()
        binding.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun toggleArticle(bean: VideoCardBean) {
        // Only LIMIT_REACHED gets a toast; the UI is redrawn for every result.
        if (store.toggle(bean) == SelectionLimiter.SelectionResult.LIMIT_REACHED) {
            showToast("最多可选 9 部作品")
        }
        refreshUi()
    }

    companion object {
        const val EXTRA_SELECTED_ARTICLES = "share_article_selected_input"
        const val RESULT_SELECTED_ARTICLES = "share_article_selected_result"
        private const val STATE_SELECTED_ARTICLES = "share_article_selected_state"
        private const val STATE_UNSELECTED_ARTICLES = "share_article_unselected_state"
    }
}
