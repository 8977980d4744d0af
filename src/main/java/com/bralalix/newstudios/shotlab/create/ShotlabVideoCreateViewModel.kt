/*
 * Backs the video-creation screen. It loads SKU lists per generation type, fetches coin prices,
 * and submits generate-video requests, exposing each outcome as observable state. Price work goes
 * to a CoinPriceLoader bound to viewModelScope, while SKU and generate calls go through
 * ShotlabGenerateService flows collected in viewModelScope. selectType keeps one SKU job alive at
 * a time and uses a counter so only the newest selection updates loading and SKU state.
 * generateVideo refuses to start while a previous submission is still running.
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
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.json.JSONObject

class ShotlabVideoCreateViewModel : ViewModel() {
    companion object {
        // Server status code returned when the user's score is not enough
        private const val HTTP_STATUS_SCORE_NOT_ENOUGH = 450
        private const val PLATFORM = "android"
        private const val APP_VERSION = "2.9.3"
        private val PRICE_KEYS = listOf("creation_coin_price")
        const val TYPE_TEXT_TO_VIDEO = "text_to_video"
        const val TYPE_IMAGE_TO_VIDEO = "image_to_video"
        const val TYPE_FRAME_TO_VIDEO = "frame_to_video"
    }

    /**
     * Loading and not-supported flags are raised by selectType and cleared only when the latest
     * selection's flow completes.
     */
    val loadingState = SingleLiveData<Boolean>(false)
    val notSupportedState = SingleLiveData<Boolean>(false)
    val errorState = SingleLiveData<Boolean>(false)
    val errorMsg = SingleLiveData<String>()
    val skuListState = SingleLiveData<List<ShotlabSkuBean>>()
    /**
     * Kept private and exposed read-only through generatingState, so only generateVideo toggles
     * the in-flight flag.
     */
    private val generatingLive = MutableLiveData<Boolean>(false)
    val generatingState: LiveData<Boolean> = generatingLive
    val taskId = SingleLiveData<String>()
    val generateSuccessState = SingleLiveData<Boolean>()

    private val repository = ShotlabGenerateService()
    private val requestManager = CoinPriceLoader(viewModelScope)

    /**
     * These re-expose the loader's own states, so the UI observes price results without going
     * through this class.
     */
    val priceState = requestManager.price
    val busyState = requestManager.loading
    val cancelState = requestManager.failed

    // Incremented on each type selection so results of outdated requests are ignored
    private var requestCounter = 0
    /**
     * Holds the current SKU-list collection, so a new selection can cancel the previous one before
     * starting.
     */
    private var videoJob: Job? = null

    /**
     * Defaults to text-to-video until selectType is first called.
     */
    var selectedType: String = TYPE_TEXT_TO_VIDEO
        private set

    /**
     * Each path segment is form-encoded, so a model value of "a b" becomes "a+b". The userId is a
     * Long and is appended to the query unencoded.
     */
    private fun buildCalculatePriceUrl(generateType: String, agentVersion: String, model: String, userId: Long): String {
        val encodedType = URLEncoder.encode(generateType, "UTF-8")
        val encodedAgentVersion = URLEncoder.encode(agentVersion, "UTF-8")
        val encodedModel = URLEncoder.encode(model, "UTF-8")
        return "${ApiConfig.HTTP_BASE_URL}/v2/shotlab/calculate_price/$encodedType/$encodedAgentVersion/$encodedModel?user_id=$userId"
    }

    private fun buildGenerateVideoUrl(generateType: String, agentVersion: String, model: String, userId: Long): String {
        val encodedType = URLEncoder.encode(generateType, "UTF-8")
        val encodedAgentVersion = URLEncoder.encode(agentVersion, "UTF-8")
        val encodedModel = URLEncoder.encode(model, "UTF-8")
        return "${ApiConfig.HTTP_BASE_URL}/v2/shotlab/generate_video/$encodedType/$encodedAgentVersion/$encodedModel?user_id=$userId"
    }

    /**
     * A missing networkResponse yields a null code, which never equals 450, so the method returns
     * false.
     */
    private fun isNotEnoughScoreError(e: Throwable): Boolean {
        val code = when (e) {
            is MagicException -> e.networkResponse?.statusCode
            is VolleyError -> e.networkResponse?.statusCode
            else -> null
        }
        return code == HTTP_STATUS_SCORE_NOT_ENOUGH
    }

    suspend fun fetchPrice(type: String, agentVersion: String?, model: String?, userId: Long, request: JSONObject): Float? {
        // Returns null without any request when any argument is missing or the user id is not
        // positive.
        if (agentVersion.isNullOrBlank() || model.isNullOrBlank() || userId <= 0L) return null
        return requestManager.fetchPrice(buildCalculatePriceUrl(type, agentVersion, model, userId), request, repository::postJsonElement)
    }

    fun observePrice(type: String, agentVersion: String?, model: String?, userId: Long, request: JSONObject) {
        // Invalid input cancels any pending price load, so stale prices are not kept for
        // incomplete parameters.
        if (agentVersion.isNullOrBlank() || model.isNullOrBlank() || userId <= 0L) {
            requestManager.cancel()
            return
        }
        requestManager.load(buildCalculatePriceUrl(type, agentVersion, model, userId), request, repository::postJsonElement)
    }

    fun cancelRequest() {
        requestManager.cancel()
    }

    fun generateVideo(type: String, agentVersion: String?, model: String?, userId: Long, request: JSONObject) {
        // The flag is set synchronously at the next step, before launching, so a second tap
        // arrives after it is set and returns here.
        if (generatingLive.value == true) return
        if (type.isBlank() || agentVersion.isNullOrBlank() || model.isNullOrBlank() || userId <= 0L) {
            errorMsg.value = "参数不完整"
            return
        }
        generatingLive.value = true
        viewModelScope.launch {
            // onCompletion runs on success, failure or cancellation, so the generating flag is
            // always released.
            repository.postGenerateImageAlt(buildGenerateVideoUrl(type, agentVersion, model, userId), request)
                .onCompletion { generatingLive.value = false }
                .catch { e ->
                    if (isNotEnoughScoreError(e)) {
                        generateSuccessState.value = true
                    } else {
                        errorMsg.value = HttpErrors.getErrorMessage(e)
                    }
                }
                .collect { response ->
                    taskId.value = response?.task_id
                }
        }
    }

    fun isSupportedType(type: String): Boolean = repository.isTypeSupported(type)

    fun selectType(type: String, showLoading: Boolean = false) {
        // The pre-increment captures this selection's id. Any later selection raises the counter,
        // making this job's checks fail.
        val currentRequestId = ++requestCounter
        selectedType = type
        val supported = repository.isTypeSupported(type)
        // With showLoading, an unsupported type shows loading instead of the not-supported flag. A
        // supported type sets neither.
        if (showLoading && !supported) {
            loadingState.value = true
        } else if (!supported) {
            notSupportedState.value = true
        }
        errorState.value = false
        videoJob?.cancel()
        videoJob = viewModelScope.launch {
            repository.skuListFlow(type)
                .onCompletion {
                    // onCompletion also runs for a cancelled older job. For example, selecting A
                    // (id 1) then B (id 2) means job 1 sees 1 ≠ 2 and leaves B's flags alone.
                    if (currentRequestId == requestCounter) {
                        loadingState.value = false
                        notSupportedState.value = false
                    }
                }
                .catch { error ->
                    if (error is CancellationException) throw error
                    errorState.value = true
                    errorMsg.value = HttpErrors.getErrorMessage(error)
                }
                .collect { skuList ->
                    errorState.value = false
                    // Stale emissions are dropped, so the SKU list always matches the latest
                    // selected type.
                    if (currentRequestId == requestCounter) {
                        skuListState.value = skuList
                    }
                }
        }
    }

}
