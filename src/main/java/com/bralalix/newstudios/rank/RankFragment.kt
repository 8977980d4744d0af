/*
 * Shows a ranking page as a refreshable list. It loads the category tree from RankRepository and
 * picks a category, sub-category and date from the fragment arguments, the configured default or
 * the year-rank data. It then requests the page and turns the result into typed AdapterData rows
 * for RankResultAdapter. loadRankData settles the selection and hands off to requestPage, either
 * directly or through DateListResolver once dates are loaded. requestPage copies the selected*
 * fields into the current* fields and skips the request when they already match. Dialog results,
 * pull-to-refresh, error retry and the mode icon all re-enter this same load path.
 */
package com.bralalix.newstudios.rank

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.HomeTabFragment
import com.ns.module.common.base.IRefreshTab
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FunctionBean
import com.ns.module.common.bean.PortfolioBean
import com.ns.module.common.bean.RankBrandBean
import com.ns.module.common.bean.RankCateBean
import com.ns.module.common.bean.RankDateBean
import com.ns.module.common.bean.TagBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.FragmentRankBinding
import com.ns.module.common.utils.ListCodes
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.home.HeaderMoveStateHolder
import com.ns.module.home.ISecondFloor
import com.ns.module.home.NSRecyclerViewHeader
import com.ns.module.home.SecondFloorManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.header.TwoLevelHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.views.NormalShareDialog
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import me.galterix.sbeauty.viewutil.VisibilityUtils
import me.galterix.utils.async.resolver.DirectResolver
import app.route.VideoDetailLauncher.openVideoDetail
import navigation.RealNameNavigator

/**
 * The result-listener interface lets the category and date dialogs report back through
 * onFragmentResult. ISecondFloor and IRefreshTab let the home container drive the two-level pull
 * header and tab re-selection.
 */
class RankFragment : HomeTabFragment(), IFragmentResultListener, IRankFragment, ISecondFloor, IRefreshTab {
    private lateinit var binding: FragmentRankBinding
    /**
     * Replaced by a fresh RankRepository in onViewCreated and onRefresh. All cached categories,
     * dates and selected/current fields are dropped at those points.
     */
    var viewModel: RankRepository = RankRepository()
    /**
     * Rows shown by resultAdapter. requestPage clears and rebuilds this same list instance for
     * each loaded page. The scroll listener reads the type of the first entry to choose which
     * floating header to show.
     */
    internal val adapterItems = mutableListOf<AdapterData<*>>()
    private val resultAdapter = RankResultAdapter()
    /**
     * Last loaded page. It is set to null before each request, so the share button does nothing
     * and tracking gets a null code until the new page arrives.
     */
    private var pageResult: RankPageResult? = null
    /**
     * Time of the last accepted tap on the mode icon, in System.currentTimeMillis milliseconds.
     */
    private var lastClickTime = 0L
    /**
     * Starts in year mode when the default-year config flag is on. loadRankData may drop it to
     * normal when no default year category exists. requestPage overwrites it twice: first from the
     * current category code, then from result.yearMode.
     */
    private var mode: String = if (AppConfigManager.isRankUseDefaultYear()) MODE_YEAR else MODE_NORMAL
    /**
     * Null when there are no arguments or no code. A non-null code makes loadInitialData pass
     * resetTab, which is the only path where loadRankData searches the category tree for it.
     */
    private val codeArg by lazy { arguments?.getString(INTENT_CODE) }
    internal val yearArg by lazy { arguments?.getString(INTENT_YEAR) }
    internal val indexArg by lazy { arguments?.getString(INTENT_INDEX) }
    private val activityArg by lazy { arguments?.getBoolean(INTENT_ACTIVITY, false) ?: false }
    private val fromArg by lazy { arguments?.getString(INTENT_FROM) ?: FROM }
    /**
     * Source label passed when opening video detail. It depends only on activity mode, not on the
     * from argument, which is used for view tracking instead.
     */
    private val pageSourceArg by lazy { if (isActivityMode()) ACTIVITY_FROM else FROM }

    companion object {
        private const val TAG = "rank_f"
        private const val MODE_NORMAL = "normal"
        private const val MODE_YEAR = "year"
        /**
         * Request codes for showForResult. SELECT_DATE is 2 and SELECT_YEAR is 3, derived by
         * adding to SELECT_CATE.
         */
        private const val SELECT_CATE = 1
        private val SELECT_DATE = SELECT_CATE + 1
        private val SELECT_YEAR = SELECT_DATE + 1
        /**
         * Minimum gap in milliseconds between two accepted mode-icon taps.
         */
        private const val MODE_TIME_INTERVAL = 1000
        private const val FROM = "首页-榜单"
        private const val ACTIVITY_FROM = "榜单"
        const val INTENT_CODE = "code"
        const val INTENT_YEAR = "year"
        const val INTENT_FROM = "from"
        const val INTENT_INDEX = "index"
        const val INTENT_ACTIVITY = "activity"
    }

    // 年榜模式切换
    private fun updateModeIcon() {
        // The icon is only shown when the default-year config flag is on. It shows one image in
        // year mode and another in normal mode. The click listener is replaced on each call, so
        // only one is ever attached.
        binding.rankPageToNormalCode.visibility = if (AppConfigManager.isRankUseDefaultYear()) View.VISIBLE else View.GONE
        binding.rankPageToNormalCode.setImageResource(
            if (mode == MODE_YEAR) R.mipmap.rank_page_to_normal_code else R.mipmap.rank_page_to_year_code
        )
        binding.rankPageToNormalCode.setOnClickListener {
            val now = System.currentTimeMillis()
            // A tap is ignored within one second of the last accepted tap, or while the loading
            // view is shown. Example: taps at 10000, 10600 and 11000 ms; the second is dropped
            // because 600 < 1000, and the third is accepted.
            if (now - lastClickTime < MODE_TIME_INTERVAL || loadingView?.isVisible == true) return@setOnClickListener
            lastClickTime = now
            mode = if (mode == MODE_NORMAL) MODE_YEAR else MODE_NORMAL
            binding.rankPageToNormalCode.setImageResource(
                if (mode == MODE_YEAR) R.mipmap.rank_page_to_normal_code else R.mipmap.rank_page_to_year_code
            )
            // Reloads with resetTab null, so the argument code is not searched and the default
            // category for the new mode is chosen. The loading view shows because refresh is false
            // and afterLoad is null.
            loadRankData(null, false, null)
        }
    }

    // 顶部 Header 绑定
    private fun bindTopHeader(pageResult: RankPageResult) {
        // Used for the floating header when the head row is type 2, which requestPage picks for
        // editorial codes.
        binding.headerTopMonthTitle.text = pageResult.title
        pageResult.logo?.let { logo -> binding.headerTopMonthIcon.setImageResource(logo) }
        // currentDate has already been set by requestPage before a page result is bound, so the
        // date matches the shown page.
        binding.headerTopMonthDate.text = RankRepository.formatRankShortTitle(pageResult.code, viewModel.currentDate)
    }

    private fun bindSecondHeader(pageResult: RankPageResult) {
        binding.title.text = pageResult.title
        pageResult.logo?.let { logo -> binding.icon.setImageResource(logo) }
        binding.date.text = RankRepository.formatRankShortTitle(pageResult.code, viewModel.currentDate)
    }

    private fun bindYearHeader(pageResult: RankPageResult) {
        binding.headerTopYearTypeTitle.text = pageResult.title
        pageResult.logo?.let { logo -> binding.headerTopYearTypeIcon.setImageResource(logo) }
        // The year header shows the date string from the page itself instead of formatting
        // currentDate.
        binding.headerTopYearTypeDate.text = pageResult.date

        // Five-stop left-to-right gradient used as the background of the divider line under the
        // year header.
        val lineDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                Color.parseColor("#A56716"), Color.parseColor("#D1A762"),
                Color.parseColor("#FFFDD1"), Color.parseColor("#AB6917"),
                Color.parseColor("#673E05")
            )
        )
        binding.headerTopYearTypeLine.background = lineDrawable

        // 标题与日期文字使用渐变色
        binding.headerTopYearTypeTitle.run {
            // The shader width is estimated as text size times character count, not the measured
            // text width. If the view has not been laid out yet, height is 0 and the gradient runs
            // horizontally only. The plain text color is set to the first gradient stop.
            val width = paint.textSize * text.length
            val height = this@run.height.toFloat()
            paint.shader = LinearGradient(
                0f, 0f, width, height,
                Color.parseColor("#FDBD7A"), Color.parseColor("#B47839"),
                Shader.TileMode.CLAMP
            )
            setTextColor(Color.parseColor("#FDBD7A"))
        }
        binding.headerTopYearTypeDate.run {
            val width = paint.textSize * text.length
            val height = this@run.height.toFloat()
            paint.shader = LinearGradient(
                0f, 0f, width, height,
                Color.parseColor("#FDBD7A"), Color.parseColor("#B47839"),
                Shader.TileMode.CLAMP
            )
            setTextColor(Color.parseColor("#FDBD7A"))
        }
    }

    // 加载榜单分类，确定选中的分类与日期后请求榜单页
    private fun loadRankData(afterLoad: Runnable? = null, refresh: Boolean? = false, resetTab: Boolean? = false, keepPosition: Boolean? = false) {
        if (refresh != true && afterLoad == null) {
            setLoadingVisible(true)
        }
        // The Boolean passed to resolve is ignored. The resolver reads cateResult and year data
        // from viewModel after loadAll completes.
        viewModel.loadAll().then(object : DirectResolver<Boolean, Void> {
            override fun resolve(p: Boolean): Void? {
                // The view may be gone by the time loading finishes, so binding is not touched
                // then.
                if (view == null) return null
                val cateResult = viewModel.cateResult
                val argsCode = getCodeArg()
                // 传入的 code 是否属于年度榜单
                val isYearCode = argsCode != null && !ListCodes.RankingTypes.isRankingCode(argsCode) &&
                    (ListCodes.AnnualCodes.isAnnualBrandCode(argsCode) || ListCodes.AnnualCodes.isAnnualOrgCode(argsCode)
                        || getYearArg()?.toIntOrNull() in listOf(2025, 2024, 2023)
                        || listOf(2025, 2024, 2023).any { y ->
                            viewModel.getYearRankOf(y)?.children?.any { it?.code == argsCode } == true
                        })
                val argsYearValue = getYearArg()?.toIntOrNull()
                // Year used for a year code: the year argument if available, else firstYear, else
                // selectedYear. Example: argument 2023 is unavailable and firstYear is 2025, so
                // expectedYear is 2025 and yearChanged becomes true.
                val expectedYear = if (isYearCode) {
                    argsYearValue?.takeIf { viewModel.isAvailableYear(it) } ?: viewModel.firstYear ?: viewModel.selectedYear
                } else {
                    viewModel.selectedYear
                }
                // 传入的年份不可用，已替换为其他年份
                val yearChanged = isYearCode && argsYearValue != null && argsYearValue != expectedYear

                val yearResult = viewModel.getYearRankOf(expectedYear)
                var yearList: RankCateBean? = null
                var yearList2: RankCateBean? = null
                // Top-level code matches set only yearList. Child matches set both the parent and
                // the child. Later matches overwrite earlier ones.
                if (resetTab == true) {
                    cateResult?.list?.filterNotNull()?.forEach {
                        if (getCodeArg() == it.code) {
                            yearList = it
                        } else {
                            val yearList1 = it.children?.filterNotNull()
                            yearList1?.forEach { event0 ->
                                if (getCodeArg() == event0.code) {
                                    yearList = it
                                    yearList2 = event0
                                }
                            }
                        }
                    }

                    // A child of the year rank overrides any match above, but only when the
                    // requested year was kept. It also sets selectedYear, and yearList becomes a
                    // synthetic category carrying the year rank's code and name without children.
                    if (!yearChanged && yearResult != null) {
                        val yearList1 = yearResult.children?.filterNotNull()
                        yearList1?.forEach { event0 ->
                            if (getCodeArg() == event0.code) {
                                viewModel.selectedYear = expectedYear
                                val yearCate = RankCateBean()
                                yearCate.code = yearResult.code
                                yearCate.name = yearResult.name
                                yearList = yearCate
                                yearList2 = event0
                            }
                        }
                    }
                }
                // When the requested year was replaced and selectYearCate succeeds for the
                // replacement, the page is requested at once with the selection left in viewModel,
                // and the search results above are not applied.
                if (yearChanged && viewModel.selectYearCate(expectedYear)) {
                    requestPage(refresh, keepPosition)
                    return null
                }
                // No argument match, either because resetTab was not true or because nothing
                // matched.
                if (yearList == null) {
                    if (afterLoad == null) {
                        // Default category: the one with the configured default code, else the
                        // last category in the list. Its recent date becomes the default date.
                        var list: RankCateBean? = cateResult?.list?.filterNotNull()
                            ?.firstOrNull { it.code == AppConfigManager.getRankDefaultCode() }
                        if (list == null) {
                            list = cateResult?.list?.filterNotNull()?.lastOrNull()
                        }
                        var date: RankDateBean? = list?.recent
                        // Year mode uses a synthetic category built from the year rank, plus a
                        // date created for selectedYear, but only when a default category exists
                        // for that year. Otherwise mode falls back to normal and the plain default
                        // is kept.
                        if (mode == MODE_YEAR && viewModel.findDefaultCate(viewModel.selectedYear) != null) {
                            list = RankCateBean()
                            list.code = yearResult?.code
                            list.name = yearResult?.name
                            list.children = yearResult?.children
                            date = RankRepository.createYearDate(viewModel.selectedYear)
                        } else if (mode == MODE_YEAR) {
                            mode = MODE_NORMAL
                        }
                        // Without both a category and a date there is nothing to request, so the
                        // error state is shown and the loading view hidden.
                        if (date == null || list == null) {
                            setLoadingVisible(false)
                            showErrorState(true, null)
                            return null
                        }
                        viewModel.selectedCate = list
                        // In normal mode the sub-category is the last child of the category, or
                        // null when it has no children.
                        val listSub = if (mode == MODE_YEAR) {
                            viewModel.findDefaultCate(viewModel.selectedYear)
                        } else {
                            list.children?.lastOrNull()
                        }
                        viewModel.selectedSubCate = listSub
                        viewModel.selectedDate = date
                        requestPage(refresh, keepPosition)
                    } else {
                        // Callers that pass afterLoad leave resetTab at its default, so yearList
                        // stays null and this branch runs. The selection fields are left untouched
                        // for the dialog.
                        afterLoad.run()
                    }
                } else {
                    viewModel.selectedCate = yearList
                    viewModel.selectedSubCate = yearList2
                    // A year-rank match with a sub-category needs no date list: the date is built
                    // from selectedYear. Any other match loads dates for the sub-category code, or
                    // for the category code when there is no sub-category, and DateListResolver
                    // continues with refresh and keepPosition.
                    if (yearList?.code == "XPCYearRank" && yearList2 != null) {
                        viewModel.selectedDate = RankRepository.createYearDate(viewModel.selectedYear)
                        requestPage(refresh, keepPosition)
                    } else {
                        // Falls back to an empty code when neither the sub-category nor the
                        // category has one.
                        val curCode = (yearList2 ?: yearList)?.code ?: ""
                        viewModel.loadDates(curCode)
                            .then(DateListResolver(this@RankFragment, refresh, keepPosition))
                    }
                }
                return null
            }

            // Category loading failed: the loading view is hidden and the error state shown, whose
            // retry calls onErrorRetry.
            override fun reject(e: Exception?): Void? {
                if (view == null) return null
                setLoadingVisible(false)
                showErrorState(true, e)
                e?.printStackTrace()
                return null
            }
        })

    }

    /**
     * Prefers the current sub-category. If one is set but its code is null, the result is null
     * with no fallback to the category code. The !! requires currentCate to be set whenever there
     * is no current sub-category.
     */
    private fun getCurrentCode(): String? =
        if (viewModel.currentSubCate != null) viewModel.currentSubCate!!.code else viewModel.currentCate!!.code

    @JvmName("getCodeArgValue")
    private fun getCodeArg(): String? {
        return codeArg
    }

    private fun getYearArg(): String? {
        return yearArg
    }

    private fun getIndexArg(): String? {
        return indexArg
    }

    private fun getPageSourceValue(): String = pageSourceArg

    @JvmName("getFromArgValue")
    private fun getFromArg(): String {
        return fromArg
    }

    private fun isActivityMode(): Boolean {
        return activityArg
    }

    /**
     * A code argument enables the tab search. Activity mode keeps position, which also makes
     * requestPage track the view after the page loads.
     */
    private fun loadInitialData() {
        var args = getCodeArg()
        val isCodeInit = args != null
        loadRankData(refresh = false, resetTab = isCodeInit, keepPosition = isActivityMode())
    }

    /**
     * Only a true value acts: the pull header is rebuilt and true is posted to the temporary
     * second-floor event. False values are ignored.
     */
    private fun refreshIfVisible(second: Boolean) {
        if (second && view != null) {
            setupRefreshHeader()
            SecondFloorManager.dispatchedSecondFloorEventTemp.postValue(true)
        }
    }

    // 加载排行榜页面数据
    internal fun requestPage(refresh: Boolean? = false, keepPosition: Boolean? = false) {
        // Any earlier error state is hidden even when the request is then skipped as unchanged.
        showErrorState(false, null)

        // 数据没有任何变化，无需重新加载
        if (viewModel.selectedCate?.code == viewModel.currentCate?.code
            && viewModel.selectedSubCate?.code == viewModel.currentSubCate?.code
            && viewModel.selectedDate == viewModel.currentDate) {
            Logger2.debug(TAG, "数据没有任何变化，无需重新加载数据")
            return
        }

        // Current fields are assigned before the request because header binding and getCurrentCode
        // read them when the result arrives.
        pageResult = null
        if (refresh != true) setLoadingVisible(true)
        viewModel.currentCate = viewModel.selectedCate
        viewModel.currentSubCate = viewModel.selectedSubCate
        viewModel.currentDate = viewModel.selectedDate

        val curCate = viewModel.currentCate
        // When there is no category the method returns before any request; the loading view set
        // above is not hidden here.
        if (curCate == null) {
            Logger2.debug(TAG, "没有对应code，错误")
            return
        }

        val curCode = getCurrentCode() ?: run {
            Logger2.debug(TAG, "code 都没有，想干什么")
            return
        }

        // Mode and icon are set from the requested code first, so the icon matches while loading.
        // They are set again from the result, which can differ.
        val isCurYearRank = "XPCYearRank" == viewModel.currentCate?.code
        mode = if (isCurYearRank) MODE_YEAR else MODE_NORMAL
        updateModeIcon()
        viewModel.loadRank(isCurYearRank, curCode, viewModel.currentDate?.year, viewModel.currentDate?.index).then(object :
            DirectResolver<RankPageResult, Void> {
            override fun resolve(result: RankPageResult?): Void? {
                if (view == null) return null
                pageResult = result
                // In year mode the resolved year and category code from the page are pushed back
                // into the repository's year selection.
                val isYearMode = result != null && result.yearMode
                if (isYearMode && result != null) {
                    val yearVal = result.resolvedYear
                    if (yearVal != null) {
                        viewModel.selectYear(yearVal, result.resolvedCategoryCode)
                    }
                }
                mode = if (isYearMode) MODE_YEAR else MODE_NORMAL
                updateModeIcon()
                // keepPosition doubles as the trigger for the view event. The selected and current
                // fields are equal at this point, so tracking reports the shown page.
                if (keepPosition == true) {
                    trackYearRank()
                }

                // Hidden before the null check, so a null result still ends the spinner and the
                // pull refresh but shows neither rows nor the error state.
                setLoadingVisible(false)

                if (result == null) {
                    Logger2.debug(TAG, "服务器异常")
                    return null
                }

                // Old rows are cleared and the adapter notified before rebuilding, so the list
                // does not show rows from the previous page while the new ones are assembled.
                if (adapterItems.isNotEmpty()) {
                    adapterItems.clear()
                    resultAdapter.notifyDataSetChanged()
                }
                // Year mode starts with row type 3 holding the result, then follows one of three
                // layouts. Normal mode uses a head row of type 1 or 2, a type 7 row with false,
                // then type 4 rows for each video.
                val list = result.list?.filterNotNull()
                if (!list.isNullOrEmpty()) {
                    binding.recyclerView.isVisible = true
                    val realCode = result.resolvedCategoryCode ?: curCode
                    if (isYearMode) {
                        binding.recyclerView.setBackgroundColor(
                            Color.BLACK
                        )
                        adapterItems.add(AdapterData(3, result))
                        // The brand layout needs an annual brand code and every item to be a
                        // RankBrandBean. An annual brand code with mixed items falls through to
                        // the next test, and because it is not an org code, it gets the article
                        // layout unless the result type is "user".
                        if (ListCodes.AnnualCodes.isAnnualBrandCode(realCode) && list.all { it is RankBrandBean }) {
                            adapterItems.add(AdapterData(7, true))
                            val brands = list.filterIsInstance<RankBrandBean>()
                            Logger2.debug(
                                TAG,
                                "brands: ${brands.map { it.name }}"
                            )
                            adapterItems.addAll(brands.map {
                                AdapterData(
                                    5,
                                    it
                                )
                            })
                            val layoutManager = LinearLayoutManager(context)
                            binding.recyclerView.layoutManager = layoutManager
                            // Only the first decoration is removed. Each layout adds exactly one,
                            // so a single decoration stays attached across reloads.
                            if (binding.recyclerView.itemDecorationCount != 0) {
                                binding.recyclerView.removeItemDecorationAt(0)
                            }
                            binding.recyclerView.addItemDecoration(RankResultYearDecoration(context))
                            resultAdapter.setData(adapterItems)
                            binding.recyclerView.adapter = resultAdapter
                        } else if (!ListCodes.AnnualCodes.isAnnualOrgCode(realCode) && result.type != "user") {
                            adapterItems.add(AdapterData(7, true))
                            val articles = list.filterIsInstance<VideoCardBean>()
                            Logger2.debug(
                                TAG,
                                "year article: ${articles.map { it.title }}"
                            )
                            adapterItems.addAll(articles.map {
                                AdapterData(
                                    8,
                                    it
                                )
                            })
                            val layoutManager = LinearLayoutManager(context)
                            binding.recyclerView.layoutManager = layoutManager
                            if (binding.recyclerView.itemDecorationCount != 0) {
                                binding.recyclerView.removeItemDecorationAt(0)
                            }
                            binding.recyclerView.addItemDecoration(RankResultYearDecoration(context))
                            resultAdapter.setData(adapterItems)
                            binding.recyclerView.adapter = resultAdapter
                        } else {
                            adapterItems.add(AdapterData(9, false))
                            adapterItems.add(AdapterData(7, true))
                            adapterItems.add(AdapterData(10, false))
                            adapterItems.addAll(list.filterIsInstance<CreatorCardBean>().map {
                                AdapterData(
                                    6,
                                    it
                                )
                            })
                            val layoutManager = GridLayoutManager(context, 2)
                            layoutManager.spanSizeLookup = RankSpanSizeLookup(this@RankFragment)
                            binding.recyclerView.layoutManager = layoutManager
                            if (binding.recyclerView.itemDecorationCount != 0) {
                                binding.recyclerView.removeItemDecorationAt(0)
                            }
                            binding.recyclerView.addItemDecoration(
                                RankYearResultCreatorDecoration(
                                    context
                                )
                            )
                            resultAdapter.setData(adapterItems)
                            binding.recyclerView.adapter = resultAdapter
                        }
                        // The year header is bound for all three year layouts, after the rows are
                        // set.
                        bindYearHeader(result)
                    } else {
                        binding.recyclerView.setBackgroundColor(
                            resources.getColor(R.color.grey100)
                        )
                        val listVideo = list.filterIsInstance<VideoCardBean>()
                        // Editorial codes get head type 2 with the month-style header. Other codes
                        // get type 1 with the second header. That type, as the first row, later
                        // picks the matching floating header.
                        val head = AdapterData(
                            if (ListCodes.RankingTypes.isEditorialCode(realCode)) {
                                2
                            } else {
                                1
                            },
                            result
                        )
                        if (head.type == 2) {
                            bindTopHeader(result)
                        } else {
                            bindSecondHeader(result)
                        }
                        adapterItems.add(head)
                        adapterItems.add(AdapterData(7, false))
                        adapterItems.addAll(listVideo.map { AdapterData(4, it) })
                        val layoutManager = LinearLayoutManager(context)
                        binding.recyclerView.layoutManager = layoutManager
                        if (binding.recyclerView.itemDecorationCount != 0) {
                            binding.recyclerView.removeItemDecorationAt(0)
                        }
                        binding.recyclerView.addItemDecoration(RankResultDecoration(context))
                        resultAdapter.setData(adapterItems)
                        binding.recyclerView.adapter = resultAdapter
                    }
                } else {
                    // An empty list leaves the rows cleared and the recycler view visibility
                    // unchanged.
                    Logger2.debug(TAG, "服务器异常")
                }
                return null
            }

            override fun reject(e: Exception?): Void? {
                if (view == null) return null
                // The failed date is cleared so a retry with the same selection requests the page
                // again.
                viewModel.currentDate = null
                setLoadingVisible(false)
                showErrorState(true, e)
                e?.printStackTrace()
                return null
            }
        })
    }

    /**
     * Runs only while the layout is idle; during a drag or refresh the current header is kept.
     * With a second floor, a transparent ClassicsHeader is wrapped in a TwoLevelHeader that can be
     * pulled to 3.3 times its 72 height. The multi listener takes over the refresh callback, so
     * the plain refresh listener is removed.
     */
    private fun setupRefreshHeader() {
        val ctx = view?.context ?: return
        val refreshLayout = binding.refreshLayout
        val headerView = TwoLevelHeader(ctx)
        if (refreshLayout.state == RefreshState.None) {
            if (checkSecondFloor()) {
                val header = ClassicsHeader(ctx)
                header.setPrimaryColor(0)
                headerView.setRefreshHeader(header)
                headerView.setMaxRate(3.3f)
                refreshLayout.setRefreshHeader(headerView)
                header.let { header1 ->
                    header1.setAccentColor(0xFFFFFF)
                    header1.setAccentColorId(R.color.white)
                    header1.setFinishDuration(1)
                }
                refreshLayout.setHeaderHeight(72f)
                refreshLayout.setRefreshHeader(headerView)
                refreshLayout.setOnRefreshListener(null)
                refreshLayout.setOnMultiListener(object : SimpleMultiListener() {
                    override fun onHeaderMoving(
                        header: RefreshHeader,
                        isDragging: Boolean,
                        percent: Float,
                        offset: Int,
                        headerHeight: Int,
                        extendHeight: Int
                    ) {
                        // Each header move publishes the drag percent and offset to the shared
                        // holder for other screens to follow.
                        HeaderMoveStateHolder.headerMoveLiveData.setValue(
                            HeaderMoveStateHolder.HeaderMoveState().apply {
                                this.progress = percent
                                this.offset = offset
                            }
                        )
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        onRefresh()
                    }

                    override fun onStateChanged(
                        refreshLayout: RefreshLayout,
                        oldState: RefreshState,
                        newState: RefreshState
                    ) {
                        // Reaching the second level closes it here at once and signals the holder
                        // to start the second-floor page.
                        if (newState == RefreshState.TwoLevel) {
                            resetSecondFloor()
                            HeaderMoveStateHolder.headerMoveStartPage.setValue(true)
                        }

                        // The blocked flag is true while the header is in any state other than
                        // None, and false when it returns to None.
                        if (oldState == RefreshState.None && newState != RefreshState.None) {
                            HeaderMoveStateHolder.headerStateBlockedLiveData.setValue(true)
                        } else if (oldState != RefreshState.None && newState == RefreshState.None) {
                            HeaderMoveStateHolder.headerStateBlockedLiveData.setValue(false)

                        }
                    }
                })
            } else {
                // Without a second floor, a plain header is used and refresh goes straight to
                // onRefresh.
                refreshLayout.setRefreshHeader(
                    NSRecyclerViewHeader(
                        requireContext()
                    )
                )
                refreshLayout.setOnRefreshListener { onRefresh() }
            }
        }
    }

    /**
     * The view event reads the selected fields, while share tracking below reads the current ones.
     * Both format the date label with the code of the loaded page, which is null while a page is
     * loading.
     */
    private fun trackYearRank() {
        StatisticsManager.trackAppRankView(
            viewModel.selectedCate?.name,
            viewModel.selectedSubCate?.name,
            RankRepository.formatRankDateLabel(pageResult?.code, viewModel.selectedDate),
            getFromArg()
        )
    }

    private fun trackRank() {
        StatisticsManager.trackRankShareClick(
            viewModel.currentCate?.name,
            viewModel.currentSubCate?.name,
            RankRepository.formatRankDateLabel(pageResult?.code, viewModel.currentDate)
        )
    }

    override fun onFragmentResult(def: Int, param: Int, bundle: Bundle?) {
        when (def) {
            // The category dialog result reads the year category, sub-category and latest date
            // from the repository. keepPosition true also tracks the view.
            SELECT_CATE -> {
                viewModel.selectedCate = viewModel.yearCate
                viewModel.selectedSubCate = viewModel.yearSubCate
                viewModel.selectedDate = viewModel.latestDate
                requestPage(false, true)
            }

            SELECT_DATE -> {
                // A year result carries is_year and year, with -1 meaning no year. An unavailable
                // year falls back to firstYear or selectedYear. If selectYearCate still fails,
                // firstYear is tried. Example: year 2022 unavailable with firstYear 2025 selects
                // 2025. A non-year result changes only the date.
                val isYear = bundle?.getBoolean("is_year", false) ?: false
                var year = bundle?.getInt("year", -1) ?: -1
                if (isYear && year != -1) {
                    if (!viewModel.isAvailableYear(year)) {
                        year = viewModel.firstYear ?: viewModel.selectedYear
                    }
                    if (!viewModel.selectYearCate(year)) {
                        viewModel.firstYear?.let { viewModel.selectYearCate(it) }
                    }
                    viewModel.selectedCate = viewModel.yearCate
                    viewModel.selectedSubCate = viewModel.yearSubCate
                }
                viewModel.selectedDate = viewModel.latestDate
                requestPage(false, true)
            }
        }
    }

    /**
     * A new repository leaves the current fields null, so requestPage cannot skip. resetTab is
     * null, so the argument code is not searched and the default selection is loaded again, except
     * on the year-substitution path. refresh true keeps the loading view hidden during the pull.
     */
    fun onRefresh() {
        viewModel = RankRepository()
        mode = if (AppConfigManager.isRankUseDefaultYear()) MODE_YEAR else MODE_NORMAL
        loadRankData(null, true, null, true)
    }

    /**
     * Hiding the loading view also finishes any pull refresh, so the header collapses on success,
     * failure or skip paths that hide it.
     */
    public override fun setLoadingVisible(visible: Boolean) {
        super.setLoadingVisible(visible)
        if (!visible) {
            binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * Retry repeats the initial load, including the argument-code search.
     */
    override fun onErrorRetry() {
        loadInitialData()
    }

    /** Public, so the date resolvers can show the error state. */
    public override fun showErrorState(showEmptyIcon: Boolean, error: Exception?) {
        super.showErrorState(showEmptyIcon, error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created with the fragment, not the view, so it outlives onDestroyView;
        // that method only hides the list.
        binding = FragmentRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.recyclerView.isVisible = false
    }

    // 页面初始化 + 点击监听
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = RankRepository()
        binding.recyclerView.isVisible = false
        // The list starts hidden and is shown by requestPage once a non-empty page arrives.
        binding.recyclerView.setBackgroundColor(context!!.resources.getColor(R.color.white_bg))
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        val layoutParams =
            binding.homeRefreshViewContent.layoutParams as SmartRefreshLayout.LayoutParams
        // Outside activity mode the content gets a 56dp bottom margin; inside it, none.
        layoutParams.bottomMargin =
            if (!isActivityMode()) DensityUtil2.dp2px(context, 56F) else 0
        binding.homeRefreshViewContent.layoutParams = layoutParams
        resultAdapter.setTopClickListener(object : RankResultAdapter.OnRankResultTopClickListener {
            override fun onTipClick(rankType: String?) {
                // Shows one update-cycle message for monthly ranking types and another for all
                // other types.
                val updateCycle = if (ListCodes.RankingTypes.isMonthlyRanking(rankType)) {
                    "每月初更新"
                } else {
                    "每周三零点更新"
                }
                toast(updateCycle)
            }
        })
        resultAdapter.setButtonClickListener(object :
            RankResultAdapter.OnRankResultButtonClickListener {
            override fun onRankButtonClick(type: String, isYear: Boolean?) {
                // The category dialog opens only after categories have loaded. afterLoad being
                // non-null suppresses the loading view and the default selection.
                if ("cate" == type) {
                    loadRankData(Runnable {
                        RankCateFragment().showForResult(this@RankFragment, SELECT_CATE, true)
                    })
                } else if ("date" == type) {
                    // Year dates are built locally from the available years with no request. Other
                    // dates are loaded for the current code, and the resolver then shows the
                    // dialog.
                    if (isYear == true) {
                        viewModel.dateList = RankRepository.buildDates(viewModel.getAvailableYears())
                        RankDateFragment().showForResult(this@RankFragment, SELECT_DATE, true)
                    } else {
                        val code = getCurrentCode() ?: run {
                            Logger2.debug(TAG, "code 都没有，想干什么")
                            return
                        }
                        viewModel.loadDates(code).then(DateListShowResolver(this@RankFragment))
                    }
                } else if ("share" == type) {
                    // Sharing needs share info from the loaded page, so taps during loading do
                    // nothing.
                    pageResult?.shareInfo?.let { shareInfo ->
                        trackRank()
                        val params = HashMap<String, String>().apply {
                            put("utm_source", "xpcApp")
                        }
                        val shareUrl = StatisticsManager.appendParams(
                            shareInfo.url, params
                        )
                        NormalShareDialog.builder(activity)
                            .setUrl(shareUrl)
                            .setContent(shareInfo.description)
                            .setImageUrl(shareInfo.image)
                            .setWeiboImageUrl(shareInfo.image)
                            .setTitle(shareInfo.title)
                            .setWithXhs(AppConfigManager.isShareWithXhsDy())
                            .setWithDouYin(AppConfigManager.isShareWithXhsDy())
                            .show()
                    }
                }
            }
        })

        // 榜单文章点击：进入视频详情
        resultAdapter.setArticleClickListener(object : DefaultHolderItemClickListener(), RankResultAdapter.OnRankResultArticleItemClickListener {
            override fun onVideoItemClick(position: Int, data: VideoCardBean?) {
                openVideoDetail(videoId = data?.id, videoCard = data, from = getPageSourceValue())
            }
            override fun onVideoItemShareClick(position: Int, data: VideoCardBean?) {}
            override fun onVideoItemUserActionClick(position: Int, data: VideoCardBean?) {}
            override fun onVideoBigItemClick(position: Int, coverImageView: ImageView, itemFrameLayout: View, data: VideoCardBean?) {}
            override fun onCollectItemClick(position: Int, data: VideoCardBean?) {}
            override fun onShareRankClick(position: Int, data: VideoCardBean?) {
                // The poster index is the adapter position minus one. Example: position 3 gives
                // index 2. The rank parameter joins code, year and date index with hyphens.
                val index = position - 1
                val id = data?.id
                val code = getCurrentCode()
                val date = viewModel.currentDate
                val year = date?.year
                val dateIndex = date?.index
                RealNameNavigator.openWebPage(context,
                    ApiConfig.WEBVIEW_BASE_URL + "/rank/article/poster/" + id + "?rank=" + code + "-" + year + "-" + dateIndex + "&index=" + index
                )
            }
            override fun onVideoItemTagClick(tagBean: TagBean?) {}
            override fun onVideoCardFollowCreatorClick(position: Int, id: Long, openFrom: Int, userData: CreatorCardBean?) {}
            override fun onFollowCreatorClick(id: Long, showFollow: Int, userData: CreatorCardBean?) {}
            override fun onBookmarkEditClick(position: Int, data: BookmarkBean?) {}
            override fun onLogin(text: String?) {}
            // Creator clicks open the author's list. activity!! requires the fragment to be
            // attached.
            override fun onCreatorItemClick(position: Int, data: CreatorCardBean) {
                AppRouter.openUserListByAuth(
                    activity!!, data.id, data.author_type, null
                )
            }
            override fun onCreatorVipIconClick() {
                AppRouter.openVipPage(activity!!, "昵称后会员icon")
            }

            override fun onCreatorCardFollowCreatorClick(position: Long, showFollow: Int, userData: CreatorCardBean?) {
            }

            override fun onPortfolioItemClick(data: PortfolioBean?) {
            }

            override fun onBookmarkClick(position: Int, data: BookmarkBean?) {
            }

            override fun onFunctionItemClick(position: Int, data: FunctionBean?) {
            }

            override fun onCreatorListFollowCreatorClick(
                position: Long,
                showFollow: Int,
                userData: CreatorCardBean?
            ) {
            }

            override fun onGridItemClick(position: Int, data: VideoCardBean?) {
            }
        })

        // 年榜文章点击：进入视频详情
        resultAdapter.setYearArticleClickListener(object : DefaultHolderItemClickListener(), RankResultAdapter.OnRankResultYearArticleItemClickListener {
            override fun onVideoItemClick(position: Int, data: VideoCardBean?) {
                openVideoDetail(videoId = data?.id, videoCard = data, from = getPageSourceValue())
            }
            override fun onVideoItemShareClick(position: Int, data: VideoCardBean?) {}
            override fun onVideoItemTagClick(tagBean: TagBean?) {}
            override fun onCollectItemClick(position: Int, data: VideoCardBean?) {}
            override fun onVideoItemUserActionClick(position: Int, data: VideoCardBean?) {}
            override fun onVideoBigItemClick(position: Int, coverImageView: ImageView, itemFrameLayout: View, data: VideoCardBean?) {}
            override fun onVideoCardFollowCreatorClick(position: Int, id: Long, openFrom: Int, userData: CreatorCardBean?) {}
            override fun onFollowCreatorClick(id: Long, showFollow: Int, userData: CreatorCardBean?) {}
            override fun onBookmarkEditClick(position: Int, data: BookmarkBean?) {}
            override fun onLogin(text: String?) {}
            override fun onCreatorItemClick(position: Int, data: CreatorCardBean) {
                AppRouter.openUserListByAuth(
                    activity!!, data.id, data.author_type, null
                )
            }
            override fun onCreatorVipIconClick() {
                AppRouter.openVipPage(activity!!, "昵称后会员icon")
            }
            override fun onCreatorCardFollowCreatorClick(position: Long, showFollow: Int, userData: CreatorCardBean?) {}
            override fun onPortfolioItemClick(data: PortfolioBean?) {}
            override fun onBookmarkClick(position: Int, data: BookmarkBean?) {}
            override fun onFunctionItemClick(position: Int, data: FunctionBean?) {}
            override fun onCreatorListFollowCreatorClick(position: Long, showFollow: Int, userData: CreatorCardBean?) {}
            override fun onGridItemClick(position: Int, data: VideoCardBean?) {}
        })

        setupRefreshHeader()

        // 第二楼层状态观察
        val secondFloorObserver = Observer<Boolean> { second ->
            refreshIfVisible(second)
        }
        // observeForever is not tied to a lifecycle, so the observer is removed through
        // viewDisposables when the view is disposed.
        SecondFloorManager.hasSecondFloorEvent.observeForever(secondFloorObserver)
        viewDisposables.add(Disposables.onDispose {
            SecondFloorManager.hasSecondFloorEvent.removeObserver(secondFloorObserver)
        })

        // 根据滚动距离淡入淡出顶部悬浮 Header
        val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, x: Int, y: Int) {
                    // Offset in pixels compared with 82dp converted to pixels. Example: at density
                    // 3 the limit is 246px, so an offset of 300 fades the header in and 200 fades
                    // it out.
                    val scrollY = recyclerView.computeVerticalScrollOffset()
                    val realY = DensityUtil2.dp2px(context, 82f)
                    // An empty row list maps to no header, and the listener returns without
                    // changing visibility.
                    val firstType = if (adapterItems.isEmpty()) -1 else adapterItems[0].type
                    val headerView = when (firstType) {
                        1 -> binding.headerTopType
                        2 -> binding.headerTopMonth
                        3 -> binding.headerTopYearType
                        else -> null
                    }
                    if (headerView == null) return
                    // Only the header matching the first row stays controllable; every other child
                    // of the container is hidden.
                    for (child in binding.headerTopContainer.children) {
                        if (headerView != child) {
                            child.isVisible = false
                        }
                    }
                    if (scrollY <= realY) {
                        VisibilityUtils.fadeOut(headerView)
                    } else {
                        VisibilityUtils.fadeIn(headerView)
                    }
                }
            }
        binding.recyclerView.addOnScrollListener(scrollListener)
        // The listener is removed when the view is disposed, as it captures binding and
        // adapterItems.
        viewDisposables.add(Disposables.onDispose {
            binding.recyclerView.removeOnScrollListener(scrollListener)
        })

        loadInitialData()
    }

    override fun refreshTab() {
        // Re-selecting the tab scrolls to the top or refreshes, as the base class decides.
        scrollToTopOrRefreshSmart(binding.refreshLayout, binding.recyclerView)
    }

    fun provideRecyclerView(): RecyclerView = binding.recyclerView

    override fun getTwoHeaderView(): RefreshLayout = binding.refreshLayout

    /**
     * The second floor applies only when the event value is true and the page is not in activity
     * mode.
     */
    override fun checkSecondFloor(): Boolean =
        SecondFloorManager.hasSecondFloorEvent.value == true && !isActivityMode()

    override fun resetSecondFloor() {
        (binding.refreshLayout.refreshHeader as? TwoLevelHeader)?.finishTwoLevel()
    }
}
