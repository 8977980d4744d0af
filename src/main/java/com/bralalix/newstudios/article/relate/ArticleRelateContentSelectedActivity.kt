/*
 * Lists the items picked in one relate-content session and lets the user toggle them. The session
 * id is read from the intent extra and keys every RelateSessionStore call. Taps go to
 * toggleSelection, and the store's LiveData of selected items redraws the list, the selection
 * marks, the count label and the empty state. Confirm and back both just finish, without setting a
 * result.
 */
package com.bralalix.newstudios.article.relate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.ArticleRelateContentItem
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityArticleRelateContentSelectedBinding

class ArticleRelateContentSelectedActivity : ProgressBaseActivity() {
    companion object {
        private const val EXTRA_SESSION_ID = "article_relate_content_session_id"
    }

    private lateinit var binding: ActivityArticleRelateContentSelectedBinding
    private lateinit var adapter: ArticleRelateContentAdapter
    /**
     * Insertion-ordered and only ever added to, so rows keep the order in which they first
     * appeared; a repeated key replaces the earlier copy in place.
     */
    private val selectedItems = linkedMapOf<String, ArticleRelateContentItem>()
    /**
     * An absent extra gives an empty session id, which is still passed to the store as is.
     */
    private val sessionId: String by lazy { intent.getStringExtra(EXTRA_SESSION_ID).orEmpty() }

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDarkMode: Boolean) {
        super.setStatusBarTheme(isDarkMode)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArticleRelateContentSelectedBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        // The layout supplies its own back, search and confirm views, so the base toolbar is
        // hidden.
        mToolbar.visibility = View.GONE

        binding.back.setOnClickListener { finish() }
        binding.search.setOnClickListener {
            Logger2.log("ArticleRelateContent", "selected search placeholder")
            showToast("搜索功能暂未开放")
        }
        binding.confirm.setOnClickListener { finish() }

        // A tap only updates the store; the observer below then redraws, so the store is the
        // single source of selection state.
        adapter = ArticleRelateContentAdapter { item ->
            RelateSessionStore.toggleSelection(sessionId, item)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.adapter = adapter

        RelateSessionStore.observeItems(sessionId).observe(this) { items ->
            // Items dropped from the session stay listed, only unselected, so they can be picked again.
            selectedItems.putAll(items.map { RelateSessionStore.fillFromStored(sessionId, it) }.associateBy { it.key })
            adapter.replaceItems(selectedItems.values.toList())
            // Marks come only from the current emission, so a row kept from an earlier one shows
            // unselected. For example, after dropping one of three items, three rows show, two are
            // marked, and the count reads 2.
            adapter.setSelectedKeys(items.map { it.key }.toSet())
            binding.selectedCount.text = "已选择 ${items.size} 项，最多不超过 10 项"
            // Emptiness is judged on the accumulated map, not on the current emission, so the
            // empty view shows only while nothing has appeared in this screen.
            binding.emptyLayout.visibility = if (selectedItems.isEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (selectedItems.isEmpty()) View.GONE else View.VISIBLE
            // Confirm stays enabled at any count, including zero.
            binding.confirm.isEnabled = true
        }
    }
}
