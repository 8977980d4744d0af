/*
 * Backs an image-creation screen: it loads SKU lists for a creation type, fetches or streams a
 * coin price, and starts an image-generation request, reporting each outcome through single-shot
 * LiveData fields. Price work is handed to a CoinPriceLoader that runs in viewModelScope and
 * issues its requests through ShotlabGenerateService; SKU and generate requests use that same
 * service directly. loadSkuList relies on a shared request counter and one cancellable job, so
 * only the newest call updates the UI. startGenerate is guarded by the generating flag, so only
 * one generation runs at a time.
 */
package com.bralalix.newstudios.shotlab.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabSkuBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.CancellationException

class ShotlabImageCreateViewModel : ViewModel() {
    companion object {
        const val TYPE_TEXT_TO_IMAGE = "text_to_image"
        const val TYPE_IMAGE_TO_IMAGE = "image_to_image"
        private const val PLATFORM = "android"
        private const val APP_VERSION = "2.9.3"
        private val PRICE_KEYS = listOf("creation_coin_price")
        /**
         * isNotEnoughScore compares a failure's HTTP status code with this value; a match goes to
         * notEnoughScore instead of errorMsg.
         */
        private const val HTTP_STATUS_SCORE_NOT_ENOUGH = 450
    }

    val loadingState = SingleLiveData<Boolean>(false)
    val skuLoadingState = SingleLiveData<Boolean>(false)
    val errorState = SingleLiveData<Boolean>(false)
    val errorMsg = SingleLiveData<String?>()
    val skuList = SingleLiveData<List<ShotlabSkuBean>>()
    val taskId = SingleLiveData<String?>()
    val notEnoughScore = SingleLiveData<Boolean>()
    /**
     * Private and writable, exposed read-only as generating; startGenerate also reads it to refuse
     * overlapping calls.
     */
    private val generatingState = MutableLiveData(false)
    val generating: LiveData<Boolean> = generatingState

    private val generateService = ShotlabGenerateService()
    /**
     * Bumped by every loadSkuList call; each launched collector keeps its own copy to tell whether
     * it is still the latest.
     */
    private var requestId = 0
    /**
     * Holds only the SKU-list job, so starting a new SKU load can cancel the previous one.
     */
    private var generateJob: Job? = null

    /**
     * Built with viewModelScope, so its requests are tied to this ViewModel's lifetime; the three
     * fields below re-expose its LiveData.
     */
    private val coinPriceLoader = CoinPriceLoader(viewModelScope)
    val coinPrice: SingleLiveData<Float> = coinPriceLoader.price
    val coinPriceLoading: SingleLiveData<Boolean> = coinPriceLoader.loading
    val coinPriceFailed: SingleLiveData<Boolean> = coinPriceLoader.failed
    var currentType: String = TYPE_TEXT_TO_IMAGE
        private set

    private fun buildCalculatePriceUrl(
        type: String,
        platform: String,
        appVersion: String,
        userId: Long,
    ): String {
        // Each path segment is form-encoded on its own, so a space becomes '+' and a slash becomes
        // %2F instead of splitting the path.
        val encodedType = URLEncoder.encode(type, "UTF-8")
        val encodedPlatform = URLEncoder.encode(platform, "UTF-8")
        val encodedVersion = URLEncoder.encode(appVersion, "UTF-8")
        return "${ApiConfig.HTTP_BASE_URL}/v2/shotlab/calculate_price/${encodedType}/${encodedPlatform}/${encodedVersion}" +
            "?user_id=${userId}"
    }

    private fun buildGenerateImageUrl(
        type: String,
        platform: String,
        appVersion: String,
        userId: Long,
    ): String {
        val encodedType = URLEncoder.encode(type, "UTF-8")
        val encodedPlatform = URLEncoder.encode(platform, "UTF-8")
        val encodedVersion = URLEncoder.encode(appVersion, "UTF-8")
        return "${ApiConfig.HTTP_BASE_URL}/v2/shotlab/generate_image/${encodedType}/${encodedPlatform}/${encodedVersion}" +
            "?user_id=${userId}"
    }

    private fun isNotEnoughScore(err: Throwable): Boolean {
        // Only these two exception types carry a networkResponse; any other error gives null,
        // which never equals the status constant.
        val code = when (err) {
            is MagicException -> err.networkResponse?.statusCode
            is VolleyError -> err.networkResponse?.statusCode
            else -> null
        }
        return code == HTTP_STATUS_SCORE_NOT_ENOUGH
    }

    /**
     * 计算积分价格并直接返回结果，参数不完整时返回 null
     */
    suspend fun fetchCoinPrice(type: String, platform: String?, appVersion: String?, userId: Long, payload: JSONObject): Float? {
        // With blank platform or version, or userId 0 or below, no request is sent and the caller
        // gets null.
        return if (!platform.isNullOrBlank() && !appVersion.isNullOrBlank() && userId > 0) {
            coinPriceLoader.fetchPrice(
                requestUrl = buildCalculatePriceUrl(type, platform, appVersion, userId),
                body = payload,
                serverRequest = generateService::postJsonElement
            )
        } else {
            null
        }
    }

    fun loadCoinPrice(type: String, platform: String?, appVersion: String?, userId: Long, payload: JSONObject) {
        if (!platform.isNullOrBlank() && !appVersion.isNullOrBlank() && userId > 0) {
            coinPriceLoader.load(
                requestUrl = buildCalculatePriceUrl(type, platform, appVersion, userId),
                body = payload,
                serverRequest = generateService::postJsonElement
            )
        } else {
            // Invalid input cancels any running price load, so an older result does not arrive
            // afterwards.
            coinPriceLoader.cancel()
        }
    }

    fun cancelCoinPrice() {
        coinPriceLoader.cancel()
    }

    fun startGenerate(type: String, platform: String?, appVersion: String?, userId: Long, payload: JSONObject) {
        // A second tap while a request is running is ignored silently.
        if (generatingState.value == true) return
        if (type.isBlank() || platform.isNullOrBlank() || appVersion.isNullOrBlank() || userId <= 0) {
            errorMsg.value = "参数不完整"
            return
        }
        // Set before the coroutine launches, so an immediate repeat call already sees true.
        generatingState.value = true
        viewModelScope.launch {
            val url = buildGenerateImageUrl(type, platform, appVersion, userId)
            generateService.postGenerateImageRetry(url, payload)
                .onCompletion {
                    // Placed before catch, so it runs on success, failure and cancellation alike,
                    // and the flag always clears.
                    generatingState.value = false
                }
                .catch { err ->
                    if (isNotEnoughScore(err)) {
                        notEnoughScore.value = true
                    } else {
                        errorMsg.value = HttpErrors.getErrorMessage(err)
                    }
                }
                .collect {
                    // A null item sets taskId to null.
                    taskId.value = it?.task_id
                }
        }
    }

    fun isTypeSupported(type: String): Boolean {
        return generateService.isTypeSupported(type)
    }

    fun loadSkuList(type: String, showLoading: Boolean = false) {
        // 只处理最新一次请求的结果
        val current = ++requestId
        currentType = type
        val typeSupported = generateService.isTypeSupported(type)
        // Loading indicators are raised only for types the service reports as unsupported;
        // showLoading chooses the full-screen flag over the SKU flag.
        if (showLoading && !typeSupported) {
            loadingState.value = true
        } else if (!typeSupported) {
            skuLoadingState.value = true
        }
        errorState.value = false
        // Stops the previous collector so its flow no longer emits.
        generateJob?.cancel()
        generateJob = viewModelScope.launch {
            generateService.skuListFlow(type)
                .onCompletion {
                    // onCompletion also runs for a cancelled job. If call A got 1 and call B got
                    // 2, A's completion sees 1 ≠ 2 and leaves B's indicators alone.
                    if (current == requestId) {
                        loadingState.value = false
                        skuLoadingState.value = false
                    }
                }
                .catch { err ->
                    if (err is CancellationException) throw err
                    errorState.value = true
                    errorMsg.value = HttpErrors.getErrorMessage(err)
                }
                .collect {
                    errorState.value = false
                    // Emissions from a superseded request are dropped.
                    if (current == requestId) {
                        skuList.value = it
                    }
                }
        }
    }
}
