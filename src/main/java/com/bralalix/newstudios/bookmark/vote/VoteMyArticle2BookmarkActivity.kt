/*
 * Lets the user pick one of their own articles, optionally filtered by a search keyword and
 * limited to a folder, and submit it to an activity with a typed reason. Search input bumps
 * requestId and asks VoteMyArticleSearchVM to refresh. The two LiveData observers accept only
 * pages whose total equals the current requestId, and they rebuild or extend searchItems. A row
 * click keeps at most one article in selectedArticles and flags its row. The OK button opens
 * VoteArticleSubmitDialog, and onFragmentResult passes the returned reason to submitWithReason,
 * which posts the last selected article and then reloads the list.
 */
package com.bralalix.newstudios.bookmark.vote

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.SelectMyArticleBean
import com.ns.module.common.databinding.ActivityVoteMyArticleBinding
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 从收藏夹页面报名活动时，选择稿件报名的页面
 */

class VoteMyArticle2BookmarkActivity : ProgressBaseActivity(), IFragmentResultListener {
    private lateinit var binding: ActivityVoteMyArticleBinding

    /**
     * Tag for the latest search. Observers drop any page whose total differs from this value, so a
     * reply for an older keyword cannot replace newer results.
     */
    private var requestId = 0
    private lateinit var searchViewModel: VoteMyArticleSearchVM
    private lateinit var searchAdapter: VoteMyArticle2BookmarkAdapter
    private var folderId: String? = null
    private var activityId: String? = null
    /**
     * Rows shown by searchAdapter. Each click or page update changes this list first and then
     * sends the adapter notify call.
     */
    private val searchItems: MutableList<AdapterData<out Any>> = ArrayList()
    private var keyword: String = ""
    /**
     * Holds the picked article. The click handler keeps it at zero or one entries, and keyword
     * changes, the delete button and a successful submit clear it.
     */
    private val selectedArticles: MutableList<SelectMyArticleBean> = mutableListOf()

    /**
     * @return 已选择的作品列表
     * 包含列表中被选中的项和 selectedArticles 中的项
     */
    private fun collectSelectedArticles(): List<SelectMyArticleBean> {
        // Gathers beans flagged isSelect in the visible rows, then the entries of
        // selectedArticles. Only the combined list is deduplicated.
        val cached = ArrayList<SelectMyArticleBean>()

        // 遍历搜索结果中被选中的项
        val selectedItems = searchItems.filter { item ->
            val bean = (item.getData() as? SelectMyArticleBean)
            bean?.isSelect == true
        }.mapNotNull { item ->
            (item.getData() as? SelectMyArticleBean)
        }

        cached.addAll(selectedItems)

        // 检查selectedArticles是否为空
        if (selectedArticles.isNotEmpty()) {
            cached.addAll(selectedArticles)

            // 按作品 id 去重，保持原有顺序
            val uniqueIds = HashSet<Long>()
            // Keeps the first bean seen for each video id. Example: flagged row id 5 plus
            // selectedArticles [5] gives [5, 5], which filters down to [5].
            return cached.filter { bean -> uniqueIds.add(bean.video.id) }
        }
        return cached

    }
    private fun getSelectedCount(): Int {
        return collectSelectedArticles().size
    }
    private fun setupRecyclerView() {
        // 初始化ViewModel
        searchViewModel =
            ViewModelProvider(this).get(VoteMyArticleSearchVM::class.java)


        // 设置RecyclerView
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        // Dragging the list hides the soft keyboard so it does not cover rows while the user
        // scrolls.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        ui.hideInputMethod()
                    }
                }
            }
        })
        // 设置加载更多监听器
        binding.recyclerView.setOnCheckMoreContentListener(object : LoadMoreRecyclerView.OnCheckMoreContentListener {
            // The list asks the ViewModel whether more pages exist before it fires the load-more
            // listener, and its result arrives through loadMoreData.
            override fun canContentLoadMore(): Boolean {
                val result = searchViewModel.hasMore()
                return result
            }

            override fun isDataValidSinceLastCalled(): Boolean {
                return searchViewModel.isDataValidSinceLastCalled()
            }
        })

        binding.recyclerView.setOnLoadMoreListener {
            searchViewModel.loadMore()
        }

        // 初始化适配器
        searchAdapter = VoteMyArticle2BookmarkAdapter().apply {
            setOnItemClickListener(object : DefaultHolderItemClickListener() {
                override fun onSelectMyArticleSearchClick(position: Int, bean: SelectMyArticleBean?) {
                    ui.hideInputMethod()
                    // Before any null check, the click still hides the keyboard.
                    if (bean == null) return

                    // 直接检查是否已选择
                    val shouldDeselect = selectedArticles.lastOrNull()?.video?.id == bean.video?.id

                    // 更新选择状态
                    selectedArticles.clear()
                    // Unflags every row and clears the selection before re-selecting, which makes
                    // selection single-choice. Example: with A picked, clicking A leaves nothing
                    // picked, and clicking B leaves only B.
                    searchItems.forEach { adapterData ->
                        (adapterData.getData() as? SelectMyArticleBean)?.isSelect = false
                    }
                    searchAdapter.notifyDataSetChanged()

                    // 点击的不是当前已选项时，选中它
                    if (shouldDeselect.not()) {
                        // The row to flag is found by video id rather than by the clicked
                        // position. If no row has that id, only selectedArticles records the pick.
                        selectedArticles.add(bean)
                        // 更新UI
                        val currentPosition = searchItems.indexOfFirst { adapterData ->
                            (adapterData.getData() as? SelectMyArticleBean)?.video?.id == bean.video.id
                        }
                        if (currentPosition != -1) {
                            (searchItems[currentPosition].getData() as? SelectMyArticleBean)?.isSelect =
                                true
                            searchAdapter.notifyItemChanged(currentPosition)
                        }
                    }
                    // Re-evaluates the OK button after each click, because a repeat click can
                    // leave nothing selected.
                    updateSubmitButton()
                }
            })
        }

        searchAdapter.setData(searchItems)

    }

    companion object {
        /**
         * Request code that links the reason dialog opened by the OK button to the branch in
         * onFragmentResult.
         */
        const val INPUT_VOTE_REASON = 101
        const val FOLDER_ID = "folder_id"
        const val ACTIVITY_ID = "activity_id"
    }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    override fun onErrorViewClicked() {
        // Retries with the unchanged requestId, so the reply still passes the observers' total
        // check.
        searchViewModel.refresh(requestId, keyword, folderId)
    }

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        // Runs after super, so the toolbar colour overrides whatever status-bar colour the base
        // class set.
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar))
    }

    private fun submitWithReason(reason: String?) {
        // A missing or empty reason from the dialog ends the call, and no request is sent.
        if (reason.isNullOrEmpty()) return
        
        val selectedVideos = collectSelectedArticles().map{bean -> bean.video}
        lifecycleScope.launch {
            // Only the last selected article is submitted. Because the click handler allows one
            // pick, that is the current choice.
            val latestArticle = selectedVideos.lastOrNull()

            ApiRequests.create(JsonElement::class.java)
                .withPostUrl(
                    String.format(
                        ApiConfig.HTTP_BASE_URL + "/v2/article/%s/submit/activity/%s",
                        latestArticle?.id,
                        activityId
                    )
                )
                .withJsonField("reason", reason)
                .asFlow()
                .catch { e ->
                    e.printStackTrace()
                    // When the shared handler reports that it dealt with the error, the toast
                    // below is skipped.
                    if (ApiErrorHandler.handleErrorDetailed(
                            e as? MagicException,
                            this@VoteMyArticle2BookmarkActivity,
                            true,
                            null,
                            "收藏夹报名",
                            null
                        )) {
                        return@catch
                    }
                    // Errors the handler did not take are shown as a toast with the message that
                    // HttpErrors derives from the throwable.
                    showToast(HttpErrors.getErrorMessage(e))
                }
                .collect {
                    // On success the search text and selection are cleared and the list is
                    // reloaded with the current requestId and keyword.
                    showToast("报名成功")
                    binding.searchInput.text?.clear()
                    selectedArticles.clear()
                    updateSubmitButton()
                    searchViewModel.refresh(requestId, keyword, folderId)
                }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObservers() {
        // 监听数据变化

        val observerOnLoadData = Observer<VoteMyArticlePage?> { page ->
            if (page != null && page.total == requestId) {
                // A matching refresh page replaces the whole list, so old rows are dropped first.
                if (searchItems.isNotEmpty()) {
                    searchItems.clear()
                    searchAdapter.notifyDataSetChanged()
                }
                // Each video becomes a fresh bean with isSelect unset, so no row is flagged after
                // a refresh even when selectedArticles still holds a pick.
                val datas = page.videos?.map { video ->
                    val bean = SelectMyArticleBean()
                    bean.video = video
                    AdapterData<SelectMyArticleBean>(167, bean)
                }
                // A null or empty video list shows the empty-state view in place of the list.
                if (datas.isNullOrEmpty()) {
                    searchItems.clear()
                    searchAdapter.notifyDataSetChanged()
                    binding.searchEmptyState.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.searchEmptyState.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE

                    // This branch re-sets the adapter on the recycler view after the rows are
                    // added.
                    if (searchItems.isEmpty()) {
                        searchItems.addAll(datas)
                        binding.recyclerView.setAdapter(searchAdapter)
                    } else {
                        searchItems.addAll(datas)
                        searchAdapter.notifyDataSetChanged()
                    }
                    // The button state depends on selectedArticles as well as on row flags, so it
                    // is recomputed after the rows are replaced.
                    updateSubmitButton()
                }

            }

        }

        // observeForever is not tied to the activity lifecycle. The disposable below removes the
        // observer when the activity is destroyed, so the ViewModel stops holding the activity.
        searchViewModel.refreshData.observeForever(observerOnLoadData)
        destroyDisposableList.add(Disposables.onDispose {
            searchViewModel.refreshData.removeObserver(
                observerOnLoadData
            )
        })
        // Stops the loading indicator before any checks, so stale, null or empty pages still end
        // the load-more spinner.
        val observerOnLoadMore = Observer<VoteMyArticlePage?> { page ->
            binding.refreshLayout.stopLoadingOrRefresh()
            val videos = page?.videos
            if (page == null || videos == null || page.total != requestId) {
                return@Observer
            }
            if (videos.isEmpty()){
                return@Observer
            }

            val datas = videos.map { video ->
                val bean = SelectMyArticleBean()
                bean.video = video
                AdapterData(167, bean)
            }

            // New rows are appended after the existing ones. Example: with 20 rows and 10 new
            // videos, the insert starts at 20 with count 10.
            val startPosition = searchItems.size
            searchItems.addAll(datas)
            searchAdapter.notifyItemRangeInserted(startPosition, videos.size)
        }

        searchViewModel.loadMoreData.observeForever(observerOnLoadMore)
        destroyDisposableList.add(Disposables.onDispose {
            searchViewModel.loadMoreData.removeObserver(
                observerOnLoadMore
            )
        })

    }

    private fun updateSubmitButton() {
        // Enabled only while at least one article is selected. In onCreate both sources are still
        // empty, so the button starts disabled.
        val hasSelectedArticles = collectSelectedArticles().isNotEmpty()
        binding.okButton.isEnabled = hasSelectedArticles
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the listeners below and before updateSubmitButton run.
        binding = ActivityVoteMyArticleBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)

        // 从Intent获取参数
        folderId = intent?.getStringExtra(FOLDER_ID)
        // Both ids may be null if the intent lacks them. They are passed unchanged to the
        // ViewModel and into the submit URL.
        activityId = intent?.getStringExtra(ACTIVITY_ID)

        // The base toolbar is hidden because the layout supplies its own back button and title.
        mToolbar.visibility = View.GONE
        binding.backButton.setOnClickListener {
            finish()
        }
        // 设置标题
        binding.title.text = "活动报名"
        binding.title.compoundDrawablePadding = DensityUtil2.dp2px(this, 4F)
        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.bookmark_signup_title_icon,
            0,
            0,
            0
        )
        // 禁用下拉刷新
        binding.refreshLayout.isEnabled = false

        // 设置确定按钮初始状态
        updateSubmitButton()
        
        // 设置确定按钮点击事件
        binding.okButton.setOnClickListener {
            // The dialog returns its result through onFragmentResult with INPUT_VOTE_REASON.
            VoteArticleSubmitDialog(
            ).showForResult(this, INPUT_VOTE_REASON, false)
        }


        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit clears the selection and starts a new search. Example: typing "a" then "b"
            // sends requestIds 1 and 2, so a late page tagged 1 is ignored.
            override fun afterTextChanged(s: Editable?) {
                selectedArticles.clear()
                updateSubmitButton()

                keyword = s.toString()
                if (TextUtils.isEmpty(s)) {
                    binding.searchDelete.visibility = View.INVISIBLE
                } else {
                    binding.searchDelete.visibility = View.VISIBLE
                }
                binding.refreshLayout.stopLoadingOrRefresh()
                // searchViewModel is created later in setupRecyclerView. The watcher therefore
                // relies on edits arriving only after onCreate has finished.
                searchViewModel.refresh(++requestId, keyword, folderId)

            }
        })

        // 设置删除按钮点击事件
        binding.searchDelete.setOnClickListener {
            // Clearing the text also changes the input, so the watcher starts an empty-keyword
            // search.
            binding.searchInput.text?.clear()
            selectedArticles.clear()
            updateSubmitButton()
        }

        // 设置RecyclerView
        setupRecyclerView()
        // Runs after setupRecyclerView because the observers use searchViewModel and
        // searchAdapter. The first refresh then uses requestId 0 and an empty keyword.
        registerObservers()

        // 加载数据
        searchViewModel.refresh(requestId, keyword, folderId)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        when (requestCode) {
            INPUT_VOTE_REASON -> {
                // The reason is read from the dialog's "back_input" extra. A missing bundle gives
                // null, which submitWithReason ignores.
                submitWithReason(data?.getString("back_input"))
            }
        }
    }
}
