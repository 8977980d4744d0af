/*
 * Drives an audio-generation creation screen. Models (SKUs) arrive from the view model, and one is
 * chosen from a prefilled task, a target model or the last entry in the list. Its parameters go
 * into configValues as defaults, and a price is requested whenever the prompt, options or
 * references change. On submit, the inputs are validated and handed to ShotlabPriceGate, which
 * receives a price-check call, a staleness check and the generate call. The flags generating,
 * checkingCredits, priceLoading and priceFailed, together with priceValue, feed
 * updateGenerateButton. onCreate must inflate the binding and obtain both view models before
 * onViewCreated builds the gate, listeners and panels and starts loading the list.
 */
package com.bralalix.newstudios.shotlab.create

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.events.LiveEvents
import app.route.AnimationSuppressor
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ShotlabSkuBean
import com.ns.module.common.bean.ShotlabSkuConfigBean
import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.KeyboardUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.FragmentShotlabSoundCreateBinding
import com.bralalix.newstudios.shotlab.FloatFormatter
import com.bralalix.newstudios.shotlab.home.ShortLabFilterDialog
import kotlin.math.abs
import org.json.JSONObject

/**
 * Implements IFragmentResultListener so the model picker opened with REQUEST_MODEL can hand its
 * chosen SKU back through onFragmentResult.
 */
open class ShotlabSoundCreateFragment : BaseMagicFragment(), IFragmentResultListener {

    companion object {
        /**
         * Request code passed to showForResult in showModelPicker and matched again in
         * onFragmentResult.
         */
        private const val REQUEST_MODEL = 1001
        /**
         * Used when configValues has no "mode"; in that mode the prompt is sent under
         * gpt_description_prompt rather than prompt.
         */
        private const val DEFAULT_MODE = "inspiration"
        private const val DEFAULT_COUNT = 1

        /**
         * Takes no arguments; all state is loaded after the view is created.
         */
        fun create4(): ShotlabSoundCreateFragment {
            return ShotlabSoundCreateFragment()
        }
    }

    /**
     * Inflated in onCreate, so touching binding before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentShotlabSoundCreateBinding
    private lateinit var viewModel: ShotlabSoundCreateViewModel
    /**
     * Scoped to the activity rather than this fragment, so task details or target models stored
     * there by other screens can be read in the SKU list observer.
     */
    private lateinit var prefillViewModel: ShotlabCreatePrefillViewModel

    /**
     * Null before onViewCreated and after onDestroyView; comparisons such as `isUploadComplete()
     * == false` then treat a missing panel as having no references and no pending uploads.
     */
    private var generator: ShotlabReferencePanel? = null
    private var referenceController: ShotlabPromptController? = null
    private var loadingDialog: ShotlabGenerateLoading? = null
    /**
     * Mirrors the view model's generating LiveData and blocks submitGeneration while true.
     */
    private var generating = false
    /**
     * Set by the price gate's callback while it checks credits; also blocks submitGeneration.
     */
    private var checkingCredits = false
    private var priceLoading = false

    private var taskPoller: ShotlabPriceGate? = null

    /**
     * Last scroll position of the option dialog, passed back into it on the next open; filterIndex
     * plays the same role for the model picker.
     */
    private var selectedIndex = 0
    private var filterIndex = 0
    /**
     * Set while the switch is changed from code so its listener does not reset the price gate or
     * reload the price.
     */
    private var suppressListener = false
    /**
     * Null until a price arrives or after a SKU switch; the button then shows "--".
     */
    private var priceValue: Float? = null
    private var priceFailed = false
    private var skuList: List<ShotlabSkuBean> = emptyList()
    private var selectedSku: ShotlabSkuBean? = null
    /**
     * Current parameter values keyed by config key, kept in insertion order. Cleared and refilled
     * per SKU in applySkuParams, topped up with defaults before pricing and submission, and
     * written into the request by putValuesInto.
     */
    private val configValues = LinkedHashMap<String, String>()
    private var makeInstrumental = false
    /**
     * True only inside applyTaskDetail; refreshPreviewState then stops after the summary, so
     * restoring many fields does not fire a price request per field.
     */
    private var applyingTask = false

    /**
     * Stores a restored value only if it is non-blank, its key is among the selected SKU's current
     * configs and the config accepts it. Otherwise the existing value, usually a default, is kept
     * silently. Example: a duration of "10.0" arrives here as "10" and is kept only if the
     * duration config accepts "10".
     */
    private fun setConfigValue(key: String, value: String?) {
        val safeValue = value?.takeIf { it.isNotBlank() } ?: return
        val selected = getSelectedSku()
        val valid = selected?.let { sku -> getSortedConfigs(sku) } ?: emptyList()
        val config = valid.firstOrNull { it.key == key } ?: return
        if (!isOptionValid(config, safeValue)) {
            return
        }
        configValues[key] = safeValue
    }

    // Hides the keyboard once the content is dragged vertically past the touch slop.
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // Touch slop in pixels for this device, so the threshold is density-independent.
        val slop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        // These locals are captured by the listener lambda, so they persist across the events of
        // one gesture and are reset on each ACTION_DOWN.
        var startX = 0f
        var startY = 0f
        var handled = false
        binding.contentScroll.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    handled = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - startX
                    val dy = event.y - startY
                    // The drag must be mostly vertical and at least slop long. Example: with slop
                    // 16, a move of dx=3 and dy=20 hides the keyboard once; handled prevents
                    // repeat calls until the next gesture.
                    if (!handled && abs(dy) >= slop && abs(dy) > abs(dx)) {
                        hideKeyboard()
                        handled = true
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handled = false
                }
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls
            // normally.
            false
        }
    }

    private fun showOptionDialog() {
        val valid = selectedSku?.let { sku -> getSortedConfigs(sku) } ?: emptyList()
        if (valid.isEmpty()) {
            toast("暂无参数")
            return
        }
        val dialog = ShotlabCreateOptionDialogs()
        // Configs are stably sorted with voice ranked 6, so voice comes first only when the SKU
        // has none of duration, format, output_format or the rate keys, and voice precedes the
        // other rank-6 keys.
        dialog.setAutoPerform(valid.firstOrNull()?.key == "voice")
        dialog.setup(valid, configValues, "sound", selectedIndex)
        // Entries with a null value are skipped, so they keep their previous value; afterwards the
        // summary is redrawn and a new price is requested.
        dialog.setOnOptionsSelected { selectedMap ->
            for ((k, v) in selectedMap) {
                val value = v.value ?: continue
                configValues[k] = value
            }
            updateParamSummary()
            refreshPreviewState()
        }
        dialog.setOnDismissScroll { position ->
            selectedIndex = position
        }
        dialog.showIfAbsent(parentFragmentManager)
    }

    private fun updateMakeInstrumentalSection() {
        val audio = selectedSku?.audio_control
        binding.makeInstrumentalSection.visibility = if (audio?.make_instrumental != null) View.VISIBLE else View.GONE
        // The switch is set from makeInstrumental under suppressListener, so syncing it does not
        // count as a user change.
        suppressListener = true
        binding.makeInstrumentalSwitch.isChecked = makeInstrumental
        suppressListener = false
    }

    /**
     * Builds the tappable summary of current parameters; the layout switches to a voice style when
     * the first sorted config is voice.
     */
    private fun updateParamSummary() {
        val valid = selectedSku?.let { sku -> getSortedConfigs(sku) } ?: emptyList()
        val voiceLayout = valid.firstOrNull()?.key == "voice"
        binding.voiceLabel.visibility = if (voiceLayout) View.VISIBLE else View.GONE
        val summaryView = binding.paramValue
        val params = summaryView.layoutParams as LinearLayout.LayoutParams
        // The voice style uses an 8dp top margin and at most 2 lines; the other style uses 14dp
        // and unlimited lines.
        params.topMargin = DensityUtil2.dp2px(context, if (voiceLayout) 8f else 14f)
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        summaryView.layoutParams = params
        summaryView.minHeight = DensityUtil2.dp2px(context, 38f)
        summaryView.maxLines = if (voiceLayout) 2 else Int.MAX_VALUE
        val padding = DensityUtil2.dp2px(context, 10f)
        summaryView.setPaddingRelative(
            summaryView.paddingStart,
            padding,
            summaryView.paddingEnd,
            padding
        )
        val parts = ArrayList<String>()
        for (config in valid) {
            val value = configValues[config.key]
            // Configs without a stored value are left out of the summary.
            if (value == null) {
                continue
            }
            // Duration is checked first, so it is always shown as seconds, e.g. "10" becomes
            // "10s", in both layouts.
            if (config.key == "duration") {
                parts.add(value + "s")
                continue
            }
            if (voiceLayout) {
                // Example voice line: an option labelled "Label" with tags "a" and "b" yields
                // "Label - a、b"; blank tags or a blank label are dropped along with their
                // separator.
                val opt = config.options?.filterNotNull()?.firstOrNull { it.value == value }
                val tagText = opt?.tags?.filter { !it.isNullOrBlank() }?.joinToString("、").orEmpty()
                val line = listOf(labelFor(config, value), tagText)
                    .filter { !it.isNullOrBlank() }
                    .joinToString(" - ")
                parts.add(line)
                continue
            }
            // Example: speech_rate "1.2" is shown as "语速 1.2"; other keys show the option label,
            // or the raw value when no option matches.
            val label = when (config.key) {
                "speech_rate" -> "语速 $value"
                "loudness_rate" -> "音量 $value"
                "pitch_rate" -> "音调 $value"
                else -> labelFor(config, value)
            }
            label?.let { parts.add(it) }
        }
        summaryView.visibility = if (valid.isEmpty()) View.GONE else View.VISIBLE
        // Parts are joined with "  |  "; the view is hidden when the SKU has no configs, and shows
        // "--" when configs exist but none has a value.
        summaryView.text = if (parts.isEmpty()) "--" else parts.joinToString("  |  ")
    }

    /**
     * Runs when the view model reports insufficient score; it only asks the price gate to show its
     * insufficient dialog.
     */
    private fun cancelPendingTask() {
        taskPoller?.showInsufficientDialog()
    }

    private fun updateModelName() {
        binding.modelValue.text = selectedSku?.sku_title?.takeIf { it.isNotBlank() } ?: "暂无可用模型"
    }

    /**
     * The checks run in order: busy flags, defaults, SKU validation, login, panel validation,
     * request params, then uploads. The first failure returns, usually with a toast.
     */
    private fun submitGeneration() {
        if (generating || checkingCredits) {
            return
        }
        val selected = selectedSku
        val valid = selected?.let { sku -> getSortedConfigs(sku) } ?: emptyList()
        // Defaults are filled before validation, so a config left empty after a SKU or reference
        // change still passes if it has a default.
        configValues.applyConfigDefaults(valid)
        val prompt = binding.promptEdit.text?.toString().orEmpty()
        if (selected != null) {
            val validation = selected.getValidationError(prompt, valid, configValues)
            if (validation != null) {
                toast(validation)
                return
            }
        }
        if (!MagicSession.getInstance().isLoggedIn()) {
            // When logged out, a login request is raised through LiveEvents and nothing is
            // submitted.
            LiveEvents.startLoginFromModule.setValue(true)
            return
        }
        if (generator?.validateAll() == false) {
            return
        }
        // Null when the SKU lacks a vendor or model, or the user id is not positive.
        val params = buildRequestParams()
        if (params == null) {
            toast("参数不完整")
            return
        }
        if (generator?.isUploadComplete() == false) {
            toast("请重试或删除未上传完成的参考内容")
            return
        }
        val body = buildRequestJson()
        // The JSON text acts as a snapshot of the request; the guard compares a freshly built body
        // against it.
        val signature = body.toJson()
        // Submits only if uploads are done and the request hasn't changed since the price check.
        taskPoller?.guardGenerate(
            params.userId,
            { viewModel.calculatePrice(params.provider, params.model, params.userId, body) },
            {
                // ShotlabSoundGenerateRequestParams is a data class, so this compares provider,
                // model and userId by value.
                generator?.isUploadComplete() != false &&
                    buildRequestParams() == params &&
                    buildRequestJson().toJson() == signature
            },
            { viewModel.generate(params.provider, params.model, params.userId, body) }
        )
    }

    private fun bindListeners() {
        setupTouchListener()
        binding.modelValue.setOnClickListener {
            showModelPicker()
        }
        binding.paramValue.setOnClickListener {
            showOptionDialog()
        }
        // User toggles update the flag that buildRequestJson sends, then request a new price.
        binding.makeInstrumentalSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (suppressListener) {
                return@setOnCheckedChangeListener
            }
            makeInstrumental = isChecked
            refreshPreviewState()
        }
        binding.promptEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Every edit resets the price gate and goes through refreshPreviewState, which
            // requests a price whenever request params can be built.
            override fun afterTextChanged(s: Editable?) {
                taskPoller?.reset()
                updateGenerateButton()
                refreshPreviewState()
            }
        })
        binding.generateButton.setOnClickListener {
            if (binding.generateButton.isEnabled) {
                submitGeneration()
            }
        }
        // Sets the initial state; with no SKU selected yet, the button starts disabled.
        updateGenerateButton()
    }

    /**
     * Delegates to the config's own isValidValue check.
     */
    private fun isOptionValid(
        config: ShotlabSkuConfigBean,
        value: String
    ): Boolean {
        val options = config.options?.filterNotNull() ?: emptyList()
        return config.isValidValue(value)
    }

    /**
     * Enabled only with a SKU, a prompt that is non-blank after trimming, no generation or credit
     * check running, and no failed or pending upload.
     */
    private fun updateGenerateButton() {
        val ready = selectedSku != null && !binding.promptEdit.text?.toString()?.trim().isNullOrEmpty()
        binding.generateButton.isEnabled = ready && !generating && !checkingCredits && generator?.isUploadComplete() != false
        // The text follows a priority order, so e.g. a pending upload hides the price. A failed
        // price only changes the text; it does not disable the button.
        binding.generateButton.text = when {
            generating -> "生成中..."
            checkingCredits -> "正在检查创作币…"
            generator?.hasPendingUpload() == true -> "参考内容上传中…"
            generator?.isUploadComplete() == false -> "请重试或删除失败的参考内容"
            priceLoading -> "价格获取中…"
            priceFailed -> "价格获取失败"
            else -> "立即生成（${priceValue?.let { FloatFormatter.formatPlain(it) } ?: "--"}创作币）"
        }
    }

    /**
     * Also returns null when getUserId is zero or negative, which keeps pricing and submission
     * from running for a logged-out session.
     */
    private fun buildRequestParams(): ShotlabSoundGenerateRequestParams? {
        val selected = selectedSku ?: return null
        val providerId = selected.vendor?.takeIf { !it.isNullOrBlank() } ?: return null
        val modelId = selected.model?.takeIf { !it.isNullOrBlank() } ?: return null
        val userId = MagicSession.getInstance().getUserId()
        if (userId <= 0L) {
            return null
        }
        return ShotlabSoundGenerateRequestParams(providerId, modelId, userId)
    }

    /**
     * JSONObject.put replaces existing keys, so later puts win. Config values go in first, then
     * panel fields, model_type, make_instrumental, and finally mode and prompt.
     */
    private fun buildRequestJson(): JSONObject {
        val prompt = binding.promptEdit.text?.toString()?.trim().orEmpty()
        val selected = selectedSku
        val requestBody = JSONObject()
        val valid = selected?.let { sku -> getSortedConfigs(sku) } ?: emptyList()
        requestBody.putValuesInto(valid, configValues)
        generator?.fillRequestBody(requestBody)
        // The model type depends on whether any reference is attached, so adding or removing a
        // reference changes the priced request.
        requestBody.put("model_type", resolveModelName(MediaKind.AUDIO, generator?.hasAnyReference() == true))
        // make_instrumental is sent only when the SKU defines that control, even if the flag was
        // set earlier.
        selected?.audio_control?.make_instrumental?.let {
            requestBody.put("make_instrumental", makeInstrumental)
        }
        // Example for the suno vendor or shotmusic model: mode "inspiration" sends the trimmed
        // prompt as gpt_description_prompt, while any other mode sends it as prompt. Both send
        // mode explicitly.
        return if (selected?.vendor == "ucloud_suno" || selected?.model == "shotmusic") {
            val mode = configValues["mode"] ?: DEFAULT_MODE
            requestBody.put("mode", mode)
            requestBody.put(if (mode == DEFAULT_MODE) "gpt_description_prompt" else "prompt", prompt)
            requestBody
        } else {
            requestBody.put("prompt", prompt)
            requestBody
        }
    }

    private fun defaultValueFor(config: ShotlabSkuConfigBean): String? {
        // Optional vendor parameters without a default start out switched off.
        if (config.vendor != null && config.isRequired != true && config.defaultValue == null) {
            return "__shotlab_disabled__"
        }
        // An explicit but blank default falls through to the first option with a non-blank value;
        // if there is none, null leaves the key unset.
        config.defaultValue?.takeIf { it.isNotBlank() }?.let { return it }
        return config.options?.firstOrNull { !it?.value.isNullOrBlank() }?.value
    }

    private fun getSelectedSku(): ShotlabSkuBean? {
        return selectedSku
    }

    private fun labelForKey(key: String): String {
        val valid = getSelectedSku()?.let { sku -> getSortedConfigs(sku) } ?: emptyList()
        val config = valid.firstOrNull { it.key == key }
        return config?.let { labelFor(it, configValues[key]) } ?: ""
    }

    /**
     * Example: value "1.0" with an option labelled "Normal" yields "Normal"; with no matching
     * option or a blank label, the raw "1.0" is returned.
     */
    private fun labelFor(config: ShotlabSkuConfigBean, value: String?): String? {
        val option = config.options?.filterNotNull()?.firstOrNull { it.value == value }
        return option?.label?.takeIf { !it.isNullOrBlank() } ?: value
    }

    private fun hideKeyboard() {
        // Falls back to the prompt field when nothing in the activity has focus.
        val view = activity?.currentFocus ?: binding.promptEdit
        KeyboardUtils.hideKeyboard(view)
    }

    /**
     * Resets the gate so an earlier price check is not reused. It fills defaults for the current
     * config set, then requests a new price unless a task is being applied, uploads are
     * incomplete, or request params cannot be built.
     */
    private fun refreshPreviewState() {
        taskPoller?.reset()
        generator?.normalizeReferences()
        val valid = selectedSku?.let { sku -> getSortedConfigs(sku) } ?: emptyList()
        configValues.applyConfigDefaults(valid)
        updateParamSummary()
        if (applyingTask) {
            return
        }
        referenceController?.updateSkillConfig(selectedSku, selectedSku?.type)
        updateGenerateButton()
        if (generator?.isUploadComplete() == false) {
            // While a reference upload is unfinished, any in-flight price request is cancelled
            // instead of pricing an incomplete body.
            viewModel.cancelPrice()
            return
        }
        // Without params, e.g. when logged out, no price is requested and the previous priceValue
        // stays on the button.
        val taskParams = buildRequestParams() ?: return
        val body = buildRequestJson()
        viewModel.loadPrice(taskParams.provider, taskParams.model, taskParams.userId, body)
    }

    /**
     * The config set depends on whether references are attached, so it can change as references
     * come and go. sortedWith is stable, so equal ranks keep the SKU's order.
     */
    private fun getSortedConfigs(sku: ShotlabSkuBean): List<ShotlabSkuConfigBean> {
        return sku.filterConfigs(generator?.hasAnyReference() == true).sortedWith(ConfigOrderComparator())
    }

    private fun showModelPicker() {
        if (skuList.isEmpty()) {
            toast("暂无模型")
            return
        }
        // distinctBy keeps the first SKU for each key, so duplicates of a model and type appear
        // once in the picker.
        val options = ArrayList(skuList.distinctBy { skuKey(it) })
        val dialog = ShortLabFilterDialog.create(options, selectedSku?.let { skuKey(it) }, filterIndex)
        dialog.dismissCallback = { index ->
            filterIndex = index
        }
        dialog.showForResult(this, REQUEST_MODEL, false)
    }

    private fun skuKey(sku: ShotlabSkuBean): String {
        // Example: sku_id null, model "m1", type "text_to_audio" gives "m1|text_to_audio". A null
        // in the template prints as "null".
        return "${sku.sku_id ?: sku.model ?: sku.id}|${sku.type}"
    }

    /**
     * A blank vendor or model on the task acts as a wildcard; with both blank, the first SKU
     * matches. The model may equal actual_model, model or sku_id.
     */
    private fun findSkuForTask(
        skuList: List<ShotlabSkuBean>, bean: ShotlabTaskDetailBean
    ): ShotlabSkuBean? {
        val vendor = bean.vendor?.takeIf { !it.isNullOrBlank() }
        val model = bean.model?.takeIf { !it.isNullOrBlank() }
        return skuList.firstOrNull { sku ->
            (vendor == null || sku.vendor == vendor) && (model == null || sku.actual_model == model || sku.model == model || sku.sku_id == model)
        }
    }

    /**
     * Returns the first SKU, in list order, whose actual_model, model or sku_id equals the target.
     */
    private fun findSkuByModel(
        skuList: List<ShotlabSkuBean>, targetModel: String
    ): ShotlabSkuBean? {
        val target = targetModel
        return skuList.firstOrNull { sku ->
            sku.actual_model == target || sku.model == target || sku.sku_id == target
        }
    }

    private fun showLoading() {
        // Does nothing if a dialog is already showing or the fragment is detached; the dialog
        // cannot be dismissed by the user.
        if (loadingDialog?.isShowing == true) {
            return
        }
        val context = this.context ?: return
        loadingDialog = ShotlabGenerateLoading(context).apply {
            show()
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * The gate is reset and any price request cancelled before switching, so a result for the old
     * SKU cannot land on the new one. resetPrompt only controls the closing refreshPreviewState;
     * the prompt text is cleared either way.
     */
    private fun selectSku(sku: ShotlabSkuBean?, resetPrompt: Boolean = true) {
        taskPoller?.reset()
        viewModel.cancelPrice()
        selectedSku = sku
        // The reference panel receives the SKU only for type reference_to_audio; any other type
        // gets null.
        generator?.updateSku(if (sku?.type == "reference_to_audio") sku else null)
        referenceController?.updateSkillConfig(sku, sku?.type)
        priceValue = null
        binding.promptEdit.setText("")
        applySkuParams(sku)
        updateModelName()
        updateParamSummary()
        updateMakeInstrumentalSection()
        updateGenerateButton()
        if (resetPrompt) {
            refreshPreviewState()
        }
    }

    private fun applySkuParams(sku: ShotlabSkuBean?) {
        // Values from the previous SKU never carry over; each sorted config gets its default, and
        // configs without one stay absent.
        configValues.clear()
        val configs = sku?.let { getSortedConfigs(it) } ?: emptyList()
        for (config in configs) {
            val key = config.key ?: continue
            val value = defaultValueFor(config)
            value?.let { configValues[key] = it }
        }
        // toBooleanStrictOrNull accepts only "true" or "false" exactly; anything else, such as
        // "TRUE" or "1", falls back to false.
        makeInstrumental = sku?.audio_control?.make_instrumental?.defaultValue?.toBooleanStrictOrNull() ?: false
    }

    /**
     * Restores a previous task onto the already selected SKU. The prompt is taken from
     * gpt_description_prompt, then prompt, then description. The finally block clears applyingTask
     * even if binding fails, so a single refreshPreviewState runs afterwards.
     */
    private fun applyTaskDetail(bean: ShotlabTaskDetailBean) {
        applyingTask = true
        try {
            generator?.bindTaskDetail(bean)
            binding.promptEdit.setText(
                bean.gpt_description_prompt.takeIf { !it.isNullOrBlank() }
                    ?: bean.prompt.takeIf { !it.isNullOrBlank() }
                    ?: bean.description.takeIf { !it.isNullOrBlank() }
                    ?: ""
            )
            setConfigValue("mode", bean.mode)
            setConfigValue("n", bean.n?.toString())
            // Example: "15.0" becomes "15" so it can match a duration option; "15.5" is passed
            // unchanged.
            setConfigValue("duration", bean.duration?.removeSuffix(".0"))
            setConfigValue("format", bean.format)
            setConfigValue("output_format", bean.output_format)
            setConfigValue("sample_rate", bean.sample_rate?.toString())
            setConfigValue("speech_rate", bean.speech_rate?.toString())
            setConfigValue("loudness_rate", bean.loudness_rate?.toString())
            setConfigValue("pitch_rate", bean.pitch_rate?.toString())
            setConfigValue("voice", bean.voice)
            setConfigValue("force_instrumental", bean.force_instrumental?.toString())
            setConfigValue("make_instrumental", bean.make_instrumental?.toString())
            setConfigValue("bitrate", bean.bitrate?.toString())
            // The task's make_instrumental flag is restored only when the current SKU offers that
            // control.
            if (selectedSku?.audio_control?.make_instrumental != null) {
                bean.make_instrumental?.let { makeInstrumental = it }
            }
            updateParamSummary()
            updateMakeInstrumentalSection()
            updateGenerateButton()
        } finally {
            applyingTask = false
        }
        refreshPreviewState()
    }

    /**
     * Value equality on these three fields lets the generate guard detect a change of model or
     * user since the price check.
     */
    private data class ShotlabSoundGenerateRequestParams constructor(
        val provider: String,
        val model: String,
        val userId: Long
    ) {
    }

    /**
     * Most observers use observeForever, and each registers its removal in viewDisposables. Price
     * failure and loading state use viewLifecycleOwner instead.
     */
    private fun bindViewModel() {
        val loadingObserver = Observer<Boolean> { setLoadingVisible(it) }
        viewModel.getLoadingState().observeForever(loadingObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.getLoadingState().removeObserver(loadingObserver) })

        val errorStateObserver = Observer<Boolean> { showErrorState(it, null) }
        viewModel.getErrorState().observeForever(errorStateObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.getErrorState().removeObserver(errorStateObserver) })

        val errorMsgObserver = Observer<String?> {
            if (!it.isNullOrBlank()) {
                toast(it)
            }
        }
        viewModel.getErrorMsg().observeForever(errorMsgObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.getErrorMsg().removeObserver(errorMsgObserver) })

        // Chooses the SKU from a prefilled task first, then a target model, then the last SKU; an
        // empty list selects null. A target model is looked up only when no task detail was found.
        val skuListObserver = Observer<List<ShotlabSkuBean>?> { list ->
            showErrorState(false, null)
            skuList = list ?: emptyList()
            if (skuList.isEmpty()) {
                toast("暂无可用模型")
            }
            val taskBean = prefillViewModel.consumeTaskDetail("text_to_audio")
                ?: prefillViewModel.consumeTaskDetail("reference_to_audio")
            val targetModel = if (taskBean == null) {
                (prefillViewModel.consumeTargetModel("text_to_audio")
                    ?: prefillViewModel.consumeTargetModel("reference_to_audio"))
            } else null

            // With a task, resetPrompt is false, so the refresh runs once at the end of
            // applyTaskDetail instead.
            selectSku(
                (taskBean?.let { findSkuForTask(skuList, it) }
                    ?: (targetModel?.let { findSkuByModel(skuList, targetModel) }
                        ?: skuList.lastOrNull())),
                resetPrompt = taskBean == null
            )
            taskBean?.let(::applyTaskDetail)
        }
        viewModel.getSkuList().observeForever(skuListObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.getSkuList().removeObserver(skuListObserver) })

        // Keeps the screen on and shows the non-cancelable loading dialog while a generation runs.
        val runningObserver = Observer<Boolean> { running ->
            generating = running
            binding.root.keepScreenOn = generating
            if (generating) {
                showLoading()
            } else {
                dismissLoading()
            }
            updateGenerateButton()
        }
        viewModel.getGenerating().observeForever(runningObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.getGenerating().removeObserver(runningObserver) })

        // A non-blank id opens the task result route for audio with the current user id; a null or
        // blank id only shows a toast.
        val taskIdObserver = Observer<String?> {
            if (!it.isNullOrBlank()) {
                AnimationSuppressor.build("/app/shotlab/task_result")
                    .withString("task_id", it)
                    .withLong("user_id", MagicSession.getInstance().getUserId())
                    .withString("type", "audio")
                    .navigate()
                return@Observer
            }
            toast("任务ID为空")
        }
        viewModel.getTaskId().observeForever(taskIdObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.getTaskId().removeObserver(taskIdObserver) })

        val stoppedObserver = Observer<Boolean> { stopped ->
            if (stopped) {
                cancelPendingTask()
            }
        }
        viewModel.getScoreNotEnough().observeForever(stoppedObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.getScoreNotEnough().removeObserver(stoppedObserver) })

        viewModel.getPriceFailed().observe(viewLifecycleOwner) {
            priceFailed = it == true
            updateGenerateButton()
        }

        viewModel.getPriceLoading().observe(viewLifecycleOwner) {
            priceLoading = it == true
            updateGenerateButton()
        }

        // Also updates the credits label of the option dialog if it is currently shown under its
        // tag.
        val priceObserver = Observer<Float?> {
            priceValue = it
            val optionDialog = parentFragmentManager.findFragmentByTag("ShotlabCreateOptionDialogs") as? ShotlabCreateOptionDialogs
            optionDialog?.refreshCreditsLabel(priceValue, "sound")
            updateGenerateButton()
        }
        viewModel.getPrice().observeForever(priceObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.getPrice().removeObserver(priceObserver) })
    }

    /**
     * Invalidates the model config repository before reloading, so the retry fetches the list
     * again.
     */
    override fun onErrorRetry() {
        ShotlabModelConfigRepository.invalidate()
        viewModel.loadSkuList(true)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, bundle: Bundle?) {
        // A picked SKU goes through selectSku with the default resetPrompt, so its defaults and
        // price are recomputed.
        if (requestCode == REQUEST_MODEL && resultCode == Activity.RESULT_OK && bundle != null) {
            bundle.getParcelable<ShotlabSkuBean>("model_back_sku")?.let { selctedSku ->
                selectSku(selctedSku)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the reference panel can receive results from pickers it launched.
        generator?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated here and set as content, so it exists before onViewCreated uses
        // it.
        binding = FragmentShotlabSoundCreateBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(ShotlabSoundCreateViewModel::class.java)
        prefillViewModel = ViewModelProvider(requireActivity()).get(ShotlabCreatePrefillViewModel::class.java)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before bindListeners because the listeners call taskPoller; its callbacks mirror
        // the credit check into the button and show messages as toasts.
        taskPoller = ShotlabPriceGate(
            this,
            { checkingCredits = it; updateGenerateButton() },
            { toast(it) }
        )
        ui.bindView(false)
        bindListeners()
        referenceController = ShotlabPromptController(
            this,
            binding.root,
            binding.promptEdit
        ) { toast(it) }
        // The panel's last callback re-applies defaults when its state changes.
        generator = ShotlabReferencePanel(
            this,
            binding.referenceContainer,
            { toast(it) },
            { applyDefaultValues() }
        )
        // Observers are attached before loadSkuList, so the first list emission is handled.
        bindViewModel()
        viewModel.loadSkuList(true)
    }

    /**
     * Keeps each current value that its config still accepts and replaces missing or rejected ones
     * with defaults. It then refreshes the UI and the price.
     */
    private fun applyDefaultValues() {
        val valid = selectedSku?.let { sku -> getSortedConfigs(sku) } ?: emptyList()
        valid.forEach { config ->
            val key = config.key ?: return@forEach
            val current = configValues[key]
            if (current == null || !config.isValidValue(current)) {
                defaultValueFor(config)?.let { configValues[key] = it }
            }
        }
        updateParamSummary()
        updateMakeInstrumentalSection()
        updateGenerateButton()
        refreshPreviewState()
    }

    override fun onDestroyView() {
        // The gate and panels are dropped here, so any late callback that reaches them through a
        // safe call does nothing.
        binding.root.keepScreenOn = false
        taskPoller?.reset()
        taskPoller = null
        dismissLoading()
        generator = null
        referenceController = null
        super.onDestroyView()
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Example: keys [voice, pitch_rate, duration] sort to [duration, pitch_rate, voice]. Unknown
     * and null keys rank 6, after all named keys.
     */
    private class ConfigOrderComparator : Comparator<ShotlabSkuConfigBean> {
        override fun compare(o1: ShotlabSkuConfigBean?, o2: ShotlabSkuConfigBean?): Int {
            return compareValues(orderOf(o1?.key), orderOf(o2?.key))
        }

        private fun orderOf(key: String?): Int {
            return when (key) {
                "duration" -> 0
                "format", "output_format" -> 1
                "sample_rate" -> 2
                "speech_rate" -> 3
                "loudness_rate" -> 4
                "pitch_rate" -> 5
                else -> 6
            }
        }
    }

}
