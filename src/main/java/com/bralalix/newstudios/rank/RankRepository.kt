/*
 * Loads ranking data and keeps the ranking pickers' selection state: normal ranks by category code
 * and dated issue, and yearly ranks for 2023, 2024 and 2025. loadAll fetches the category tree,
 * the 2023 year rank and the 2024 and 2025 year results in parallel, caches them, gives each year
 * category a year date and settles selectedYear. loadRank then serves one page: a normal rank
 * through a GET request, or a year rank built from that cached data, with 2023 filled in by
 * further requests. When a year page fails it tries another year's default category, then the
 * default normal rank. The year methods read only cached data, so loadAll must resolve before
 * them, and the fallback rewrites the selected* fields that loadNormalRank reads.
 */
package com.bralalix.newstudios.rank

import com.google.gson.Gson
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BatchArticleBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.NormalRankResult
import com.ns.module.common.bean.RankCateBean
import com.ns.module.common.bean.RankCateResult
import com.ns.module.common.bean.RankDateBean
import com.ns.module.common.bean.RankDateResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.YearRankResult
import com.ns.module.common.http.BatchUserLoader
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.play.ArticlePlaylistSource
import com.ns.module.common.utils.HttpClientHolder
import com.ns.module.common.utils.ListCodes
import com.bralalix.newstudios.MainApp
import com.bralalix.newstudios.R
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * Both fetched data and picker state live on one instance, and callers get the same bean objects
 * that this class later mutates, such as the recent dates and article authors.
 */
class RankRepository {

    /**
     * Normal category tree; once set, loadAll resolves from it and does not request it again.
     */
    var cateResult: RankCateResult? = null
    /**
     * Year rank for 2023 only; getYearRankOf(2023) reads this field, while other years live in
     * yearRankMap.
     */
    var yearRank: YearRankResult? = null

    /**
     * Year results for 2024 and 2025 keyed by year. loadYearResult resolves from here when an
     * entry exists, so a cached year comes back through loadAll and is stored again after the
     * clear.
     */
    private val yearRankMap = mutableMapOf<Int, YearRankResult>()
    /**
     * Stays false until the first loadAll resolve; until then selectedYear is reset to the newest
     * available year even when its current value is valid.
     */
    private var loaded = false

    /**
     * The selected pair drives normal rank pages; selectYear copies yearCate and yearSubCate into
     * it.
     */
    var selectedCate: RankCateBean? = null
    var selectedSubCate: RankCateBean? = null
    /**
     * Year tab selection, written by selectYearCate and by initDefaultCate.
     */
    var yearCate: RankCateBean? = null
    var yearSubCate: RankCateBean? = null
    /**
     * Replaced by loadAll on the first load, or whenever this year is no longer available; falls
     * back to 2023 when no year qualifies.
     */
    var selectedYear = 2023
    var selectedDate: RankDateBean? = null
    /**
     * Recent date of the default category after initDefaultCate, or the year date after
     * selectYearCate.
     */
    var latestDate: RankDateBean? = null
    var dateList: List<RankDateBean>? = null

    /**
     * The selection of the rank shown now. The pickers change the selected* fields; a page request
     * copies them here first, so an unchanged selection is not requested twice.
     */
    var currentCate: RankCateBean? = null
    var currentSubCate: RankCateBean? = null
    var currentDate: RankDateBean? = null
    /**
     * Recomputed on each read through getAvailableYears, so it follows the config flags; null when
     * no year qualifies.
     */
    val firstYear
        get() = getAvailableYears().firstOrNull()

    /**
     * Picks the category whose code matches the configured default, else the last one, and that
     * category's last child, then writes both the picker pair and the year pair. Example:
     * categories [A, B] with no code match give B, and children [b1, b2] give b2, so selectedCate
     * is B and selectedSubCate is b2. Returns false when the tree is missing or empty. It also
     * returns false when the target code or recent date is null, but only after the fields are
     * already written.
     */
    fun initDefaultCate(): Boolean {
        val codes = cateResult?.list?.toList() ?: return false
        val defaultCate = codes.firstOrNull { it.code == AppConfigManager.getRankDefaultCode() } ?: codes.lastOrNull() ?: return false
        val defaultChild = defaultCate.children?.toList()?.lastOrNull()
        val targetCate = defaultChild ?: defaultCate
        selectedCate = defaultCate
        selectedSubCate = defaultChild
        yearCate = defaultCate
        yearSubCate = defaultChild
        // The parent's recent date wins; the child's is used only when the parent has none.
        val defaultCateRecent = defaultCate.recent ?: targetCate.recent
        latestDate = defaultCateRecent
        selectedDate = defaultCateRecent
        return targetCate.code != null && defaultCateRecent != null
    }

    /**
     * On success the picker follows the year tab and the date becomes the year date set by
     * selectYearCate; on failure no field changes.
     */
    fun selectYear(year: Int, preferredCode: String? = null): Boolean {
        if (!selectYearCate(year, preferredCode)) return false
        selectedCate = yearCate
        selectedSubCate = yearSubCate
        selectedDate = latestDate
        return true
    }

    /**
     * A preferredCode that is null or not among the year's children falls back to findDefaultCate.
     * A new parent bean is built from the year result, sharing its children list. Only the year
     * pair, selectedYear and latestDate change.
     */
    fun selectYearCate(year: Int, preferredCode: String? = null): Boolean {
        val yearRank = getYearRankOf(year) ?: return false
        val subCate = preferredCode?.let { code -> yearRank.children?.toList()?.firstOrNull { it.code == code } }
            ?: findDefaultCate(year) ?: return false
        val cate = RankCateBean().apply {
            code = yearRank.code
            name = yearRank.name
            children = yearRank.children
        }
        selectedYear = year
        yearCate = cate
        yearSubCate = subCate
        latestDate = createYearDate(year)
        return true
    }

    /**
     * Returns the first child with a code and something to show. For 2023 that means any of
     * brands, creatorInfo or articleIDs is non-empty; later years use hasContent. Returns null
     * when the year is not loaded or its code is null or empty.
     */
    fun findDefaultCate(year: Int): RankCateBean? {
        val yearRank = getYearRankOf(year) ?: return null
        if (yearRank.code.isNullOrEmpty()) return null
        return yearRank.children?.toList()?.firstOrNull { cate ->
            cate.code != null && when (year) {
                YEAR_2023 -> !(cate.brands.isNullOrEmpty() && cate.creatorInfo.isNullOrEmpty() && cate.articleIDs.isNullOrEmpty())
                else -> hasContent(cate)
            }
        }
    }

    /**
     * Newest first. A year is kept when its config flag is on (2023 has none), its result has a
     * code, and some child passes the same content test as findDefaultCate. Example: with 2025
     * switched off and 2024 holding only empty categories, the result is [2023] if 2023 has
     * content.
     */
    fun getAvailableYears(): List<Int> {
        return listOf(YEAR_2025, YEAR_2024, YEAR_2023).filter { year ->
            val yearRank = getYearRankOf(year)
            val yearOnline = when (year) {
                YEAR_2024 -> AppConfigManager.isRank2024Online()
                YEAR_2025 -> AppConfigManager.isRank2025Online()
                else -> true
            }
            yearOnline && yearRank?.code != null && yearRank.children?.any { cate ->
                cate?.code != null && when (year) {
                    YEAR_2023 -> !(cate.brands.isNullOrEmpty() && cate.creatorInfo.isNullOrEmpty() && cate.articleIDs.isNullOrEmpty())
                    else -> hasContent(cate)
                }
            } == true
        }
    }

    /**
     * The four promises run together, and their results are read by position: categories, 2023,
     * 2024, 2025. Already cached values resolve at once without a request, so a second call only
     * fetches what is still missing.
     */
    fun loadAll(): Promise<Boolean> = Promise.make<Boolean> { locker ->
        Promise.all(
            Promise.make<RankCateResult> { l ->
                cateResult?.let {
                    l.resolve(it)
                    return@make
                }
                // A failure here rejects this entry, unlike the 2024 and 2025 loaders, which
                // resolve null.
                MagicApiRequest.builder(RankCateResult::class.java)
                    .get(ApiConfig.RANK_CATE_LIST)
                    .setResponseListener { l.resolve(it.data) }
                    .setErrorListener { l.reject(it) }
                    .promise()
            },
            Promise.make<YearRankResult> { l ->
                yearRank?.let {
                    l.resolve(it)
                    return@make
                }
                // The 2023 data comes from a CMS config URL through OkHttp. The body must be a
                // JSON array whose first object holds a "value" array; that array's first element
                // is parsed as YearRankResult. A missing body or any parse error rejects.
                HttpClientHolder.client
                    .newCall(
                        Request.Builder()
                            .url(ApiConfig.CMS_BASE_URL + MainApp.getInstance().getString(R.string.cms_config_year_rank))
                            .build()
                    )
                    .enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            e.printStackTrace()
                            l.reject(e)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            try {
                                val raw = response.body!!.string()
                                l.resolve(
                                    Gson().fromJson(
                                        JSONArray(raw).getJSONObject(0).getJSONArray("value").get(0).toString(),
                                        YearRankResult::class.java
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                l.reject(e)
                            }
                        }
                    })
            },
            loadYearResult(YEAR_2024),
            loadYearResult(YEAR_2025)
        ).then(object : DirectResolver<Array<Any?>, Void> {
                // When the combined promise rejects, the error goes straight to the caller and no
                // state is changed.
                override fun reject(e: Exception?): Void? {
                    e?.printStackTrace()
                    locker.reject(e)
                    return null
                }

                override fun resolve(value: Array<Any?>): Void? {
                    // Four entries are expected, one per promise passed to Promise.all above.
                    if (value.size != 4) {
                        locker.reject(Exception("服务器异常"))
                        return null
                    }
                    // Safe casts turn a null result, such as a failed 2024 load, into a null year
                    // that is then left out of the map.
                    val cateResult = value[0] as? RankCateResult
                    val yearRankResult = value[1] as? YearRankResult
                    val yearRank2024 = value[2] as? YearRankResult
                    val yearRank2025 = value[3] as? YearRankResult

                    // Keep only categories of the newer years that have something to show
                    listOf(yearRank2024, yearRank2025).forEach { yearResult ->
                        yearResult?.children = yearResult?.children?.filter { cate ->
                            cate.code != null && hasContent(cate)
                        }
                    }
                    // State is stored before the null check at the end, so a missing category tree
                    // still replaces the cached one and the caller then sees a rejection.
                    this@RankRepository.cateResult = cateResult
                    this@RankRepository.yearRank = yearRankResult
                    // Clearing first means a year that resolved null this time disappears instead
                    // of staying from an earlier load.
                    yearRankMap.clear()
                    yearRank2024?.let { yearRankMap[YEAR_2024] = it }
                    yearRank2025?.let { yearRankMap[YEAR_2025] = it }
                    // Every year category gets a year date from createYearDate, so a date picker
                    // shows it as that year.
                    this@RankRepository.yearRank?.children?.toList()?.forEach { it.recent = createYearDate(YEAR_2023) }
                    listOf(YEAR_2024, YEAR_2025).forEach { year ->
                        getYearRankOf(year)?.children?.toList()?.forEach { it.recent = createYearDate(year) }
                    }
                    // Runs after the map is refilled, because getAvailableYears reads it.
                    if (!loaded || !isAvailableYear(selectedYear)) {
                        selectedYear = getAvailableYears().firstOrNull() ?: YEAR_2023
                    }
                    loaded = true
                    // Year data is optional; only the category tree decides success.
                    if (cateResult != null) {
                        locker.resolve(true)
                    } else {
                        locker.reject(Exception("服务器异常"))
                    }
                    return null
                }
            })
    }

    /**
     * Resolves the code's dated issues; the response list is copied, and a missing list resolves
     * null.
     */
    fun loadDates(code: String): Promise<List<RankDateBean>> = Promise.make<List<RankDateBean>> { locker ->
        MagicApiRequest.builder(RankDateResult::class.java)
            .get(String.format(ApiConfig.RANK_DATE_LIST, code))
            .setResponseListener { locker.resolve(it.data.list?.toList()) }
            .setErrorListener {
                it.printStackTrace()
                locker.reject(it)
            }
            .promise()
    }

    /**
     * Year pages enter the fallback chain with hasLoadedFallback false, and a null dateYear means
     * selectedYear. Normal pages pass dateYear and dateIndex straight into the URL.
     */
    fun loadRank(
        isYear: Boolean,
        code: String,
        dateYear: Int? = null,
        dateIndex: Int? = null
    ): Promise<RankPageResult> {
        return if (isYear) {
            loadYearRankAsync(dateYear ?: selectedYear, code, false)
        } else {
            loadNormalRank(code, dateYear, dateIndex)
        }
    }

    /**
     * Never rejects: a missing or unparseable base URL and any request error all resolve null, so
     * one year failing does not fail loadAll.
     */
    private fun loadYearResult(year: Int): Promise<YearRankResult> = Promise.make<YearRankResult> { locker ->
        yearRankMap[year]?.let {
            locker.resolve(it)
            return@make
        }
        val url = RankHelper.buildYearUrl(ApiConfig.JINQUE_YEAR_RANK, year) ?: run {
            locker.resolve(null)
            return@make
        }
        MagicApiRequest.builder(YearRankResult::class.java)
            .get(url)
            .setResponseListener { locker.resolve(it.data) }
            .setErrorListener { error ->
                error.printStackTrace()
                locker.resolve(null)
            }
            .promise()
    }

    /**
     * Used only for 2023, whose categories hold only references. Brand codes use the brands
     * embedded in the category, organisation codes fetch users by id, and any other code fetches
     * articles in one batch. Every branch rejects when it would show an empty list, which sends
     * loadYearRankAsync to its fallback.
     */
    private fun loadSelectedYearRank(
        year: Int,
        code: String
    ): Promise<RankPageResult> = Promise.make<RankPageResult> { locker ->
        val yearRank = getYearRankOf(year)
        val cate = yearRank?.children?.toList()?.firstOrNull { it.code == code }
        if (yearRank == null || cate == null) {
            locker.reject(IllegalArgumentException("年度榜单分类不存在"))
            return@make
        }
        val result = RankPageResult().apply {
            this.code = yearRank.code
            // Year pages always get the single year icon, whatever the code.
            logo = topIconFor(true, code)
            title = "示例工作室 · 年度榜单"
            date = "${yearRank.year}${cate.name}"
            shareInfo = cate.share_info
            yearMode = true
            resolvedYear = year
            resolvedCategoryCode = code
        }
        when {
            ListCodes.AnnualCodes.isAnnualBrandCode(code) -> {
                result.list = cate.brands?.toList()
                if (result.list.isNullOrEmpty()) {
                    locker.reject(IllegalArgumentException("年度榜单数据为空"))
                } else {
                    locker.resolve(result)
                }
                return@make
            }

            ListCodes.AnnualCodes.isAnnualOrgCode(code) -> {
                val creatorInfo = cate.creatorInfo?.toList()
                // Example: userIds [11, null, 42] give "11,42"; if every id is null the string is
                // empty and the page is rejected.
                val ids = creatorInfo?.mapNotNull { it.userId }?.joinToString(",")
                if (ids.isNullOrEmpty()) {
                    locker.reject(IllegalArgumentException("年度榜单用户为空"))
                    return@make
                }
                BatchUserLoader.create(ids)
                    .setSuccessListener {
                        // Each creator gets one card whose title is the article name from the
                        // creatorInfo entry with the same user id; with no match the title is
                        // null.
                        result.list = it.data.list?.toList()?.onEach { creator ->
                            creator.articles = mutableListOf(VideoCardBean().apply {
                                title = creatorInfo?.firstOrNull { it.userId == creator.id }?.articleName
                            })
                        }
                        if (result.list.isNullOrEmpty()) {
                            locker.reject(IllegalArgumentException("年度榜单用户为空"))
                        } else {
                            locker.resolve(result)
                        }
                    }
                    .setErrorListener { error ->
                        error.printStackTrace()
                        locker.reject(error)
                    }
                    .launchBatch()
                return@make
            }

            else -> {
                val articleIds = cate.articleIDs?.toList()
                if (articleIds.isNullOrEmpty()) {
                    locker.reject(IllegalArgumentException("年度榜单作品为空"))
                    return@make
                }
                // Body shape is {"multiArticleInfos":[{"articleId":N},...]}, with each id sent as
                // an Int through toInt().
                val data = JSONObject().apply {
                    put("multiArticleInfos", JSONArray().apply {
                        articleIds.forEach {
                            put(JSONObject().apply { put("articleId", it.toInt()) })
                        }
                    })
                }
                MagicApiRequest.builder(BatchArticleBean::class.java)
                    .post(ApiConfig.ARTICLE_BATCH)
                    .setJsonEntity(data)
                    .setResponseListener {
                        result.list = it.data.list?.toList()
                        if (result.list.isNullOrEmpty()) {
                            locker.reject(IllegalArgumentException("年度榜单作品为空"))
                        } else {
                            locker.resolve(result)
                        }
                    }
                    .setErrorListener { error ->
                        error.printStackTrace()
                        locker.reject(error)
                    }
                    .promise()
                return@make
            }
        }
    }

    /**
     * dateYear and dateIndex choose the issue, but the icon comes from selectedCate and the date
     * title from selectedDate. Callers must therefore set the selection to match the request
     * before calling.
     */
    private fun loadNormalRank(
        code: String,
        dateYear: Int?,
        dateIndex: Int?
    ): Promise<RankPageResult> = Promise.make<RankPageResult> { locker ->
        val url = String.format(ApiConfig.RANK_RESULT_LIST, code, dateYear, dateIndex)
        MagicApiRequest.builder(NormalRankResult::class.java)
            .get(url)
            .setResponseListener {
                val result = it.data.category
                locker.resolve(RankPageResult().apply {
                    logo = topIconFor(false, selectedCate?.code)
                    // One category code gets a fixed title; every other code uses the server's
                    // webAppTitle.
                    title = if (result?.code == "AIGC") "Shotlab AIGC周榜" else result?.webAppTitle
                    list = it.data.article_list?.toList()
                    date = RankHelper.formatRankTitle(code, selectedDate)
                    shareInfo = it.data.shareInfo
                    this.code = code
                    yearMode = false
                    resolvedCategoryCode = code
                    // Inside apply, list is the page list just set, and only its VideoCardBean
                    // items are registered with a playlist source keyed by this URL.
                    ArticlePlaylistSource("rank", url).update(
                        list.orEmpty().filterIsInstance<VideoCardBean>(),
                        null,
                        true
                    )
                })
            }
            .setErrorListener {
                it.printStackTrace()
                locker.reject(it)
            }
            .promise()
    }

    // Tries another year's default category once, then falls back to the default normal rank
    private fun loadYearRank(
        locker: Promise.Locker<RankPageResult>,
        year: Int,
        code: String,
        hasLoadedFallback: Boolean
    ) {
        // The chain is at most two levels deep. The retried request runs with hasLoadedFallback
        // true, so its own failure goes to loadNormalRankDefault rather than searching for another
        // year.
        if (!hasLoadedFallback) {
            findYearCate(year, code)?.let { (targetYear, targetCode) ->
                loadYearRankAsync(targetYear, targetCode, true)
                    .then(object : DirectResolver<RankPageResult, Void> {
                        override fun reject(error: Exception?): Void? {
                            loadNormalRankDefault(locker)
                            return null
                        }

                        override fun resolve(value: RankPageResult?): Void? {
                            // A retry that resolves with an empty list also falls back to the
                            // default normal rank.
                            if (value?.list.isNullOrEmpty()) {
                                loadNormalRankDefault(locker)
                            } else {
                                locker.resolve(value)
                            }
                            return null
                        }
                    })
                return
            }
        }
        loadNormalRankDefault(locker)
    }

    /**
     * A rejection and an empty list are treated alike: both hand the same locker to loadYearRank.
     */
    private fun loadYearRankAsync(
        year: Int,
        code: String,
        hasLoadedFallback: Boolean
    ): Promise<RankPageResult> = Promise.make<RankPageResult> { locker ->
        loadRankForYear(year, code).then(object : DirectResolver<RankPageResult, Void> {
            override fun reject(error: Exception?): Void? {
                loadYearRank(locker, year, code, hasLoadedFallback)
                return null
            }

            override fun resolve(value: RankPageResult?): Void? {
                if (value?.list.isNullOrEmpty()) {
                    loadYearRank(locker, year, code, hasLoadedFallback)
                } else {
                    locker.resolve(value)
                }
                return null
            }
        })
    }

    /**
     * First tries the same year's default category, if the year is 2023 or available and that code
     * differs from the one that failed; otherwise it takes the newest other available year that
     * has a default category. Example: 2024 code "x" fails while 2024's default is "y", giving
     * (2024, "y"); if the default is "x" itself, the result is, say, (2025, its default).
     */
    private fun findYearCate(currentYear: Int, currentCode: String?): Pair<Int, String>? {
        val currentCateCode = findDefaultCate(currentYear)
            ?.code
            ?.takeIf { currentYear == YEAR_2023 || isAvailableYear(currentYear) }
        if (!currentCateCode.isNullOrEmpty() && currentCateCode != currentCode) {
            return currentYear to currentCateCode
        }
        return getAvailableYears()
            .asSequence()
            .filter { it != currentYear }
            .mapNotNull { year -> findDefaultCate(year)?.code?.let { year to it } }
            .firstOrNull()
    }

    /**
     * 2023 needs network requests; other years are built at once from cached data, and only when
     * their online flag is on.
     */
    private fun loadRankForYear(year: Int, genre: String): Promise<RankPageResult> {
        if (year == YEAR_2023) return loadSelectedYearRank(year, genre)
        return Promise.make { locker ->
            val result = if (AppConfigManager.isRankOnline(year)) buildYearRank(year, genre) else null
            if (result == null) {
                locker.reject(IllegalArgumentException("年度榜单数据不可用"))
            } else {
                locker.resolve(result)
            }
        }
    }

    /**
     * Null for a null year or a year not loaded; any year other than 2023 is looked up in the map,
     * so it is null unless loadAll stored it.
     */
    fun getYearRankOf(year: Int?): YearRankResult? {
        if (year == null) return null
        return if (year == YEAR_2023) yearRank else yearRankMap[year]
    }

    /**
     * Recomputes the whole list, config checks included, on each call.
     */
    fun isAvailableYear(year: Int): Boolean = year in getAvailableYears()

    /**
     * A category that passes hasContent always builds a non-empty list here, because both use the
     * same test, so an online year that getAvailableYears lists can build its default category.
     * Returns null for an unknown code, an unloaded year, another type or an empty list.
     */
    private fun buildYearRank(year: Int, genre: String): RankPageResult? {
        val yearRank = getYearRankOf(year) ?: return null
        val cate = yearRank.children?.toList()?.firstOrNull { it.code == genre } ?: return null
        val result = RankPageResult().apply {
            code = yearRank.code
            logo = topIconFor(true, genre)
            title = "示例工作室 · 年度榜单"
            date = "${yearRank.year}${cate.name}"
            shareInfo = cate.share_info
            type = cate.type
            yearMode = true
            resolvedYear = year
            resolvedCategoryCode = genre
        }
        result.list = when (cate.type) {
            "user" -> cate.users?.toList()?.map { user ->
                CreatorCardBean().apply {
                    // Missing ids become -1 and missing type and VIP flags 0; each creator carries
                    // one card for their year article.
                    id = user.user_id ?: -1L
                    author_type = user.author_type ?: 0
                    stock_verify_type = user.stock_verify_type
                    vip_flag = user.vip_flag ?: 0
                    username = user.contestant_name
                    avatar = user.contestant_image
                    articles = listOf(VideoCardBean().apply {
                        title = user.contestant_year_article?.title
                        id = user.contestant_year_article?.id ?: -1L
                    })
                }
            }

            "article" -> cate.articles?.toList()
                ?.filter { it.article != null && it.user != null }
                ?.mapNotNull { item ->
                    val article = item.article
                    val user = item.user
                    if (article == null || user == null) {
                        null
                    } else {
                        // Writes the ranked user's fields into the cached article's author in
                        // place; if the author or userinfo is null, the article is kept without
                        // them.
                        article.apply {
                            author?.userinfo?.apply {
                                id = user.user_id ?: -1L
                                author_type = user.author_type ?: 0
                                stock_verify_type = user.stock_verify_type
                                vip_flag = user.vip_flag ?: 0
                                username = user.contestant_name
                                avatar = user.contestant_image
                            }
                        }
                    }
                }

            else -> null
        }
        return result.takeIf { !result.list.isNullOrEmpty() }
    }

    /**
     * Resets the whole selection through initDefaultCate before requesting, so the icon and title
     * that loadNormalRank reads from selectedCate and selectedDate match the default code. The sub
     * category's code is used first, then the parent's.
     */
    private fun loadNormalRankDefault(locker: Promise.Locker<RankPageResult>) {
        if (!initDefaultCate()) {
            locker.reject(IllegalArgumentException("普通榜单默认分类不可用"))
            return
        }
        val defaultCode = selectedSubCate?.code ?: selectedCate?.code
        if (defaultCode.isNullOrEmpty()) {
            locker.reject(IllegalArgumentException("普通榜单默认 code 不可用"))
            return
        }
        loadNormalRank(defaultCode, selectedDate?.year, selectedDate?.index)
            .then(object : DirectResolver<RankPageResult, Void> {
                override fun reject(error: Exception?): Void? {
                    locker.reject(error)
                    return null
                }

                override fun resolve(value: RankPageResult?): Void? {
                    if (value == null) {
                        locker.reject(IllegalArgumentException("普通榜单默认数据为空"))
                    } else {
                        locker.resolve(value)
                    }
                    return null
                }
            })
    }

    // Header icon of a rank page; year ranks share one icon
    private fun topIconFor(isYear: Boolean, code: String?): Int? {
        // For normal pages five known codes map to header icons; any other code, including null,
        // gives no icon.
        if (isYear) return R.mipmap.rank_cate_year_icon
        return when (code) {
            "monthlyRanking" -> R.mipmap.rank_top_month_icon
            "categoryRanking" -> R.mipmap.rank_top_type_icon
            "trade" -> R.mipmap.rank_top_trade_icon
            "staffPicks" -> R.mipmap.rank_top_editor_week_icon
            "creative" -> R.mipmap.rank_top_creative_week_icon
            else -> null
        }
    }

    /**
     * Any type other than "user" or "article", null included, counts as empty, so such categories
     * are hidden for 2024 and later years.
     */
    private fun hasContent(cate: RankCateBean): Boolean {
        return when (cate.type) {
            "user" -> cate.users?.any { it != null } == true
            "article" -> cate.articles?.any { it?.article != null && it.user != null } == true
            else -> false
        }
    }

    /**
     * The companion is named RankHelper, so the calls written as RankHelper.x inside the class
     * reach these members.
     */
    companion object RankHelper {
        const val YEAR_2023 = 2023
        const val YEAR_2024 = 2024
        const val YEAR_2025 = 2025

        /**
         * setQueryParameter replaces any existing value, so a base carrying year=2020 gets
         * year=2024. A null or unparseable base gives null.
         */
        fun buildYearUrl(baseUrl: String?, year: Int): String? {
            return baseUrl?.toHttpUrlOrNull()
                ?.newBuilder()
                ?.setQueryParameter("year", year.toString())
                ?.build()
                ?.toString()
        }

        fun createYearDate(year: Int): RankDateBean {
            // isYear marks the date, so formatRankDateLabel shows only the year.
            return RankDateBean(year.toLong(), year, year).apply {
                isYear = true
            }
        }

        /**
         * Built from the config flags alone, without loaded data; 2023 is always included.
         */
        fun buildDateList(): List<RankDateBean> {
            return buildList {
                if (AppConfigManager.isRank2025Online()) add(YEAR_2025)
                if (AppConfigManager.isRank2024Online()) add(YEAR_2024)
                add(YEAR_2023)
            }.let { buildDates(it) }
        }

        /**
         * Example: [2023, 2025, 2023] becomes dates for 2025, then 2023.
         */
        fun buildDates(availableYears: Collection<Int>): List<RankDateBean> {
            return availableYears.distinct()
                .sortedDescending()
                .map { createYearDate(it) }
        }

        /**
         * Monthly codes show the year and month; other codes show the issue number and a date
         * range. A start date of 2024/03/01 in year 2024 splits on "2024/" into ["", "03/01"], so
         * only 03/01 is shown. A date without the year prefix, or with it twice, is shown
         * unchanged.
         */
        fun formatRankTitle(code: String?, date: RankDateBean?): String {
            if (code == null || date == null) return ""
            val year = date.year
            val index = date.index
            if (ListCodes.RankingTypes.isMonthlyRanking(code)) {
                return "${year}年 ${index}月"
            }
            val startDate = date.start_date?.split("$year/")?.takeIf { it.size == 2 }?.get(1) ?: date.start_date
            val endDate = date.end_date?.split("$year/")?.takeIf { it.size == 2 }?.get(1) ?: date.end_date
            return "${year}年 第${index}期 $startDate-$endDate"
        }

        /**
         * Same as formatRankTitle but without the date range.
         */
        fun formatRankShortTitle(code: String?, date: RankDateBean?): String {
            if (code == null || date == null) return ""
            val year = date.year
            val index = date.index
            if (ListCodes.RankingTypes.isMonthlyRanking(code)) {
                return "${year}年 ${index}月"
            }
            return "${year}年 第${index}期"
        }

        /**
         * Year dates are checked first, so they show only the year even under a monthly code;
         * unlike the titles, these labels have no spaces.
         */
        fun formatRankDateLabel(code: String?, date: RankDateBean?): String {
            if (code == null || date == null) return ""
            val year = date.year
            val index = date.index
            if (date.isYear) {
                return "${year}年"
            }
            if (ListCodes.RankingTypes.isMonthlyRanking(code)) {
                return "${year}年${index}月"
            }
            return "${year}年第${index}期"
        }

        /**
         * Year codes are tested first and share the year page's header icon; the other five types
         * map to picker drawables, and anything else gives null.
         */
        fun iconForType(type: String?): Int? {
            return when {
                ListCodes.AnnualCodes.isYearRankCode(type) -> R.mipmap.rank_cate_year_icon
                "categoryRanking" == type -> R.drawable.rank_cate_type_icon
                "monthlyRanking" == type -> R.drawable.rank_cate_month_icon
                "staffPicks" == type -> R.drawable.rank_cate_editor_week_icon
                "trade" == type -> R.drawable.rank_cate_trade_icon
                "creative" == type -> R.drawable.rank_cate_creative_week_icon
                else -> null
            }
        }
    }
}
