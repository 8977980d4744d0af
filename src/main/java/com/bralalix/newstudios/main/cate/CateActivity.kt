/*
 * Shows a grid screen of categories built from two GET requests: an app-config response and a
 * discovery-list response. loadData zips both flows and, once both arrive, rebuilds items as at
 * most two sections. The top section holds the first two config categories. The bottom section
 * holds the remaining config categories followed by the list categories. Every rebuild of items
 * ends with notifyDataSetChanged. The first load runs from onCreate, and later loads come from
 * pull-to-refresh or from tapping the error view, both through onRefresh.
 */
package com.bralalix.newstudios.main.cate

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.AppConfigBean
import com.ns.module.common.bean.CategoryBean
import com.ns.module.common.bean.DiscoveryListResult
import com.ns.module.common.databinding.ActivityCateBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.ApiConfig
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import app.route.ActionRouter

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.zip

@Route(path = "/app/channel")
class CateActivity : BaseMagicActivity(), CateAdapter.ICateClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: ActivityCateBinding
    private lateinit var mLayoutManager: GridLayoutManager
    private val items = ArrayList<AdapterData<*>>()
    private lateinit var mAdapter: CateAdapter

    /**
     * TYPE_TOP and TYPE_BOTTOM sections take all 3 columns of the grid, so each section sits on
     * its own row; any other type would take one column. It reads items by position, so it must
     * stay in step with what the adapter shows.
     */
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                when (items[position].type) {
                    CateAdapter.TYPE_TOP, CateAdapter.TYPE_BOTTOM -> return 3
                }
                return 1
            }
        }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    /**
     * Retrying from the error view reruns the same load as pull-to-refresh.
     */
    override fun onErrorViewClicked() {
        onRefresh()
    }

    /**
     * Applies the toolbar colour to the status bar after the base class sets its theme, so the
     * base call cannot overwrite it.
     */
    override fun setStatusBarTheme(darkTheme: Boolean) {
        super.setStatusBarTheme(darkTheme)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    /**
     * Records the tap with the category name before opening the category's url through the
     * deep-link helper, using that same name as the title.
     */
    override fun onCateItemClick(card: CategoryBean) {
        StatisticsManager.trackCateClick(card.category_name, "频道")
        SchemeUtil.openScheme(this, card.url, card.category_name)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCateBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        ui.bindView(true)
        titleText.setText("频道")
        mToolbarRightTextView.setVisibility(View.VISIBLE)
        mToolbarRightTextView.setText("全部作品")
        mToolbarRightTextView.setTextColor(
            AppCompatResources.getColorStateList(
                this,
                R.color.grey800
            )
        )
        // Opens the article list with a null first argument and the more-creations title, then
        // logs the tap under its own label.
        mToolbarRightTextView.setOnClickListener { v: View? ->
            ActionRouter.openArticles(
                null,
                title = resources.getString(R.string.discovery_creations_more)
            )
            StatisticsManager.trackCateClick("全部", "频道")
        }

        mAdapter = CateAdapter()
        mAdapter.setData(items)
        mAdapter.setClickListener(this)
        mLayoutManager = GridLayoutManager(this, 3)
        // The refresh spinner travels down to 120 dp, converted to pixels for the screen's
        // density.
        binding.refreshLayout.setProgressViewEndTarget(
            false,
            DensityUtil2.dp2px(
                getView().getContext(),
                120f
            )
        )
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.refreshLayout.setOnRefreshListener(this)
        binding.recyclerView.setLayoutManager(mLayoutManager)
        mLayoutManager.setSpanSizeLookup(spanSizeLookup)
        binding.recyclerView.setAdapter(mAdapter)
        // Starts the first load only after the adapter, layout manager and refresh listener are in
        // place, since loadData uses all of them.
        onRefresh()
    }

    override fun onRefresh() {
        loadData()
    }

    private fun loadData() {
        setErrorVisible(false, null)
        lifecycleScope.launch {
            val requestDiscovery = ApiRequests.create(
                AppConfigBean::class.java
            )
                .withGetUrl(ApiConfig.APP_CONFIG_V2)
                .asFlow()
            val listRequest = ApiRequests.create(
                DiscoveryListResult::class.java
            )
                .withGetUrl(ApiConfig.MAIN_DISCOVERY_LIST)
                .asFlow()
            // zip waits for both requests and pairs their results one to one; if either one fails,
            // no pair is emitted.
            requestDiscovery.zip(listRequest) { discoveryResult, listResult ->
                Pair<AppConfigBean, DiscoveryListResult>(discoveryResult, listResult)
            }.onCompletion {
                // onCompletion sits before catch, so it sees the flow end on success and on
                // failure alike, and the spinner stops either way.
                binding.refreshLayout.setRefreshing(false)
            }
                .catch {
                    // A failure from either request shows the error view and leaves the existing
                    // items in place.
                    setErrorVisible(true, null)
                }
                .collect { pairResultData: Pair<AppConfigBean, DiscoveryListResult> ->
                    val categories = pairResultData.first.categories
                    val resultData: DiscoveryListResult = pairResultData.second
                    val listCategories = resultData.categories
                    // A missing or empty discovery list shows the empty view and skips the
                    // rebuild, leaving items untouched.
                    if (listCategories == null || listCategories.isEmpty()) {
                        setEmptyVisible(true)
                        return@collect
                    }
                    setEmptyVisible(false)
                    run {
                        // Clears the old sections and tells the adapter before adding new ones, so
                        // a refresh does not append to the previous result.
                        if (!items.isEmpty()) {
                            items.clear()
                            mAdapter.notifyDataSetChanged()
                        }
                        val top = ArrayList<CategoryBean>()
                        // The top section needs at least two config categories, and null entries
                        // among the first two are dropped, so it can hold zero, one or two cards.
                        if (categories.size >= 2) {
                            val recommendCate1 = categories.first()
                            val recommendCate2 = categories[1]
                            if (recommendCate1 != null) {
                                top.add(recommendCate1)
                            }
                            if (recommendCate2 != null) {
                                top.add(recommendCate2)
                            }
                            val topSection = AdapterData(
                                CateAdapter.TYPE_TOP, top
                            )
                            items.add(topSection)
                        }
                        // the first two categories are already shown in the top section
                        if (categories.size >= 2) {
                            // Removes those two from the config list itself, in place. For
                            // example, config [A, B, C] and list [X, Y] give top [A, B] and bottom
                            // [C, X, Y]. With fewer than two config categories there is no top
                            // section, and all of them go to the bottom.
                            categories.removeAt(0)
                            categories.removeAt(0)
                        }
                        // The config categories are inserted at the front of the response's own
                        // list, which then backs the bottom section.
                        listCategories.addAll(0, categories)
                        val bottomSection = AdapterData(
                            CateAdapter.TYPE_BOTTOM, listCategories
                        )
                        items.add(bottomSection)
                        mAdapter.notifyDataSetChanged()
                    }
                }
        }
    }
}
