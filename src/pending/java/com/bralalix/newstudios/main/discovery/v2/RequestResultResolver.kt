/*
 * Handles the outcome of a search-rank request for Discovery2Fragment. A result goes with all
 * captured state to applyRank, tagged as coming from the network. A failure is logged through
 * logRankTiming and shown as a toast only when the fragment's view exists and the request's
 * generation is still current. The optional callback runs in finally on both paths.
 */
package com.bralalix.newstudios.main.discovery.v2

import com.ns.module.common.http.HttpErrors
import kotlin.jvm.internal.Ref
import me.galterix.utils.async.resolver.DirectResolver

/**
 * The generation is captured when the request starts; for example, if it is 3 and
 * requestGeneration now returns 4, the error is logged with ignored=true and no toast is shown.
 */
class RequestResultResolver internal constructor(
    private val callback: (() -> Unit)?,
    private val fragment: Discovery2Fragment,
    private val generation: Int,
    private val cardsRef: Ref.BooleanRef,
    private val modelRef: Ref.IntRef,
    private val resolvedPoolKey: String,
    private val startedAt: Long,
    private val resultRef: Ref.BooleanRef
) : DirectResolver<SearchRankLoader.SearchRankResult?, Unit> {

    override fun resolve(result: SearchRankLoader.SearchRankResult?) {
        try {
            Discovery2Fragment.applyRank(fragment, generation, cardsRef, modelRef, resolvedPoolKey, startedAt, resultRef, result, "network")
        } finally {
            // Because this is in finally, the callback still runs when applyRank throws.
            callback?.invoke()
        }
    }

    override fun reject(e: Exception?) {
        try {
            Discovery2Fragment.logRankTiming(
                resolvedPoolKey,
                startedAt,
                resultRef,
                "failed",
                "errorType=" + e?.javaClass?.simpleName + " ignored=" + (fragment.view == null || generation != Discovery2Fragment.requestGeneration(fragment))
            )
            // Errors of a stale request or a destroyed view are ignored.
            if (fragment.view != null) {
                if (generation == Discovery2Fragment.requestGeneration(fragment)) {
                    e?.printStackTrace()
                    fragment.toast(HttpErrors.getErrorMessage(e))
                    // Returning here still runs the finally block, so the callback is invoked once
                    // for every reject call.
                    return
                }
            }
        } finally {
            callback?.invoke()
        }
    }
}
