/*
 * Collects the results of a three-part batch and settles a PromiseDeferred with one TopData. The
 * array is read by position: slot 0 is discovery, slot 1 is brand and slot 2 is edu JSON. The edu
 * JSON is both parsed into nodes and kept as its raw string, and a rejected batch is printed and
 * passed on to the same deferred.
 */
package com.bralalix.newstudios.main.discovery.v2

import com.google.gson.JsonElement
import com.ns.module.common.bean.BrandListResult
import com.ns.module.common.bean.DiscoveryListResult
import com.ns.module.common.http.MagicApiResponse
import edu.EduNodeParser
import me.galterix.utils.async.resolver.DirectResolver
import me.galterix.utils.async.resolver.PromiseDeferred

/**
 * Combines the discovery, brand and edu responses into one [Discovery2Fragment.TopData].
 */
class BatchResponseResolver internal constructor(
    private val deferred: PromiseDeferred<Discovery2Fragment.TopData?>
) : DirectResolver<Array<Any?>, Unit> {

    override fun resolve(responseList: Array<Any?>) { handleResponses(responseList) }
    override fun reject(e: Exception?) { onFailure(e) }

    private fun handleResponses(responses: Array<Any?>) {
        // A slot that is null or not a MagicApiResponse yields null, but a response whose data is
        // another type makes the as cast throw, and so does an array shorter than three.
        val discoveryResult = (responses[0] as? MagicApiResponse<*>)?.data as DiscoveryListResult?
        val brandResult = (responses[1] as? MagicApiResponse<*>)?.data as BrandListResult?
        val eduJson = (responses[2] as? MagicApiResponse<*>)?.data as JsonElement?
        val eduModel = EduNodeParser.INSTANCE.parseResponse(eduJson?.toString())
        val eduNodes = EduNodeParser.INSTANCE.buildItems(eduModel)
        deferred.resolve(Discovery2Fragment.TopData(discoveryResult, brandResult, eduNodes, eduJson?.toString()))
    }

    private fun onFailure(e: Exception?) {
        e?.printStackTrace()
        deferred.reject(e)
    }
}
