/*
 * Loads the available SKU list, fetches a price, and starts audio generation. It checks the
 * caller's version, platform and user id, and builds percent-encoded endpoint URLs. Price requests
 * go through a CoinPriceLoader, which also holds the price, loading and failure state. Generation
 * and SKU requests are flows from ShotlabGenerateService, and their results and errors are
 * published through LiveData fields the UI observes. The generating flag is set before each
 * generation request and cleared when it ends, so only one request runs at a time.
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
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ShotlabSoundCreateViewModel : ViewModel() {

    companion object {
        private const val APP_VERSION = "2.9.3"
        private const val PLATFORM = "android"
        private val PRICE_KEYS = listOf("creation_coin_price")
        /**
         * isScoreNotEnough compares against this status, which sends the failure to scoreNotEnough
         * instead of errorMsg.
         */
        private const val HTTP_STATUS_SCORE_NOT_ENOUGH = 450

        const val TYPE_TEXT_TO_AUDIO = "text_to_audio"
        const val TYPE_REFERENCE_TO_AUDIO = "reference_to_audio"
    }

    private val loadingState = SingleLiveData(false)
    fun getLoadingState(): SingleLiveData<Boolean> = loadingState

    private val errorState = SingleLiveData(false)
    fun getErrorState(): SingleLiveData<Boolean> = errorState

    private val errorMsg = SingleLiveData<String>()
    fun getErrorMsg(): SingleLiveData<String> = errorMsg

    private val skuList = SingleLiveData<List<ShotlabSkuBean>>()
    fun getSkuList(): SingleLiveData<List<ShotlabSkuBean>> = skuList

    /**
     * This is read back inside generate as a guard, unlike the other fields, which are only
     * written here.
     */
    private val generating = MutableLiveData(false)
    fun getGenerating(): LiveData<Boolean> = generating

    private val taskId = SingleLiveData<String>()
    fun getTaskId(): SingleLiveData<String> = taskId

    private val scoreNotEnough = SingleLiveData<Boolean>()
    fun getScoreNotEnough(): SingleLiveData<Boolean> = scoreNotEnough

    private val service = ShotlabGenerateService()
    /**
     * The price, loading and failed values exposed below belong to this loader, not to fields of
     * this view model.
     */
    private val priceLoader = CoinPriceLoader(viewModelScope, 300L)
    fun getPrice() = priceLoader.price
    fun getPriceLoading() = priceLoader.loading
    fun getPriceFailed() = priceLoader.failed

    private fun buildPriceUrl(modelType: String, version: String, platform: String, userId: Long): String {
        // Each path segment is encoded as form data, so "text_to_audio" passes unchanged while a
        // space would become "+"; userId is a Long and is appended as is.
        val enc = { value: String -> URLEncoder.encode(value, "UTF-8") }
        return "${ApiConfig.HTTP_BASE_URL}/v2/shotlab/calculate_price/${enc(modelType)}/${enc(version)}/${enc(platform)}?user_id=$userId"
    }

    @Throws(UnsupportedEncodingException::class)
    private fun buildGenerateUrl(modelType: String, version: String, platform: String, userId: Long): String {
        val enc = { value: String -> URLEncoder.encode(value, "UTF-8") }
        return "${ApiConfig.HTTP_BASE_URL}/v2/shotlab/generate_audio/${enc(modelType)}/${enc(version)}/${enc(platform)}?user_id=$userId"
    }

    // Returns the calculated price, or null when the parameters are incomplete.
    suspend fun calculatePrice(version: String?, platform: String?, userId: Long, body: JSONObject): Float? {
        // loadPrice and generate use the same check; for example, userId 0 returns null and no
        // request is made.
        if (version.isNullOrBlank() || platform.isNullOrBlank() || userId <= 0L) {
            return null
        }
        // The model type comes from the body's "model_type" key and defaults to text_to_audio when
        // the key is absent.
        val url = buildPriceUrl(body.optString("model_type", TYPE_TEXT_TO_AUDIO), version, platform, userId)
        return priceLoader.fetchPrice(url, body, service::postJsonElement)
    }

    fun loadPrice(version: String?, platform: String?, userId: Long, body: JSONObject) {
        if (version.isNullOrBlank() || platform.isNullOrBlank() || userId <= 0L) {
            // With incomplete parameters, the loader is told to cancel instead of starting a
            // request.
            priceLoader.cancel()
            return
        }
        val url = buildPriceUrl(body.optString("model_type", TYPE_TEXT_TO_AUDIO), version, platform, userId)
        priceLoader.load(url, body, service::postJsonElement)
    }

    fun cancelPrice() {
        priceLoader.cancel()
    }

    // The server answers with status 450 when the user's score is not enough.
    private fun isScoreNotEnough(e: Throwable): Boolean {
        // Only these two exception types carry a network response; any other error, or one with no
        // response, gives null, which never equals 450.
        val statusCode = when (e) {
            is MagicException -> e.networkResponse?.statusCode
            is VolleyError -> e.networkResponse?.statusCode
            else -> null
        }
        return statusCode == HTTP_STATUS_SCORE_NOT_ENOUGH
    }

    fun generate(version: String?, platform: String?, userId: Long, body: JSONObject) {
        // A call made while a request is still in flight returns without doing anything.
        if (generating.value == true) return
        if (version.isNullOrBlank() || platform.isNullOrBlank() || userId <= 0L) {
            errorMsg.value = "参数不完整"
            return
        }
        // The flag is set before launching so that the guard above holds at once.
        generating.value = true
        val url = buildGenerateUrl(body.optString("model_type", TYPE_TEXT_TO_AUDIO), version, platform, userId)
        val paramsMap = mutableMapOf<String, Any?>()
        // Every key of the body is copied into a map, passed through normalizeParams, and then
        // rebuilt into a JSONObject.
        body.keys().forEach { key -> paramsMap[key] = body.get(key) }
        val normalizedParams = normalizeParams(version, platform, paramsMap)
        val jsonParams = JSONObject(normalizedParams)
        viewModelScope.launch {
            // onCompletion runs before catch in the chain, so the flag is cleared on both success
            // and failure; the emitted item's task_id, possibly null, becomes taskId.
            service.postGenerateImage(url, jsonParams)
                .onCompletion { generating.value = false }
                .catch { e ->
                    if (isScoreNotEnough(e)) {
                        scoreNotEnough.value = true
                    } else {
                        errorMsg.value = HttpErrors.getErrorMessage(e)
                    }
                }
                .collect { taskId.value = it?.task_id }
        }
    }

    fun loadSkuList(showLoading: Boolean = false) {
        // The loading indicator is shown only when the caller asks for it and text-to-audio is
        // reported as unsupported.
        if (showLoading && !isTextToAudioSupported()) {
            loadingState.value = true
        }
        // The error state is cleared before the request, set true in catch, and cleared again on
        // each list that is received.
        errorState.value = false
        viewModelScope.launch {
            service.skuListFlow(TYPE_TEXT_TO_AUDIO)
                .onCompletion { loadingState.value = false }
                .catch { e ->
                    errorState.value = true
                    errorMsg.value = HttpErrors.getErrorMessage(e)
                }
                .collect {
                    errorState.value = false
                    skuList.value = it
                }
        }
    }

    fun isTextToAudioSupported(): Boolean {
        // Support is decided entirely by the service for the text_to_audio type.
        return service.isTypeSupported(TYPE_TEXT_TO_AUDIO)
    }
}
