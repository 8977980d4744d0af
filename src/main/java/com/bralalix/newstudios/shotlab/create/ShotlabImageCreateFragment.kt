/*
 * Drives a form that builds an image-generation request from a chosen model SKU, its parameter
 * options, optional camera controls, reference images and a prompt, then submits it for a credit
 * price check and generation. Model lists, prices, loading flags, generation status and task ids
 * come from ShotlabImageCreateViewModel through observers registered in observeViewModel. An
 * activity-scoped prefill view model can seed the type, model and fields from an earlier task.
 * User edits land in params, cameraParams and references, and most of them end in
 * refreshGenerateState, which prunes references, fills defaults and asks for a new price.
 * Reference uploads run through UploadManager, with one handle per localId kept in uploadHandles
 * until success, failure or cancellation.
 */
package com.bralalix.newstudios.shotlab.create

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.events.LiveEvents
import app.route.AnimationSuppressor
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.note.image.pick.PickImageData
import com.ns.module.common.bean.ShotlabSkuBean
import com.ns.module.common.bean.ShotlabSkuConfigBean
import com.ns.module.common.bean.ShotlabSkuOptionBean
import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.FileUtil
import com.ns.module.common.utils.KeyboardUtils
import com.ns.module.common.utils.UriPathUtils
import com.ns.module.common.views.ShotlabImageAddItem
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.note.image.pick.EmptyImagePickFetchListener
import com.ns.module.note.image.pick.ImagePicker
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShotlabImageCreateBinding
import com.bralalix.newstudios.media.preview.MediaPreviewItem
import com.bralalix.newstudios.media.preview.MediaPreviewLauncher
import com.bralalix.newstudios.shotlab.formatPlainFloat
import com.bralalix.newstudios.shotlab.home.ShortLabFilterDialog
import com.bralalix.newstudios.shotlab.source.ShotlabSourceSelectActivity
import com.bralalix.newstudios.shotlab.source.ShotlabSourceSelectOutput
import java.io.File
import java.util.UUID
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements IFragmentResultListener so the model filter dialog opened with REQUEST_MODEL can hand
 * the chosen SKU back through onFragmentResult.
 */
class ShotlabImageCreateFragment : BaseMagicFragment(), IFragmentResultListener {

    private lateinit var binding: FragmentShotlabImageCreateBinding
    private lateinit var viewModel: ShotlabImageCreateViewModel
    private lateinit var prefillViewModel: ShotlabCreatePrefillViewModel

    /**
     * Maps each parameter config key of the selected SKU to its chosen option value. It is cleared
     * and refilled with defaults on every SKU change and written into the request body by
     * putValuesInto.
     */
    private val params = mutableMapOf<String, String>()
    /**
     * Same shape as params but for camera controls; these values reach the request body only while
     * cameraControlEnabled is true.
     */
    private val cameraParams = mutableMapOf<String, String>()
    /**
     * Kept in the same order as the tiles in referenceUploadContainer, so indices from its delete,
     * retry and click callbacks index straight into this list. Items are found again by their
     * random localId once async uploads report back.
     */
    private val references = mutableListOf<ShotlabReferenceImageItem>()

    private var imagePickHelper: ImagePicker? = null
    private var promptHelper: ShotlabPromptController? = null

    /**
     * Null until the first SKU list arrives or after resetState. Every limit computed from it then
     * falls to 0, because max_image_num defaults to 0.
     */
    private var selectedSku: ShotlabSkuBean? = null
    private var generateType: String = "image_to_image"
    private var skuList: List<ShotlabSkuBean> = emptyList()
    private var cameraControlEnabled: Boolean = false
    /**
     * Mirrors viewModel.generating. The SKU-loading observer reads it so it does not hide the
     * loading dialog while a generation is still running.
     */
    private var generating: Boolean = false
    private var loadingDialog: ShotlabGenerateLoading? = null
    /**
     * Set by the ShotlabPriceGate callback while a credit check is in flight; while true the
     * generate button is disabled.
     */
    private var isCheckingCredit: Boolean = false
    private var priceController: ShotlabPriceGate? = null
    private var isPriceLoading: Boolean = false
    /**
     * Raised while updateCameraSection sets the switch from code, so the switch listener can tell
     * those changes apart from user taps.
     */
    private var isCameraEnabledSwitchUpdating: Boolean = false
    /**
     * Latest quoted price; null makes the button label show "--" in place of a number.
     */
    private var creditPrice: Float? = null
    private var hasPriceError: Boolean = false
    /**
     * Keyed by reference localId. An entry exists only while that reference's upload is running
     * and is removed on success, failure, delete or cancel.
     */
    private val uploadHandles = mutableMapOf<String, ShotlabReferenceUploadHandle>()
    private val referenceUploader = UploadManager()
    /**
     * True while applyTaskDetail fills the form. refreshGenerateState stops before pricing while
     * it is set, so each intermediate step does not fire a price request.
     */
    private var applyingTaskDetail = false
    /**
     * Remembered tab of the options dialog and selected index of the model filter dialog, reused
     * the next time each dialog opens.
     */
    private var optionsTabIndex: Int = 0
    private var filterIndex: Int = 0


    companion object {
        fun newInstance() = ShotlabImageCreateFragment()
        private const val TAG = "ShotlabImageCreate"
        private const val REQUEST_MODEL = 1001
        private const val REQUEST_SOURCE_SELECT = 1002
        private const val OPTIONAL_SECTION_TOP_MARGIN_DP = 14
        private const val CAMERA_SECTION_TOP_MARGIN_DP = 4
        private const val PROMPT_SECTION_TOP_MARGIN_DP = 14
    }

    /**
     * The binding is inflated here rather than in onCreateView and passed to the base class
     * through setContentView. The prefill view model is taken from the activity, so values another
     * screen stored there are visible to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabImageCreateBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(ShotlabImageCreateViewModel::class.java)
        prefillViewModel =
            ViewModelProvider(requireActivity()).get(ShotlabCreatePrefillViewModel::class.java)
        setContentView(binding.root)
    }

    /**
     * Creates the price gate before the listeners because the prompt watcher and
     * refreshGenerateState call priceController?.reset. It registers the observers before
     * applyGenerateType, so the SKU list that the load triggers is caught.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        priceController = ShotlabPriceGate(
            fragment = this,
            checkingChanged = { checking ->
                isCheckingCredit = checking
                updateGenerateButton()
            },
            notify = { message -> toast(message) }
        )
        ui.bindView(false)
        setupListeners()
        promptHelper = ShotlabPromptController(
            fragment = this,
            container = binding.root,
            promptEdit = binding.promptEdit,
            showToast = { message -> toast(message) }
        )
        observeViewModel()
        // A prefilled task's generate_type takes precedence over prefillViewModel.generateType.
        // Only the two image types are accepted, and anything else falls back to image_to_image.
        val prefillTask = prefillViewModel.taskDetail
        if (prefillTask != null) {
            val taskType = prefillTask.generate_type
            if (taskType != null && (taskType == "text_to_image" || taskType == "image_to_image")) {
                applyGenerateType(taskType, force = true, forceReload = true)
                return
            }
        }
        val prefillType = prefillViewModel.generateType
        val initType = if (prefillType != null && (prefillType == "text_to_image" || prefillType == "image_to_image")) {
            prefillType
        } else {
            "image_to_image"
        }
        applyGenerateType(initType, force = true, forceReload = true)
    }

    /**
     * Turns off keep-screen-on, drops the price gate and prompt helper, closes the loading dialog
     * and cancels every running upload. cancelAllUploads also empties references.
     */
    override fun onDestroyView() {
        binding.root.keepScreenOn = false
        priceController?.reset()
        priceController = null
        promptHelper = null
        hideGenerateLoading()
        cancelAllUploads()
        imagePickHelper = null
        super.onDestroyView()
    }

    /**
     * Forwards resume to every live upload handle, iterating over a copy so the map can change
     * while the handles are resumed.
     */
    override fun onResume() {
        super.onResume()
        uploadHandles.values.toList().forEach { it.onResume() }
    }

    /**
     * Removing first and then cancelling means a localId with no running upload is a no-op.
     */
    private fun cancelUpload(localId: String) {
        uploadHandles.remove(localId)?.cancel()
    }

    /**
     * Besides cancelling uploads this clears references, so every caller ends up with an empty
     * reference list.
     */
    private fun cancelAllUploads() {
        uploadHandles.values.forEach { it.cancel() }
        uploadHandles.clear()
        references.clear()
    }

    /**
     * Drops the cached model configuration before forcing a reload of the SKU list for the current
     * type.
     */
    override fun onErrorRetry() {
        ShotlabModelConfigRepository.invalidate()
        viewModel.loadSkuList(generateType, true)
    }

    /**
     * Handles results from ShotlabSourceSelectActivity. Entries flagged local are turned into
     * items that still need an upload, while remote ones already carry an s3Url and start as
     * Success. Every other request code is passed on to the image picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SOURCE_SELECT && resultCode == Activity.RESULT_OK) {
            val selected = data?.getParcelableArrayListExtra<ShotlabSourceSelectOutput>(
                "selected_sources"
            ).orEmpty()
            if (selected.isNotEmpty()) {
                val next = selected.mapNotNull { output ->
                    if (output.isLocalFlag) {
                        output.pickImage?.let(::buildSourceFromPick)
                    } else {
                        buildSourceFromOutput(output)
                    }
                }
                // The whole batch is validated at once, so if any item fails validation or the
                // batch exceeds the limit, none of the selected items is added.
                if (next.isNotEmpty() && validateReferences(next)) {
                    references.addAll(next)
                    refreshReferenceSection()
                    // Only items created in Uploading state start an upload; remote items built
                    // from selection output are already usable.
                    next.forEach { item ->
                        if (item.status == UploadStatus.Uploading) {
                            uploadReference(item.localId)
                        }
                    }
                    refreshGenerateState()
                }
            }
            return
        }
        imagePickHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Receives the SKU picked in ShortLabFilterDialog and applies it with defaults, which also
     * triggers a price refresh.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == REQUEST_MODEL && resultCode == Activity.RESULT_OK && data != null) {
            val sku = data.getParcelable<ShotlabSkuBean>("model_back_sku")
            if (sku != null) {
                applySku(sku)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imagePickHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Wires every form control, sets up the image picker callback, and ends with
     * updateGenerateButton so the button state matches the empty form.
     */
    private fun setupListeners() {
        setupTouchHandling()
        imagePickHelper = ImagePicker.fromFragment(this).apply {
            setOnImagePickFetchListener(object : EmptyImagePickFetchListener() {
                // Multi-image picks follow the same add, validate, upload and refresh path as
                // source selection, but use each item's path as given without resolveImagePath,
                // and they probe width and height from the file.
                override fun onFetchMultipleImage(dataList: MutableList<PickImageData>) {
                    val data = dataList ?: return
                    if (data.isEmpty()) return
                    val next = data.mapNotNull { item ->
                        val path = item.path?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                        ShotlabReferenceImageItem(
                            localId = UUID.randomUUID().toString(),
                            facts = ShotlabMediaValidator.probeMedia(path, isVideo = false),
                            path = path,
                            status = UploadStatus.Uploading
                        )
                    }
                    if (next.isEmpty()) return
                    if (!validateReferences(next)) return
                    references.addAll(next)
                    refreshReferenceSection()
                    next.forEach { uploadReference(it.localId) }
                    refreshGenerateState()
                }
            })
        }
        binding.textToImageButton.setOnClickListener {
            switchGenerateType("text_to_image")
        }
        binding.imageToImageButton.setOnClickListener {
            switchGenerateType("image_to_image")
        }
        binding.styleTransferButton.setOnClickListener {
            toast("敬请期待")
        }
        binding.referenceUploadContainer.setOnAddClickListener {
            // A missing max_num is treated as unbounded, so the model's max_image_num decides. For
            // example, max_image_num 4 with max_num 3 gives a limit of 3, and max_image_num 4 with
            // no max_num gives 4.
            val modelMax = selectedSku?.max_image_num ?: 0
            val nodeMax = selectedSku?.max_num ?: Int.MAX_VALUE
            val limit = minOf(modelMax, nodeMax)
            // With a limit of 0, for example before any SKU is selected, this check is skipped and
            // the action dialog still opens.
            if (limit > 0 && references.size >= limit) {
                toast("最多上传${limit}张参考图")
                return@setOnAddClickListener
            }
            showActionDialog(
                context = requireContext(),
                actions = listOf(
                    ShotlabReferenceAction("上传图片") { openSourcePicker(initialTab = 0) },
                    ShotlabReferenceAction("从历史创作选择") { openSourcePicker(initialTab = 1) }
                )
            )
        }
        // Indices outside the list are ignored. Deleting cancels any running upload for that item
        // before refreshing the tiles and pricing.
        binding.referenceUploadContainer.setOnDeleteClickListener { deleteIndex, _ ->
            if (deleteIndex !in references.indices) return@setOnDeleteClickListener
            val removed = references.removeAt(deleteIndex)
            cancelUpload(removed.localId)
            refreshReferenceSection()
            refreshGenerateState()
        }
        binding.referenceUploadContainer.setOnRetryClickListener { retryIndex, _ ->
            if (retryIndex !in references.indices) return@setOnRetryClickListener
            retryUpload(references[retryIndex].localId)
        }
        binding.referenceUploadContainer.setOnItemClickListener { clickIndex, _ ->
            showReferencePreview(clickIndex)
        }
        binding.modelValue.setOnClickListener {
            showModelFilter()
        }
        binding.paramValue.setOnClickListener {
            showOptionDialog()
        }
        // Tapping the camera summary opens the dialog only while camera control is switched on;
        // otherwise the view is also disabled by updateCameraSummary.
        binding.cameraValue.setOnClickListener {
            if (cameraControlEnabled) {
                showCameraControlDialog()
            }
        }
        // Ignores changes made from code while isCameraEnabledSwitchUpdating is set. A user toggle
        // updates the summary and reprices, because camera values go into the request body only
        // when enabled.
        binding.cameraSwitch.setOnCheckedChangeListener { _, checked ->
            if (isCameraEnabledSwitchUpdating) return@setOnCheckedChangeListener
            cameraControlEnabled = checked
            updateCameraSummary()
            refreshGenerateState()
        }
        // Typing resets the price gate and refreshes the button state. No new price is requested
        // from here.
        binding.promptEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                priceController?.reset()
                updateGenerateButton()
            }
        })
        // Re-checks isEnabled inside the click handler before logging the parameters and starting
        // the submission checks.
        binding.generateButton.setOnClickListener {
            if (!binding.generateButton.isEnabled) return@setOnClickListener
            logGenerateParams()
            onGenerateClicked()
        }
        updateGenerateButton()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchHandling() {
        val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        var downX = 0f
        var downY = 0f
        var isScrolling = false
        binding.contentScroll.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    isScrolling = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - downX
                    val dy = event.y - downY
                    // A mostly vertical drag dismisses the keyboard once per gesture
                    if (!isScrolling && abs(dy) >= touchSlop && abs(dy) > abs(dx)) {
                        hideKeyboard()
                        isScrolling = true
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    isScrolling = false
                }
            }
            false
        }
    }

    /**
     * Falls back to the prompt field when the activity has no focused view, so KeyboardUtils
     * always receives a view.
     */
    private fun hideKeyboard() {
        val target = activity?.currentFocus ?: binding.promptEdit
        KeyboardUtils.hideKeyboard(target)
    }

    /**
     * Most observers use observeForever and are paired with a disposable in viewDisposables that
     * removes them, which ties their lifetime to the view. coinPriceFailed uses viewLifecycleOwner
     * for the same effect.
     */
    private fun observeViewModel() {
        val observer = Observer<Boolean> { visible ->
            setLoadingVisible(visible)
        }
        viewModel.loadingState.observeForever(observer)
        viewDisposables.add(Disposables.onDispose { viewModel.loadingState.removeObserver(observer) })
        // Showing follows the SKU loading flag, but hiding is skipped while a generation runs, so
        // the same dialog stays up for the generate call.
        val loadingShownObserver = Observer<Boolean> { visible ->
            if (visible) {
                showGenerateLoading()
            } else if (!generating) {
                hideGenerateLoading()
            }
        }
        viewModel.skuLoadingState.observeForever(loadingShownObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.skuLoadingState.removeObserver(loadingShownObserver) })
        val errorStateObserver = Observer<Boolean> { show ->
            showErrorState(show, null)
        }
        viewModel.errorState.observeForever(errorStateObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.errorState.removeObserver(errorStateObserver) })
        val errorObserver = Observer<String?> { message ->
            if (!message.isNullOrBlank()) {
                toast(message)
            }
        }
        viewModel.errorMsg.observeForever(errorObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.errorMsg.removeObserver(errorObserver) })
        // Each SKU list load resets the error state and picks a SKU. A prefilled task for the
        // current type is consumed first, with the text_to_image entry as a fallback when the type
        // is image_to_image. The target model is consulted only when no task was found, and
        // consuming clears each entry so a later reload does not apply it again.
        val skuObserver = Observer<List<ShotlabSkuBean>?> { list ->
            showErrorState(false, null)
            skuList = list.orEmpty()
            if (skuList.isEmpty()) {
                toast("暂无可用模型")
            }
            val prefillTask = prefillViewModel.consumeTaskDetail(generateType)
                ?: if (generateType == "image_to_image") {
                    prefillViewModel.consumeTaskDetail("text_to_image")
                } else {
                    null
                }
            val targetModel = if (prefillTask == null) {
                prefillViewModel.consumeTargetModel(generateType)
                    ?: if (generateType == "image_to_image") {
                        prefillViewModel.consumeTargetModel("text_to_image")
                    } else {
                        null
                    }
            } else {
                null
            }
            val matched = prefillTask?.let { findSkuByVendorAndModel(skuList, it) }
                ?: targetModel?.let { findSkuByModelKey(skuList, it) }
            // If neither the task nor the target model matches a SKU, the first SKU in the list is
            // used, and with an empty list selectedSku becomes null.
            val defaultSku = matched ?: skuList.firstOrNull()
            // With a task present, defaults are applied without pricing, because applyTaskDetail
            // runs next and calls refreshGenerateState itself once the fields are filled.
            applySku(defaultSku, prefillTask == null)
            prefillTask?.let { applyTaskDetail(it) }
        }
        viewModel.skuList.observeForever(skuObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.skuList.removeObserver(skuObserver) })
        // Keeps the screen on for the whole generation and drives the loading dialog and button
        // label from the same flag.
        val generatingObserver = Observer<Boolean> { value ->
            generating = value
            binding.root.keepScreenOn = value
            if (value) {
                showGenerateLoading()
            } else {
                hideGenerateLoading()
            }
            updateGenerateButton()
        }
        viewModel.generating.observeForever(generatingObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.generating.removeObserver(generatingObserver) })
        // A non-blank task id opens the task result screen for image tasks with the current user
        // id; a blank one only shows a toast.
        val taskIdObserver = Observer<String?> { taskId ->
            if (!taskId.isNullOrBlank()) {
                AnimationSuppressor.build("/app/shotlab/task_result")
                    .withString("task_id", taskId)
                    .withLong("user_id", MagicSession.getInstance().userId)
                    .withString("type", "image")
                    .navigate()
            } else {
                toast("任务ID为空")
            }
        }
        viewModel.taskId.observeForever(taskIdObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.taskId.removeObserver(taskIdObserver) })
        // When the view model reports too few credits, the price gate's insufficient-credit dialog
        // is shown.
        val pendingObserver = Observer<Boolean> { pending ->
            if (pending) {
                cancelGenerate()
            }
        }
        viewModel.notEnoughScore.observeForever(pendingObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.notEnoughScore.removeObserver(pendingObserver) })
        viewModel.coinPriceFailed.observe(viewLifecycleOwner) { value ->
            hasPriceError = value == true
            updateGenerateButton()
        }
        val creditPriceObserver = Observer<Float?> { value ->
            creditPrice = value
            updateGenerateButton()
        }
        viewModel.coinPrice.observeForever(creditPriceObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.coinPrice.removeObserver(creditPriceObserver) })
        val priceLoadingObserver = Observer<Boolean> { loading ->
            isPriceLoading = loading
            updateGenerateButton()
        }
        viewModel.coinPriceLoading.observeForever(priceLoadingObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.coinPriceLoading.removeObserver(priceLoadingObserver) })
    }

    /**
     * A user tap on a type button resets the remembered filter position before applying the type.
     */
    private fun switchGenerateType(type: String) {
        filterIndex = 0
        applyGenerateType(type)
    }

    /**
     * Does nothing unless the type is image_to_image and the SKU has an image_control schema. The
     * same limit is passed as both max_num and max_image_limit, along with the current reference
     * count so the picker can cap the further selection.
     */
    private fun openSourcePicker(initialTab: Int) {
        val schema = selectedSku?.image_control
        if (generateType != "image_to_image" || schema == null) return
        val modelMax = selectedSku?.max_image_num ?: 0
        val nodeMax = selectedSku?.max_num ?: Int.MAX_VALUE
        val limit = minOf(modelMax, nodeMax)
        try {
            startActivityForResult(
                Intent(requireContext(), ShotlabSourceSelectActivity::class.java).apply {
                    putExtra("initial_tab", initialTab)
                    putExtra("image_control", schema)
                    putExtra("video_control", null as Parcelable?)
                    putExtra("image_supported", true)
                    putExtra("video_supported", false)
                    putExtra("max_num", limit)
                    putExtra("max_image_limit", limit)
                    putExtra("selected_image_count", references.size)
                    putExtra("selected_video_count", 0)
                    putExtra("selected_total_count", references.size)
                },
                REQUEST_SOURCE_SELECT
            )
        } catch (_: Throwable) {
            toast("无法打开素材选择")
        }
    }

    private fun buildSourceFromPick(data: PickImageData): ShotlabReferenceImageItem? {
        val mime = data.mimeType.orEmpty()
        if (mime.startsWith("video")) {
            toast("当前模型不支持视频素材")
            return null
        }
        val rawPath = data.path?.takeIf { it.isNotBlank() } ?: return null
        val path = resolveImagePath(rawPath) ?: return null
        return ShotlabReferenceImageItem(
            localId = UUID.randomUUID().toString(),
            facts = ShotlabMediaValidator.probeMedia(path, isVideo = false),
            path = path,
            status = UploadStatus.Uploading
        )
    }

    /**
     * Builds a ready-to-use item from a remote selection. Its display path prefers the preview
     * URL, then the origin URL, then the s3Url itself, and width and height come from the output
     * instead of probing a file.
     */
    private fun buildSourceFromOutput(output: ShotlabSourceSelectOutput): ShotlabReferenceImageItem? {
        if (output.getMediaTypeName() == "video") {
            toast("当前模型不支持视频素材")
            return null
        }
        val s3Url = output.getS3UrlValue()?.takeIf { it.isNotBlank() } ?: return null
        val preview = output.getPreviewUrlValue()?.takeIf { it.isNotBlank() }
        return ShotlabReferenceImageItem(
            localId = UUID.randomUUID().toString(),
            facts = ShotlabMediaFacts(
                width = output.getWidthValue(),
                height = output.getHeightPx()
            ),
            path = preview ?: output.getOriginUrlValue()?.takeIf { it.isNotBlank() } ?: s3Url,
            status = UploadStatus.Success,
            previewUrl = preview,
            s3Url = s3Url
        )
    }

    /**
     * Unless force is set, requesting the current type is a no-op. A real type change resets
     * filterIndex, and resetState wipes the SKU, parameters, references and prompt before the SKU
     * list for the new type is loaded.
     */
    private fun applyGenerateType(type: String, force: Boolean = false, forceReload: Boolean = false) {
        val nextType = if (type == "text_to_image") "image_to_image" else type
        if (!force && generateType == nextType) return
        if (generateType != nextType) {
            filterIndex = 0
        }
        generateType = nextType
        resetState()
        updateTypeButtons()
        viewModel.loadSkuList(nextType, forceReload)
    }

    /**
     * The style-transfer button is always drawn in the unselected style, since tapping it only
     * shows a toast.
     */
    private fun updateTypeButtons() {
        styleTypeButton(binding.textToImageButton, generateType == "text_to_image")
        styleTypeButton(binding.imageToImageButton, generateType == "image_to_image")
        binding.styleTransferButton.setBackgroundResource(R.drawable.shotlab_create_type_normal_bg)
        binding.styleTransferButton.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.shotlab_secondary_text
            )
        )
    }

    private fun styleTypeButton(button: TextView, active: Boolean) {
        button.setBackgroundResource(
            if (active) R.drawable.shotlab_create_type_selected_bg else R.drawable.shotlab_create_type_normal_bg
        )
        button.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (active) R.color.red6 else R.color.grey800
            )
        )
    }

    /**
     * Clears everything tied to the previous type or model, including running uploads and the
     * prompt text, then redraws each section so the UI matches the empty state until a new SKU
     * arrives.
     */
    private fun resetState() {
        priceController?.reset()
        viewModel.cancelCoinPrice()
        skuList = emptyList()
        selectedSku = null
        creditPrice = null
        cameraControlEnabled = false
        params.clear()
        cameraParams.clear()
        cancelAllUploads()
        binding.promptEdit.setText("")
        updateTitle()
        updateParamSummary()
        refreshReferenceSection()
        updateCameraSection()
        updateGenerateButton()
    }

    /**
     * Marks the current SKU in the dialog with a sku_id-or-model-or-id plus type title, and
     * records the dialog's last selected index on dismiss so it reopens at the same position.
     */
    private fun showModelFilter() {
        if (skuList.isEmpty()) {
            toast("暂无模型")
            return
        }
        val activeTitle = selectedSku?.let { sku -> buildSkuTitle(sku) }
        val dialog = ShortLabFilterDialog.create(
            ArrayList(skuList),
            activeTitle,
            filterIndex
        ).apply {
            dismissCallback = { selectedIndex ->
                filterIndex = selectedIndex
            }
        }

        dialog.showForResult(this, REQUEST_MODEL, false)
    }


    /**
     * Cancels any pending price, then refills params and cameraParams from the new SKU's defaults,
     * skipping configs without a key or without a resolvable default. cameraControlEnabled is
     * switched off for every new SKU. Pricing runs only when applyDefaults is true.
     */
    private fun applySku(sku: ShotlabSkuBean?, applyDefaults: Boolean = true) {
        priceController?.reset()
        viewModel.cancelCoinPrice()
        selectedSku = sku
        promptHelper?.updateSkillConfig(sku, sku?.type)
        creditPrice = null
        params.clear()
        cameraParams.clear()
        cameraControlEnabled = false
        if (sku != null) {
            getAllParamConfigs(sku)
                .forEach { config ->
                    val key = config.key ?: return@forEach
                    val defaultValue = resolveDefaultValue(config)
                    if (defaultValue != null) params[key] = defaultValue
                }
            getCameraControls(sku).forEach { config ->
                val key = config.key ?: return@forEach
                val defaultValue = resolveDefaultValue(config)
                if (defaultValue != null) cameraParams[key] = defaultValue
            }
        }
        updateTitle()
        updateParamSummary()
        updateCameraSection()
        updateGenerateButton()
        if (applyDefaults) {
            refreshGenerateState()
        }
    }

    /**
     * Resolution order is the disabled marker, then a non-blank defaultValue, then the first
     * option with a non-blank value. For example, a config without vendor, with defaultValue ""
     * and options [null, value "", value "1:1"], resolves to "1:1". A config with a vendor, not
     * required and defaultValue null resolves to the marker.
     */
    private fun resolveDefaultValue(config: ShotlabSkuConfigBean): String? {
        // Optional vendor parameters without a default start out switched off
        if (config.vendor != null && config.isRequired != true && config.defaultValue == null) {
            return "__shotlab_disabled__"
        }
        config.defaultValue?.takeIf { it.isNotBlank() }?.let { return it }
        return config.options?.firstOrNull { option -> !option?.value.isNullOrBlank() }?.value
    }

    /**
     * The switch is checked only when the SKU has camera controls and control is enabled. The
     * guard flag is reset in finally so an exception cannot leave the user's toggle listener
     * muted.
     */
    private fun updateCameraSection() {
        val controls = selectedSku?.let { getCameraControls(it) }.orEmpty()
        val hasCamera = controls.isNotEmpty()
        binding.cameraSection.visibility = if (hasCamera) View.VISIBLE else View.GONE
        isCameraEnabledSwitchUpdating = true
        try {
            binding.cameraSwitch.isChecked = hasCamera && cameraControlEnabled
        } finally {
            isCameraEnabledSwitchUpdating = false
        }
        if (hasCamera) {
            updateCameraSummary()
        }
        updateSectionMargins()
    }

    /**
     * When disabled, the summary shows a fixed dimmed, non-clickable text. When enabled it lists
     * the display labels of the current camera values, and falls back to "--" if all are blank.
     */
    private fun updateCameraSummary() {
        if (!cameraControlEnabled) {
            binding.cameraValue.text = "未开启摄影机控制"
            binding.cameraValue.alpha = 0.45f
            binding.cameraValue.isEnabled = false
            return
        }
        val controls = selectedSku?.let { getCameraControls(it) }.orEmpty()
        val values = controls.mapNotNull { config ->
            config.key?.let { key -> getCameraParamValue(key) }
        }.filter { it.isNotBlank() }
        binding.cameraValue.text = if (values.isEmpty()) "--" else values.joinToString("，")
        binding.cameraValue.alpha = 1f
        binding.cameraValue.isEnabled = true
    }

    /**
     * Null entries in the SKU's camera_control list are dropped, and a missing list gives an empty
     * one.
     */
    private fun getCameraControls(sku: ShotlabSkuBean): List<ShotlabSkuConfigBean> {
        return sku.camera_control?.filterNotNull().orEmpty()
    }

    /**
     * Returns the display label for a parameter, or an empty string when the key is not among the
     * current SKU's configs or its value is hidden.
     */
    private fun getParamValue(key: String): String {
        val config = selectedSku?.let { getAllParamConfigs(it) }.orEmpty().firstOrNull { it.key == key }
        return config?.let { formatOptionLabel(it, params[key]) }.orEmpty()
    }

    private fun getCameraParamValue(key: String): String {
        val config = selectedSku?.let { getCameraControls(it) }.orEmpty().firstOrNull { it.key == key }
        return config?.let { formatOptionLabel(it, cameraParams[key]) }.orEmpty()
    }

    /**
     * The disabled marker yields null so the value disappears from summaries. For example,
     * aspect_ratio "adaptive" maps to its fixed label first, a value that matches an option with a
     * non-blank label returns that label, "auto" without such an option gets the fixed auto label,
     * and any other value is shown raw.
     */
    private fun formatOptionLabel(config: ShotlabSkuConfigBean, value: String?): String? {
        if (value == "__shotlab_disabled__") return null
        if (config.key == "aspect_ratio" && value == "adaptive") return "自适应"
        config.options?.filterNotNull()
            ?.firstOrNull { it.value == value }
            ?.label
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }
        if (value == "auto") return "自动"
        return value
    }

    /**
     * The dialog gets the live cameraParams map. Each selection writes the option value back,
     * redraws the summary and reprices.
     */
    private fun showCameraControlDialog() {
        val controls = selectedSku?.let { getCameraControls(it) }.orEmpty()
        if (controls.isEmpty()) {
            toast("暂无摄像机控制")
            return
        }
        val dialog = ShotlabCameraControlDialog()
        dialog.setData(controls, cameraParams)
        dialog.setOnOptionSelected { key, option ->
            option.value?.let { cameraParams[key] = it }
            updateCameraSummary()
            refreshGenerateState()
        }
        dialog.showIn(parentFragmentManager)
    }

    /**
     * The summary shows these five keys in a fixed order and leaves out any key whose label is
     * blank or hidden.
     */
    private fun updateParamSummary() {
        val values = listOf(
            getParamValue("resolution"),
            getParamValue("aspect_ratio"),
            getParamValue("n"),
            getParamValue("quality"),
            getParamValue("output_format")
        ).filter { it.isNotBlank() }
        binding.paramValue.text = if (values.isEmpty()) "--" else values.joinToString("  |  ")
        updateSectionMargins()
    }

    /**
     * The options dialog starts on the tab last left open, and selected options are copied into
     * params before the summary and price refresh.
     */
    private fun showOptionDialog() {
        val configs = selectedSku?.let { getAllParamConfigs(it) }.orEmpty()
        if (configs.isEmpty()) {
            toast("暂无参数")
            return
        }
        val helper = ShotlabCreateOptionDialogs().apply {
            setup(configs, params, initialIndex = optionsTabIndex)
            setOnOptionsSelected { map ->
                map.forEach { (key, option) ->
                    option.value?.let { params[key] = it }
                }
                updateParamSummary()
                refreshGenerateState()
            }
            setOnDismissScroll { index ->
                optionsTabIndex = index
            }
        }
        helper.showIfAbsent(parentFragmentManager)
    }

    /**
     * The section is visible only for image_to_image with an image_control schema. The add tile
     * shows only while references.size is below the limit, so a limit of 0 hides it. Each item's
     * upload status is converted to the view module's own status enum.
     */
    private fun refreshReferenceSection() {
        val schema = selectedSku?.image_control
        val supported = generateType == "image_to_image" && schema != null
        binding.referenceImageSection.visibility = if (supported) View.VISIBLE else View.GONE
        val modelMax = selectedSku?.max_image_num ?: 0
        val nodeMax = selectedSku?.max_num ?: Int.MAX_VALUE
        val limit = minOf(modelMax, nodeMax)
        binding.referenceUploadContainer.setUploadText("上传参考内容")
        binding.referenceUploadContainer.setShowAddItem(references.size < limit)
        val items = references.map { item ->
            ShotlabImageAddItem(
                item.path,
                when (item.status) {
                    UploadStatus.Uploading -> com.ns.module.common.views.UploadStatus.Uploading
                    UploadStatus.Success -> com.ns.module.common.views.UploadStatus.Success
                    UploadStatus.Failed -> com.ns.module.common.views.UploadStatus.Failed
                },
                item.errorMsg,
                false,
                item.progressPercent
            )
        }
        binding.referenceUploadContainer.setImageItems(items)
        updateSectionMargins()
    }

    /**
     * Checks, in order, the type, the presence of a schema, the count limit and each item's facts
     * against the schema, and the first failure shows a toast and returns false. For example, with
     * a limit of 3, two existing references plus two new ones gives 4 > 3 and the batch is
     * rejected.
     */
    private fun validateReferences(items: List<ShotlabReferenceImageItem>): Boolean {
        if (generateType != "image_to_image") {
            toast("当前模型不支持图片素材")
            return false
        }
        val schema = selectedSku?.image_control ?: run {
            toast("当前模型不支持图片素材")
            return false
        }
        val modelMax = selectedSku?.max_image_num ?: 0
        val nodeMax = selectedSku?.max_num ?: Int.MAX_VALUE
        val limit = minOf(modelMax, nodeMax)
        if (limit >= 0 && references.size + items.size > limit) {
            toast("最多上传${limit}张参考图")
            return false
        }
        items.firstNotNullOfOrNull { ShotlabMediaValidator.validateImageFacts(schema, it.facts) }
            ?.let {
                toast(it)
                return false
            }
        return true
    }

    private fun resolveImagePath(path: String): String? {
        if (!path.startsWith("content://", ignoreCase = true)) {
            return path.takeIf { File(it).exists() }
        }
        return runCatching {
            UriPathUtils.getFilePathFromUri(requireContext(), Uri.parse(path))
        }.getOrNull()?.takeIf { it.isNotBlank() && File(it).exists() }
    }

    /**
     * The title takes the first non-null of sku_id, model and id, combined with the SKU type after
     * a pipe.
     */
    private fun buildSkuTitle(sku: ShotlabSkuBean): String {
        val model = sku.sku_id ?: sku.model ?: sku.id
        return "$model|${sku.type}"
    }

    /**
     * The model type depends on whether any reference exists, so adding or removing the first
     * reference changes the request's model type.
     */
    private fun getModelType(): String {
        return resolveModelName(MediaKind.IMAGE, references.isNotEmpty())
    }

    /**
     * Only task sources with a non-blank s3_url survive. They are marked Success with no upload,
     * and their path is the preview URL or an empty string.
     */
    private fun buildReferencesFromTask(task: ShotlabTaskDetailBean): List<ShotlabReferenceImageItem> {
        return task.toImageSources().mapNotNull { item ->
            val s3Url = item.s3_url?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val preview = item.preview_url?.takeIf { it.isNotBlank() }
            ShotlabReferenceImageItem(
                localId = UUID.randomUUID().toString(),
                facts = ShotlabMediaFacts(
                    width = item.width,
                    height = item.height
                ),
                path = preview.orEmpty(),
                status = UploadStatus.Success,
                previewUrl = preview,
                s3Url = s3Url
            )
        }
    }

    /**
     * Blank or missing vendor and model on the task act as wildcards, so a task with neither
     * matches the first SKU. The model can match actual_model, model or sku_id.
     */
    private fun findSkuByVendorAndModel(list: List<ShotlabSkuBean>, task: ShotlabTaskDetailBean): ShotlabSkuBean? {
        val vendor = task.vendor?.takeIf { it.isNotBlank() }
        val model = task.model?.takeIf { it.isNotBlank() }
        return list.firstOrNull { sku ->
            (vendor == null || sku.vendor == vendor) &&
                    (model == null || sku.actual_model == model || sku.model == model || sku.sku_id == model)
        }
    }

    /**
     * Returns the first SKU whose actual_model, model or sku_id equals the key, or null when none
     * does.
     */
    private fun findSkuByModelKey(list: List<ShotlabSkuBean>, modelKey: String): ShotlabSkuBean? {
        return list.firstOrNull { sku ->
            sku.actual_model == modelKey || sku.model == modelKey || sku.sku_id == modelKey
        }
    }

    /**
     * Replaces references only when the current type and SKU accept images. Each value passes
     * through setParam or setCameraParam, so values the SKU does not offer are dropped. Camera
     * control turns on if any camera value was accepted. The final refreshGenerateState runs after
     * the flag is cleared, so pricing happens once for the filled form.
     */
    private fun applyTaskDetail(task: ShotlabTaskDetailBean) {
        applyingTaskDetail = true
        try {
            if (generateType == "image_to_image" && selectedSku?.image_control != null) {
                references.clear()
                references.addAll(buildReferencesFromTask(task))
            }
            binding.promptEdit.setText(getPromptText(task))
            setParam("aspect_ratio", task.aspect_ratio)
            setParam("resolution", task.resolution)
            setParam("n", task.n?.toString())
            setParam("quality", task.quality)
            setParam("output_format", task.output_format)
            setCameraParam("camera", task.camera)
            setCameraParam("lens", task.lens)
            setCameraParam("focal", task.focal)
            setCameraParam("aperture", task.aperture)
            cameraControlEnabled = cameraParams.isNotEmpty()
            updateParamSummary()
            updateCameraSection()
            refreshReferenceSection()
            updateGenerateButton()
        } finally {
            applyingTaskDetail = false
        }
        refreshGenerateState()
    }

    /**
     * Uses the prompt, or the description when the prompt is blank, and an empty string when both
     * are blank.
     */
    private fun getPromptText(task: ShotlabTaskDetailBean): String {
        return task.prompt?.takeIf { it.isNotBlank() }
            ?: task.description?.takeIf { it.isNotBlank() }
            ?: ""
    }

    /**
     * Ignores blank values, keys the current SKU has no config for, and values outside the
     * config's options.
     */
    private fun setParam(key: String, value: String?) {
        if (value.isNullOrBlank()) return
        val config = selectedSku?.let { getAllParamConfigs(it) }.orEmpty().firstOrNull { it.key == key } ?: return
        if (!isAllowedOption(config, value)) return
        params[key] = value
    }

    private fun setCameraParam(key: String, value: String?) {
        if (value.isNullOrBlank()) return
        val config = selectedSku?.let { getCameraControls(it) }.orEmpty().firstOrNull { it.key == key } ?: return
        if (!isAllowedOption(config, value)) return
        cameraParams[key] = value
    }

    /**
     * A value is allowed if it equals the config default, if the config lists no options, or if
     * one option has that value. For example, with options "1:1" and "16:9" and default "1:1", the
     * value "4:3" is refused.
     */
    private fun isAllowedOption(config: ShotlabSkuConfigBean, value: String): Boolean {
        val options = config.options?.filterNotNull().orEmpty()
        return value == config.defaultValue || options.isEmpty() || options.any { it.value == value }
    }

    /**
     * The title falls back from sku_title to model to a fixed placeholder. It also redraws the
     * reference section because the SKU's image limits may have changed.
     */
    private fun updateTitle() {
        val name = selectedSku?.sku_title?.takeIf { it.isNotBlank() }
            ?: selectedSku?.model?.takeIf { it.isNotBlank() }
            ?: "暂无可用模型"
        binding.modelValue.text = name
        refreshReferenceSection()
    }

    /**
     * The button is enabled only with a SKU, a non-blank trimmed prompt, no generation or credit
     * check running, and ready references. Price loading and price errors change only the label,
     * not the enabled state. Labels follow a fixed priority, so a running generation outranks
     * every other state.
     */
    private fun updateGenerateButton() {
        val hasPrompt = binding.promptEdit.text?.toString()?.trim().orEmpty().isNotEmpty()
        binding.generateButton.isEnabled =
            selectedSku != null && hasPrompt && !generating && !isCheckingCredit && allReferencesReady()
        val text = when {
            generating -> "生成中..."
            isCheckingCredit -> "正在检查创作币…"
            hasUploadingReference() -> "参考内容上传中…"
            !allReferencesReady() -> "请重试或删除失败的参考内容"
            isPriceLoading -> "价格获取中…"
            hasPriceError -> "价格获取失败"
            else -> "立即生成（${creditPrice?.let(::formatPlainFloat) ?: "--"}创作币）"
        }
        binding.generateButton.text = text
    }

    /**
     * Resets the price gate, drops references the model rejects or that exceed its limit, refills
     * missing parameter defaults, then, unless a task is being applied, refreshes the button and
     * requests a new price when references are ready and a request can be built.
     */
    private fun refreshGenerateState() {
        priceController?.reset()
        val modelMax = selectedSku?.max_image_num ?: 0
        val nodeMax = selectedSku?.max_num ?: Int.MAX_VALUE
        // coerceAtLeast(0) keeps take from being given a negative count. For example, with a limit
        // of 2 and references [a, b, c] where b fails validation, kept is [a, c] and b's upload is
        // cancelled.
        val limit = minOf(modelMax, nodeMax).coerceAtLeast(0)
        // Keep only references the current model accepts, up to its limit
        val kept = references.filter { item ->
            ShotlabMediaValidator.validateImageFacts(selectedSku?.image_control, item.facts) == null
        }.take(limit)
        val removed = references.filter { it !in kept }
        removed.forEach { cancelUpload(it.localId) }
        references.retainAll(kept.toSet())
        if (removed.isNotEmpty()) {
            toast("已移除不符合当前模型配置的参考图片")
        }
        refreshReferenceSection()
        // Parameter defaults are refilled even while a task is being applied, because that step
        // comes before the applyingTaskDetail check.
        params.applyConfigDefaults(selectedSku?.let { getAllParamConfigs(it) }.orEmpty())
        if (applyingTaskDetail) return
        Logger2.d("xxa", "notifyPropertyChanged")
        updateGenerateButton()
        // While any reference is not ready, the pending price request is cancelled instead of
        // pricing an incomplete body.
        if (!allReferencesReady()) {
            viewModel.cancelCoinPrice()
            return
        }
        // No price is requested when the request cannot be built, for example without a vendor, a
        // model or a logged-in user.
        val request = buildRequestParams() ?: return
        viewModel.loadCoinPrice(
            request.modelType,
            request.provider,
            request.model,
            request.userId,
            request.body
        )
    }

    /**
     * Marks the reference Failed and clears its URLs so it cannot be sent, uses a fallback text
     * for a blank message, and reprices so the button reflects the failed item.
     */
    private fun showUploadError(localId: String, message: String) {
        val detail = message.takeIf { it.isNotBlank() } ?: "上传失败"
        updateReference(localId) { current ->
            current.copy(
                status = UploadStatus.Failed,
                previewUrl = null,
                s3Url = null,
                errorMsg = detail
            )
        }
        toast(toUserMessage(detail))
        refreshGenerateState()
    }

    /**
     * Does nothing if the item was deleted in the meantime, so late upload callbacks for removed
     * references are dropped.
     */
    private fun updateReference(localId: String, transform: (ShotlabReferenceImageItem) -> ShotlabReferenceImageItem) {
        val index = references.indexOfFirst { it.localId == localId }
        if (index < 0) return
        references[index] = transform(references[index])
        refreshReferenceSection()
    }

    /**
     * Checks login and the file before starting. Any previous handle for this localId is
     * cancelled, and the item is reset to Uploading at 0% before the new upload begins. Progress
     * is clamped to 0 through 99, so onProgress(120) shows 99 and onProgress(-5) shows 0.
     */
    private fun uploadReference(localId: String) {
        val item = references.firstOrNull { it.localId == localId } ?: return
        val userId = MagicSession.getInstance().userId
        if (userId <= 0L) {
            showUploadError(localId, "请先登录")
            return
        }
        val file = File(item.path)
        if (!file.exists() || file.length() <= 0L) {
            showUploadError(localId, "文件不存在")
            return
        }
        cancelUpload(localId)
        updateReference(localId) { current ->
            current.copy(
                status = UploadStatus.Uploading,
                previewUrl = null,
                s3Url = null,
                errorMsg = null,
                progressPercent = 0
            )
        }
        val mimeType = FileUtil.getMimeType(item.path)!!.takeIf { it.isNotBlank() } ?: "image/jpeg"
        // A blank file name falls back to the last path segment of the item's path.
        val fileName = file.name.takeIf { it.isNotBlank() } ?: item.path.substringAfterLast("/")
        uploadHandles[localId] = referenceUploader.startUpload(
            ShotlabReferenceUploadParams(
                MediaType2.Image,
                file,
                userId,
                file.length(),
                mimeType,
                fileName
            ),
            object : ShotlabReferenceUploadCallback {
                // Each callback removes its handle before updating the item, so uploadHandles
                // holds only running uploads.
                override fun onFailure(message: String) {
                    uploadHandles.remove(localId)
                    showUploadError(localId, message)
                }

                override fun onProgress(progress: Int) {
                    updateReference(localId) { current ->
                        current.copy(progressPercent = progress.coerceIn(0, 99))
                    }
                }

                // Success stores the upload number and URLs, leaves the percent at 99 with status
                // Success, and reprices now that the reference can be included in the body.
                override fun onSuccess(result: ShotlabReferenceUploadResult) {
                    uploadHandles.remove(localId)
                    updateReference(localId) { current ->
                        current.copy(
                            status = UploadStatus.Success,
                            uploadNo = result.uploadNo,
                            previewUrl = result.previewUrl,
                            s3Url = result.s3Url,
                            errorMsg = null,
                            progressPercent = 99
                        )
                    }
                    refreshGenerateState()
                }
            }
        )
    }

    /**
     * Each reference is mapped to the first non-blank of previewUrl, path and s3Url, and
     * references with none are skipped. The clicked index is then translated into the filtered
     * list. For example, if item 0 has no target and item 2 is clicked, the preview opens at
     * position 1, and an index that is not found opens at 0.
     */
    private fun showReferencePreview(clickIndex: Int) {
        val previewItems = references.mapIndexed { index, item ->
            val target = item.previewUrl?.takeIf { it.isNotBlank() }
                ?: item.path.takeIf { it.isNotBlank() }
                ?: item.s3Url?.takeIf { it.isNotBlank() }
                ?: return@mapIndexed null
            index to MediaPreviewItem(target, 0, item.previewUrl)
        }.filterNotNull()
        val items = previewItems.map { it.second }
        if (items.isEmpty()) {
            toast("无法预览图片")
            return
        }
        val index = previewItems.indexOfFirst { it.first == clickIndex }.coerceAtLeast(0)
        MediaPreviewLauncher.startPreview(requireContext(), items, index)
    }

    /**
     * Hidden optional sections get a zero top margin so they leave no gap, and the prompt header
     * always keeps its fixed spacing.
     */
    private fun updateSectionMargins() {
        val referenceVisible = binding.referenceImageSection.visibility == View.VISIBLE
        setTopMarginDp(binding.referenceImageSection, if (referenceVisible) OPTIONAL_SECTION_TOP_MARGIN_DP else 0)
        setTopMarginDp(binding.promptHeader, PROMPT_SECTION_TOP_MARGIN_DP)
        val cameraVisible = binding.cameraSection.visibility == View.VISIBLE
        setTopMarginDp(binding.cameraSection, if (cameraVisible) CAMERA_SECTION_TOP_MARGIN_DP else 0)
        val paramVisible = binding.paramValue.visibility == View.VISIBLE
        setTopMarginDp(binding.paramValue, if (paramVisible) OPTIONAL_SECTION_TOP_MARGIN_DP else 0)
    }

    /**
     * Views whose layout params do not support margins are skipped. The layout params are
     * reassigned only when the pixel value changes, which avoids a relayout on every call.
     */
    private fun setTopMarginDp(view: View, dp: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val px = DensityUtil2.dpToPx(view.context, dp.toFloat())
        if (params.topMargin != px) {
            params.topMargin = px
            view.layoutParams = params
        }
    }

    /**
     * Configs are filtered by whether references exist and then sorted by a fixed key order. Keys
     * not in the order list get index -1 and so sort ahead of the listed ones.
     */
    private fun getAllParamConfigs(sku: ShotlabSkuBean): List<ShotlabSkuConfigBean> {
        val order = listOf("resolution", "aspect_ratio", "n", "quality", "output_format")
        return sku.filterConfigs(
            hasImage = references.isNotEmpty()
        )
            .map { it.withDefaultQuality() }
            .sortedBy { order.indexOf(it.key) }
    }

    /**
     * Only Success items contribute their s3Url and every other status contributes null; the
     * verdict comes from allUrlsBlank.
     */
    private fun allReferencesReady(): Boolean {
        val s3Urls = references.map { item ->
            when (item.status) {
                UploadStatus.Success -> item.s3Url
                else -> null
            }
        }
        return allUrlsBlank(0, s3Urls)
    }

    private fun hasUploadingReference(): Boolean {
        return references.any { it.status == UploadStatus.Uploading }
    }

    /**
     * Restarts the upload for the item and reprices immediately, which cancels the price while the
     * item is uploading again.
     */
    private fun retryUpload(localId: String) {
        uploadReference(localId)
        refreshGenerateState()
    }

    /**
     * Re-checks everything before submitting: SKU validation of prompt and params, the reference
     * count, image facts, login, running uploads and reference readiness. Failing login triggers
     * the login flow instead of a toast. The first failing check stops the submission.
     */
    private fun onGenerateClicked() {
        if (generating || isCheckingCredit) return
        val sku = selectedSku
        val configs = sku?.let { getAllParamConfigs(it) }.orEmpty()
        params.applyConfigDefaults(configs)
        val prompt = binding.promptEdit.text?.toString().orEmpty()
        if (sku != null) {
            sku.getValidationError(prompt, configs, params)?.let {
                toast(it)
                return
            }
        }
        val modelMax = sku?.max_image_num ?: 0
        val nodeMax = sku?.max_num ?: Int.MAX_VALUE
        val limit = minOf(modelMax, nodeMax)
        if (references.size > limit) {
            toast("参考图片数量超过限制")
            return
        }
        val imageError = references.firstNotNullOfOrNull { item ->
            ShotlabMediaValidator.validateImageFacts(selectedSku?.image_control, item.facts)
        }
        if (imageError != null) {
            toast(imageError)
            return
        }
        if (!MagicSession.getInstance().isLoggedIn) {
            LiveEvents.startLoginFromModule.value = true
            return
        }
        if (hasUploadingReference()) {
            toast("资源上传中，请稍后")
            return
        }
        if (!allReferencesReady()) {
            toast("请上传参考素材")
            return
        }
        val request = buildRequestParams() ?: run {
            toast("参数不完整")
            return
        }
        // The body is snapshotted as JSON so the gate can later confirm that the form still
        // matches what was priced.
        val payloadSnapshot = request.body.toJson()
        priceController?.guardGenerate(
            checkId = request.userId,
            price = {
                viewModel.fetchCoinPrice(
                    request.modelType,
                    request.provider,
                    request.model,
                    request.userId,
                    request.body
                )
            },
            isCurrent = {
                // The request is only executed if the form still matches what was priced
                val current = if (allReferencesReady()) buildRequestParams() else null
                current != null &&
                        current.modelType == request.modelType &&
                        current.provider == request.provider &&
                        current.model == request.model &&
                        current.userId == request.userId &&
                        current.body.toJson() == payloadSnapshot
            },
            generate = {
                viewModel.startGenerate(
                    request.modelType,
                    request.provider,
                    request.model,
                    request.userId,
                    request.body
                )
            }
        )
    }

    /**
     * Called when the view model reports too few credits; it shows the gate's insufficient-credit
     * dialog.
     */
    private fun cancelGenerate() {
        priceController?.showInsufficientDialog()
    }

    /**
     * Returns null when no SKU is selected, the vendor or model is blank, the type is blank, or
     * the user id is not positive.
     */
    private fun buildRequestParams(): ShotlabGenerateRequestParams? {
        val sku = selectedSku ?: return null
        val providerName = sku.vendor?.takeIf { it.isNotBlank() } ?: return null
        val modelName = sku.model?.takeIf { it.isNotBlank() } ?: return null
        val userId = MagicSession.getInstance().userId
        if (generateType.isBlank() || userId <= 0) return null
        return ShotlabGenerateRequestParams(
            modelType = getModelType(),
            provider = providerName,
            model = modelName,
            userId = userId,
            body = buildRequestBody()
        )
    }

    /**
     * The body always carries model_type, the trimmed prompt and an image URL array, possibly
     * empty. Parameter values are added from the SKU configs, and camera values only while camera
     * control is on.
     */
    private fun buildRequestBody(): JSONObject {
        val prompt = binding.promptEdit.text?.toString()?.trim().orEmpty()
        val body = JSONObject().apply {
            put("model_type", getModelType())
            put("prompt", prompt)
            put("image_s3_urls", buildImageUrls())
        }
        val sku = selectedSku
        body.putValuesInto(sku?.let { getAllParamConfigs(it) }.orEmpty(), params)
        if (cameraControlEnabled) {
            body.putValuesInto(sku?.let { getCameraControls(it) }.orEmpty(), cameraParams)
        }
        return body
    }

    /**
     * Only successful references with a non-blank s3Url are sent, and only for image_to_image with
     * an image_control schema.
     */
    private fun buildImageUrls(): JSONArray {
        val urls = JSONArray()
        if (generateType == "image_to_image" && selectedSku?.image_control != null) {
            references.mapNotNull {
                if (it.status == UploadStatus.Success) it.s3Url?.takeIf { url -> url.isNotBlank() } else null
            }.forEach { urls.put(it) }
        }
        return urls
    }

    /**
     * Bundles the values shared by price lookup and generation so both receive the same arguments.
     */
    private data class ShotlabGenerateRequestParams(
        val modelType: String,
        val provider: String,
        val model: String,
        val userId: Long,
        val body: JSONObject
    )

    /**
     * Writes the full form state to the debug log before each generate attempt. Each parameter
     * shows its raw value, followed by its label or the raw value again when the label is blank.
     */
    private fun logGenerateParams() {
        val sku = selectedSku
        val prompt = binding.promptEdit.text?.toString()?.trim().orEmpty()
        val referenceText = references.joinToString(prefix = "[", postfix = "]") { item ->
            "${item.path}, status=${item.status}, previewUrl=${item.previewUrl.orEmpty()}, s3Url=${item.s3Url.orEmpty()}"
        }
        val paramsText = params.entries.joinToString(prefix = "{", postfix = "}") { entry ->
            "${entry.key}=${entry.value}(${getParamValue(entry.key).ifBlank { entry.value }})"
        }
        val cameraParamsText = cameraParams.entries.joinToString(prefix = "{", postfix = "}") { entry ->
            "${entry.key}=${entry.value}(${getCameraParamValue(entry.key).ifBlank { entry.value }})"
        }
        Log.d(
            TAG,
            buildString {
                appendLine("Shotlab generate params:")
                appendLine("type=$generateType")
                appendLine("prompt=$prompt")
                appendLine("skuId=${sku?.sku_id}")
                appendLine("skuInnerId=${sku?.id}")
                appendLine("skuTitle=${sku?.sku_title}")
                appendLine("vendor=${sku?.vendor}")
                appendLine("model=${sku?.model}")
                appendLine("actualModel=${sku?.actual_model}")
                appendLine("price=${sku?.price}")
                appendLine("referenceImages=$referenceText")
                appendLine("params=$paramsText")
                appendLine("cameraControlEnabled=$cameraControlEnabled")
                appendLine("cameraParams=$cameraParamsText")
            }
        )
    }

    /**
     * Keeps at most one loading dialog showing and does nothing once the fragment has no context.
     * The dialog cannot be cancelled by back or outside touches.
     */
    private fun showGenerateLoading() {
        if (loadingDialog?.isShowing == true) return
        val context = context ?: return
        val dialog = ShotlabGenerateLoading(context)
        dialog.show()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        loadingDialog = dialog
    }

    /**
     * Safe to call when no dialog exists; the reference is cleared so the next show creates a
     * fresh dialog.
     */
    private fun hideGenerateLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
