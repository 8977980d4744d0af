/*
 * Shows a paged list of creator contact history records, filtered by one of five status tabs.
 * onViewCreated sets up the list, the refresh layout and the tabs, then starts a refresh.
 * onRefresh fetches the first page for the selected filter through buildHistoryUrl and submits it
 * to the adapter, while onLoadMore fetches nextPageUrl and appends the results. nextPageUrl and
 * dataValid are shared between both loads: each response resets the next page and the footer, and
 * any failure clears dataValid. Row taps open the user profile or the detail screen.
 */
package com.bralalix.newstudios.userinfo.communication

import helper.AudioPermissionHelper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.route.ActionRouter
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.CreatorCommunicationHistoryBean
import com.ns.module.common.bean.CreatorCommunicationHistoryResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentCreatorCommunicationHistoryBinding
import com.bralalix.newstudios.databinding.ItemCreatorCommunicationFilterBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class CreatorCommunicationHistoryFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    /**
     * Inflated in onCreate, cleared in onDestroyView, and bound again in onViewCreated when the
     * view is rebuilt.
     */
    private var _binding: FragmentCreatorCommunicationHistoryBinding? = null
    /**
     * Absolute URL of the next page, or null when there is none. It is set only through
     * setNextPageUrl and read by onLoadMore, canContentLoadMore and updateFooter.
     */
    private var nextPageUrl: String? = null

    /**
     * True after the last request succeeded and false after it failed. It is not reset when
     * isDataValidSinceLastCalled reads it.
     */
    private var dataValid = false

    /**
     * The list order is the tab order. The first label is the unfiltered one, which toTypeParam
     * maps to no type parameter.
     */
    private val filterLabels = listOf("全部", "待沟通", "有意向", "无意向", "未取得联系")
    private var selectedFilter = filterLabels.first()

    private val adapter = CreatorCommunicationHistoryAdapter(
        onUserClick = { onUserClick(it) },
        onItemClick = { onItemClick(it) },
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the view is inflated here, onViewCreated only binds a fresh view after
        // onDestroyView has cleared this binding.
        _binding = FragmentCreatorCommunicationHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroyView() {
        // Cleared before super so that later callbacks, such as stopRefresh, find null instead of
        // a destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After onDestroyView, the recreated view is bound here rather than inflated again.
        if (_binding == null) {
            _binding = FragmentCreatorCommunicationHistoryBinding.bind(view)
        }
        binding.recordListView.layoutManager = LinearLayoutManager(requireContext())
        (binding.recordListView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recordListView.adapter = adapter

        binding.refreshLayout.apply {
            // The pull gesture is off, so refreshes come only from the startRefresh calls in
            // onViewCreated and onFilterClick.
            isEnabled = false
            setColorSchemeResources(
                R.color.refresh_loading_color,
                R.color.refresh_loading_color,
                R.color.refresh_loading_color
            )
            setProgressViewEndTarget(false, DensityUtil2.dpToPx(this@CreatorCommunicationHistoryFragment.context, 70f))
            setOnCheckMoreContentListener(this@CreatorCommunicationHistoryFragment)
            setOnLoadingListener(this@CreatorCommunicationHistoryFragment)
        }
        // Starts in the same footer state that updateFooter uses when there is no next page.
        binding.recordListView.footerView.setFooterState(10)

        refreshFilterTabs()
        binding.refreshLayout.startRefresh()
    }

    override fun onRefresh() {
        // The view lifecycle scope cancels the request when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ApiRequests.create2(CreatorCommunicationHistoryResult::class.java)
                .withGetUrl(buildHistoryUrl())
                .asFlow()
                .onCompletion { stopRefresh() }
                .catch {
                    // A failure keeps the current rows and nextPageUrl as they were.
                    dataValid = false
                    toast(HttpErrors.getErrorMessage(it))
                }
                .collect {
                    dataValid = true
                    showResult(it)
                }
        }
    }

    override fun onLoadMore() {
        // With no next page, no request is made.
        val nextUrl = nextPageUrl ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            ApiRequests.create2(CreatorCommunicationHistoryResult::class.java)
                .withGetUrl(nextUrl)
                .asFlow()
                .onCompletion { stopRefresh() }
                .catch {
                    dataValid = false
                    toast(HttpErrors.getErrorMessage(it))
                }
                .collect {
                    dataValid = true
                    // The next page is stored before the footer is updated, so updateFooter
                    // reflects this response.
                    setNextPageUrl(it.next_page_url)
                    updateFooter()
                    // A null list appends nothing.
                    adapter.appendItems(it.list?.toList() ?: emptyList())
                }
        }
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun canContentLoadMore(): Boolean {
        // Loading more needs both at least one row and a next page URL.
        return adapter.itemCount > 0 && !TextUtils.isEmpty(nextPageUrl)
    }

    private fun refreshFilterTabs() {
        // The tabs are rebuilt from scratch so that the selected state is redrawn for every label.
        binding.filterListLayout.removeAllViews()
        filterLabels.forEach { label ->
            ItemCreatorCommunicationFilterBinding.inflate(
                layoutInflater, binding.filterListLayout, false
            ).apply {
                filterText.text = label
                filterText.isSelected = label == selectedFilter
                root.setOnClickListener { onFilterClick(label, it) }
                binding.filterListLayout.addView(root)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onFilterClick(label: String, v: View) {
        AudioPermissionHelper.onViewClicked(v)
        // Tapping the tab that is already selected only records the click.
        if (label != selectedFilter) {
            selectedFilter = label
            refreshFilterTabs()
            binding.refreshLayout.startRefresh()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun showResult(result: CreatorCommunicationHistoryResult?) {
        // A null result gives no next page and shows the empty state.
        setNextPageUrl(result?.next_page_url)
        updateFooter()
        val list = result?.list.orEmpty()
        if (list.isEmpty()) {
            binding.emptyTextView.visibility = View.VISIBLE
            binding.recordListView.visibility = View.GONE
            // An empty list is submitted so that rows from the previous filter are cleared.
            adapter.submitList(ArrayList())
        } else {
            binding.emptyTextView.visibility = View.GONE
            binding.recordListView.visibility = View.VISIBLE
            adapter.submitList(list)
        }
    }

    private fun buildHistoryUrl(): String {
        // Selecting "有意向" gives the base URL plus "/v2/pay_talk/contact/history?type=wanted",
        // while "全部" adds no query.
        val builder = Uri.parse(ApiConfig.HTTP_BASE_URL + "/v2/pay_talk/contact/history")
            .buildUpon()
        toTypeParam(selectedFilter)?.let { builder.appendQueryParameter("type", it) }
        return builder.build().toString()
    }

    private fun setNextPageUrl(url: String?) {
        // Null or "" becomes null, so paging stops. Values starting with "http", including https,
        // are kept. A relative "/x?page=2" is prefixed with HTTP_BASE_URL.
        nextPageUrl = when {
            url.isNullOrEmpty() -> null
            url.startsWith("http") -> url
            else -> ApiConfig.HTTP_BASE_URL + url
        }
    }

    private fun updateFooter() {
        if (nextPageUrl.isNullOrEmpty()) {
            binding.recordListView.footerView.setFooterState(10)
        } else {
            binding.recordListView.footerView.showLoadMore()
        }
    }

    private fun stopRefresh() {
        // Uses safe calls because completion can run during cancellation with the view, when
        // _binding may already be null.
        _binding?.refreshLayout?.stopLoadingOrRefresh()
    }

    private fun onUserClick(item: CreatorCommunicationHistoryBean) {
        // Taps are ignored when there is no user or the id is not positive.
        val u = item.user ?: return
        if (u.id > 0) {
            ActionRouter.openUserDetail(u.id, u.author_type, null)
        }
    }

    private fun onItemClick(item: CreatorCommunicationHistoryBean) {
        // A null id counts as 0, so no screen opens. Otherwise the id is passed as the
        // "contact_id" extra.
        if ((item.id ?: 0L) > 0L) {
            startActivity(
                Intent(activity, CreatorCommunicationDetailActivity::class.java)
                    .putExtra("contact_id", item.id)
            )
        }
    }

    /**
     * This throws if it is read before onCreate, or after onDestroyView has cleared _binding and
     * before onViewCreated binds the rebuilt view.
     */
    private val binding get() = _binding!!

    // Maps a filter label to the request's "type" value; the "all" label sends none.
    private fun toTypeParam(filter: String): String? = when (filter) {
        "待沟通" -> "init"
        "有意向" -> "wanted"
        "无意向" -> "no_wanted"
        "未取得联系" -> "untouched"
        else -> null
    }
}
