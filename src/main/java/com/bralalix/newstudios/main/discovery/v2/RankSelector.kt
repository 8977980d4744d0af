/*
 * Builds a pool of ranking issues and picks one at random, weighted by recency and kind.
 * buildCandidates passes each date list through uniqueDates, which drops invalid or repeated
 * year/index pairs and sorts newest first. It then assigns weights, and pick draws from the
 * result. drawIfAllowed and formatDate are standalone helpers that take an injectable draw or time
 * zone.
 */
package com.bralalix.newstudios.main.discovery.v2

import com.ns.module.common.bean.RankCateBean
import com.ns.module.common.bean.RankDateBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.random.Random

object RankSelector {

    data class Candidate(
        val code: String,
        val year: Int,
        val index: Int,
        val title: String,
        val weight: Int
    )

    /**
     * Orders by the wrapped comparator and breaks ties by index, descending, so within one year
     * the higher-numbered issue comes first.
     */
    private class YearIndexComparator(
        private val base: Comparator<RankDateBean>
    ) : Comparator<RankDateBean> {
        override fun compare(a: RankDateBean, b: RankDateBean): Int {
            val first = base.compare(a, b)
            if (first != 0) return first
            return compareValues(b.index, a.index) // index 降序
        }
    }

    private class YearComparator : Comparator<RankDateBean> {
        override fun compare(a: RankDateBean, b: RankDateBean): Int {
            return compareValues(b.year, a.year) // 年份降序
        }
    }

    /**
     * Returns 0 without calling draw when skipping or when size is 0 or 1; otherwise the default
     * draw gives a value in 0 until size.
     */
    fun drawIfAllowed(skipDraw: Boolean, size: Int, draw: (Int) -> Int = { Random.nextInt(it) }): Int {
        return if (skipDraw || size <= 1) 0 else draw(size)
    }

    fun formatDate(timeMillis: Long, zone: TimeZone = TimeZone.getDefault()): String {
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fmt.timeZone = zone
        return fmt.format(Date(timeMillis))
    }

    /**
     * Weights are 9 down to 1 for the nine newest staff picks, 5, 3 and 1 for the three newest
     * monthly issues, and 3 for the newest issue of each visible child of a visible
     * categoryRanking or trade root.
     */
    fun buildCandidates(
        staffDates: List<RankDateBean>?,
        monthDates: List<RankDateBean>?,
        categoryTree: List<RankCateBean>?
    ): List<Candidate> {
        val candidates = mutableListOf<Candidate>()

        // staffPicks: 最近 9 期（按时间从近到远）
        uniqueDates(staffDates).take(9).forEachIndexed { i, d ->
            candidates += Candidate("staffPicks", d.year!!, d.index!!, "新片场·精选周榜", 9 - i)
        }

        // monthlyRanking: 最近 3 期（按时间从近到远：5,3,1）
        uniqueDates(monthDates).take(3).forEachIndexed { i, d ->
            candidates += Candidate("monthlyRanking", d.year!!, d.index!!, "新片场·作品月榜", listOf(5, 3, 1)[i])
        }

        // categoryRanking/trade: 每个子类型 recent 第一个
        categoryTree.orEmpty()
            .filterNotNull()
            .filter { it.invisible != 1 && (it.code == "categoryRanking" || it.code == "trade") }
            .forEach { root ->
                root.children.orEmpty()
                    .filterNotNull()
                    .filter { it.invisible != 1 }
                    .forEach { cat ->
                        val code = cat.code?.takeIf { it.isNotBlank() } ?: return@forEach
                        val name = cat.name?.takeIf { it.isNotBlank() } ?: return@forEach
                        // uniqueDates has already removed entries with null or non-positive year
                        // or index, so the !! below cannot throw; a child with no such recent date
                        // is skipped.
                        val date = uniqueDates(listOfNotNull(cat.recent)).firstOrNull() ?: return@forEach
                        candidates += Candidate(code, date.year!!, date.index!!, "新片场·${name}周榜", 3)
                    }
            }

        // Keeps the first candidate per code, year and index, so an earlier, higher-weighted entry
        // wins over a later duplicate.
        return candidates.distinctBy { Triple(it.code, it.year, it.index) }
    }

    /**
     * Drops null entries and those with null or non-positive year or index, then keeps the first
     * of each year/index pair.
     */
    fun uniqueDates(dates: List<RankDateBean>?): List<RankDateBean> =
        (dates.orEmpty())
            .filterNotNull()
            .filter { (it.year ?: 0) > 0 && (it.index ?: 0) > 0 }
            .distinctBy { it.year to it.index }
            .sortedWith(YearIndexComparator(YearComparator()))

    // 按 weight 加权随机选择
    fun pick(
        all: List<Candidate>,
        draw: (Int) -> Int = { Random.nextInt(it) }
    ): Candidate? {
        val valid = all.filter { it.weight > 0 }
        if (valid.isEmpty()) return null
        val total = valid.sumOf { it.weight }
        // Walks cumulative weights: with weights 9, 5 and 3 the total is 17, and a draw of 10
        // leaves 1 after the first candidate and -4 after the second, so the second is chosen.
        var r = draw(total)
        for (c in valid) {
            r -= c.weight
            if (r < 0) return c
        }
        // Reached only if draw returns a value outside 0 until total.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
