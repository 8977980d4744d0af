/*
 * Shows a paged list of the topics a user follows, fetched over HTTP into a RecyclerView. Loading
 * is driven by the refresh layout: loadData starts a refresh, onRefresh fetches the first page for
 * userId, and onLoadMore follows the stored next-page URL when the list nears its end. Both paths
 * write the shared items list, which the adapter reads directly, and both overwrite nextPageUrl
 * from each response. Each request's onCompletion stops the spinners whether it succeeded or
 * failed. Tapping a row opens that topic's detail page.
 */
package com.bralalix.newstudios.follow2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.route.ActionRouter
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.Note2FollowTopicListBean
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentFollowTopicListBinding
import com.bralalix.newstudios.relation.AbsRelationFollowAInternalFragment
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class FollowNoteTopicListFragment : AbsRelationFollowAInternalFragment(),
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
    FollowNote2TopicAdapter.NoteItemClickListener {

    /**
     * Read lazily from the arguments and false when they are missing; it selects the top padding
     * (88dp or 56dp) and the empty-state text.
     */
    private val isMine by lazy {
        arguments?.getBoolean("is_mine") ?: false
    }

    /**
     * Holds an absolute URL built by setNextPageUrl; null means no further page, which disables
     * both canContentLoadMore and onLoadMore.
     */
    private var nextPageUrl: String? = null
    /**
     * Defaults to -1 when absent, and onViewCreated treats -1 as invalid.
     */
    private val userId by lazy {
        arguments?.getLong("user_id", -1L) ?: -1L
    }

    private lateinit var binding: FragmentFollowTopicListBinding

    /**
     * Set true by any successful page response, and false only when a load-more request fails; a
     * failed first-page refresh leaves it unchanged.
     */
    private var isDataValidSinceLastCalled = false

    // 话题列表
    private val items = ArrayList<AdapterData<*>>()
    /**
     * The adapter is given this items list itself, so every change to items needs a matching
     * notify call.
     */
    private var adapter: FollowNote2TopicAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager

    override val pageFrom: String
        get() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentFollowTopicListBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a valid user id the activity is closed before any list setup happens.
        if (userId == -1L) {
            activity?.finish()
            return
        }

        attachRecyclerForTopTranslation(binding.recyclerView)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        val itemAnimator = binding.recyclerView.itemAnimator
        // With change animations off, notifyDataSetChanged redraws rows in place instead of
        // cross-fading them.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        // Pull gestures are disabled, so a refresh starts only through loadData calling
        // startRefresh.
        binding.refreshLayout.setEnabled(false)
        // 设置主题色
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color, R.color.refresh_loading_color
        )
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)

        adapter = FollowNote2TopicAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        adapter?.setItemClickListener(this@FollowNoteTopicListFragment)

        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            if (isMine) DensityUtil2.dp2px(context, 88f) else DensityUtil2.dp2px(context, 56f),
            binding.recyclerView.paddingRight,
            binding.recyclerView.paddingBottom
        )
    }

    override fun loadData() {
        binding.refreshLayout.startRefresh()
    }

    override fun canContentLoadMore(): Boolean {
        // Both conditions are needed: with an empty list, paging stays off even if a next URL is
        // present.
        return items.isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return isDataValidSinceLastCalled
    }

    override fun onLoadMore() {
        if (nextPageUrl.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch {
            ApiRequests.create2(Note2FollowTopicListBean::class.java)
                .withGetUrl(nextPageUrl!!)
                .asFlow()
                .onCompletion {
                    finishRefreshing()
                }
                .catch { t ->
                    isDataValidSinceLastCalled = false
                    t.printStackTrace()
                    toast(HttpErrors.getErrorMessage(t))
                }.collect {
                    isDataValidSinceLastCalled = true
                    // Runs before the list is handled, so a response with an empty next_page_url
                    // ends paging even if it carries items.
                    setNextPageUrl(it.next_page_url)
                    val list = it.list
                    if (!list.isNullOrEmpty()) {
                        // Example: with 20 rows and 10 new topics, this notifies an insert at
                        // position 20 with a count of 10.
                        val oldCount = items.size
                        val addArray = wrapTopics(list.toList())
                        val size = addArray.size
                        items.addAll(addArray)
                        adapter?.notifyItemRangeInserted(oldCount, size)
                    }
                }
        }
    }

    override fun onRefresh() {
        // When the mode is disabled, an overlay is shown and no request is sent.
        if (!isModeEnabled) {
            // isModeEnabled为true才可以刷新
            // 显示遮罩层
            binding.blockLayout.visibility = View.VISIBLE
            return
        }
        showErrorState(false, null)
        lifecycleScope.launch {
            ApiRequests.create2(Note2FollowTopicListBean::class.java)
                .withGetUrl(String.format(ApiConfig.NOTE2_TOPIC_FOLLOW_LIST, userId))
                .asFlow()
                .onCompletion {
                    finishRefreshing()
                }
                .catch { t ->
                    t.printStackTrace()
                    toast(HttpErrors.getErrorMessage(t))
                }.collect {
                    onFirstPageLoaded(it)
                }
        }
    }

    override fun onNoteItemClick(position: Int) {
        // Guards against positions that no longer exist after a refresh has cleared the list.
        if (!items.isValidIndex(position)) {
            return
        }
        val mapData = items[position].data
        if (mapData is Note2TopicBean) {
            ActionRouter.openNoteTopicDetail(mapData.id, "关注的话题")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onFirstPageLoaded(it: Note2FollowTopicListBean?) {
        isDataValidSinceLastCalled = true
        setNextPageUrl(it?.next_page_url)

        // 先检查原始的adapter元素是否有内容
        if (items.isNotEmpty()) {
            // Clearing first makes a refresh replace the list rather than append to it.
            items.clear()
            adapter?.notifyDataSetChanged()
        }

        // A null response or an empty or null list leaves items empty, so the empty layout is
        // shown.
        if (it?.list?.isNotEmpty() == true) {
            items.addAll(wrapTopics(it.list?.toList()))
        }
        if (items.isNotEmpty()) {
            binding.emptyLayout.visibility = View.GONE
            adapter?.notifyDataSetChanged()
        } else {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.emptyText.setText(
                if (isMine) R.string.empty_user_followee_list
                else R.string.empty_user_followee_other_list
            )
        }
    }

    /**
     * Wraps each topic in an AdapterData; a null input gives an empty list.
     */
    private fun wrapTopics(list: List<Note2TopicBean>?): MutableList<AdapterData<*>> {
        val builder = mutableListOf<AdapterData<*>>()
        list?.forEach { note2TopicBean ->
            builder.add(
                AdapterData(
                    // 话题条目的类型
                    101,
                    note2TopicBean
                )
            )
        }
        return builder
    }

    private fun setNextPageUrl(nextPageUrlRaw: String?) {
        nextPageUrl = if (nextPageUrlRaw.isNullOrEmpty()) {
            null
        } else {
            // The server returns a path relative to the base, so it is prefixed here to form a
            // full URL for withGetUrl.
            ApiConfig.HTTP_BASE_URL + nextPageUrlRaw
        }
    }

    /**
     * Called from onCompletion on both request paths, so the indicators stop after success, error
     * or cancellation.
     */
    private fun finishRefreshing() {
        // 取消刷新状态
        binding.refreshLayout.stopLoadingOrRefresh()
        // 停止底部的加载动画
        stopLoad()
    }

}
