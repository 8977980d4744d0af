/*
 * Shows the user's play history as a pull-to-refresh, load-more list and ends it with a VIP tip
 * card. The items list is handed to HistoryAdapter once in onCreate and then changed in place;
 * each change is followed by the matching notify call. Refresh and load-more callbacks from the
 * refresh layout go to HistoryModule. The HistoryContract.View bind methods rebuild the list,
 * append pages or add the VIP card. Clicking the card, or coming back from the VIP dialog, removes
 * the card and then loads more or refreshes after 200 ms; the next VIP card bound then triggers a
 * scroll to the end.
 */
package com.bralalix.newstudios.history

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.HistoryBean
import com.ns.module.common.bean.HistoryGroupListResult
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.databinding.ActivityHistoryBinding
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.views.LayoutManagerWithCompleted
import com.ns.module.common.views.vipdialog.VipDialog2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.history.view.HistoryStickyItemDecoration

@Route(path = "/app/history")
class HistoryActivity : ProgressBaseActivity(), HistoryContract.View, MagicRefreshLayout.OnLoadingListener,
        LoadMoreRecyclerView.OnCheckMoreContentListener, HistoryVipTipClickListener {
    /**
     * Set by saveScrollState only while null and the list has items, and cleared again by
     * restoreScrollState once applied.
     */
    private var savedScrollState: Parcelable? = null
    private var module: HistoryModule? = null
    private var adapter: HistoryAdapter? = null
    private lateinit var linearLayoutManager: LayoutManagerWithCompleted
    /**
     * Set when the VIP dialog is shown, so onResume knows to reload the list and scroll to the
     * end.
     */
    private var vipDialogShown = false
    /**
     * One-shot flag that bindVipTipData consumes to scroll to the newly added VIP card.
     */
    private var pendingScrollToEnd = false
    private var canShowVipTipDialog = false

    private val items = ArrayList<AdapterData<*>>()

    private lateinit var binding: ActivityHistoryBinding

    /**
     * Each group gets a header (type 102) only if items has no header for that group yet, followed
     * by its entries (type 101). For example, if items already has group A and the next page
     * continues group A, its entries are appended with no second header.
     */
    private fun buildItems(list: List<HistoryBean>?): MutableList<AdapterData<*>> =
            mutableListOf<AdapterData<*>>().apply {
                list?.forEach historyList@{ bean ->
                    bean.group?.let { if (!containsGroup(it)) add(AdapterData(102, bean)) }
                    bean.history_list?.forEach {
                        // Tags each article with the play-history source label before it is
                        // wrapped for the adapter.
                        it.article?.from = "播放历史"
                        add(AdapterData(101, it))
                    }
                }
            }

    private fun restoreScrollState() {
        linearLayoutManager.onRestoreInstanceState(savedScrollState)
        savedScrollState = null
    }

    private fun saveScrollState() {
        if (savedScrollState == null && items.isNotEmpty()) {
            savedScrollState = linearLayoutManager.onSaveInstanceState()
        }
    }

    /**
     * Linear scan of the current items for a header whose HistoryBean group equals the given one;
     * non-header items and non-HistoryBean data are skipped.
     */
    private fun containsGroup(group: String): Boolean {
        var result = false
        for (item in items) {
            if (102 == item.type) {
                val bean: HistoryBean? = item.data as? HistoryBean
                if (bean != null && group == bean.group) {
                    result = true
                    break
                }
            }
        }
        return result
    }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    override fun onErrorViewClicked() {
        super.onErrorViewClicked()
        module?.refresh()
    }

    override fun setStatusBarTheme(darkTextOnStatusBar: Boolean) {
        super.setStatusBarTheme(darkTextOnStatusBar)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun bindMoreData(data: HistoryGroupListResult?) {
        // Size is taken before appending so the insert range starts at the first new row. For
        // example, 10 existing items and 4 new ones notify positions 10 to 13.
        val index = items.size
        data?.let { bootsListResult ->
            val pageList = bootsListResult.list
            if (pageList != null) {
                if (!pageList.isEmpty()) {
                    val newData = buildItems(pageList)
                    items.addAll(newData)
                    adapter?.notifyItemRangeInserted(index, newData.size)
                }
            }
        }
    }

    override fun bindRefreshData(data: HistoryGroupListResult?) {
        data?.let { bootsListResult ->
            val pageList = bootsListResult.list
            // Clearing before the branch means a null or empty page leaves the list empty and
            // hides the total title.
            items.clear()
            when {
                pageList == null -> binding.searchTotalTitleView.visibility = View.GONE
                pageList.isEmpty() -> binding.searchTotalTitleView.visibility = View.GONE
                else -> {
                    items.addAll(buildItems(pageList))
                    binding.searchTotalTitleView.visibility = View.VISIBLE
                }
            }
            // The whole list was replaced, so a full data-set change is sent rather than range
            // updates.
            adapter?.notifyDataSetChanged()
            // 显示总的数量
            if (binding.searchTotalTitleView.visibility == View.VISIBLE) {
                bootsListResult.total.apply {
                    // The total is wrapped in bold font markup whose color is the resolved
                    // primary200 integer, then parsed with Html.fromHtml.
                    val total = "<b><font color=" + resources.getColor(R.color.primary200) + ">$this" + "</font></b>"
                    binding.searchTotalTitleView.text = Html.fromHtml(
                            String.format("共 %s 部作品", total))
                }
            }
        }
    }

    override fun bindVipTipData(data: VipTipBean?) {
        data?.let { bootsListResult ->
            // 需要添加到末尾
            if (items.size == 0) {
                items.add(AdapterData(104, bootsListResult))
                items.add(AdapterData(103, bootsListResult))
                adapter?.notifyItemRangeInserted(items.size - 2, 2)
            } else {
                items.add(AdapterData(103, bootsListResult))
                adapter?.notifyItemInserted(items.size - 1)
            }
            val historyRecyclerView = binding.historyRecyclerView
            val adapter = historyRecyclerView.adapter as? WrapperBaseAdapter
            // The VIP card now ends the list, so the load-more footer is hidden.
            adapter?.setFooterVisible(false)
            if (pendingScrollToEnd) {
                pendingScrollToEnd = false
                // Scrolls to the last item 200 ms later, after the insert has been posted.
                historyRecyclerView.postDelayed({
                    historyRecyclerView.smoothScrollToPosition(items.size - 1)
                }, 200L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as the content view before any views are configured.
        binding = ActivityHistoryBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        module = HistoryModule.create(this, savedInstanceState)
        linearLayoutManager = LayoutManagerWithCompleted(this)
        // Turning off change animations makes item-change notifications rebind in place without a
        // cross-fade.
        val notifyAnim = binding.historyRecyclerView.itemAnimator as SimpleItemAnimator?
        notifyAnim?.let {
            it.supportsChangeAnimations = false
        }
        val refreshLayout = binding.historyRefreshLayout
        // 设置加载更多指示器的颜色
        refreshLayout.setColorSchemeResources(
                R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color)
        // The same layout manager is saved and restored by the scroll-state helpers.
        refreshLayout.setLayoutManager(linearLayoutManager)
        binding.historyRecyclerView.addItemDecoration(HistoryStickyItemDecoration())
        binding.historyRefreshLayout.setOnCheckMoreContentListener(this)
        binding.historyRefreshLayout.setOnLoadingListener(this)
        // 刷新指示器停留的位置
        binding.historyRefreshLayout.setProgressViewEndTarget(false,
                resources.getDimensionPixelOffset(R.dimen.refresh_progress_top_offset))
        adapter = HistoryAdapter()
        binding.historyRecyclerView.adapter = adapter
        // 设置数据
        adapter?.setData(items)
        adapter?.setVipTipClickListener(this)
        // With saved scroll state, the position is restored instead of starting a new refresh.
        if (savedScrollState != null) {
            restoreScrollState()
        } else {
            binding.historyRefreshLayout.startRefresh()
        }
        binding.searchBar.setOnClickListener {
            startActivity(Intent(this@HistoryActivity, HistorySearchActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // State is saved before the layout manager is detached from the refresh layout below.
        saveScrollState()
        val refreshLayout = binding.historyRefreshLayout
        refreshLayout.setAdapter(null)
        refreshLayout.setOnLoadingListener(null)
        refreshLayout.setOnCheckMoreContentListener(null)
        refreshLayout.setLayoutManager(null)
        ui.unBindView()
    }

    override fun onLoadMore() {
        val adapter = binding.historyRecyclerView.adapter as? WrapperBaseAdapter
        // The footer is shown while the next page loads; bindVipTipData hides it again.
        adapter?.setFooterVisible(true)
        module?.loadMore()
    }

    override fun onRefresh() {
        module?.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Runs only once after a VIP dialog was shown. It drops the old card, marks a pending
        // scroll to the end and, after 200 ms, loads more if the module has more pages, otherwise
        // refreshes.
        if (vipDialogShown) {
            vipDialogShown = false
            pendingScrollToEnd = true
            val refreshLayout = binding.historyRefreshLayout
            removeVipView()
            refreshLayout.postDelayed({
                val historyModule = module
                if (historyModule != null && historyModule.hasMore()) {
                    binding.historyRecyclerView.setLoadingMore(true)
                } else {
                    binding.historyRefreshLayout.startRefresh()
                }
            }, 200L)
        }
    }

    /**
     * vip卡片点击事件
     */
    override fun onVipTipClick(item: VipTipBean?) {
        // The same reload path as onResume, but it also allows the VIP dialog to be shown, through
        // canShowVipTipDialog().
        val refreshLayout = binding.historyRefreshLayout
        canShowVipTipDialog = true
        pendingScrollToEnd = true
        removeVipView()
        refreshLayout.postDelayed({
            val historyModule = module
            if (historyModule != null && historyModule.hasMore()) {
                binding.historyRecyclerView.setLoadingMore(true)
            } else {
                binding.historyRefreshLayout.startRefresh()
            }
        }, 200L)
    }

    /**
     * 移除vip相关view
     */
    override fun removeVipView() {
        // Removes the last item only when it is the VIP card (type 103). A type 104 item added by
        // bindVipTipData stays in place.
        if (items.size > 0) {
            val position = items.size - 1
            val item = items[position]
            if (item.type == 103) {
                items.removeAt(position)
                adapter?.notifyItemRemoved(position)
            }
        }
    }

    override fun canShowVipTipDialog(): Boolean {
        return canShowVipTipDialog
    }

    override fun setCanShowVipTipDialog(show: Boolean) {
        canShowVipTipDialog = show
    }

    override fun setEmptyViewVisibility(visible: Boolean) {
        binding.historyEmptyLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setErrorViewVisibility(visible: Boolean, e: Exception?) {
        // When ApiErrorHandler reports the error as handled, the generic error view is not shown.
        if (ApiErrorHandler.handleError(e, this)) return
        setErrorVisible(visible, e)
    }

    override fun setLoadingViewVisibility(visible: Boolean) {
        val refreshLayout = binding.historyRefreshLayout
        if (visible)
            refreshLayout.startRefresh()
        else
            refreshLayout.stopLoadingOrRefresh()
    }

    /**
     * 弹出开通会员弹窗
     */
    override fun showVipTipDialog(item: VipTipBean?) {
        // A null tip shows nothing and leaves vipDialogShown unchanged.
        if (item != null) {
            vipDialogShown = true
            val dialog = VipDialog2()
            val bundle = Bundle()
            bundle.putParcelable("data", item)
            bundle.putString("position_from", "positionFrom")
            dialog.arguments = bundle
            // The dialog is shown for a result with request code 1. Its arguments carry the tip
            // under "data" and a fixed "position_from" value.
            dialog.showForResult(this, 1, false)
        }
    }

    override fun stopRefreshLoading() {
        binding.historyRefreshLayout.stopLoadingOrRefresh()
    }

    /**
     * With no module there is nothing to report, so the answer is false.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        module?.let {
            return it.isDataValidSinceLastCalled()
        } ?: return false
    }

    /**
     * Load-more is offered only while a module exists and reports more pages.
     */
    override fun canContentLoadMore(): Boolean {
        module?.let {
            return it.hasMore()
        }
        return false
    }

    override fun onLaunchStateChanged(oldState: Int) {
        // The title is made visible and set to the play-history string on each launch-state
        // change, whatever the old state was.
        titleText.visibility = View.VISIBLE
        titleText.setText(R.string.my_play_history)
    }
}
