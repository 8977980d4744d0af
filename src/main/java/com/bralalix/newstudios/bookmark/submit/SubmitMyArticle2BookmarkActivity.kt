/*
 * Lets the user search their own articles and submit one of them to the favorite folder whose id
 * arrives in the launching intent. Each change to the search text increments requestId and asks
 * SubmitMyArticleSearchVM to refresh. Results come back through the two LiveData streams into
 * onRefreshData and onLoadMoreData, which ignore any state whose page differs from requestId.
 * Selection is single: a tap clears every flag and selectedArticles, then marks the tapped article
 * unless it was already the selection. The OK button posts the last selected article id to the
 * folder's apply endpoint, then clears the search and refreshes.
 */
package com.bralalix.newstudios.bookmark.submit

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.SelectMyArticleBean
import com.ns.module.common.databinding.ActivitySubmitMyArticleBinding
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import java.util.Locale
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 收藏夹投稿 - 搜索选择文章投稿页面
 *
 * 功能特点：
 * 1. 支持搜索，输入变化时重新请求搜索结果
 * 2. 单选模式：仅允许每次选择 1 篇文章参与投稿
 * 3. 支持上拉加载
 * 4. 通过引导图标展示 SubmitMyArticleMoneyDialog
 */
class SubmitMyArticle2BookmarkActivity : ProgressBaseActivity() {

    companion object {
        /**
         * Intent extra key for the folder id; the value read in onCreate goes into the apply URL
         * and into every refresh call.
         */
        const val FOLDER_ID = "folder_id"
    }

    private lateinit var binding: ActivitySubmitMyArticleBinding
    /**
     * Assigned in setupSearchList, so that method must run before observeViewModel and before any
     * refresh call.
     */
    private lateinit var searchViewModel: SubmitMyArticleSearchVM
    private lateinit var searchAdapter: SubmitMyArticle2BookmarkAdapter

    /** 用于与 ViewModel 返回的 page 做对齐，避免旧请求覆盖新结果 */
    private var requestId = 0

    /** 当前选中的收藏夹 ID */
    private var folderId: String? = null

    /** 搜索结果数据源（AdapterData 封装） */
    private val searchResults = mutableListOf<AdapterData<*>>()

    /** 当前已选中的文章（单选，列表最多 1 条） */
    private val selectedArticles = mutableListOf<SelectMyArticleBean>()

    /** 当前搜索关键词 */
    private var keyword: String = ""

    /**
     * 统一收集已选中的文章：包括当前列表选中项和之前累计的选中项（selectedArticles）
     * 规则：
     * 1. 当前列表中 isSelect = true 的文章，以及被单选逻辑放入 selectedArticles 的文章
     * 2. selectedArticles 不为空时，合并后以 video.id 去重
     */
    private fun collectSelectedArticles(): List<SelectMyArticleBean> {
        // Dedupes only when selectedArticles is non-empty. For example, a list row A that is
        // flagged plus a cache of [A] gives [A, A], which becomes [A]. With an empty cache, the
        // flagged list rows are returned as they are.
        val result = mutableListOf<SelectMyArticleBean>()

        // 1. 当前列表内已勾选的文章
        val selectedFromList = searchResults
            .filter { (it.data as? SelectMyArticleBean)?.isSelect == true }
            .mapNotNull { it.data as? SelectMyArticleBean }
        if (selectedFromList.isNotEmpty()) {
            result.addAll(selectedFromList)
        }

        // 2. 之前缓存的已选中文章
        if (selectedArticles.isNotEmpty()) {
            result.addAll(selectedArticles)

            // 3. 按视频 ID 去重
            val distinctIds = HashSet<Long>()
            val distinctResult = mutableListOf<SelectMyArticleBean>()
            result.forEach { item ->
                val id = item.video.id
                // HashSet.add returns false for an id already seen, so the first occurrence is
                // kept, and list rows come before cached entries.
                if (distinctIds.add(id)) {
                    distinctResult.add(item)
                }
            }
            return distinctResult
        }
        return result
    }

    /** 当前已选中文章数量 */
    private val selectedCount: Int
        get() = collectSelectedArticles().size

    /**
     * 初始化搜索列表
     * 设置RecyclerView、适配器、点击事件等
     */
    private fun setupSearchList() {
        // 初始化ViewModel
        searchViewModel = ViewModelProvider(this).get(SubmitMyArticleSearchVM::class.java)

        // 设置布局管理器
        binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        
        // 添加滚动监听，滚动时关闭键盘
        binding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            // Hides the keyboard as soon as the user starts dragging the list.
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                // 当开始滚动时关闭键盘
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) {
                    ui.hideInputMethod()
                }
            }
        })
        
        // The load-more decision and data validity are both delegated to the ViewModel, which
        // knows whether more pages exist.
        binding.recyclerView.setOnCheckMoreContentListener(object : LoadMoreRecyclerView.OnCheckMoreContentListener {
            override fun canContentLoadMore(): Boolean {
                return searchViewModel.hasMore()
            }

            override fun isDataValidSinceLastCalled(): Boolean {
                return searchViewModel.isDataValidSinceLastCalled()
            }
        })
        binding.recyclerView.setOnLoadMoreListener {
            loadMoreSearch()
        }

        // 设置适配器
        searchAdapter = SubmitMyArticle2BookmarkAdapter()
        searchAdapter.setOnItemClickListener(object : DefaultHolderItemClickListener() {
            override fun onSelectMyArticleSearchClick(position: Int, bean: SelectMyArticleBean?) {
                ui.hideInputMethod()
                if (bean == null) {
                    return
                }

                // selectedArticles holds at most one entry, so lastOrNull is the current
                // selection. Tapping that same article again leaves it cleared, which toggles the
                // selection off.
                val previous = selectedArticles.lastOrNull()
                val isSameAsPrevious = previous?.video?.id == bean.video?.id

                // 1. 全量取消选中
                selectedArticles.clear()
                searchResults.forEach { item ->
                    val article = item.data as? SelectMyArticleBean
                    article?.isSelect = false
                }
                // Redraws every row so that the cleared flags become visible before the new one is
                // set.
                searchAdapter.notifyDataSetChanged()

                // 2. 如果点击的是不同文章，则设为新的单选项
                if (!isSameAsPrevious) {
                    selectedArticles.add(bean)

                    // The clicked bean is matched to a list row by video id. If no row matches
                    // (index -1), the bean is still kept in selectedArticles but no row is
                    // highlighted.
                    val targetIndex = searchResults.indexOfFirst {
                        val article = it.data as? SelectMyArticleBean
                        article?.video?.id == bean.video.id
                    }
                    if (targetIndex != -1) {
                        val article = searchResults[targetIndex].data as? SelectMyArticleBean
                        article?.isSelect = true
                        searchAdapter.notifyItemChanged(targetIndex)
                    }
                }

                // Re-evaluates the button after every tap, including a deselect, which disables
                // it.
                updateSubmitButton()
            }
        })

        // 设置初始数据
        searchAdapter.setData(searchResults)
    }

    /**
     * 加载更多搜索结果
     */
    private fun loadMoreSearch() {
        searchViewModel.loadMore()
    }

    /**
     * 更新提交按钮状态
     * 根据是否有已选文章来启用/禁用提交按钮
     */
    private fun updateSubmitButton() {
        // The button is enabled only while at least one article is collected from the list flags
        // or the cache.
        val disable = collectSelectedArticles().isEmpty()
        binding.ok.isEnabled = !disable
    }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    /**
     * 观察ViewModel
     * 设置数据变化监听器
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        val refreshObserver = Observer<SearchPageState> { data ->
            onRefreshData(data)
        }
        // observeForever ignores the lifecycle, so each observer is removed only through the
        // disposable registered with it. This method runs once, from onCreate.
        searchViewModel.refreshData.observeForever(refreshObserver)
        destroyDisposableList.add(Disposables.onDispose {
            searchViewModel.refreshData.removeObserver(refreshObserver)
        })

        val loadMoreObserver = Observer<SearchPageState> { data ->
            onLoadMoreData(data)
        }

        searchViewModel.loadMoreData.observeForever(loadMoreObserver)
        destroyDisposableList.add(Disposables.onDispose {
            searchViewModel.loadMoreData.removeObserver(loadMoreObserver)
        })
    }

    override fun onErrorViewClicked() {
        // Retries with the current requestId without incrementing it, so the reply still passes
        // the page check in onRefreshData.
        searchViewModel.refresh(requestId, keyword, folderId)
    }

    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubmitMyArticleBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)

        // 获取传入的收藏夹ID
        folderId = intent?.getStringExtra(FOLDER_ID)

        mToolbar.visibility = View.GONE
        binding.backIcon.setOnClickListener {
            finish()
        }
        binding.title.text = "收藏夹投稿"
        binding.title.compoundDrawablePadding = DensityUtil.dp2px(this,4f)
        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.submit_my_article2_bookmark_title_icon, 0, 0, 0)
        
        // 根据主题设置图标颜色
        val isDarkTheme = (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
        if (isDarkTheme) {
            val drawableStart = binding.title.compoundDrawablesRelative[0]
            drawableStart?.mutate()?.setTint(ContextCompat.getColor(this, R.color.grey800))
        }
        // Pull-to-refresh is disabled, but the layout is still used to stop its loading indicator.
        binding.refreshLayout.isEnabled = false

        // Starts disabled, because nothing is selected before the first results arrive.
        updateSubmitButton()
        binding.ok.setOnClickListener {
            // Only the last selected article's id is sent as article_id, which matches the
            // single-selection rule.
            val selectArticlesBean = collectSelectedArticles().map { it.video }
            lifecycleScope.launch {
                ApiRequests
                    .create(com.google.gson.JsonElement::class.java)
                    .withPostUrl(String.format(ApiConfig.HTTP_BASE_URL + "/v2/favfolder/%s/apply", folderId))
                    .withParam("article_id", selectArticlesBean.lastOrNull()?.id?.toString())
                    .asFlow()
                    .catch { th ->
                        th.printStackTrace()
                        // A throwable that is not a MagicException is passed to the handler as
                        // null. If the handler reports that it did not handle the error, a generic
                        // message from HttpErrors is shown instead.
                        val exception = th as? MagicException
                        val handled = ApiErrorHandler.handleErrorDetailed(exception, this@SubmitMyArticle2BookmarkActivity, true, null, "收藏夹投稿", null)
                        if (handled) {
                            // 已由通用错误处理，不再提示
                        } else {
                            showToast(HttpErrors.getErrorMessage(th))
                        }
                    }
                    .collect {
                        // On success the search is cleared and the selection dropped. The refresh
                        // reuses the current requestId, so its result is accepted and rewrites the
                        // remaining-count text.
                        showToast("投稿成功")
                        binding.searchInput.text?.clear()
                        selectedArticles.clear()
                        updateSubmitButton()
                        // 更新文案
                        searchViewModel.refresh(requestId, keyword, folderId)
                    }
            }
        }
        // 添加文本变化监听器，用于搜索
        binding.searchInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: android.text.Editable?) {
                // Any text change drops the selection. Incrementing requestId makes responses
                // still in flight for the earlier text stale. For example, typing "ab" sets
                // requestId to 1 and then 2, so a late reply for page 1 is ignored.
                selectedArticles.clear()
                updateSubmitButton()
                // 更新当前搜索词
                keyword = s.toString()
                if (TextUtils.isEmpty(s)) {
                    binding.searchDelete.visibility = View.INVISIBLE
                } else {
                    binding.searchDelete.visibility = View.VISIBLE
                }
                // Stops the loading indicator, because any pending load-more belongs to the
                // previous query.
                binding.refreshLayout.stopLoadingOrRefresh()
                requestId += 1
                searchViewModel.refresh(requestId, keyword, folderId)
            }
        })

        // Clears the text and the selection and disables the submit button.
        binding.searchDelete.setOnClickListener {
            binding.searchInput.text?.clear()
            selectedArticles.clear()
            updateSubmitButton()
        }

        binding.guildIcon.setOnClickListener {
            val dialog = SubmitMyArticleMoneyDialog()
            dialog.showForResult(this@SubmitMyArticle2BookmarkActivity, 1112, false)
        }

        // 初始化搜索列表
        setupSearchList()
        // Runs after setupSearchList because the observers read searchViewModel, which is assigned
        // there.
        observeViewModel()
        
        // 加载初始搜索结果（空关键词）
        searchViewModel.refresh(requestId, keyword, folderId)
    }

    /**
     * 处理搜索数据刷新
     * 更新搜索列表数据，处理空状态
     */
    private fun onRefreshData(data: SearchPageState?) {
        if (data == null) {
            return
        }
        // Only the response to the latest request is applied; older ones are dropped.
        if (requestId == data.page) {
            // A missing applyCount is shown as 0.
            val count = data.applyCount ?: 0L
            // 构造颜色
            val colorValue = ContextCompat.getColor(this, R.color.grey800) and 0xFFFFFF
            val hexColor = String.format(Locale.ROOT, "#%06X", colorValue)
            val html = "今天还可投稿<font color=$hexColor>$count</font>次"
            binding.description.text = Html.fromHtml(html)
            // Old rows are removed before the new page is added, so a refresh replaces the list
            // rather than appending to it.
            if (searchResults.isNotEmpty()) {
                searchResults.clear()
                searchAdapter.notifyDataSetChanged()
            }
            val newData = data.videos?.map {
                val selectBean = SelectMyArticleBean()
                selectBean.video = it
                // Each video gets a new SelectMyArticleBean, so selection flags on rows from
                // earlier results are not carried into the new list.
                AdapterData(166, selectBean)
            }
            if (!newData.isNullOrEmpty()) {
                binding.searchEmptyState.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                if (searchResults.isEmpty()) {
                    searchResults.addAll(newData)
                    // Attaches the adapter to the RecyclerView once the list has rows.
                    binding.recyclerView.adapter = searchAdapter
                } else {
                    searchResults.addAll(newData)
                    searchAdapter.notifyDataSetChanged()
                }
                // Refreshes the button, since the rebuilt rows carry new flags.
                updateSubmitButton()
            } else {
                // With no videos, or a null list, the list is emptied and the empty-state view
                // replaces the RecyclerView.
                searchResults.clear()
                searchAdapter.notifyDataSetChanged()
                binding.searchEmptyState.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * 处理加载更多数据
     * 将新数据添加到列表末尾
     */
    private fun onLoadMoreData(data: SearchPageState?) {
        // The indicator is stopped even when the response is null or stale, so it never stays
        // spinning.
        binding.refreshLayout.stopLoadingOrRefresh()
        val newVideos = data?.videos
        // Pages from an older query, whose page differs from requestId, are discarded.
        if (data != null && newVideos != null && data.page == requestId) {
            if (newVideos.isNotEmpty()) {
                val newData = newVideos.map {
                    val selectBean = SelectMyArticleBean()
                    selectBean.video = it
                    AdapterData(166, selectBean)
                }
                // The start index is taken before appending. For example, with 20 rows and 10 new
                // videos, the adapter is told that 10 items were inserted at index 20.
                val startIndex = searchResults.size
                searchResults.addAll(newData)
                searchAdapter.notifyItemRangeInserted(startIndex, newVideos.size)
            }
        }
    }
}
