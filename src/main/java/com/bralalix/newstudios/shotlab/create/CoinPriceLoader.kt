package com.bralalix.newstudios.shotlab.create

import com.google.gson.JsonElement
import com.ns.module.common.utils.SingleLiveData
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/**
 * Loads the creation coin price and exposes the latest price together with
 * its loading and failure state.
 */
class CoinPriceLoader(
    scope: CoroutineScope,
    private val sourceId: Long = 0L,
) {
    private val priceData = SingleLiveData<Float>()
    private val loadingState = SingleLiveData(false)
    private val failedState = SingleLiveData(false)
    private val loader = PriceLoader(scope) { state, value ->
        priceData.value = value
        // Both flags come from one state, so failed and loading are never true together.
        failedState.value = state == LoadState.FAILED
        loadingState.value = state == LoadState.LOADING
    }

    val price: SingleLiveData<Float>
        get() = priceData

    val loading: SingleLiveData<Boolean>
        get() = loadingState

    val failed: SingleLiveData<Boolean>
        get() = failedState

    /**
     * Returns a valid `creation_coin_price` of this object, otherwise searches
     * the nested `data` object.
     */
    private fun findCoinPrice(element: JsonElement?): Float? {
        if (element == null || !element.isJsonObject) return null
        val currentObject = element.asJsonObject
        val price = currentObject.get("creation_coin_price")
        if (price != null && price.isJsonPrimitive) {
            val value = runCatching { price.asString.toFloatOrNull() }.getOrNull()
            // The abs check rejects infinities and NaN, since NaN fails every comparison. Negative
            // prices are rejected too, so "-1", "NaN" and "Infinity" all fall through.
            if (value != null && (abs(value) <= Float.MAX_VALUE) && value >= 0f) {
                return value
            }
        }
        // A missing or invalid price falls back to the nested data object, searching as deep as it
        // nests. The result is null once no object remains.
        return findCoinPrice(currentObject.get("data"))
    }

    /** Starts loading the price for a copy of the request body. */
    fun load(
        requestUrl: String,
        body: JSONObject,
        serverRequest: (String, JSONObject) -> Flow<JsonElement>,
    ) {
        // Copy the body so later changes to the caller's object cannot alter the request or its
        // key. The key is the URL and the serialized body on separate lines.
        val requestBody = JSONObject(body.toString())
        loader.startLoad("$requestUrl\n${requestBody.toJson()}", sourceId) {
            // Only the first emitted response is parsed.
            serverRequest(requestUrl, requestBody).first().let(::findCoinPrice)
        }
    }

    /** Loads the price for a copy of the request body and returns it. */
    suspend fun fetchPrice(
        requestUrl: String,
        body: JSONObject,
        serverRequest: (String, JSONObject) -> Flow<JsonElement>,
    ): Float? {
        val requestBody = JSONObject(body.toString())
        return loader.loadPrice("$requestUrl\n${requestBody.toJson()}") {
            serverRequest(requestUrl, requestBody).first().let(::findCoinPrice)
        }
    }

    fun cancel() {
        loader.reset()
    }
}
