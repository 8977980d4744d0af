/*
 * Shows a paged, filterable article list for a home tab and lets the user swap it for a creator or
 * an enterprise layer, each hosted as a child HomeCityCreatorLayerFragment in a second container.
 * onViewCreated wires the tabs, the filter view and the view-lifecycle observers, then starts the
 * first refresh; onResume subscribes to view-model and app-wide share, bookmark, deep-link and
 * recommend events. Filter choices are flattened into the shared `filters` map, which onRefresh
 * passes to the view model with three flags read from HomeCityArticleFilterState. Video playback,
 * banners and card logging run through lifecycle helpers that read list data from
 * ListCardProvider. `currentTab` and `currentFragment` record which layer is showing, so filter
 * clicks and resets reach the right view.
 */
package com.bralalix.newstudios.main.home.city

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.card.export.BannerViewLifecycle
import com.ns.module.card.export.CardLogLifecycle
import com.ns.module.card.export.ICardRecyclerViewProvider
import com.ns.module.card.export.PlaybackDefaults
import com.ns.module.card.export.RecyclerViewPlayerLifecycle
import com.ns.module.card.holder.data.HeaderData
import com.ns.module.card.view.AdBoringDialogFragment
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.base.HomeTabFragment
import com.ns.module.common.base.IRefreshTab
import com.ns.module.common.base.holder.BindableRecyclerViewAdapter
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CreatorFilterResultV2
import com.ns.module.common.bean.FilterBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.ApiConfig
import com.ns.module.common.utils.CreatorFilterUtils
import com.ns.module.common.utils.CreatorHelperProvider
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.home.DetectHomeTabPageLogger
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentHomeCityListBinding
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterItemData
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterResultListener
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterViewModel
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleListViewModel2
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterState
import com.bralalix.newstudios.main.home.city.creator.HomeCityCreatorLayerFragment
import app.events.BookmarkLiveData
import app.events.LiveEvents
import app.events.VideoLaunchArgs
import app.events.VideoShareController
import app.handlers.VideoShareStore
import app.stats.LoginRouter
import app.share.ShareEvents
import app.theme.ThemeSettings as ThemeStore
import clicktrack.ClickTracker
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * 本地 Tab - 文章 Tab
 */
@ExperimentalCoroutinesApi
class HomeCityListFragment : HomeTabFragment(), LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, IRefreshTab {

    /**
     * Tags for the three layers. The creator and enterprise tags are also used as child-fragment
     * tags, and all three are the values `currentTab` can hold.
     */
    companion object {
        const val LAYER_ARTICLE_TAG = "home_city_list_article"
        const val LAYER_CREATOR_TAG = "home_city_list_creator"
        const val LAYER_ENTERPRISE_TAG = "home_city_list_enterprise"

        /**
         * Argument keys read in onCreate.
         */
        const val VALUE_TITLE = "title"

        const val VALUE_ID = "id"

        const val VALUE_TAB_CODE = "tab_code"

        const val VALUE_LINK = "link"

        const val VALUE_FROM_RECOMMEND = "from_recommend"
    }

    /**
     * Set from the arguments, then always replaced in onCreate by the fixed same-city article
     * endpoint. It is passed to every viewModel.refresh call.
     */
    private var requestUrl: String? = null
    /**
     * Read from the VALUE_ID argument with -1 as the fallback when the key is absent.
     */
    private var sourceId: Long? = -1
    private var tabTitle: String? = null
    private var tabCode: String? = null
    private var fromRecommend: Boolean = false
    private lateinit var viewModel: HomeCityArticleListViewModel2
    private lateinit var binding: FragmentHomeCityListBinding
    lateinit var playerLifecycle: RecyclerViewPlayerLifecycle
    private lateinit var bannerViewLifecycle: BannerViewLifecycle
    lateinit var cardLogLifecycle: CardLogLifecycle
    /**
     * Holds the share controller last sent by VideoShareStore.adShare while its
     * AdBoringDialogFragment is shown for a result.
     */
    private var pendingItem: VideoShareController? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * The creator or enterprise layer fragment added by switchLayer. It stays set after returning
     * to the article layer, so resetCurrentLayer guards it with `currentTab`.
     */
    private var currentFragment: BaseMagicFragment? = null
    private var filterViewModel: HomeCityArticleFilterViewModel? = null
    private var pageLogger: DetectHomeTabPageLogger? = null

    /**
     * Both are built together from one filter response in setupCityFilters. They stay null until
     * it arrives, and switchLayer then opens the layer without a preset filter.
     */
    private var creatorFilter: FilterBean? = null
    private var enterpriseFilter: FilterBean? = null

    /**
     * Set to true at the start of each onRefresh and exposed to cardLogLifecycle through
     * ListCardProvider.getRefreshData.
     */
    private val refreshData = MutableLiveData<Boolean>()
    /**
     * Set to true by the runnable tagged on the RecyclerView after a refreshed list is bound. Only
     * playerLifecycle sees it, so playback reacts to bound data rather than to the request start.
     */
    private val refreshTrigger = MutableLiveData<Boolean>()

    private val cardProvider: ListCardProvider by lazy { ListCardProvider() }

    private val handler: Handler by lazy {
        Handler(Looper.myLooper()!!)
    }

    /**
     * Which layer is showing. It decides where filter clicks and resets go, and it starts on the
     * article layer to match the disabled article tab.
     */
    private var currentTab = LAYER_ARTICLE_TAG
    /**
     * Flattened filter keys sent to the server. Both filter-result callbacks rewrite it in place,
     * and onRefresh reads it, so it must be filled before reloadList runs.
     */
    private val filters = mutableMapOf<String, String?>()

    /**
     * Unwraps the load-more WrapperBaseAdapter to reach the bindable adapter's item models.
     * Returns null when the RecyclerView has no adapter or a different adapter type.
     */
    private fun adapterItemsOrNull(): List<ItemViewModel<*>>? =
        if (binding.recycleView.adapter is WrapperBaseAdapter && (binding.recycleView.adapter as WrapperBaseAdapter).wrappedAdapter is BindableRecyclerViewAdapter) {
            ((binding.recycleView.adapter as WrapperBaseAdapter).wrappedAdapter as BindableRecyclerViewAdapter).getItemViewModels()
        } else null

    /**
     * Same unwrapping as adapterItemsOrNull, but yields the adapter itself, or null, so callers
     * can replace or notify items.
     */
    private val adapter: BindableRecyclerViewAdapter?
        get() = (binding.recycleView.adapter as? WrapperBaseAdapter)?.wrappedAdapter as? BindableRecyclerViewAdapter


    /**
     * Shows the loading state and empties the list before requesting, so stale results under the
     * old filters are not shown while the new page loads.
     */
    private fun reloadList() {
        viewModel.loadingState.value = true
        adapter?.replaceItems(null)
        onRefresh()
    }

    /**
     * Scans the filter map for the entry whose display value equals `s` and returns its typeKey.
     * Returns null when the map is empty or nothing matches, and the first match in HashMap
     * iteration order wins.
     */
    private fun findFilterValue(s: String?, sMap: HashMap<String, HomeCityArticleFilterItemData>): String? {
        if (sMap.isEmpty()) {
            return null
        }
        sMap.forEach {
            if (s == it.value.valueText) {
                return it.value.typeKey
            }
        }
        return null
    }

    /**
     * The button counts as active when any flattened filter exists or any of the three
     * HomeCityArticleFilterState flags is set. These flags live outside this fragment and are
     * cleared only through resetFilters.
     */
    private fun hasActiveFilters() =
        filters.isNotEmpty() || isSelectDownloadTempActive() || isProSearchActive() || isSortActive()

    private fun isProSearchActive(): Boolean {
        return HomeCityArticleFilterState.selectEnterprise
    }

    private fun isSelectDownloadTempActive(): Boolean {
        return HomeCityArticleFilterState.selectDownload
    }

    private fun isSortActive(): Boolean {
        return HomeCityArticleFilterState.selectVip
    }

    /**
     * Closes the filter popup of the layer that is showing before another layer takes over. For
     * creator and enterprise it acts only if currentFragment really is a
     * HomeCityCreatorLayerFragment.
     */
    private fun resetCurrentLayer() {
        when (currentTab) {
            LAYER_ARTICLE_TAG -> dismissArticleFilter()
            LAYER_CREATOR_TAG, LAYER_ENTERPRISE_TAG -> (currentFragment as? HomeCityCreatorLayerFragment)?.dismissFilter()
        }
    }

    /**
     * Clears local and shared filter state and detaches the listener, so an old listener cannot
     * write into `filters` before setupFilterView installs a new one.
     */
    private fun resetFilters() {
        filters.clear()
        binding.articleFilterView.setListener(null)
        HomeCityArticleFilterState.clearAll()
    }

    /**
     * Shows the creator/enterprise container over the article list and tells the player lifecycle
     * that playback has exited, so no article video keeps playing behind the layer.
     */
    private fun setLayerVisibility() {
        binding.otherListContent.visibility = View.VISIBLE
        binding.mainListContent.visibility = View.GONE
        playerLifecycle.onPlayExited(true, false)
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it resets all filters first, so every
     * call, including the one made when returning to the article tab, starts from an empty
     * selection.
     */
    private fun setupFilterView() {
        if (activity == null) {
            return
        }
        resetFilters()
        // Created only once and scoped to this fragment, so later calls reuse the same filter view
        // model and only re-run setup and the listener.
        if (filterViewModel == null) {
            filterViewModel = ViewModelProvider(this).get(HomeCityArticleFilterViewModel::class.java)
            binding.articleFilterView.setViewModel(filterViewModel!!)
        }

        binding.articleFilterView.setup()

        // Both result callbacks flatten the selection the same way: display values keyed by filter
        // key, then category and location keys rewritten into the keys the request uses.
        binding.articleFilterView.setListener(object : HomeCityArticleFilterResultListener {
            // Rebuilds and returns the fragment's own `filters` map, not a copy. Example: category
            // "5" plus category_child "7" becomes cate_id "7" with both source keys removed, and
            // category "5" alone becomes cate_id "5".
            override fun getFilters(sMap: HashMap<String, HomeCityArticleFilterItemData>): Map<String, String?> {
                filters.clear()
                if (sMap.isNotEmpty()) {
                    sMap.entries.forEach { entry: MutableMap.MutableEntry<String, HomeCityArticleFilterItemData> ->
                        filters[entry.key] = entry.value.valueText
                    }
                }
                if (filters.isNotEmpty()) {
                    when {
                        filters.containsKey("category") && filters.containsKey("category_child") -> {
                            // 有二级分类，替换
                            filters["cate_id"] = filters["category_child"]
                            filters.remove("category")
                            filters.remove("category_child")
                        }

                        filters.containsKey("category") -> {
                            filters["cate_id"] = filters["category"]
                            filters.remove("category")
                        }
                    }
                    when {
                        // Example: creator_location "A" plus creator_location_child "B" becomes
                        // creator_location_value "B", and creator_location_type becomes the
                        // typeKey of the entry showing "B". If no entry matches, the type is
                        // stored as null.
                        filters.containsKey("creator_location") && filters.containsKey("creator_location_child") -> {
                            // 有二级地点，替换
                            val s = filters["creator_location_child"]
                            filters["creator_location_type"] = findFilterValue(s, sMap)
                            filters["creator_location_value"] = s
                            filters.remove("creator_location")
                            filters.remove("creator_location_child")
                        }

                        filters.containsKey("creator_location") -> {
                            val s = filters["creator_location"]
                            filters["creator_location_type"] = findFilterValue(s, sMap)
                            filters["creator_location_value"] = s
                            filters.remove("creator_location")
                        }
                    }
                }
                return filters
            }

            override fun onAllowDownloadResult(allow: Boolean) {
            }

            override fun onBeforeAllowDownloadClick(
                buttonView: CompoundButton,
                isChecked: Boolean,
                defer: Runnable?
            ) {
            }

            override fun onBeforeProSearchClick(defer: Runnable?) {
            }

            override fun onBeforeSortClick(defer: Runnable?) {
            }

            // Re-checks the button tint when the popup closes without a result. The filter click
            // tints it on open, and this undoes that when nothing is active.
            override fun onProSearchDismiss() {
                tintFilterButton(hasActiveFilters())
            }

            // Same flattening as getFilters, followed by a tint update and a full reloadList so
            // the list shows the new selection.
            override fun onProSearchResult(sMap: HashMap<String, HomeCityArticleFilterItemData>) {
                filters.clear()
                if (sMap.isNotEmpty()) {
                    sMap.entries.forEach { entry: MutableMap.MutableEntry<String, HomeCityArticleFilterItemData> ->
                        filters[entry.key] = entry.value.valueText
                    }
                }
                if (filters.isNotEmpty()) {
                    when {
                        filters.containsKey("category") && filters.containsKey("category_child") -> {
                            // 有二级分类，替换
                            filters["cate_id"] = filters["category_child"]
                            filters.remove("category")
                            filters.remove("category_child")
                        }

                        filters.containsKey("category") -> {
                            filters["cate_id"] = filters["category"]
                            filters.remove("category")
                        }
                    }
                    when {
                        filters.containsKey("creator_location") && filters.containsKey("creator_location_child") -> {
                            // 有二级地点，替换
                            val s = filters["creator_location_child"]
                            filters["creator_location_type"] = findFilterValue(s, sMap)
                            filters["creator_location_value"] = s
                            filters.remove("creator_location")
                            filters.remove("creator_location_child")
                        }

                        filters.containsKey("creator_location") -> {
                            val s = filters["creator_location"]
                            filters["creator_location_type"] = findFilterValue(s, sMap)
                            filters["creator_location_value"] = s
                            filters.remove("creator_location")
                        }
                    }
                }
                tintFilterButton(hasActiveFilters())
                reloadList()
            }

            override fun onSortResult(sortDataBean: HomeCityArticleFilterItemData) {
            }

            override fun onStatisProSearchResult(sMap: HashMap<String, HomeCityArticleFilterItemData>) {
            }
        })
    }

    /**
     * Opens the article filter popup. The view is passed as its own click source.
     */
    private fun triggerArticleFilterSearch() {
        binding.articleFilterView.onProSearchClick(binding.articleFilterView)
    }

    private fun dismissArticleFilter() {
        binding.articleFilterView.onProSearchContainerDismiss(binding.articleFilterView)
    }

    /**
     * Uses the highlight color when filters are active, otherwise a color chosen by
     * ThemeStore.isDarkTheme, where a null value counts as light. The text and the first compound
     * drawable are tinted alike, and a missing drawable is skipped.
     */
    private fun tintFilterButton(selected: Boolean) {
        val color = Color.parseColor(
            if (selected) "#E74B3B"
            else if (ThemeStore.isDarkTheme.value == true) "#D4D4D8" else "#1F2937"
        )
        binding.filterClick.setTextColor(color)
        if (binding.filterClick.compoundDrawables[0] != null) {
            binding.filterClick.compoundDrawables[0].setTint(color)
        }
    }

    /**
     * Order matters here. The logger stops and the old layer's popup closes while currentFragment
     * still points at the old layer, the tags are re-enabled before the clicked one is disabled,
     * and the article player is stopped before the new child is added.
     */
    private fun switchLayer(view: View, isCreatorLayer: Boolean) {
        ClickTracker.trackClick(view)
        pageLogger?.stop()
        resetCurrentLayer()
        enableCityFilterTags()
        view.isEnabled = false
        setLayerVisibility()
        val fm = childFragmentManager
        tintFilterButton(false)
        // A new layer fragment is made on every switch, so the remove-then-add branch below always
        // takes the add path and replaces any earlier layer.
        val newFragment = HomeCityCreatorLayerFragment()
        val bundle = Bundle()
        bundle.putBoolean("isCreator", isCreatorLayer)
        bundle.putString("tab_name", tabTitle)
        newFragment.arguments = bundle
        // The cached filter's selection is reset before it is handed over, so each newly opened
        // layer starts unfiltered even when the same bean was used before.
        val filterBean: FilterBean? = if (isCreatorLayer) creatorFilter else enterpriseFilter
        if (filterBean != null) {
            CreatorFilterUtils.resetSelection(filterBean)
            newFragment.applyFilter(filterBean)
        }
        newFragment.setOnCityFilterChangedListener(if (isCreatorLayer) CreatorFilterListener() else EnterpriseFilterListener())
        val transaction = fm.beginTransaction()
        if (currentFragment != null && currentFragment != newFragment && currentFragment!!.isAdded) {
            transaction.remove(currentFragment!!)
        }
        val tag = if (isCreatorLayer) LAYER_CREATOR_TAG else LAYER_ENTERPRISE_TAG
        if (!newFragment.isAdded) transaction.add(binding.otherListContent.id, newFragment, tag)
        else transaction.show(newFragment)
        // Committed allowing state loss, so a switch made after state is saved goes through
        // instead of throwing, at the cost of not being restored.
        transaction.commitAllowingStateLoss()
        currentFragment = newFragment
        currentTab = tag
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Adds 44dp of top padding to the list, which is converted to pixels for the current screen
     * density.
     */
    private fun setupClickListeners() {
        binding.recycleView.setPadding(
            binding.recycleView.paddingLeft,
            DensityUtil2.dp2px(context, 44.0f),
            binding.recycleView.paddingRight,
            binding.recycleView.paddingBottom
        )
        // Starts disabled because the article layer shows first. A disabled tab marks the current
        // layer, and enableCityFilterTags turns the others back on.
        binding.articleTab.isEnabled = false
        // Returning to articles clears every filter, rebuilds the filter view, restores the
        // article container and refreshes. Any creator or enterprise child stays added but is
        // hidden behind the now-gone container.
        binding.articleTab.setOnClickListener {
            ClickTracker.trackClick(it)
            pageLogger?.stop()
            resetCurrentLayer()
            resetFilters()
            setupFilterView()
            tintFilterButton(false)
            enableCityFilterTags()
            it.isEnabled = false
            binding.mainListContent.visibility = View.VISIBLE
            binding.otherListContent.visibility = View.GONE
            currentTab = LAYER_ARTICLE_TAG
            onRefresh()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Tints the button right away as feedback, then opens the advanced filter of whichever
        // layer `currentTab` names. onProSearchDismiss corrects the tint if nothing is picked.
        binding.filterClick.setOnClickListener {
            ClickTracker.trackClick(it)
            tintFilterButton(true)
            when (currentTab) {
                LAYER_ARTICLE_TAG -> triggerArticleFilterSearch()
                LAYER_CREATOR_TAG, LAYER_ENTERPRISE_TAG -> (currentFragment as? HomeCityCreatorLayerFragment)?.showAdvancedFilter()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.creatorTab.setOnClickListener {
            switchLayer(it, true)
        }
        binding.enterpriseTab.setOnClickListener {
            switchLayer(it, false)
        }
    }

    /**
     * Called from onResume, so every observer uses observeForever and registers its removal in
     * pauseDisposables. Each resume adds one fresh set that is meant to be disposed by the paired
     * pause.
     */
    private fun observeViewModel() {
        // Stopping the load also ends the RecyclerView's load-more indicator, so a finished or
        // failed page request does not leave the footer spinning.
        val loadingObserver = Observer<Boolean> { loading ->
            if (loading) {
                setLoadingVisible(true)
            } else {
                setLoadingVisible(false)
                binding.recycleView.setLoadingMore(false)
            }
        }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.loadingState.removeObserver(loadingObserver) })

        val errorObserver = Observer<Boolean> {
            setRefreshingState(it)
        }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.errorState.removeObserver(errorObserver) })

        // An empty result hides the list with INVISIBLE, which keeps its layout space. Nothing
        // here makes it visible again.
        val emptyObserver = Observer<Boolean> {
            setEmptyVisibility(it)
            if (it) {
                getRecyclerView2().visibility = View.INVISIBLE
            }
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.emptyState.removeObserver(emptyObserver) })

        // Gives the shared controller this activity and the share container before forwarding it
        // to ShareEvents. requireActivity throws if an event arrives while the fragment is
        // detached.
        val shareObserver = Observer<VideoShareController> {
            it.activity = requireActivity()
            it.container = binding.videoDetailShareLayout
            ShareEvents.share.value = it
        }
        VideoShareStore.share.observeForever(shareObserver)
        pauseDisposables.add(Disposables.onDispose { VideoShareStore.share.removeObserver(shareObserver) })

        // Sends logged-out users to login and drops the event. Otherwise it re-posts the video
        // with this activity to the bookmark picker, and only when a video is present.
        val collectObserver = Observer<VideoLaunchArgs> {
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginRouter.startLogin(activity)
                return@Observer
            }
            val video = it.video
            if (video != null) {
                BookmarkLiveData.getSelectBookmarksEvent().value = VideoLaunchArgs(it.tag, video, requireActivity())
            }
        }
        VideoShareStore.collect.observeForever(collectObserver)
        pauseDisposables.add(Disposables.onDispose { VideoShareStore.collect.removeObserver(collectObserver) })

        // Shows the ad dialog for a result under request code 100101 and keeps the controller in
        // pendingItem. The third showForResult argument is false.
        val adShareObserver = Observer<VideoShareController> {
            val fragment = AdBoringDialogFragment()
            val bundle = Bundle()
            bundle.putString("title", it.shareTitle)
            fragment.setArguments(bundle)
            fragment.showForResult(
                this@HomeCityListFragment,
                100101,
                false
            )
            pendingItem = it
        }
        VideoShareStore.adShare.observeForever(adShareObserver)
        pauseDisposables.add(Disposables.onDispose { VideoShareStore.adShare.removeObserver(adShareObserver) })

        val playEndObserver = Observer<VideoShareController> {
            it.activity = requireActivity()
            it.container = binding.videoDetailShareLayout
            ShareEvents.playEndStateShare.value = it
        }
        VideoShareStore.playEndStateShare.observeForever(playEndObserver)
        pauseDisposables.add(Disposables.onDispose { VideoShareStore.playEndStateShare.removeObserver(playEndObserver) })

        val schemeObserver = Observer<LiveEvents.StartSchemeEvent> {
            DeepLinkUtils.handleSchemeUrl(activity, it.url, it.title, it.from)
        }
        LiveEvents.startScheme.observeForever(schemeObserver)
        pauseDisposables.add(Disposables.onDispose { LiveEvents.startScheme.removeObserver(schemeObserver) })

        // Null is ignored because this observer sets the LiveData back to null at the end, which
        // consumes each request once and makes the reset deliver a null.
        val tryShowObserver = Observer<CreatorHelperProvider.TryShowParams?> { atomicCard ->
            if (atomicCard == null) {
                return@Observer
            }
            if (atomicCard.isShown) {
                CreatorHelperProvider.videoCardCreatorsHelper.showRecommendDialog(
                    this,
                    atomicCard.sequence,
                    atomicCard.rank,
                    atomicCard.tag,
                    atomicCard.recommendResult
                )
            } else {
                // Only when the creators helper reports a shown dialog are the follow-recommend
                // flags on cards of view type 106 cleared. Those positions are then rebound
                // through notifyItemChanged, using indices from viewModel.refreshData.
                if (CreatorHelperProvider.creatorsHelper.showRecommendDialog(
                        this,
                        atomicCard.sequence,
                        atomicCard.rank,
                        atomicCard.tag,
                        atomicCard.recommendResult
                    )
                ) {
                    // Exceptions while walking the items are printed and swallowed, so the reset
                    // of tryShowLiveData below still runs.
                    try {
                        val removeIndexList = mutableListOf<Int>()
                        viewModel.refreshData.value?.forEachIndexed { index, any ->
                            if (106 == any.viewType) {
                                removeIndexList.add(index)
                                val dataModel = any.dataModel
                                if (dataModel is HeaderData) {
                                    dataModel.creatorResources?.forEach { resources ->
                                        resources.resource?.setWithFollowRecommendCreators(false)
                                    }
                                }
                            }
                        }
                        if (removeIndexList.isNotEmpty()) {
                            removeIndexList.forEach { removeIndex ->
                                adapter?.notifyItemChanged(removeIndex)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            CreatorHelperProvider.tryShowLiveData.value = null
        }
        CreatorHelperProvider.tryShowLiveData.observeForever(tryShowObserver)
        pauseDisposables.add(Disposables.onDispose { CreatorHelperProvider.tryShowLiveData.removeObserver(tryShowObserver) })

        // Starts page logging after a finished refresh only when the list has items, the fragment
        // is resumed and the logger exists. The elvis return covers the time before onViewCreated
        // creates it.
        val refreshFinishObserver = Observer<Boolean> {
            try {
                if (it) {
                    if (adapterItemsOrNull().isNullOrEmpty()) {
                        return@Observer
                    }
                    if (!this.isResumed) {
                        return@Observer
                    }
                    (pageLogger ?: return@Observer).start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.refreshFinish.observeForever(refreshFinishObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.refreshFinish.removeObserver(refreshFinishObserver) })
    }

    /**
     * Resets the page logger and flags refreshData before the request. When resumed it also pauses
     * and releases any globally auto-playing holder and clears the registry, so no video from the
     * old list keeps playing.
     */
    private fun onRefresh() {
        pageLogger?.reset()
        refreshData.value = true
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            PlaybackCache.prepare()
            val playingHolder = AutoPlayRegistry.sAutoPlayingHolder
            if (playingHolder != null) {
                playingHolder.pause()
                playingHolder.release()
                AutoPlayRegistry.sAutoPlayingHolder = null
            }
        }
        viewModel.refresh(
            requestUrl,
            filters,
            isProSearchActive(),
            isSelectDownloadTempActive(),
            isSortActive()
        )
    }

    /**
     * Forwards the error flag to the base error view without a message.
     */
    private fun setRefreshingState(refreshing: Boolean) {
        this.showErrorState(refreshing, null)
    }

    /**
     * Retry follows the same loading-then-refresh path as the first load, with the current
     * filters.
     */
    override fun onErrorRetry() {
        viewModel.loadingState.value = true
        onRefresh()
    }

    override fun getRecyclerView2(): RecyclerView {
        return binding.recycleView
    }

    /**
     * Load-more availability and data validity come straight from the view model's paging state.
     */
    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    /**
     * Inflates and binds the layout here rather than in onCreateView, so `binding` exists before
     * onViewCreated, the lifecycle helpers and the first refresh use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentHomeCityListBinding.inflate(layoutInflater)
        viewModel =
            ViewModelProvider(this).get(HomeCityArticleListViewModel2::class.java)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
        setContentView(binding.root)
        val arguments = getArguments()
        if (arguments != null) {
            requestUrl = arguments.getString(VALUE_LINK)
            sourceId = arguments.getLong(VALUE_ID, -1)
            tabTitle = arguments.getString(VALUE_TITLE)
            tabCode = arguments.getString(VALUE_TAB_CODE)
            fromRecommend = arguments.getBoolean(VALUE_FROM_RECOMMEND, false)
        }
        requestUrl = ApiConfig.HTTP_BASE_URL + "/home/sameCity/article"
        // The card source label is "首页-" plus the tab title. A title "X" gives "首页-X", a null
        // title gives "首页-null", and a null tab code becomes an empty string.
        val from = viewModel.cardFromData
        (from).from = (
            String.format(
                "首页-%s",
                tabTitle
            )
        )
        from.tabCode = tabCode ?: ""
        // Delegates everything to cardProvider except getRefreshData, which returns
        // refreshTrigger. Playback therefore reacts to the list being bound, while
        // cardLogLifecycle uses cardProvider directly and sees refreshData.
        playerLifecycle = RecyclerViewPlayerLifecycle(object : ICardRecyclerViewProvider {
            override fun getAdapterData(): List<ItemViewModel<*>>? = cardProvider.getAdapterData()
            override fun getFrom(): String = cardProvider.getFrom()
            override fun getLifecycleOwner(): LifecycleOwner = cardProvider.getLifecycleOwner()
            override fun getLogFrom(): String = cardProvider.getLogFrom()
            override fun getRecyclerView(): RecyclerView = cardProvider.getRecyclerView()

            override fun getRefreshData(): MutableLiveData<Boolean> {
                return refreshTrigger
            }

            override fun getRequestUrl(): String? = cardProvider.getRequestUrl()
            override fun isHidden(): Boolean = cardProvider.isHidden()
            override fun isPlaybackAllowed(): Boolean = cardProvider.isPlaybackAllowed()
        })
        bannerViewLifecycle = BannerViewLifecycle(adapterItemsOrNull())
        cardLogLifecycle = CardLogLifecycle(cardProvider)
    }

    /**
     * Logging resumes only when the tab is visible again and resumed, and it stops whenever the
     * tab is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (isResumed) pageLogger?.start()
        } else pageLogger?.stop()
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    /**
     * All observers and tags added here have their removal queued in viewDisposables, tied to this
     * view's life.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding.recycleView
        // Runs after the list is bound following a refresh
        recyclerView.setTag(R.id.home_list_after_refresh_bound, Runnable {
            refreshTrigger.value = true
        })
        viewDisposables.add(Disposables.onDispose { recyclerView.setTag(R.id.home_list_after_refresh_bound, null) })
        val viewLifecycleOwner = viewLifecycleOwner
        val lifecycle2 = viewLifecycleOwner.lifecycle
        lifecycle2.addObserver(playerLifecycle)
        viewDisposables.add(Disposables.onDispose { lifecycle2.removeObserver(playerLifecycle) })
        lifecycle2.addObserver(bannerViewLifecycle)
        viewDisposables.add(Disposables.onDispose { lifecycle2.removeObserver(bannerViewLifecycle) })
        lifecycle2.addObserver(cardLogLifecycle)
        viewDisposables.add(Disposables.onDispose { lifecycle2.removeObserver(cardLogLifecycle) })
        layoutManager = binding.recycleView.getLayoutManager()
        binding.recycleView.setOnLoadMoreListener(this)
        binding.recycleView.setOnCheckMoreContentListener(this)
        // Listeners and the filter view are set up before the first refresh, so `filters` is
        // already cleared and the listener is attached when the request goes out.
        setupClickListeners()
        setupFilterView()
        viewModel.loadingState.value = true
        onRefresh()
        setupCityFilters()
        // Created after the first onRefresh, so that call's pageLogger reset is skipped. Its
        // release is queued with the other view disposables.
        pageLogger =
            DetectHomeTabPageLogger(tabTitle, binding.recycleView)
        viewDisposables.add(Disposables.onDispose {
            pageLogger?.release()
        })
    }

    /**
     * Loads the creator and enterprise filter options once.
     */
    private fun setupCityFilters() {
        // 确保创作者/企业筛选器已加载
        if (creatorFilter != null && enterpriseFilter != null) {
            // Skips the request once both filters exist. If only one was built, both are requested
            // and rebuilt.
            return
        }

        val url = ApiConfig.HTTP_BASE_URL + "/v2/discovery/creators/filters?from=same_city"
        MagicApiRequest.builder<CreatorFilterResultV2>(CreatorFilterResultV2::class.java)
            .url(url)
            .setResponseListener {
                // Both filters are built from the same response data under different keys, and
                // they replace any existing values.
                creatorFilter = CreatorFilterUtils.buildFilter("creators", it.data as CreatorFilterResultV2?)
                enterpriseFilter = CreatorFilterUtils.buildFilter("enterprises", it.data as CreatorFilterResultV2?)
            }
            .promise()
    }

    /**
     * Re-enables the city tabs in the filter bar.
     */
    private fun enableCityFilterTags() {
        // Only TextView children whose String tag starts with "city" are re-enabled, for example a
        // tag such as "city_x". Other children and children without tags are left as they are.
        val g = binding.filterContainer
        //获取filterContainer的子view
        for (child in g.children) {
            if (child is TextView) {
                val s = child.tag as? String
                if (!s.isNullOrEmpty() && s.startsWith("city")) {
                    child.setEnabled(true)
                }
            }
        }
    }

    // ==================== IRefreshTab 接口实现 ====================

    /**
     * 刷新Tab - 滚动到顶部
     */
    override fun refreshTab() {
        // Scrolls the article list even while a creator or enterprise layer is showing.
        scrollListToTop(binding.recycleView)
    }

    /**
     * Tints the filter button when the creator layer's filter changes.
     */
    inner class CreatorFilterListener : OnCityCreatorFilterChangedListener {
        /**
         * A non-empty filter string from the layer tints the button, and a null or empty one
         * clears it.
         */
        override fun onCityCreatorFilterChanged(s: String?) {
            tintFilterButton(s != null && !s.isEmpty())
        }
    }

    /**
     * Tints the filter button when the enterprise layer's filter changes.
     */
    inner class EnterpriseFilterListener : OnCityCreatorFilterChangedListener {
        /**
         * Behaves the same as CreatorFilterListener but is attached to the enterprise layer.
         */
        override fun onCityCreatorFilterChanged(s: String?) {
            tintFilterButton(s != null && !s.isEmpty())
        }
    }

    /**
     * 列表数据提供者
     */
    inner class ListCardProvider : ICardRecyclerViewProvider {
        /**
         * Reads the current adapter items on each call, so it follows refreshes and returns null
         * before an adapter is set.
         */
        override fun getAdapterData(): List<ItemViewModel<*>>? {
            return adapterItemsOrNull()
        }

        override fun getFrom(): String = "home_list"

        /**
         * Returns the view's lifecycle owner, which throws if it is read while no view exists.
         */
        override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

        /**
         * Builds the same "首页-<title>" label as the card source set in onCreate.
         */
        override fun getLogFrom(): String = String.format("首页-%s", tabTitle)

        override fun getRecyclerView(): RecyclerView = binding.recycleView

        override fun getRefreshData(): MutableLiveData<Boolean> = refreshData

        override fun getRequestUrl(): String? = requestUrl

        /**
         * The list counts as visible only when a parent fragment exists and is not hidden and the
         * creator/enterprise container is not visible. No parent, a hidden parent or an open layer
         * all report hidden.
         */
        override fun isHidden(): Boolean =
            !(parentFragment?.isHidden == false && binding.otherListContent.visibility != View.VISIBLE)

        /**
         * Asks PlaybackDefaults with this provider whether auto-play is on.
         */
        override fun isPlaybackAllowed(): Boolean = PlaybackDefaults.isAutoPlayEnabled(this)
    }

}
