/*
 * Shows a creator's communication-count history as a filterable, paged list, with the remaining
 * count and earliest expiry shown above it. A refresh fetches the first page for the selected
 * filter and replaces the list. A load-more fetches the stored next-page URL and appends to the
 * list. Both requests update nextPageUrl, the footer and dataValid, which the refresh layout and
 * base fragment read through canContentLoadMore and isDataValidSinceLastCalled. Picking another
 * filter rebuilds the filter row and starts a new refresh.
 */
package com.bralalix.newstudios.userinfo.communication

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.CreatorCommunicationConsumeBean
import com.ns.module.common.bean.CreatorCommunicationConsumeResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.ApiConfig
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentCreatorCommunicationConsumeBinding
import com.bralalix.newstudios.databinding.ItemCreatorCommunicationFilterBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

class CreatorCommunicationConsumeFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    /**
     * Cleared in onDestroyView, so code that may run after the view is gone reads this field, not
     * binding.
     */
    private var _binding: FragmentCreatorCommunicationConsumeBinding? = null
    /**
     * Valid from onCreate, or from onViewCreated for a rebuilt view, until onDestroyView; reading
     * it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * The labels are also the keys matched in filterType, and their order is the display order;
     * the first label is the default and sends no type.
     */
    private val filters = listOf("全部", "消耗", "购买", "返还")
    private var selectedFilter = filters.first()
    private val adapter = CreatorCommunicationConsumeAdapter()
    /**
     * Null means no further page; otherwise an absolute URL, because setNextPageUrl resolves
     * relative values before storing.
     */
    private var nextPageUrl: String? = null
    /**
     * True after the last request succeeded, false after one failed; returned by
     * isDataValidSinceLastCalled.
     */
    private var dataValid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = FragmentCreatorCommunicationConsumeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After onDestroyView has nulled the binding, a rebuilt view is bound here instead of
        // inflating a second layout.
        if (_binding == null) {
            _binding = FragmentCreatorCommunicationConsumeBinding.bind(view)
        }
        binding.recordListView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // A null bean still opens the detail page, with a null "contact_id" extra.
        adapter.listener = object : CreatorCommunicationConsumeAdapter.OnCreatorCommunicationConsumeListener {
            override fun onConsumeDetail(bean: CreatorCommunicationConsumeBean?) {
                startActivity(Intent(activity, CreatorCommunicationDetailActivity::class.java).apply {
                    putExtra("contact_id", bean?.pay_talk_record_id)
                })
            }
        }
        binding.recordListView.adapter = adapter

        // The pull gesture is off, so refreshes only start from code: once on view creation and on
        // each filter change.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.refreshLayout.setProgressViewEndTarget(
            false,
            DensityUtil.dpToPx(context, 70f)
        )
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        // Stays hidden until a response sets a next-page URL.
        binding.recordListView.footerView.hideLoadMore()

        renderFilters()
        binding.refreshLayout.startRefresh()

        binding.expireTimeView.setOnClickListener {
            toast("开启后，有价值的合作机会我们会直接电话联络你，平台不参与抽成")
        }
        binding.buyView.setOnClickListener {
            activity?.let { CommunicationLauncher().openCommunicationPage(it) }
        }
    }

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    /**
     * Needs both rows and a next URL; an empty first page that still returns a next URL cannot
     * load more.
     */
    override fun canContentLoadMore(): Boolean {
        return adapter.itemCount > 0 && !TextUtils.isEmpty(nextPageUrl)
    }

    override fun onLoadMore() {
        // Returns at once when there is no further page.
        val url = nextPageUrl ?: return
        // This scope is cancelled with the view; onCompletion still runs then, which is why
        // stopRefresh tolerates a null binding.
        viewLifecycleOwner.lifecycleScope.launch {
            ApiRequests.create(CreatorCommunicationConsumeResult::class.java)
                .withGetUrl(url)
                .asFlow()
                .onCompletion { stopRefresh() }
                .catch {
                    // onCompletion sits above catch, so the spinner stops on success, failure and
                    // cancellation alike.
                    dataValid = false
                    toast(HttpErrors.getErrorMessage(it))
                }
                .collect { data ->
                    dataValid = true
                    // Must come before updateFooterState, which reads nextPageUrl.
                    setNextPageUrl(data.next_page_url)
                    updateFooterState()
                    // A null list appends nothing.
                    adapter.appendItems(data.list?.toMutableList() ?: listOf())
                }
        }
    }

    override fun onRefresh() {
        viewLifecycleOwner.lifecycleScope.launch {
            // buildUrl reads selectedFilter, so the first page always matches the filter chosen
            // last.
            ApiRequests.create(CreatorCommunicationConsumeResult::class.java)
                .withGetUrl(buildUrl())
                .asFlow()
                .onCompletion { stopRefresh() }
                .catch {
                    dataValid = false
                    toast(HttpErrors.getErrorMessage(it))
                }
                .collect { data ->
                    dataValid = true
                    handleRefreshResult(data)
                }
        }
    }

    /**
     * A null result is handled like an empty one: no next page, empty text shown and the count
     * reset to 0.
     */
    private fun handleRefreshResult(data: CreatorCommunicationConsumeResult?) {
        setNextPageUrl(data?.next_page_url)
        updateFooterState()
        val newList = data?.list ?: listOf()
        binding.emptyTextView.visibility = if (newList.isEmpty()) View.VISIBLE else View.GONE
        // Replaces the whole list, unlike appendItems in onLoadMore.
        adapter.submitList(newList)
        updateCount(data)
    }

    private fun updateCount(data: CreatorCommunicationConsumeResult?) {
        val count = data?.count_info?.count ?: 0L
        val expire = data?.count_info?.min_exprie_date
        binding.remainCountView.text = count.toString()
        // Blank and empty are checked differently. A whitespace-only date shows the placeholder
        // and stays visible, while null or empty hides the view.
        binding.expireTimeView.text = if (expire.isNullOrBlank()) {
            "暂无"
        } else {
            "最早到期：$expire"
        }
        binding.expireTimeView.visibility =
            if (TextUtils.isEmpty(expire)) View.GONE else View.VISIBLE
    }


    private fun buildUrl(): String {
        // For example, the 购买 filter gives the history path with ?type=buy, and 全部 gives the bare
        // path.
        val builder = Uri.parse(ApiConfig.HTTP_BASE_URL + "/v2/pay_talk/count/history").buildUpon()
        filterType(selectedFilter)?.let { builder.appendQueryParameter("type", it) }
        return builder.build().toString()
    }

    // Relative paths from the server are resolved against the API base URL.
    private fun setNextPageUrl(url: String?) {
        nextPageUrl = when {
            url.isNullOrEmpty() -> null
            // Any value beginning with "http", https included, is kept unchanged; anything else is
            // appended to the base URL as given.
            url.startsWith("http") -> url
            else -> ApiConfig.HTTP_BASE_URL + url
        }
    }

    // Maps a filter label to the "type" query value; the "all" filter sends none.
    private fun filterType(filter: String): String? {
        // Only exact label matches give a type; any other string maps to null and so fetches every
        // record.
        return when (filter) {
            "消耗" -> "consume"
            "购买" -> "buy"
            "返还" -> "return"
            else -> null
        }
    }


    private fun renderFilters() {
        // The whole row is rebuilt each time, so exactly one item carries the selected state of
        // selectedFilter.
        binding.filterListLayout.removeAllViews()
        filters.forEach { filter ->
            val item = ItemCreatorCommunicationFilterBinding.inflate(
                layoutInflater,
                binding.filterListLayout,
                false
            )
            item.filterText.text = filter
            item.filterText.isSelected = filter == selectedFilter
            item.root.setOnClickListener {
                // Tapping the filter that is already selected does nothing, so no duplicate
                // request is sent.
                if (filter != selectedFilter) {
                    selectedFilter = filter
                    renderFilters()
                    binding.refreshLayout.startRefresh()
                }
            }
            binding.filterListLayout.addView(item.root)
        }
    }

    private fun stopRefresh() {
        // May run from onCompletion after the view is destroyed, hence the null-safe access.
        _binding?.refreshLayout?.stopLoadingOrRefresh()
    }

    private fun updateFooterState() {
        // The footer follows nextPageUrl: shown while a further page exists, hidden otherwise.
        if (!nextPageUrl.isNullOrEmpty()) {
            binding.recordListView.footerView.showLoadMore()
        } else {
            binding.recordListView.footerView.hideLoadMore()
        }
    }


}
