/*
 * Loads the AI chat and upload settings from two server endpoints, provides upload limits with
 * built-in fallbacks, and decides which chat model is offered and selected. fetchConfigs runs both
 * requests once and holds queued callbacks until both have finished, whether they succeeded or
 * failed. The getters read the volatile config fields and fall back to defaults when a value is
 * missing, blank or not positive. Model selection combines the fetched options, a key saved in
 * CacheManager2 and the current user's VIP status from MagicSession. It is enabled only for the
 * "xpc-new" provider with both its section and its model section enabled.
 */
package com.bralalix.newstudios.ai.chat

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.NSAIChatConfigBean
import com.ns.module.common.bean.NSAIChatUploadConfigBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.CacheManager2
import com.dorrono.libs.basiclib.Logger2
import java.util.Locale

object ModelRegistry {

    private const val TAG = "NSAIChatConfig"
    /**
     * CacheManager2 key for the chosen model; readSavedModelKey reads it, and selectModel and
     * resolveModelSelection write it.
     */
    private const val KEY_SELECTED_MODEL = "ai_chat:selected_model"
    /**
     * Fallback limits used when uploadConfig is null or holds a non-positive value; for example
     * 10L * 1024L * 1024L = 10,485,760 bytes.
     */
    private const val DEFAULT_PART_SIZE_BYTES = 10L * 1024L * 1024L
    private const val DEFAULT_MULTIPART_THRESHOLD_BYTES = 15L * 1024L * 1024L
    private const val DEFAULT_MAX_IMAGE_SIZE_BYTES = 10L * 1024L * 1024L
    private const val DEFAULT_MAX_PDF_SIZE_BYTES = 20L * 1024L * 1024L
    private const val DEFAULT_MAX_FILES_PER_MESSAGE = 10
    private const val DEFAULT_DAILY_UPLOAD_LIMIT_BYTES = 1L * 1024L * 1024L * 1024L
    /**
     * The L suffix keeps the product in Long, because 20 * 1024^3 is larger than Int.MAX_VALUE.
     */
    private const val DEFAULT_MAX_USER_TOTAL_STORAGE_BYTES = 20L * 1024L * 1024L * 1024L
    /**
     * Used when the server gives no provider or a blank one; it is also the only provider for
     * which model selection can be enabled.
     */
    private const val DEFAULT_PROVIDER = "xpc-new"

    private val gson = Gson()

    /**
     * Replaced as a whole by the fetchConfigs response listener; it stays null if the request or
     * parsing fails, and the getters then use their defaults.
     */
    @Volatile
    var chatConfig: NSAIChatConfigBean? = null
        private set

    @Volatile
    var uploadConfig: NSAIChatUploadConfigBean? = null
        private set

    /**
     * Set once both requests have completed, even if both failed, so later fetchConfigs calls
     * never send the requests again.
     */
    @Volatile
    private var hasFetched = false

    /**
     * Stops a second caller from sending a duplicate pair of requests while one pair is still in
     * flight.
     */
    @Volatile
    private var isFetching = false

    /**
     * Guarded by synchronized(this) and emptied by notifyComplete.
     */
    private val callbacks = mutableListOf<() -> Unit>()

    /**
     * Means that both requests have completed, not that either of them returned usable data.
     */
    val isConfigReady: Boolean
        get() = hasFetched

    data class ModeUiConfig(
        val showThinking: Boolean,
        val showSearch: Boolean,
        val defaultThinkingType: String,
        val defaultSearchEnabled: Boolean
    )

    data class ModelUiOption(
        val key: String,
        val name: String,
        val vipRequired: Boolean,
        val isSelected: Boolean
    )

    data class ModelUiConfig(
        val enabled: Boolean,
        val selectedKey: String?,
        val selectedName: String?,
        val options: List<ModelUiOption>
    )

    data class ModelSelectionCheckResult(
        val enabled: Boolean,
        val selectedKey: String?,
        val selectedName: String?,
        val changedFromLocal: Boolean,
        val changedBecauseVipUnavailable: Boolean
    )

    fun getDefaultProvider(): String {
        /**
         * A blank provider string is treated the same as a missing one.
         */
        return chatConfig?.defaultProvider?.takeIf { it.isNotBlank() } ?: DEFAULT_PROVIDER
    }

    fun getAllowedMimeTypes(): Set<String> {
        // Lowercased with Locale.ROOT so that letter case does not depend on the device locale; an
        // empty server list counts as missing and the built-in list is returned.
        return uploadConfig?.allowedMimeTypes
            ?.map { it.lowercase(Locale.ROOT) }
            ?.toSet()
            ?.takeIf { it.isNotEmpty() }
            ?: setOf(
                "application/pdf",
                "image/bmp",
                "image/gif",
                "image/heic",
                "image/heif",
                "image/jp2",
                "image/jpeg",
                "image/jpg",
                "image/png",
                "image/sgi",
                "image/tiff",
                "image/vnd.microsoft.icon",
                "image/webp",
                "image/x-icon"
            )
    }

    fun getMaxImageSizeBytes(): Long {
        return uploadConfig?.maxImageSizeBytes?.takeIf { it > 0L } ?: DEFAULT_MAX_IMAGE_SIZE_BYTES
    }

    fun getMaxPdfSizeBytes(): Long {
        return uploadConfig?.maxPdfSizeBytes?.takeIf { it > 0L } ?: DEFAULT_MAX_PDF_SIZE_BYTES
    }

    fun getMaxFilesPerMessage(): Int {
        return uploadConfig?.maxFilesPerMessage?.takeIf { it > 0 } ?: DEFAULT_MAX_FILES_PER_MESSAGE
    }

    fun getDailyUploadLimitBytes(): Long {
        return uploadConfig?.dailyUploadLimitBytes?.takeIf { it > 0L } ?: DEFAULT_DAILY_UPLOAD_LIMIT_BYTES
    }

    fun getMaxUserTotalStorageBytes(): Long {
        return uploadConfig?.maxUserTotalStorageBytes?.takeIf { it > 0L } ?: DEFAULT_MAX_USER_TOTAL_STORAGE_BYTES
    }

    fun getMultipartThresholdBytes(): Long {
        return uploadConfig?.multipartThresholdBytes?.takeIf { it > 0L } ?: DEFAULT_MULTIPART_THRESHOLD_BYTES
    }

    fun getPartSizeBytes(): Long {
        return uploadConfig?.partSizeBytes?.takeIf { it > 0L } ?: DEFAULT_PART_SIZE_BYTES
    }

    /**
     * Showing a toggle needs both the provider section and that feature to be enabled; an unknown
     * provider shows both toggles with thinking disabled and search off.
     */
    fun getModeUiConfig(provider: String = getDefaultProvider()): ModeUiConfig {
        return when (provider) {
            "xpc-new" -> {
                val config = chatConfig?.xpcNew
                ModeUiConfig(
                    showThinking = config?.enabled == true && config.thinking?.enabled == true,
                    showSearch = config?.enabled == true && config.webSearch?.enabled == true,
                    defaultThinkingType = config?.thinking?.defaultValue?.takeIf { it.isNotBlank() } ?: "disabled",
                    defaultSearchEnabled = config?.webSearch?.defaultValue == true
                )
            }

            "dify" -> {
                val config = chatConfig?.dify
                ModeUiConfig(
                    showThinking = config?.enabled == true && config.thinking?.enabled == true,
                    showSearch = config?.enabled == true && config.search?.enabled == true,
                    defaultThinkingType = if (config?.thinking?.defaultValue == true) "enabled" else "disabled",
                    defaultSearchEnabled = config?.search?.defaultValue == true
                )
            }

            else -> ModeUiConfig(
                showThinking = true,
                showSearch = true,
                defaultThinkingType = "disabled",
                defaultSearchEnabled = false
            )
        }
    }

    /**
     * Uses the same gate and resolution as resolveModelSelection, but only reads the state and
     * never rewrites the saved key.
     */
    fun getModelUiConfig(): ModelUiConfig {
        val xpcConfig = chatConfig?.xpcNew
        val modelConfig = xpcConfig?.model
        val validOptions = getValidModelOptions(modelConfig)

        if (getDefaultProvider() != DEFAULT_PROVIDER || xpcConfig?.enabled != true || modelConfig?.enabled != true || validOptions.isEmpty()) {
            return ModelUiConfig(
                enabled = false,
                selectedKey = null,
                selectedName = null,
                options = emptyList()
            )
        }

        val savedKey = readSavedModelKey()
        val savedOption = validOptions.firstOrNull { it.key == savedKey }
        // The guard above required modelConfig?.enabled == true, so modelConfig cannot be null
        // here.
        val selectedOption = resolveSelectedOption(modelConfig!!, validOptions, savedKey, savedOption)

        return ModelUiConfig(
            enabled = true,
            selectedKey = selectedOption.key,
            selectedName = selectedOption.name,
            options = validOptions.map { option ->
                ModelUiOption(
                    key = option.key.orEmpty(),
                    name = option.name.orEmpty(),
                    vipRequired = option.vipRequired,
                    isSelected = option.key == selectedOption.key
                )
            }
        )
    }

    fun getSelectedModelKey(): String? {
        return resolveModelSelection().selectedKey
    }

    /**
     * Resolves the model as getModelUiConfig does, and also stores the resolved key whenever it
     * differs from a non-blank saved key.
     */
    fun resolveModelSelection(): ModelSelectionCheckResult {
        val xpcConfig = chatConfig?.xpcNew
        val modelConfig = xpcConfig?.model
        val validOptions = getValidModelOptions(modelConfig)

        if (getDefaultProvider() != DEFAULT_PROVIDER || xpcConfig?.enabled != true || modelConfig?.enabled != true || validOptions.isEmpty()) {
            return ModelSelectionCheckResult(
                enabled = false,
                selectedKey = null,
                selectedName = null,
                changedFromLocal = false,
                changedBecauseVipUnavailable = false
            )
        }

        val savedKey = readSavedModelKey()
        val savedOption = validOptions.firstOrNull { it.key == savedKey }
        val selectedOption = resolveSelectedOption(modelConfig!!, validOptions, savedKey, savedOption)
        // An empty saved key, as on first use, never counts as a change. Example: saved "pro"
        // needs VIP and the user is not VIP, so the default "base" is selected, changedFromLocal
        // is true and "base" is saved.
        val changedFromLocal = savedKey.isNotBlank() && savedKey != selectedOption.key

        if (changedFromLocal) {
            CacheManager2.getInstance()?.putString(KEY_SELECTED_MODEL, selectedOption.key.orEmpty())
        }

        // The VIP flag is set only when the saved key still matches an option; a saved key that
        // has left the option list counts as changed but not as VIP-caused.
        return ModelSelectionCheckResult(
            enabled = true,
            selectedKey = selectedOption.key,
            selectedName = selectedOption.name,
            changedFromLocal = changedFromLocal,
            changedBecauseVipUnavailable = savedOption != null && !isOptionAvailable(savedOption)
        )
    }

    /**
     * Returns false when there is no model config, no trimmed option key equals key, or the option
     * needs VIP the user lacks; provider and enabled flags are not checked.
     */
    fun selectModel(key: String): Boolean {
        val modelConfig = chatConfig?.xpcNew?.model ?: return false
        val option = getValidModelOptions(modelConfig).firstOrNull { it.key == key } ?: return false
        if (!isOptionAvailable(option)) {
            return false
        }
        CacheManager2.getInstance()?.putString(KEY_SELECTED_MODEL, key)
        return true
    }

    fun fetchConfigs(onComplete: (() -> Unit)? = null) {
        synchronized(this) {
            // Once the fetch is done, the callback runs at once on the calling thread.
            if (hasFetched) {
                onComplete?.invoke()
                return
            }
            // The callback is queued before the isFetching check, so a caller that arrives during
            // a fetch is still notified when it ends.
            onComplete?.let { callbacks.add(it) }
            if (isFetching) {
                return
            }
            isFetching = true
        }

        // Both requests must finish before the pending callbacks run.
        var remaining = 2
        // The local remaining count is shared by the four listeners and decremented under the
        // lock; the second completion sets the flags and triggers notification.
        fun checkDone() {
            val done = synchronized(this) {
                remaining--
                if (remaining <= 0) {
                    hasFetched = true
                    isFetching = false
                    true
                } else {
                    false
                }
            }
            if (done) {
                // Called outside the lock, so callbacks can call back into the registry without
                // holding its monitor.
                notifyComplete()
            }
        }

        MagicApiRequest.builder(JsonElement::class.java)
            .url(ApiConfig.AI_CHAT_CONFIG)
            .setShouldCache(true)
            .setResponseListener { response ->
                runCatching {
                    // A parse failure leaves chatConfig unchanged and still counts toward
                    // completion through checkDone.
                    chatConfig = gson.fromJson(response.data as JsonElement, NSAIChatConfigBean::class.java)
                }.onFailure { error ->
                    Logger2.e(TAG, "parse chat config failed", error)
                }
                checkDone()
            }
            .setErrorListener { exception ->
                Logger2.e(TAG, "fetch chat config failed", exception)
                checkDone()
            }
            .send()

        // Uses the same pattern for the upload limits, setting uploadConfig.
        MagicApiRequest.builder(JsonElement::class.java)
            .url(ApiConfig.AI_CHAT_UPLOAD_CONFIG)
            .setShouldCache(true)
            .setResponseListener { response ->
                runCatching {
                    uploadConfig = gson.fromJson(response.data as JsonElement, NSAIChatUploadConfigBean::class.java)
                }.onFailure { error ->
                    Logger2.e(TAG, "parse upload config failed", error)
                }
                checkDone()
            }
            .setErrorListener { exception ->
                Logger2.e(TAG, "fetch upload config failed", exception)
                checkDone()
            }
            .send()
    }

    private fun getValidModelOptions(modelConfig: NSAIChatConfigBean.ModelConfig?): List<NSAIChatConfigBean.ModelOptionConfig> {
        // Drops options whose key or name is blank after trimming and returns trimmed copies, so
        // saved keys are compared against trimmed keys; a null config or null options gives an
        // empty list.
        return modelConfig?.options
            ?.mapNotNull { option ->
                val key = option.key?.trim().orEmpty()
                val name = option.name?.trim().orEmpty()
                if (key.isEmpty() || name.isEmpty()) {
                    null
                } else {
                    option.copy(key = key, name = name)
                }
            }
            .orEmpty()
    }

    /**
     * Order of choice: the saved option if available, then the server default if available, then
     * the first available option. Callers must pass a non-empty validOptions.
     */
    private fun resolveSelectedOption(
        modelConfig: NSAIChatConfigBean.ModelConfig,
        validOptions: List<NSAIChatConfigBean.ModelOptionConfig>,
        savedKey: String,
        savedOption: NSAIChatConfigBean.ModelOptionConfig?
    ): NSAIChatConfigBean.ModelOptionConfig {
        if (savedOption != null && isOptionAvailable(savedOption)) {
            return savedOption
        }

        val defaultKey = modelConfig.defaultValue?.takeIf { it.isNotBlank() }
        val defaultOption = validOptions.firstOrNull { it.key == defaultKey }
        if (defaultOption != null && isOptionAvailable(defaultOption)) {
            return defaultOption
        }

        // If no option is available, the last one is returned even though it needs VIP; e.g. a
        // non-VIP user with [pro(vip), max(vip)] gets max.
        return validOptions.firstOrNull { isOptionAvailable(it) } ?: validOptions.last()
    }

    fun isOptionAvailable(option: NSAIChatConfigBean.ModelOptionConfig): Boolean {
        if (!option.vipRequired) {
            return true
        }
        // With no logged-in user this is false, so VIP-only options are unavailable.
        return MagicSession.getInstance().getUser()?.isVip() == true
    }

    private fun readSavedModelKey(): String {
        // A missing cache instance or a missing value both give "".
        return CacheManager2.getInstance()?.getStringOrDefault(KEY_SELECTED_MODEL, "").orEmpty()
    }

    private fun notifyComplete() {
        // Takes a snapshot and clears the list under the lock, so each queued callback runs
        // exactly once.
        val pendingCallbacks = synchronized(this) {
            val snapshot = callbacks.toList()
            callbacks.clear()
            snapshot
        }
        // Each callback is wrapped in runCatching, so one that throws does not stop the rest, and
        // its exception is dropped without logging.
        pendingCallbacks.forEach { callback ->
            runCatching { callback() }
        }
    }
}
