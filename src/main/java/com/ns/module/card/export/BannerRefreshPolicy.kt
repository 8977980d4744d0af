/*
 * Keeps a per-day count of recommend banner refreshes and a disabled flag in CacheManager2
 * storage, and uses them to decide whether a banner may be shown and which banner goes first.
 * Every read or write of the count first compares the stored day start with today's midnight and
 * clears the count when they differ, so the count never carries over to a new day.
 */
package com.ns.module.card.export

import app.keys.BannerItem
import com.ns.module.common.utils.CacheManager2
import java.util.Calendar
import java.util.Locale
import kotlin.ReplaceWith
import kotlin.random.Random

/**
 * Recommend Banner 刷新策略（按「天」统计，每天重置）：
 * - 今日刷新次数不超过 [MAX_REFRESH_COUNT] 且未被禁用时可刷新。
 */
object BannerRefreshPolicy {
    /**
     * Inclusive limit: canRefreshBanner stays true while the count is 0 through 5.
     */
    private const val MAX_REFRESH_COUNT = 5
    /**
     * Doubles as the count's default when none is stored and as the first list index.
     */
    private const val DEFAULT_START_INDEX = 0

    private const val KEY_DAILY_API_COUNT = "home_banner_daily_api_count"
    /**
     * Holds the midnight millis of the day the count belongs to.
     */
    private const val KEY_DAY_START_MS = "home_banner_day_start_ms"
    private const val KEY_BANNER_DISABLED = "home_banner_disabled"

    /** 今日刷新次数；若已是新的一天则先重置 */
    private val dailyApiCount: Int
        get() {
            val appPreferences = CacheManager2.getInstance()!!
            resetDailyCountIfNewDay(appPreferences)
            return appPreferences.getInt(KEY_DAILY_API_COUNT, DEFAULT_START_INDEX)
        }

    private val isBannerDisabled: Boolean
        get() = CacheManager2.getInstance().getBoolean(KEY_BANNER_DISABLED, false)

    /** 若记录的当日起始时间与今天不同（新的一天），则重置每日计数并记录今天的起始时间 */
    private fun resetDailyCountIfNewDay(prefs: CacheManager2) {
        val todayStartMs = getDayStartMillis()
        val recorded = prefs.getLong(KEY_DAY_START_MS, -1L)
        // The stored -1 default never matches a real midnight, so the first call writes today's
        // start. Any change in the computed day start triggers the reset, including a time zone
        // change.
        if (recorded != todayStartMs) {
            prefs.removeValue(KEY_DAILY_API_COUNT)
            prefs.putLong(KEY_DAY_START_MS, todayStartMs)
        }
    }

    /** 当前时区下的「今天 00:00:00.000」毫秒数，用于按天区分 */
    private fun getDayStartMillis(): Long {
        // Uses the device's default time zone. For example, a 15:30 call gives that day's
        // 00:00:00.000 in millis.
        return Calendar.getInstance(Locale.getDefault()).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * 当前应展示的 Banner 在 [bannerList] 中的索引。
     * - 今日刷新次数为 0：均返回起始位 0（默认展示第一条）；
     * - 今日刷新次数 ≥ 1：在 [bannerList.indices] 内随机。
     */
    fun pickBannerIndex(bannerList: List<BannerItem>): Int {
        if (bannerList.isEmpty()) return 0
        // The coercion gives 0 for any non-empty list, so the first banner keeps its place before
        // the first counted refresh of the day.
        if (isDailyCountZero) return DEFAULT_START_INDEX.coerceIn(0, bannerList.lastIndex)
        return bannerList.indices.random(Random.Default)
    }

    /** 今日刷新次数 +1 并写入存储（新的一天会先重置再 +1） */
    @Deprecated(
        message = "Use incrementRefreshCountAfterApiSuccess()",
        replaceWith = ReplaceWith("incrementRefreshCountAfterApiSuccess()")
    )
    fun incrementRefreshCount() {
        incrementRefreshCountAfterApiSuccess()
    }

    /**
     * 今日刷新次数 +1 并写入存储。
     * 若当前为新的一天会先重置再 +1。
     */
    fun incrementRefreshCountAfterApiSuccess() {
        // Resetting before reading keeps a previous day's count from being incremented, so the
        // first increment of a new day stores 1.
        val prefs = CacheManager2.getInstance()!!
        resetDailyCountIfNewDay(prefs)
        val current = prefs.getInt(KEY_DAILY_API_COUNT, DEFAULT_START_INDEX)
        prefs.putInt(KEY_DAILY_API_COUNT, current + 1)
    }

    /** 今日刷新次数为 0（起始位），用于展示第一条 Banner */
    val isDailyCountZero: Boolean
        get() = dailyApiCount == DEFAULT_START_INDEX

    /** 是否禁用 Banner（true 禁用，false 启用） */
    fun setBannerDisabled(disabled: Boolean) {
        CacheManager2.getInstance().putBoolean(KEY_BANNER_DISABLED, disabled)
    }

    /** 是否可刷新 Banner：今日刷新次数 ≤ 5，且未被禁用 */
    fun canRefreshBanner(): Boolean = dailyApiCount <= MAX_REFRESH_COUNT && !isBannerDisabled
}
