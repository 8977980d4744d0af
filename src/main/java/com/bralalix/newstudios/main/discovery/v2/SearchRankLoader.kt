/*
 * Picks one ranking list to show in search, loads its detail, and keeps a shared pool of candidate
 * rankings and their details filled in the background. fetchRanks either draws a candidate from
 * the in-memory pool or fetches the date lists and the category list, builds candidates through
 * RankSelector and selects one. emitCachedOrFetch then hands any cached detail to onCached and
 * resolves the returned promise with a fresh network detail. Afterwards loadCandidates or
 * prefetchMissing fetches the details of the other candidates, at most three at once. The Gson
 * instance, the detail cache and the prefetching flag live in the companion object, so every
 * loader instance shares them.
 */
package com.bralalix.newstudios.main.discovery.v2

import android.os.SystemClock
import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.RankCateResult
import com.ns.module.common.bean.RankDateResult
import com.ns.module.common.bean.RankDetailBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.main.discovery.v2.RankSelector.Candidate as RankCandidate
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver
import java.util.ArrayDeque
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class SearchRankLoader {
    /**
     * Pairs a rank detail with its title; json is serialized once at construction with the shared
     * Gson, so results can be compared by content.
     */
    data class SearchRankResult(val detail: RankDetailBean, val title: String) {
        val json: String = resultGson.toJson(detail)

        /**
         * True only when the other result is non-null and both the title and the serialized detail
         * match exactly.
         */
        fun isSameRank(other: SearchRankResult?): Boolean =
            other != null && title == other.title && json == other.json

        /**
         * Leaves out json, which repeats the detail.
         */
        override fun toString(): String = "Result(detail=$detail, title=$title)"
    }

    /**
     * The returned promise resolves with the freshly fetched detail of the selected rank, or null
     * when no rank can be selected; onCached may be called before that with a cached copy. With
     * first set, the memory pool is skipped and the first candidate built from the staff picks is
     * used instead of a weighted draw.
     */
    fun fetchRanks(first: Boolean, onCached: (SearchRankResult) -> Unit): Promise<SearchRankResult?> =
        Promise.make { locker ->
            val startMs = SystemClock.elapsedRealtime()
            // Tags the selection log lines of this call so they can be matched up; the locker's
            // identity hash separates calls started in the same millisecond.
            val selectionId = "${startMs}-${System.identityHashCode(locker)}"
            // Only a non-first call can be served from the memory pool; a null result, such as
            // from an empty pool, falls through to the network path.
            val cached = if (first) null else selectRank(selectionId, first, cache.getPool(), "memory")
            if (cached != null) {
                Logger2.log("SearchRankTiming", "stage=candidate_pool source=memory")
                emitCachedOrFetch(first, startMs, onCached, locker, cached)
                // Refreshes the pool from the network and prefetches the other candidates'
                // details, skipping the rank just chosen; this does nothing while another load or
                // prefetch is running.
                loadCandidates(rankKey(cached))
                return@make
            }

            // A first call needs only the staff picks; other calls also fetch monthly rankings and
            // categories, so the result array holds staff picks at 0, monthly at 1 and categories
            // at 2.
            val promises: MutableList<Promise<*>> = mutableListOf(fetchRankDates("staffPicks"))
            if (!first) {
                promises.add(fetchRankDates("monthlyRanking"))
                promises.add(Promise.make<Any?> { cateLocker ->
                    MagicApiRequest.builder(RankCateResult::class.java)
                        .get(ApiConfig.RANK_CATE_LIST)
                        .setResponseListener {
                            cateLocker.resolve(it.data)
                        }
                        .setErrorListener {
                            it.printStackTrace()
                            // Resolving null instead of rejecting lets Promise.all still complete,
                            // and the candidates are built from whatever lists arrived.
                            cateLocker.resolve(null)
                        }
                        .send()
                })
            }

            Promise.all(promises).then(object : DirectResolver<Array<Any?>, Any?> {
                override fun resolve(any: Array<Any?>): Any? {
                    val values = any
                    val staffPicks = (values[0] as? RankDateResult)?.list
                    // On a first call values holds a single entry, so indexes 1 and 2 are read
                    // only when first is false.
                    val monthly = if (first) {
                        null
                    } else {
                        (values[1] as? RankDateResult)?.list
                    }
                    val categories = if (first) {
                        null
                    } else {
                        (values[2] as? RankCateResult)?.list
                    }
                    val ranks = RankSelector.buildCandidates(staffPicks, monthly, categories)
                    val selected = selectRank(selectionId, first, ranks, "network")
                    // The pool is replaced only when all three lists arrived, so a partial
                    // response never overwrites it; a first call never updates it here.
                    if (!first && values.all { it != null }) {
                        cache.updatePool(ranks)
                    }
                    if (selected == null) {
                        if (first) {
                            // A first call that selected nothing still starts a full background
                            // load of the pool.
                            loadCandidates(null)
                        }
                        locker.resolve(null)
                        return Unit
                    }
                    Logger2.log(
                        "SearchRankTiming",
                        "stage=candidate_pool source=network elapsedMs=${SystemClock.elapsedRealtime() - startMs} count=${ranks.size}"
                    )
                    emitCachedOrFetch(first, startMs, onCached, locker, selected)
                    // A first call fetched only the staff picks, so it loads the full pool;
                    // otherwise the pool was just built and only the missing details are
                    // prefetched.
                    if (first) {
                        loadCandidates(rankKey(selected))
                    } else {
                        prefetchMissing(ranks, rankKey(selected))
                    }
                    return Unit
                }

                override fun reject(e: Exception): Any? {
                    locker.reject(e)
                    return Unit
                }
            })
        }

    /**
     * Serves the chosen rank twice: a cached detail, if any, goes to onCached at once, and the
     * network detail always follows through locker, whose rejection passes on to the caller's
     * promise.
     */
    private fun emitCachedOrFetch(
        first: Boolean,
        startMs: Long,
        onCached: (SearchRankResult) -> Unit,
        locker: Promise.Locker<SearchRankResult?>,
        rank: RankCandidate,
    ) {
        if (first) {
            cache.removeAllowedKey(rankKey(rank))
        }
        val cachedResult = cache.getDetail(rankKey(rank), rank.title)
        Logger2.log(
            "SearchRankTiming",
            "stage=cache_lookup rank=${rankKey(rank)} elapsedMs=${SystemClock.elapsedRealtime() - startMs} hit=${cachedResult != null}"
        )
        if (cachedResult != null) {
            onCached(cachedResult)
        }
        fetchRankDetail(rank).then(object : DirectResolver<SearchRankResult?, Any?> {
            override fun resolve(any: SearchRankResult?): Any? {
                locker.resolve(any)
                return Unit
            }

            override fun reject(e: Exception): Any? {
                locker.reject(e)
                return Unit
            }
        })
    }

    /**
     * Returns the candidate to show and logs the pool and the draw. In first mode it returns the
     * first candidate of allRanks, even one with zero weight; otherwise RankSelector.pick gets a
     * draw function that returns a ticket in [0, totalWeight) and records it for the log.
     */
    private fun selectRank(
        selectionId: String,
        first: Boolean,
        allRanks: List<RankCandidate>,
        source: String,
    ): RankCandidate? {
        // Only positive weights count toward the logged total and the interval bounds.
        val weighted = allRanks.filter { it.weight > 0 }
        val totalWeight = weighted.sumOf { it.weight }
        Logger2.log(
            "SearchRankSelection",
            "selection=$selectionId stage=pool source=$source first=$first count=${weighted.size} totalWeight=$totalWeight " +
                "candidates=${weighted.joinToString { describeRank(it) }}"
        )

        // Stays 0 when no ticket is drawn, as in first mode.
        val ticket = Ref.IntRef()
        val selected = if (first) {
            allRanks.firstOrNull()
        } else {
            RankSelector.pick(allRanks) { totalWeight ->
                Random.nextInt(totalWeight).also { ticket.element = it }
            }
        }
        // Sum of the weights before the selected rank: start of its ticket interval
        val lowerBound = if (selected == null) {
            null
        } else {
            // With weighted candidates A:3, B:2, C:5 and C selected, the lower bound is 3 + 2 = 5
            // and the logged interval is [5,10).
            weighted.takeWhile { it != selected }.sumOf { it.weight }
        }
        Logger2.log(
            "SearchRankSelection",
            "selection=$selectionId stage=selected mode=${if (first) "daily_first" else "weighted_random"} ticket=${ticket.element} " +
                "rank=${selected?.let(::rankKey)} weight=${selected?.weight} interval=${
                    if (first || selected == null) "none" else "[$lowerBound,${lowerBound!! + selected.weight})"
                }"
        )
        return selected
    }

    private fun describeRank(rank: RankCandidate): String = "${rankKey(rank)}:${rank.weight}"

    /**
     * Fetches all three lists, refreshes the pool and then prefetches details, skipping the rank
     * key given as exclude.
     */
    private fun loadCandidates(exclude: String?) {
        // prefetching is shared by every loader, so only one pool load or prefetch batch runs at a
        // time; a call made meanwhile is dropped, not queued.
        if (prefetching) return
        prefetching = true

        val promises = listOf(
            fetchRankDates("staffPicks"),
            fetchRankDates("monthlyRanking"),
            MagicApiRequest.builder(RankCateResult::class.java)
                .get(ApiConfig.RANK_CATE_LIST)
                .promise()
        )

        Promise.all(promises).then(object : DirectResolver<Array<Any?>, Any?> {
            override fun resolve(any: Array<Any?>): Any? {
                val values = any
                // The category request comes from promise() rather than a response listener, so
                // index 2 holds the whole response and data is read from it.
                val result = values[2]
                val first = (values[0] as? RankDateResult)?.list
                val last = (values[1] as? RankDateResult)?.list
                val data = (result as? MagicApiResponse<*>)?.data as RankCateResult?

                val ranks = RankSelector.buildCandidates(first, last, data?.list)

                if (values[0] != null && values[1] != null && data != null) {
                    cache.updatePool(ranks)
                }

                // The flag must be cleared before prefetchMissing, which returns at once while it
                // is set.
                prefetching = false
                prefetchMissing(ranks, exclude)
                return Unit
            }

            override fun reject(e: Exception): Any? {
                // Clearing the flag on failure lets a later call start the load again.
                prefetching = false
                e?.printStackTrace()
                return Unit
            }
        })
    }

    private fun prefetchMissing(ranks: List<RankCandidate>, exclude: String?) {
        if (prefetching) return
        val startMs = SystemClock.elapsedRealtime()
        // Candidates already cached or equal to exclude are skipped; the queue is shared by the
        // chains started below.
        val pending = ArrayDeque(
            ranks.filter { rankKey(it) != exclude && !cache.contains(rankKey(it)) }
        )
        Logger2.log(
            "SearchRankTiming",
            "stage=prefetch_scan count=${ranks.size} missing=${pending.size} scanMs=${SystemClock.elapsedRealtime() - startMs}"
        )
        // With nothing missing the flag is never set, so no batch is left open.
        if (pending.isEmpty()) return
        prefetching = true
        val inFlight = Ref.IntRef().apply { element = 0 }
        // Up to three detail requests run at the same time
        repeat(3) {
            prefetchNext(pending, inFlight)
        }
    }

    /**
     * Each finished request, successful or not, decrements inFlight and pulls the next candidate,
     * so three chains drain one queue. The flag is cleared only by a chain that finds the queue
     * empty with nothing in flight; with one pending candidate, chains two and three see inFlight
     * 1 and return, and the first clears the flag after its request completes.
     */
    private fun prefetchNext(pending: ArrayDeque<RankCandidate>, inFlight: Ref.IntRef) {
        val next = pending.poll()
        if (next == null) {
            if (inFlight.element == 0) prefetching = false
            return
        }

        inFlight.element += 1
        fetchRankDetail(next).then(object : DirectResolver<SearchRankResult?, Any?> {
            override fun resolve(any: SearchRankResult?): Any? {
                inFlight.element -= 1
                prefetchNext(pending, inFlight)
                return Unit
            }

            override fun reject(e: Exception): Any? {
                // A failed detail is only logged, so the rest of the queue still drains.
                e?.printStackTrace()
                inFlight.element -= 1
                prefetchNext(pending, inFlight)
                return Unit
            }
        })
    }

    /**
     * Fetches one rank's detail by code, year and index, and saves the result, null included, in
     * the cache under the rank key together with the value returned by beginRequest.
     */
    private fun fetchRankDetail(rank: RankCandidate): Promise<SearchRankResult?> = Promise.make { locker ->
        val key = rankKey(rank)
        val startMs = cache.beginRequest(key)

        MagicApiRequest.builder(RankDetailBean::class.java)
            .get(
                String.format(
                    ApiConfig.RANK_RESULT_LIST,
                    rank.code,
                    rank.year,
                    rank.index,
                )
            )
            .setResponseListener {
                val data = it.data as RankDetailBean?
                val result = data?.let { detail ->
                    SearchRankResult(
                        detail.copy(
                            article_list = detail.article_list?.toMutableList()?.take(4),
                            year = rank.year,
                            index = rank.index,
                            code = rank.code,
                        ),
                        rank.title
                    )
                }
                cache.saveDetail(key, startMs, result)
                locker.resolve(result)
            }
            .setErrorListener {
                // Errors reject here, unlike fetchRankDates, so each caller handles failure
                // through its reject branch.
                locker.reject(it)
            }
            .send()
    }

    /**
     * Errors resolve null instead of rejecting, so one failed list never fails a Promise.all;
     * callers see the failure as a null entry.
     */
    private fun fetchRankDates(rankType: String): Promise<RankDateResult?> = Promise.make { locker ->
        MagicApiRequest.builder(RankDateResult::class.java)
            .get(String.format(ApiConfig.RANK_DATE_LIST, rankType))
            .setResponseListener {
                locker.resolve(it.data as RankDateResult?)
            }
            .setErrorListener {
                it.printStackTrace()
                locker.resolve(null)
            }
            .send()
    }

    /**
     * State shared by all loaders in the process.
     */
    companion object {
        private val resultGson = Gson()
        private val cache = RankDetailCache()
        /**
         * True while a pool load or a detail prefetch batch is running.
         */
        private var prefetching = false

        /**
         * Identifies a rank by code, year and index, for example A/5/2; the cache, the exclude
         * arguments and the logs all use this form.
         */
        private fun rankKey(rank: RankCandidate): String {
            return "${rank.code}/${rank.year}/${rank.index}"
        }
    }
}
