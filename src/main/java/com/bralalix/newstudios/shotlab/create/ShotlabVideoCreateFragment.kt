/*
 * Builds and submits a video-generation request: the user picks a mode, a model SKU, option
 * values, a prompt and reference media, and the screen keeps a price quote in step with those
 * inputs. Each SKU's configs fill `params` through default resolution, and almost every edit then
 * passes through refreshGenerateState. That method drops stale frame slots, re-syncs resolution
 * and defaults, updates the audio toggles and, once the references are ready, asks the view model
 * for a price. In frame mode the fragment itself owns the first and last frame slots and their
 * uploads, keyed by ShotEdge; in the other mode reference media lives in the image panel.
 * Submission goes through ShotlabPriceGate, which is given a price fetch, a staleness check and
 * the generate call.
 */
package com.bralalix.newstudios.shotlab.create

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.note.image.pick.PickImageData
import com.ns.module.common.bean.ShotlabSkuAudioControlBean
import com.ns.module.common.bean.ShotlabSkuBean
import com.ns.module.common.bean.ShotlabSkuConfigBean
import com.ns.module.common.bean.ShotlabSkuImageControlBean
import com.ns.module.common.bean.ShotlabSkuVideoControlBean
import com.ns.module.common.bean.ShotlabTaskDetailBean
import com.ns.module.common.bean.ShotlabTaskSourceImageBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.FileUtil
import com.ns.module.common.utils.KeyboardUtils
import com.ns.module.common.utils.UriPathUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.note.image.pick.EmptyImagePickFetchListener
import com.ns.module.note.image.pick.ImagePicker
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShotlabVideoCreateBinding
import com.bralalix.newstudios.media.preview.MediaPreviewItem
import com.bralalix.newstudios.media.preview.MediaPreviewRegistry
import com.bralalix.newstudios.shotlab.FloatFormatter
import com.bralalix.newstudios.shotlab.home.ShortLabFilterDialog
import com.bralalix.newstudios.shotlab.source.ShotlabSourceSelectActivity
import com.bralalix.newstudios.shotlab.source.ShotlabSourceSelectOutput
import app.events.LiveEvents
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject
import app.route.AnimationSuppressor

/**
 * Implements IFragmentResultListener so the model filter dialog, opened with REQUEST_MODEL, can
 * hand the chosen SKU back through onFragmentResult.
 */
class ShotlabVideoCreateFragment : BaseMagicFragment(), IFragmentResultListener {

    /**
     * After setMode runs this holds only "image_to_video" or "frame_to_video", because setMode
     * turns "text_to_video" into "image_to_video". isFrameMode and many branches below depend on
     * it.
     */
    private var mode = "image_to_video" // image_to_video frame_to_video
    private var skuList: List<ShotlabSkuBean> = emptyList()
    private var selectedSku: ShotlabSkuBean? = null
    private var imageControl: ShotlabSkuImageControlBean? = null
    private var videoControl: ShotlabSkuVideoControlBean? = null
    /**
     * Upper limit on the total number of references, frame or image plus audio; null means no
     * limit (see isBelowLimit).
     */
    private var maxNum: Int? = null
    /**
     * Current option value for each config key, kept in insertion order. applySku clears and
     * refills it whenever the SKU changes, and it may hold the "__shotlab_disabled__" marker for
     * optional vendor parameters.
     */
    private val params = linkedMapOf<String, String>()
    /**
     * Audio toggle values sent as generate_audio and shot_intelligence. They are mirrored into the
     * two switches through setAudioChecks.
     */
    private var generateAudioEnabled = false
    private var shotIntelligence = false
    /**
     * True only while setAudioChecks sets the switches, so the switch listeners ignore changes
     * made by code.
     */
    private var updatingControls = false
    /**
     * Driven by generatingState; while true the generate button is disabled and the screen stays
     * on.
     */
    private var generating = false
    /**
     * Set by the price gate's checkingChanged callback while it checks credits before generating.
     */
    private var checkingCredits = false
    private var priceLoading = false
    /**
     * Last price received from priceState. When null the button label shows "--" in place of the
     * amount.
     */
    private var credits: Float? = null
    /**
     * True when cancelState last reported true; refreshButtons then shows the price-failure label.
     */
    private var priceError = false
    /**
     * True only inside applyTaskDetail. It makes refreshGenerateState return before touching the
     * buttons and the price, so a prefill triggers one price request at its end.
     */
    private var updatingPrompt = false
    /**
     * Scroll positions of the option dialog and the model filter dialog, reopened at the same
     * place. A mode change resets filterDialogIndex to 0.
     */
    private var optionDialogIndex = 0
    private var filterDialogIndex = 0

    private var loadingDialog: ShotlabGenerateLoading? = null

    /**
     * Starts reference uploads; each call returns a handle that uploadHandles stores.
     */
    private val paramState = UploadManager()
    /**
     * Frame slots, used only in frame mode. Every write goes through setSlot or cancelUploads,
     * except swapReferences and applyFrameTaskDetail, which re-render themselves or through their
     * caller.
     */
    private var firstReference: ShotlabReferenceMediaItem? = null
    private var lastReference: ShotlabReferenceMediaItem? = null
    /**
     * At most one live upload per slot. An entry is removed on success, on failure, on cancel or
     * on delete, and swapReferences moves entries between slots together with the items.
     */
    private val uploadHandles = linkedMapOf<ShotEdge, ShotlabReferenceUploadHandle>()
    /**
     * The slot that opened the source picker. onPickedImages and onSourceSelected read it once and
     * clear it.
     */
    private var pendingSlot: ShotEdge? = null

    private lateinit var binding: FragmentShotlabVideoCreateBinding
    private lateinit var viewModel: ShotlabVideoCreateViewModel
    private lateinit var prefillViewModel: ShotlabCreatePrefillViewModel
    /**
     * Price and credit gate, created in onViewCreated and released in onDestroyView. It is reset
     * whenever an input that affects the request changes.
     */
    private var generateHandle: ShotlabPriceGate? = null
    private var imagePicker: ImagePicker? = null
    private var imageReferenceController: ShotlabReferencePanel? = null
    private var audioReferenceController: ShotlabReferencePanel? = null
    private var promptController: ShotlabPromptController? = null

    companion object {

        fun newInstance(): ShotlabVideoCreateFragment = ShotlabVideoCreateFragment()

        private const val TAG = "ShotlabVideoCreate"

        /**
         * Request code for the model filter dialog, matched in onFragmentResult.
         */
        private const val REQUEST_MODEL = 2001

        private const val REQUEST_REFERENCE_VIDEO = 2003

        /**
         * Request code for ShotlabSourceSelectActivity, matched in onActivityResult after the
         * reference panel has declined the result.
         */
        private const val REQUEST_SOURCE_SELECT = 2004

        /**
         * Tip attached to the disabled resolution options in the option dialog while a reference
         * video makes some resolutions excluded.
         */
        private const val RESOLUTION_DISABLED_TIP = "添加参考视频的时候，暂不支持生成4K视频"

        /**
         * Top margin in dp above a visible optional section; the prompt header uses the smaller
         * value when neither optional section is visible.
         */
        private const val OPTIONAL_SECTION_TOP_MARGIN_DP = 16

        private const val PROMPT_SECTION_TOP_MARGIN_DP = 14

        /**
         * Used by normalizeDuration when the duration value is null or blank.
         */
        private const val DEFAULT_DURATION_SECONDS = "5s"

        private val SUPPORTED_VIDEO_EXTENSIONS = setOf("mp4", "mov", "m4v", "avi", "mkv", "webm")

        private val SUPPORTED_AUDIO_EXTENSIONS = setOf("pcm", "mp3", "wav")
    }

    /**
     * Wires every control to its handler. onViewCreated calls it after both reference panels exist
     * and before observers are registered; it ends by setting the initial button state.
     */
    private fun setupListeners() {
        setupTouchListener()

        // Picker results reach onPickedImages, which does nothing unless a slot is pending.
        imagePicker = ImagePicker.fromFragment(this).apply {
            setOnImagePickFetchListener(object : EmptyImagePickFetchListener() {
                override fun onFetchMultipleImage(dataList: List<PickImageData>) {
                    onPickedImages(dataList)
                }
            })
        }

        // All three mode buttons go through startFlow, which resets the filter dialog scroll
        // before changing mode.
        binding.textToVideoButton.setOnClickListener { startFlow("text_to_video") }

        binding.imageToVideoButton.setOnClickListener { startFlow("image_to_video") }

        binding.frameToVideoButton.setOnClickListener { startFlow("frame_to_video") }

        binding.modelValue.setOnClickListener { openFilterDialog() }

        // The frame container reports which ShotEdge was tapped, so one handler serves both the
        // first and the last slot.
        binding.frameMediaContainer.setOnAddClick { slot -> addSlotFromUi(slot) }
        binding.frameMediaContainer.setOnDeleteClick { slot -> deleteSlotFromUi(slot) }
        binding.frameMediaContainer.setOnRetryClick { slot -> reuploadSlot(slot) }
        binding.frameMediaContainer.setOnPreviewClick { slot -> previewSlot(slot) }
        binding.frameMediaContainer.setOnSwapClick { swapReferences() }

        binding.paramValue.setOnClickListener { openParamDialog() }

        binding.promptEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Only the gate and the button state are refreshed on typing. A new price request
            // comes from refreshGenerateState, not from each keystroke.
            override fun afterTextChanged(s: Editable?) {
                generateHandle?.reset()
                refreshButtons()
            }
        })

        binding.generateAudioSwitch.setOnCheckedChangeListener { _, checked ->
            if (!updatingControls) {
                generateAudioEnabled = checked
                refreshGenerateState()
            }
        }
        binding.smartStoryboardSwitch.setOnCheckedChangeListener { _, checked ->
            if (!updatingControls) {
                shotIntelligence = checked
                refreshGenerateState()
            }
        }
        binding.generateButton.setOnClickListener {
            // Checks isEnabled again, so a click that reaches a disabled button does nothing.
            if (binding.generateButton.isEnabled) {
                submitGenerate()
            }
        }

        refreshButtons()
    }

    // Hides the keyboard once the user starts a vertical scroll gesture.
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // touchSlop is the platform's minimum move, in pixels, before a touch counts as a scroll.
        val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        var downX = 0f
        var downY = 0f
        var scrolling = false
        binding.contentScroll.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    scrolling = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - downX
                    val dy = event.y - downY
                    // Hides the keyboard once per gesture, when the vertical move passes the slop
                    // and beats the horizontal one. Example: slop 24, dy 30, dx 10 hides it; dy
                    // 30, dx 40 does not.
                    if (!scrolling && abs(dy) >= touchSlop && abs(dy) > abs(dx)) {
                        hideKeyboard()
                        scrolling = true
                    }
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                    -> scrolling = false
            }

            // Returning false leaves the event unconsumed, so the scroll view still scrolls.
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created in onCreate and passed to setContentView, so it exists before
        // onViewCreated uses it.
        binding = FragmentShotlabVideoCreateBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ShotlabVideoCreateViewModel::class.java]
        // The prefill view model is scoped to the activity, so task details and target models set
        // elsewhere in the same activity are visible here.
        prefillViewModel = ViewModelProvider(requireActivity())[ShotlabCreatePrefillViewModel::class.java]
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The gate reports credit-check progress through checkingChanged, which disables the
        // generate button while the check runs.
        generateHandle = ShotlabPriceGate(
            fragment = this,
            checkingChanged = { checkingCredits = it; refreshButtons() },
            notify = { toast(it) },
        )

        ui.bindView(false)

        // The resolution lambda reads params each time, so the panel always sees the current value
        // and not a copy taken here.
        imageReferenceController = ShotlabReferencePanel(
            fragment = this,
            section = binding.referenceMediaSection,
            showToast = { toast(it) },
            onReferenceChanged = { refreshGenerateState() },
            isImagePanel = true,
            resolution = { params["resolution"] },
        )

        // The audio panel counts the other references through callbacks, so it can enforce the
        // shared total against countReferences.
        audioReferenceController = ShotlabReferencePanel(
            fragment = this,
            section = binding.audioReferenceContainer,
            showToast = { toast(it) },
            onReferenceChanged = { refreshGenerateState() },
            isAudioPanel = true,
            otherReferenceCount = { countReferences() },
            hasOtherReferences = { hasReferences() },
            resolution = { params["resolution"] },
        )

        setupListeners()

        promptController = ShotlabPromptController(
            fragment = this,
            container = binding.root,
            promptEdit = binding.promptEdit,
            showToast = { toast(it) },
        )

        observeViewModel()

        // Mode priority: the prefilled task's generate_type if it is one of the three known types,
        // then the prefill's generateType, then image_to_video.
        val detail = prefillViewModel.taskDetail
        val type = detail?.generate_type
            ?.takeIf { it == "text_to_video" || it == "image_to_video" || it == "frame_to_video" }
            ?: prefillViewModel.generateType
                ?.takeIf { it == "text_to_video" || it == "image_to_video" || it == "frame_to_video" }
            ?: "image_to_video"
        // hard forces a full reset and a SKU reload even when the mode is unchanged; detail is
        // passed on to viewModel.selectType.
        setMode(type, true, true)
    }

    /**
     * Every observer except cancelState uses observeForever and is removed when viewDisposables is
     * disposed with the view. cancelState is tied to viewLifecycleOwner.
     */
    private fun observeViewModel() {
        val loadingObs = Observer<Boolean> { setLoadingVisible(it) }
        viewModel.loadingState.observeForever(loadingObs)
        viewDisposables.add(Disposables.onDispose { viewModel.loadingState.removeObserver(loadingObs) })

        val submitLoadingObs = Observer<Boolean> {
            // A false value leaves the dialog alone while a generation is running, so that flow
            // keeps control of dismissing it.
            if (it) showLoading() else if (!generating) dismissLoading()
        }
        viewModel.notSupportedState.observeForever(submitLoadingObs)
        viewDisposables.add(Disposables.onDispose { viewModel.notSupportedState.removeObserver(submitLoadingObs) })

        val failObs = Observer<Boolean> { showErrorState(it, null) }
        viewModel.errorState.observeForever(failObs)
        viewDisposables.add(Disposables.onDispose { viewModel.errorState.removeObserver(failObs) })

        val toastObs = Observer<String?> {
            if (!it.isNullOrBlank()) {
                toast(it)
            }
        }
        viewModel.errorMsg.observeForever(toastObs)
        viewDisposables.add(Disposables.onDispose { viewModel.errorMsg.removeObserver(toastObs) })

        val skuObs = Observer<List<ShotlabSkuBean>?> {
            showErrorState(false, null)
            skuList = it.orEmpty()
            if (skuList.isEmpty()) {
                toast("暂无可用模型")
            }
            // Consumes a prefill only for the current mode. image_to_video also takes
            // text_to_video prefills, because that type now maps to this mode.
            val detail = prefillViewModel.consumeTaskDetail(mode)
                ?: if (mode == "image_to_video") prefillViewModel.consumeTaskDetail("text_to_video") else null
            // When a task detail exists, the target model is neither read nor consumed.
            val model = if (detail != null) {
                null
            } else {
                prefillViewModel.consumeTargetModel(mode)
                    ?: if (mode == "image_to_video") prefillViewModel.consumeTargetModel("text_to_video") else null
            }
            // SKU priority: one matching the task detail, then one matching the target model, then
            // the first in the list; null when the list is empty.
            val def = detail?.let { findSkuForDetail(skuList, it) }
                ?: model?.let { findSkuByModel(skuList, it) }
                ?: skuList.firstOrNull()
            // With a task detail, the price refresh is skipped here because applyTaskDetail runs
            // refreshGenerateState once after filling in the prefill.
            applySku(def, detail == null)
            detail?.let(::applyTaskDetail)
        }
        viewModel.skuListState.observeForever(skuObs)
        viewDisposables.add(Disposables.onDispose { viewModel.skuListState.removeObserver(skuObs) })

        val genStarted = Observer<Boolean> {
            // keepScreenOn follows generating, so the screen stays awake only while a generation
            // runs.
            generating = it
            binding.root.keepScreenOn = generating
            if (generating) showLoading() else dismissLoading()
            refreshButtons()
        }
        viewModel.generatingState.observeForever(genStarted)
        viewDisposables.add(Disposables.onDispose { viewModel.generatingState.removeObserver(genStarted) })

        val taskId = Observer<String?> {
            if (it.isNullOrBlank()) {
                toast("任务ID为空")
            } else {
                // Opens the task-result route with the task id, the current user id and type
                // "video". A blank id shows a toast instead.
                AnimationSuppressor.build("/app/shotlab/task_result")
                    .withString("task_id", it)
                    .withLong("user_id", MagicSession.getInstance().userId)
                    .withString("type", "video")
                    .navigate()
            }
        }
        viewModel.taskId.observeForever(taskId)
        viewDisposables.add(Disposables.onDispose { viewModel.taskId.removeObserver(taskId) })

        val checkingObs = Observer<Boolean> {
            // A true value opens the price gate's insufficient-credits dialog through
            // cancelGenerate.
            if (it) {
                cancelGenerate()
            }
        }
        viewModel.generateSuccessState.observeForever(checkingObs)
        viewDisposables.add(Disposables.onDispose { viewModel.generateSuccessState.removeObserver(checkingObs) })

        viewModel.cancelState.observe(viewLifecycleOwner) { priceError = it == true; refreshButtons() }

        val creditObs = Observer<Float?> { credits = it; refreshButtons() }
        viewModel.priceState.observeForever(creditObs)
        viewDisposables.add(Disposables.onDispose { viewModel.priceState.removeObserver(creditObs) })

        val creditLoadingObs = Observer<Boolean> { priceLoading = it; refreshButtons() }
        viewModel.busyState.observeForever(creditLoadingObs)
        viewDisposables.add(Disposables.onDispose { viewModel.busyState.removeObserver(creditLoadingObs) })
    }

    /**
     * Clears all SKU, parameter, toggle, prompt and upload state for a mode change. skuList stays
     * empty until the next skuListState value arrives.
     */
    private fun resetAll() {
        generateHandle?.reset()
        viewModel.cancelRequest()
        skuList = emptyList()
        selectedSku = null
        applySkuControls(null)
        credits = null
        params.clear()
        generateAudioEnabled = false
        shotIntelligence = false
        setAudioChecks(generate = false, shot = false)
        binding.promptEdit.setText("")
        // cancelUploads runs before updateFrameSection, so the frame container redraws with both
        // slots empty.
        cancelUploads()
        audioReferenceController?.updateSku(null)
        imageReferenceController?.updateSku(null)
        refreshTitle()
        refreshParamList()
        refreshReferenceSection()
        updateFrameSection()
        updateAudioSections()
        refreshButtons()
    }

    /**
     * Switches to a SKU. Controls are set first, then params are rebuilt from the SKU's configs
     * and resolution is re-checked against the excluded set. With apply false the price refresh is
     * skipped.
     */
    private fun applySku(sku: ShotlabSkuBean?, apply: Boolean = true) {
        generateHandle?.reset()
        viewModel.cancelRequest()
        selectedSku = sku
        promptController?.updateSkillConfig(sku, sku?.type)
        applySkuControls(sku)
        credits = null
        params.clear()
        applyDefaultParams(sku)
        syncResolutionParam()
        // In frame mode the image panel gets no SKU, because the fragment manages the frame slots
        // itself.
        imageReferenceController?.updateSku(if (isFrameMode()) null else sku)
        audioReferenceController?.updateSku(null)
        refreshTitle()
        refreshParamList()
        refreshReferenceSection()
        updateAudioSections()
        refreshButtons()
        if (apply) {
            refreshGenerateState()
        }
    }

    private fun applySkuControls(sku: ShotlabSkuBean?) {
        imageControl = sku?.image_control
        videoControl = sku?.video_control
        maxNum = sku?.max_num
    }

    private fun startFlow(type: String) {
        filterDialogIndex = 0
        setMode(type)
    }

    private fun setMode(type: String, hard: Boolean = false, detail: Boolean = false) {
        // The text-to-video button leads to the same mode as image-to-video.
        val next = if (type == "text_to_video") "image_to_video" else type
        // Without hard, choosing the current mode again is a no-op, so an in-progress setup is not
        // wiped.
        if (!hard && mode == next) {
            return
        }
        val changed = mode != next
        mode = next
        if (changed) {
            filterDialogIndex = 0
        }
        resetAll()
        styleModeButton(binding.textToVideoButton, next == "text_to_video")
        styleModeButton(binding.imageToVideoButton, next != "frame_to_video")
        styleModeButton(binding.frameToVideoButton, next == "frame_to_video")
        // Asks the view model for the SKU list of this mode; the result arrives in the
        // skuListState observer.
        viewModel.selectType(next, detail)
    }

    /**
     * Uploads the item in a slot. A missing login or an empty or absent file marks the slot Failed
     * without starting an upload. The callbacks capture this item, so their results can be matched
     * to it later.
     */
    private fun startReferenceUpload(slot: ShotEdge) {
        val current = getSlot(slot) ?: return
        val accountId = MagicSession.getInstance().userId
        if (accountId <= 0L) {
            markSlotFailed(slot, current, "请先登录")
            return
        }
        val file = File(current.path)
        if (!file.exists() || file.length() <= 0L) {
            markSlotFailed(slot, current, "文件不存在")
            return
        }

        // Cancels any previous handle first, so the slot never has two uploads racing.
        cancelSlotUpload(slot)
        // Resets the item to Uploading at 0% and clears old URLs, so a retry does not show the
        // stale URLs of a failed attempt.
        setSlot(
            slot,
            current.copy(
                status = UploadPhase.Uploading,
                previewUrl = null,
                s3Url = null,
                errorMsg = null,
                progressPercent = 0,
            )
        )
        uploadHandles[slot] = createUploadHandle(
            type = MediaType2.Image,
            file = file,
            title = current.name,
            mimeType = current.mimeType,
            accountId = accountId,
            onProgress = { onFrameUploadProgress(slot, current, it) },
            onSuccess = { onUploadResult(slot, current, it) },
            onFail = { onUploadError(slot, current, it) },
        )
    }

    /**
     * Adapts the three lambdas to ShotlabReferenceUploadCallback and passes the file length as the
     * size; the returned handle is what uploadHandles stores.
     */
    private fun createUploadHandle(
        type: MediaType2,
        file: File,
        title: String,
        mimeType: String,
        accountId: Long,
        onProgress: (Int) -> Unit = {},
        onSuccess: (ShotlabReferenceUploadResult) -> Unit,
        onFail: (String) -> Unit,
    ): ShotlabReferenceUploadHandle = paramState.startUpload(
        ShotlabReferenceUploadParams(type, file, accountId, file.length(), fileName = title, fileMimeType = mimeType),
        object : ShotlabReferenceUploadCallback {
            override fun onProgress(progress: Int) = onProgress(progress)

            override fun onSuccess(result: ShotlabReferenceUploadResult) = onSuccess(result)

            override fun onFailure(message: String) = onFail(message)
        },
    )

    private fun onFrameUploadProgress(slot: ShotEdge, origin: ShotlabReferenceMediaItem, progress: Int) {
        // Drops progress for an item that has since been replaced or deleted, by comparing localId
        // with the item the upload started with.
        if (getSlot(slot)?.localId != origin.localId) {
            return
        }
        val current = getSlot(slot) ?: return
        // Progress is capped at 99 here, so 100 is shown as 99; success also records 99.
        setSlot(slot, current.copy(progressPercent = progress.coerceIn(0, 99)))
    }

    private fun onUploadResult(slot: ShotEdge, origin: ShotlabReferenceMediaItem, result: ShotlabReferenceUploadResult) {
        // Same localId check as for progress: a late result for a replaced item is ignored and its
        // handle is left alone.
        if (getSlot(slot)?.localId != origin.localId) {
            return
        }
        uploadHandles.remove(slot)
        getSlot(slot)?.let { current ->
            setSlot(
                slot,
                current.copy(
                    status = UploadPhase.Success,
                    uploadNo = result.uploadNo,
                    previewUrl = result.previewUrl,
                    s3Url = result.s3Url,
                    errorMsg = null,
                    progressPercent = 99,
                )
            )
        }
        // A finished upload may make the references ready, so the price is requested again.
        refreshGenerateState()
    }

    private fun onUploadError(slot: ShotEdge, origin: ShotlabReferenceMediaItem, message: String) {
        if (getSlot(slot)?.localId != origin.localId) {
            return
        }
        uploadHandles.remove(slot)
        getSlot(slot)?.let { current ->
            markSlotFailed(slot, current, message)
        }
    }

    private fun markSlotFailed(slot: ShotEdge, item: ShotlabReferenceMediaItem, message: String) {
        // A blank failure message is replaced with a default before it is stored and shown.
        val msg = message.ifBlank { "上传失败" }
        setSlot(
            slot,
            item.copy(
                status = UploadPhase.Failed,
                previewUrl = null,
                s3Url = null,
                errorMsg = msg,
            )
        )
        toast(toUserMessage(msg))
        refreshGenerateState()
    }

    /**
     * A retry restarts the upload from the slot's current local path; startReferenceUpload cancels
     * any old handle first.
     */
    private fun reuploadSlot(slot: ShotEdge) {
        startReferenceUpload(slot)
        refreshGenerateState()
    }

    private fun getSlot(slot: ShotEdge): ShotlabReferenceMediaItem? = when (slot) {
        ShotEdge.First -> firstReference
        ShotEdge.Last -> lastReference
    }

    /**
     * Every slot write re-renders the frame section, which in turn may cancel all uploads if the
     * section is hidden.
     */
    private fun setSlot(slot: ShotEdge, item: ShotlabReferenceMediaItem?) {
        when (slot) {
            ShotEdge.First -> firstReference = item
            ShotEdge.Last -> lastReference = item
        }
        updateFrameSection()
    }

    override fun onResume() {
        super.onResume()
        // Forwards onResume to every active upload handle.
        uploadHandles.values.toList().forEach { it.onResume() }
    }

    /**
     * Cancels all frame uploads and clears both slots and the pending slot. It does not redraw;
     * callers refresh the UI themselves.
     */
    private fun cancelUploads() {
        uploadHandles.values.forEach { it.cancel() }
        uploadHandles.clear()
        pendingSlot = null
        firstReference = null
        lastReference = null
    }

    /**
     * Opens the source picker for one frame slot. The limit check applies only to an empty slot,
     * because replacing an existing item does not raise the count.
     */
    private fun addSlotFromUi(slot: ShotEdge) {
        if (getSlot(slot) == null && !canAddReference()) {
            toast("参考素材总数已达上限")
            return
        }
        if (!isFrameMode()) {
            return
        }
        val control = imageControl ?: return
        // A frame slot takes one image, so the image control is copied with max_image_num 1 and
        // video is turned off in the picker extras.
        val frameControl = control.copy(max_image_num = 1)
        pendingSlot = slot
        runCatching {
            val intent = Intent(requireContext(), ShotlabSourceSelectActivity::class.java).apply {
                putExtra("image_control", frameControl)
                putExtra("video_control", null as Parcelable?)
                putExtra("image_supported", true)
                putExtra("video_supported", false)
                putExtra("max_num", 1)
                putExtra("max_image_limit", 1)
                putExtra("selected_image_count", 0)
                putExtra("selected_video_count", 0)
                putExtra("selected_total_count", 0)
            }
            startActivityForResult(intent, REQUEST_SOURCE_SELECT)
        }.onFailure {
            pendingSlot = null
            toast("无法打开素材选择")
        }
    }

    private fun deleteSlotFromUi(slot: ShotEdge) {
        // The upload is cancelled before the item is removed; any late callback would fail the
        // localId check anyway.
        cancelSlotUpload(slot)
        setSlot(slot, null)
        refreshGenerateState()
    }

    private fun cancelSlotUpload(slot: ShotEdge) {
        uploadHandles.remove(slot)?.cancel()
    }

    /**
     * A local pick becomes an Uploading item and starts an upload; a remote source becomes a
     * Success item with its URLs already set. Both are checked against imageControl and the
     * reference limit before use.
     */
    private fun applySourceSelect(slot: ShotEdge, detail: ShotlabSourceSelectOutput?) {
        if (!isFrameMode()) {
            return
        }
        if (detail == null) {
            return
        }

        val item = if (detail.isLocalFlag) {
            detail.pickImage?.let(::createFromPickImage)
        } else {
            createFromSourceSelect(detail)
        }

        if (item != null) {
            val validateMessage = ShotlabMediaValidator.validateImageFacts(imageControl, item.facts)
            if (validateMessage
                != null
            ) {
                toast(validateMessage)
                return
            }
            if (getSlot(slot) == null && !canAddReference()) {
                toast("参考素材总数已达上限")
                return
            }
            setSlot(slot, item)
            if (item.status == UploadPhase.Uploading) {
                startReferenceUpload(slot)
            }
            refreshGenerateState()
        }
    }

    /**
     * Places a picked image in a slot when the pick reaches the fragment through ImagePicker. A
     * blank path is ignored, and the MIME type falls back to image/jpeg.
     */
    private fun addPickedImage(slot: ShotEdge, data: PickImageData?) {
        if (!isFrameMode()) {
            return
        }
        if (data == null) {
            return
        }
        val path = data.path?.takeIf { it.isNotBlank() } ?: return

        val media = ShotlabReferenceMediaItem(
            facts = ShotlabMediaValidator.probeMedia(path, false),
            localId = UUID.randomUUID().toString(),
            type = ReferenceKind.Image,
            path = path,
            name = File(path).name,
            mimeType = FileUtil.getMimeType(path).takeIf { it.isNotBlank() } ?: "image/jpeg",
            status = UploadPhase.Uploading,
        )

        val validateMessage = ShotlabMediaValidator.validateImageFacts(imageControl, media.facts)
        if (validateMessage != null) {
            toast(validateMessage)
            return
        }
        if (getSlot(slot) == null && !canAddReference()) {
            toast("参考素材总数已达上限")
            return
        }
        setSlot(slot, media)
        startReferenceUpload(slot)
        refreshGenerateState()
    }

    /**
     * Returns null for video MIME types, a blank path or a path that cannot be resolved to an
     * existing local file.
     */
    private fun createFromPickImage(data: PickImageData): ShotlabReferenceMediaItem? {
        if (data.mimeType.orEmpty().startsWith("video")) {
            toast("当前模型不支持视频素材")
            return null
        }
        val path = data.path?.takeIf { it.isNotBlank() } ?: return null
        val localPath = resolveLocalPath(path) ?: return null
        val file = File(localPath)
        return ShotlabReferenceMediaItem(
            facts = ShotlabMediaValidator.probeMedia(localPath, data.mimeType.orEmpty().startsWith("video")),
            localId = UUID.randomUUID().toString(),
            type = ReferenceKind.Image,
            path = localPath,
            name = data.title?.takeIf { it.isNotBlank() } ?: file.name,
            mimeType = data.mimeType?.takeIf { it.isNotBlank() }
                ?: FileUtil.getMimeType(localPath).takeIf { it.isNotBlank() }
                ?: "image/jpeg",
            status = UploadPhase.Uploading,
        )
    }

    /**
     * Remote sources need a non-blank s3Url. The display path prefers previewUrl, then sourceUrl,
     * then s3Url. The name is the last URL segment, e.g. ".../a/b.jpg" gives "b.jpg"; a trailing
     * "/" gives the fallback name.
     */
    private fun createFromSourceSelect(output: ShotlabSourceSelectOutput): ShotlabReferenceMediaItem? {
        if (output.mediaType == "video") {
            toast("当前模型不支持视频素材")
            return null
        }
        val s3Url = output.s3Url?.takeIf { it.isNotBlank() } ?: return null
        val previewUrl = output.previewUrl?.takeIf { it.isNotBlank() }
        val facts = ShotlabMediaFacts(
            output.width,
            output.height,
            output.duration ?: output.mediaDuration?.toDouble(),
            output.fileSize,
        )
        return ShotlabReferenceMediaItem(
            facts = facts,
            localId = UUID.randomUUID().toString(),
            type = ReferenceKind.Image,
            path = previewUrl ?: output.sourceUrl?.takeIf { it.isNotBlank() } ?: s3Url,
            name = output.name?.takeIf { it.isNotBlank() }
                ?: s3Url.substringAfterLast('/').ifBlank { "远程素材" },
            mimeType = "image/jpeg",
            status = UploadPhase.Success,
            previewUrl = previewUrl,
            s3Url = s3Url,
            originUrl = output.sourceUrl?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * Builds an already uploaded item from a task detail's frame URLs; path is previewUrl, or ""
     * when there is none.
     */
    private fun createReferenceFromSourceImage(image: ShotlabTaskSourceImageBean): ShotlabReferenceMediaItem? {
        val s3Url = image.s3_url?.takeIf { it.isNotBlank() } ?: return null
        val previewUrl = image.preview_url?.takeIf { it.isNotBlank() }
        return ShotlabReferenceMediaItem(
            facts = ShotlabMediaFacts(image.width, image.height),
            localId = UUID.randomUUID().toString(),
            type = ReferenceKind.Image,
            path = previewUrl ?: "",
            name = s3Url.substringAfterLast('/').ifBlank { "图片素材" },
            mimeType = "image/jpeg",
            status = UploadPhase.Success,
            previewUrl = previewUrl,
            s3Url = s3Url,
        )
    }

    private fun resolveLocalPath(path: String): String? {
        if (!path.startsWith("content://", ignoreCase = true)) {
            return if (File(path).exists()) path else null
        }
        val resolved = runCatching { UriPathUtils.getPath(requireContext(), Uri.parse(path)) }.getOrNull()
        return resolved?.takeIf { it.isNotBlank() && File(it).exists() }
    }

    private fun onPickedImages(images: List<PickImageData>) {
        val slot = pendingSlot ?: return
        pendingSlot = null

        when {
            // Only the first picked image is used, since a frame slot holds one image.
            isFrameMode() -> addPickedImage(slot, images.firstOrNull())
        }
    }

    private fun onSourceSelected(data: Intent?) {
        val slot = pendingSlot ?: return
        pendingSlot = null
        // Uses the first entry of "selected_sources"; a missing extra gives null, which
        // applySourceSelect ignores.
        val detail = data?.getParcelableArrayListExtra<ShotlabSourceSelectOutput>("selected_sources")
            ?.firstOrNull()
        when {
            isFrameMode() -> applySourceSelect(slot, detail)
        }
    }

    private fun isFrameMode() = mode == "frame_to_video"

    /**
     * Remote mode means a non-frame mode with a video reference in the image panel. It turns on
     * the excluded-resolution rules and changes getConfigs.
     */
    private fun isRemoteMode() = !isFrameMode() && imageReferenceController?.hasVideoReference() == true

    /**
     * Central refresh after any input change. It drops invalid slots, lets the panels re-check,
     * re-syncs resolution and config defaults, updates the audio toggles, and then requests a
     * price or cancels the pending request.
     */
    private fun refreshGenerateState() {
        generateHandle?.reset()
        clearInvalidSlots()
        imageReferenceController?.reset()
        syncResolutionParam()
        // Configs depend on the reference count and on remote mode, so defaults are applied again
        // for keys that only just appeared.
        params.applyConfigDefaults(selectedSku?.let(::getConfigs).orEmpty())
        if (isFrameMode()) {
            audioReferenceController?.reset()
        }
        // Visibility uses resolveAudioControl, so a toggle disappears when the current resolution
        // or a reference video makes it unsupported.
        binding.generateAudioSection.visibility = if (resolveAudioControl()?.generate_audio != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.smartStoryboardSection.visibility = if (resolveAudioControl()?.shot_intelligence != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.audioControlSectionContainer.visibility =
            if (binding.generateAudioSection.visibility == View.VISIBLE ||
                binding.smartStoryboardSection.visibility == View.VISIBLE
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        refreshParamList()
        refreshReferenceSection()
        // During a prefill the method stops here; applyTaskDetail calls it again once the flag is
        // cleared.
        if (updatingPrompt) {
            return
        }
        refreshButtons()
        // While uploads are missing or failed, any pending price request is cancelled so an old
        // quote is not shown.
        if (!areReferencesReady()) {
            viewModel.cancelRequest()
            return
        }
        val data = buildRequestParams() ?: return
        viewModel.observePrice(data.modelType, data.provider, data.model, data.userId, data.body)
    }

    /**
     * Shows the audio sections from the SKU's raw audio_control and resets both toggles to their
     * defaults. Only the exact strings "true" and "false" parse, so "TRUE" or null gives false.
     */
    private fun updateAudioSections() {
        val control = selectedSku?.audio_control
        val generate = control?.generate_audio
        val shot = control?.shot_intelligence
        binding.audioControlSectionContainer.visibility = if (generate != null || shot != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.generateAudioSection.visibility = if (generate == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.smartStoryboardSection.visibility = if (shot == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        updateSectionPadding()
        val generateValue = if (generate == null) {
            false
        } else {
            generate.defaultValue?.toBooleanStrictOrNull() ?: false
        }
        val shotValue = if (shot == null) {
            false
        } else {
            shot.defaultValue?.toBooleanStrictOrNull() ?: false
        }
        generateAudioEnabled = generateValue
        shotIntelligence = shotValue
        setAudioChecks(generateValue, shotValue)
    }

    private fun updateFrameSection() {
        // The frame section shows only in frame mode with an image control.
        val visible = isFrameMode() && imageControl != null
        binding.frameMediaSection.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        Logger2.debug(
            TAG,
            "bind frame section show=$visible, currentType=$mode, hasImageControl=${imageControl != null}" +
                ", firstPath=${firstReference?.path.orEmpty()}" +
                ", firstPreview=${firstReference?.previewUrl.orEmpty()}" +
                ", firstS3=${firstReference?.s3Url.orEmpty()}" +
                ", lastPath=${lastReference?.path.orEmpty()}" +
                ", lastPreview=${lastReference?.previewUrl.orEmpty()}" +
                ", lastS3=${lastReference?.s3Url.orEmpty()}"
        )
        binding.frameMediaContainer.setFrameItems(
            firstReference?.let(::toFrameItem),
            lastReference?.let(::toFrameItem),
        )
        // Items left behind when the section is hidden are dropped, along with their uploads.
        if (!visible && (firstReference != null || lastReference != null)) {
            cancelUploads()
        }
        updateSectionPadding()
    }

    /**
     * In frame mode the reference section is hidden; otherwise the image panel's reset handles it.
     * Padding is recomputed in both cases.
     */
    private fun refreshReferenceSection() {
        if (isFrameMode()) {
            binding.referenceMediaSection.visibility = View.GONE
        } else {
            imageReferenceController?.reset()
        }
        updateSectionPadding()
    }

    /**
     * A visible optional section gets a 16dp top margin and a hidden one 0. The prompt header gets
     * 16dp after a visible section and 14dp otherwise.
     */
    private fun updateSectionPadding() {
        setTopMargin(
            view = binding.referenceMediaSection,
            dp = if (binding.referenceMediaSection.visibility == View.VISIBLE) {
                OPTIONAL_SECTION_TOP_MARGIN_DP
            } else {
                0
            }
        )
        setTopMargin(
            view = binding.frameMediaSection,
            dp = if (binding.frameMediaSection.visibility == View.VISIBLE) {
                OPTIONAL_SECTION_TOP_MARGIN_DP
            } else {
                0
            }
        )
        setTopMargin(
            view = binding.promptHeader,
            dp = if (binding.referenceMediaSection.visibility == View.VISIBLE || binding.frameMediaSection.visibility == View.VISIBLE) {
                OPTIONAL_SECTION_TOP_MARGIN_DP
            } else {
                PROMPT_SECTION_TOP_MARGIN_DP
            }
        )
    }

    private fun setTopMargin(view: View, dp: Int) {
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val top = DensityUtil2.dp2px(view.context, dp.toFloat())
        // Skips setting layoutParams when the margin is unchanged, because that assignment
        // requests a new layout.
        if (lp.topMargin == top) {
            return
        }
        lp.topMargin = top
        view.layoutParams = lp
    }

    /**
     * Only in remote mode; values come from the video control, trimmed and lowercased, with blanks
     * dropped.
     */
    private fun getExcludedResolutions() = if (isRemoteMode()) {
        (videoControl?.generate_video_excluded_resolutions.orEmpty())
            .mapNotNullTo(linkedSetOf(), ::normalizeText)
    } else {
        emptySet()
    }

    private fun isExcludedResolution(value: String?) = isExcludedResolution(value, null)

    /**
     * A match on either the option value or its label excludes it; a null or blank value never
     * matches.
     */
    private fun isExcludedResolution(value: String?, label: String?) = getExcludedResolutions().let { excluded ->
        excluded.isNotEmpty() && (normalizeText(value) in excluded || normalizeText(label) in excluded)
    }

    /**
     * Trims and lowercases with the root locale, e.g. " 4K " gives "4k"; a blank string gives
     * null.
     */
    private fun normalizeText(value: String?): String? {
        val text = value?.trim().orEmpty()
        return text.ifEmpty { null }?.lowercase(Locale.ROOT)
    }

    /**
     * First option whose value is non-blank and not excluded, or null when there is none.
     */
    private fun resolveOptionValue(config: ShotlabSkuConfigBean) =
        config.options?.filterNotNull()?.firstOrNull { option ->
            !option.value.isNullOrBlank() && !isExcludedResolution(option.value, option.label)
        }?.value

    /**
     * For resolution, the configured default is used unless it is blank or excluded; otherwise the
     * first allowed option is used. Other keys use resolveConfigDefault.
     */
    private fun resolveDefaultValue(config: ShotlabSkuConfigBean): String? {
        if (config.key != "resolution") {
            return resolveConfigDefault(config)
        }
        config.defaultValue
            ?.takeIf { it.isNotBlank() }
            ?.takeIf { !isExcludedResolution(it) }
            ?.let { return it }
        return resolveOptionValue(config)
    }

    // "__shotlab_disabled__" marks an optional vendor parameter that has no default.
    private fun resolveConfigDefault(config: ShotlabSkuConfigBean): String? {
        // Only a null default triggers the marker; a blank default falls through to the first
        // option.
        if (config.vendor != null && config.isRequired != true && config.defaultValue == null) {
            return "__shotlab_disabled__"
        }
        config.defaultValue?.takeIf { it.isNotBlank() }?.let { return it }
        // Example: default "" with options [null, "", "720p"] gives "720p".
        return config.options?.firstOrNull { !it?.value.isNullOrBlank() }?.value
    }

    /**
     * Keys whose config has no key or whose default resolves to null are left unset. Duration
     * falls back to "5s" even when the SKU has no duration config.
     */
    private fun applyDefaultParams(sku: ShotlabSkuBean?) {
        sku?.let(::getConfigs).orEmpty().forEach { config ->
            val key = config.key ?: return@forEach
            val value = resolveDefaultValue(config)
            if (value == null) {
                return@forEach
            }
            params[key] = value
        }
        if (!params.containsKey("duration")) {
            params["duration"] = "5s"
        }
    }

    /**
     * Fixes a resolution that became excluded, for example after a reference video was added. It
     * picks the first allowed option, or removes the key when none remains.
     */
    private fun syncResolutionParam() {
        val current = params["resolution"]
        if (!isExcludedResolution(current)) {
            return
        }
        val fallback = selectedSku
            ?.let(::getConfigs)
            .orEmpty()
            .firstOrNull { it.key == "resolution" }
            ?.let(::resolveOptionValue)
            ?.takeIf { it.isNotBlank() }

        if (fallback == null) {
            params.remove("resolution")
            return
        }
        params["resolution"] = fallback
    }

    private fun refreshParamList() {
        val sku = selectedSku
        val configs = sku?.let(::getConfigs).orEmpty()
        binding.paramValue.visibility = if (configs.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Values that format to blank, such as the disabled marker, are left out; with nothing
        // left the label shows "--".
        val parts = buildList {
            configs.forEach { config ->
                formatParamValue(config)
                    .takeIf { it.isNotBlank() }
                    ?.let(::add)
            }
        }
        binding.paramValue.text = parts.ifEmpty { listOf("--") }.joinToString("  |  ")
        updateSectionPadding()
    }

    private fun refreshTitle() {
        // Title priority: sku_title, then model, then a placeholder. It also refreshes the
        // sections, since both depend on the SKU.
        binding.modelValue.text = selectedSku?.sku_title?.takeIf { it.isNotBlank() }
            ?: selectedSku?.model?.takeIf { it.isNotBlank() }
                ?: "暂无可用模型"
        refreshReferenceSection()
        updateFrameSection()
    }

    private fun refreshButtons() {
        val promptReady = binding.promptEdit.text?.toString().orEmpty().trim().isNotEmpty()
        // Generate needs a SKU, a non-blank prompt, no running generation or credit check, and
        // ready references. The price state only changes the label.
        binding.generateButton.isEnabled =
            selectedSku != null && promptReady && !generating && !checkingCredits && areReferencesReady()
        // Label priority follows this order. Example: uploading while the price is also loading
        // shows the upload label, because isUploading is checked first.
        binding.generateButton.text = when {
            generating -> "生成中..."
            checkingCredits -> "正在检查创作币…"
            isUploading() -> "参考内容上传中…"
            !areReferencesReady() -> "请重试或删除失败的参考内容"
            priceLoading -> "价格获取中…"
            priceError -> "价格获取失败"
            else -> "立即生成（${credits?.let { FloatFormatter.formatPlain(it) } ?: "--"}创作币）"
        }
    }

    private fun showLoading() {
        // Guards against a second dialog while one is showing. With no context nothing is shown.
        if (loadingDialog?.isShowing == true) {
            return
        }
        val ctx = context ?: return
        loadingDialog = ShotlabGenerateLoading(ctx).apply {
            show()
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun hideKeyboard() {
        // Falls back to the prompt field when the activity has no focused view.
        val focus: View = activity?.currentFocus ?: binding.promptEdit
        KeyboardUtils.hideKeyboard(focus)
    }

    private fun openFilterDialog() {
        if (skuList.isEmpty()) {
            toast("暂无模型")
            return
        }
        // The current SKU's key marks the selection in the dialog; the chosen SKU comes back
        // through onFragmentResult.
        ShortLabFilterDialog.create(
            ArrayList(skuList),
            selectedSku?.let(::buildSkuKey),
            filterDialogIndex,
        ).apply {
            dismissCallback = { filterDialogIndex = it }
        }.showForResult(this, REQUEST_MODEL, false)
    }

    private fun openParamDialog() {
        val sku = selectedSku ?: run {
            toast("暂无参数")
            return
        }
        // This local `params` holds the configs and shadows the field; `this.params` below is the
        // value map.
        val params = getConfigs(sku)
        if (params.isEmpty()) {
            toast("暂无参数")
            return
        }
        ShotlabCreateOptionDialogs().also {
            val excluded = getExcludedResolutions()
            // Excluded resolutions are shown disabled, with the tip, only while some exclusion
            // applies.
            if (excluded.isNotEmpty()) {
                it.setDisabledOptions(
                    mapOf("resolution" to excluded),
                    mapOf("resolution" to RESOLUTION_DISABLED_TIP),
                )
            }
            it.setup(params, this.params, "video", optionDialogIndex)
            // Options with a null value are ignored. After writing, resolution is re-checked and
            // the price refreshed.
            it.setOnOptionsSelected { values ->
                values.forEach { (key, option) ->
                    option.value?.let { value ->
                        this.params[key] = value
                    }
                }
                syncResolutionParam()
                refreshParamList()
                refreshGenerateState()
            }
            it.setOnDismissScroll { index ->
                optionDialogIndex = index
            }
            it.showIfAbsent(parentFragmentManager)
        }
    }

    private fun areReferencesReady(): Boolean {
        if (isFrameMode()) {
            // A slot counts its s3Url only once its upload succeeded; the list goes to
            // allUrlsBlank. A missing audio panel does not block readiness, because only false
            // blocks.
            val urls = listOfNotNull(firstReference, lastReference).map { item ->
                item.s3Url.takeIf { item.status == UploadPhase.Success }
            }
            return allUrlsBlank(0, urls) && audioReferenceController?.isUploadComplete() != false
        }
        return imageReferenceController?.isUploadComplete() != false
    }

    /**
     * Builds the request body. The media fields depend on the mode, the config values from params
     * come next, and then duration and the audio flags are normalized.
     */
    private fun buildRequestJson(): JSONObject {
        syncResolutionParam()
        val prompt = binding.promptEdit.text?.toString().orEmpty().trim()
        val body = JSONObject()
        body.put("model_type", getModelType())
        body.put("prompt", prompt)
        body.put("generate_audio", generateAudioEnabled)
        when {
            isFrameMode() -> {
                body.put("first_frame_s3_url", getFirstFrameUrl())
                getLastFrameUrl()?.takeIf { it.isNotBlank() }?.let {
                    body.put("last_frame_s3_url", it)
                }
            }

            else -> {
                body.put("image_s3_urls", JSONArray())
                body.put("video_s3_urls", JSONArray())
                imageReferenceController?.fillRequestBody(body)
            }
        }
        if (isFrameMode()) {
            audioReferenceController?.fillRequestBody(body)
        }
        body.putValuesInto(selectedSku?.let(::getConfigs).orEmpty(), params)
        // Duration is rewritten with one "s" suffix when numeric: "5", "5s" and "5S" all give
        // "5s", while "auto" stays "auto".
        if (body.has("duration")) {
            val duration = body.get("duration").toString().trim()
                .removeSuffix("s")
                .removeSuffix("S")
                .trim()
            body.put("duration", if (duration.toDoubleOrNull() != null) duration + "s" else duration)
        }
        // generate_audio is kept only when the resolved audio control offers it; otherwise the
        // earlier value is removed.
        resolveAudioControl()?.generate_audio?.let {
            body.put("generate_audio", generateAudioEnabled)
        } ?: body.remove("generate_audio")
        resolveAudioControl()?.shot_intelligence?.let {
            body.put("shot_intelligence", shotIntelligence)
        }
        return body
    }

    /**
     * Returns null when the SKU, vendor, model, a logged-in user id (greater than 0) or the model
     * type is missing. Both price and generate calls need every one of them.
     */
    private fun buildRequestParams(): ShotlabVideoGenerateRequestParams? {
        val selected = selectedSku ?: return null
        val provider = selected.vendor?.takeIf { it.isNotBlank() } ?: return null
        val model = selected.model?.takeIf { it.isNotBlank() } ?: return null
        val userId = MagicSession.getInstance().userId
        if (mode.isBlank() || provider.isBlank() || model.isBlank() || userId <= 0L) {
            return null
        }
        return ShotlabVideoGenerateRequestParams(
            modelType = getModelType() ?: return null,
            provider = provider,
            model = model,
            userId = userId,
            body = buildRequestJson(),
        )
    }

    private fun setAudioChecks(generate: Boolean, shot: Boolean) {
        // try/finally makes sure the guard is cleared even if setting a switch throws.
        updatingControls = true
        try {
            binding.generateAudioSwitch.isChecked = generate
            binding.smartStoryboardSwitch.isChecked = shot
        } finally {
            updatingControls = false
        }
    }

    /**
     * The config list changes with the reference count and with remote mode, which is why defaults
     * and resolution are re-synced after every reference change.
     */
    private fun getConfigs(sku: ShotlabSkuBean): List<ShotlabSkuConfigBean> =
        sku.filterConfigs(hasReferences(), isRemoteMode())

    private fun styleModeButton(view: TextView, selected: Boolean) {
        view.setBackgroundResource(if (selected) R.drawable.shotlab_create_type_selected_bg else R.drawable.shotlab_create_type_normal_bg)
        view.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (selected) {
                    R.color.red6
                } else {
                    R.color.grey800
                }
            )
        )
    }

    /**
     * Retry clears the cached model config and reloads the SKU list for the current mode.
     */
    override fun onErrorRetry() {
        ShotlabModelConfigRepository.invalidate()
        viewModel.selectType(mode, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The active panel gets the result first: the audio panel in frame mode, the image panel
        // otherwise. If it handles the result, nothing else runs.
        val controller = if (isFrameMode()) audioReferenceController else imageReferenceController
        if (controller != null && controller.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        if (requestCode == REQUEST_SOURCE_SELECT && resultCode == android.app.Activity.RESULT_OK) {
            onSourceSelected(data)
        }
        // The image picker sees every remaining result and reports picks through onPickedImages.
        imagePicker?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Frame mode sends the SKU's type; the other mode derives the type through resolveModelName,
     * depending on whether a reference video exists.
     */
    private fun getModelType() =
        if (isFrameMode()) {
            selectedSku?.type
        } else {
            resolveModelName(
                kind = MediaKind.VIDEO,
                withReference = imageReferenceController?.hasVideoReference() == true,
            )
        }

    private fun resolveAudioControl(): ShotlabSkuAudioControlBean? {
        val sku = selectedSku ?: return null
        val base = sku.audio_control ?: return null
        val current = params["resolution"]
        val support = base.support_resolution
        // support_resolution is a list split on ',' or '|'. Example: "720p|1080p" with current
        // "4K" hides both toggles; a null current resolution also hides them.
        if (!support.isNullOrBlank() && support != "all") {
            val values = support.split(',', '|')
            if (values.none { it.trim().equals(current, ignoreCase = true) }) {
                return base.copy(
                    generate_audio = null,
                    shot_intelligence = null,
                )
            }
        }
        // In remote mode, a video control that disallows audio removes only the generate-audio
        // toggle.
        if (isRemoteMode() && selectedSku?.video_control?.generate_audio == false) {
            return base.copy(generate_audio = null)
        }
        return base
    }

    /**
     * Prefill prompt: prompt, then description, then empty.
     */
    private fun getPromptText(detail: ShotlabTaskDetailBean) =
        detail.prompt?.takeIf { it.isNotBlank() }
            ?: detail.description?.takeIf { it.isNotBlank() }
                ?: ""

    private fun formatParamLabel(key: String): String {
        val values = selectedSku?.let(::getConfigs).orEmpty()
        val config = values.firstOrNull { it.key == key }
        val value = config?.let { findOptionLabel(it, params[key]) }
        return value ?: ""
    }

    private fun formatParamValue(config: ShotlabSkuConfigBean): String {
        val key = config.key ?: return ""
        return if (key == "duration") {
            formatDurationLabel(params[key])
        } else {
            findOptionLabel(config, params[key]) ?: ""
        }
    }

    /**
     * The disabled marker has no label. Adaptive aspect ratio has a fixed label. A value with no
     * matching option, or with a blank label, is shown as the raw value.
     */
    private fun findOptionLabel(config: ShotlabSkuConfigBean, value: String?): String? {
        if (value == "__shotlab_disabled__") {
            return null
        }
        if (config.key == "aspect_ratio" && value == "adaptive") {
            return "自适应"
        }
        val option = config.options?.filterNotNull()?.firstOrNull { it.value == value } ?: return value
        return option.label?.takeIf { it.isNotBlank() } ?: value
    }

    private fun formatDurationLabel(value: String?) = normalizeDuration(value)

    /**
     * Examples: "5" gives "5s", "10秒" gives "10s", "5.5" gives "5.5s" because toIntOrNull fails,
     * and null gives "5s".
     */
    private fun normalizeDuration(value: String?): String {
        val text = value?.trim()?.takeIf { it.isNotBlank() } ?: DEFAULT_DURATION_SECONDS
        text.removeSuffix("s")
            .removeSuffix("S")
            .removeSuffix("秒")
            .toIntOrNull()
            ?.let { return "${it}s" }
        return if (text.endsWith("s", ignoreCase = true)) {
            text
        } else {
            text + "s"
        }
    }

    /**
     * Applies a prefill value only if it is non-blank, its key exists in the current configs, it
     * is not an excluded resolution and it is one of the options. A config with no options accepts
     * any value.
     */
    private fun putParamIfValid(key: String, value: String?) {
        val text = value?.takeIf { it.isNotBlank() } ?: return
        val config = selectedSku?.let(::getConfigs).orEmpty().firstOrNull { it.key == key } ?: return
        if (key == "resolution" && isExcludedResolution(text)) {
            return
        }
        if (!isValueInOptions(config, text)) {
            return
        }
        params[key] = text
    }

    private fun isValueInOptions(config: ShotlabSkuConfigBean, value: String) =
        config.options?.filterNotNull().orEmpty().let { options ->
            options.isEmpty() || options.any { it.value == value }
        }

    /**
     * Key of sku_id, else model, else id, then "|" and the type; e.g. sku_id "abc" and type "x"
     * give "abc|x".
     */
    private fun buildSkuKey(sku: ShotlabSkuBean) =
        "${sku.sku_id ?: sku.model ?: sku.id}|${sku.type}"

    private fun swapReferences() {
        // Swapping is refused while an upload runs, so progress is never reported against the
        // wrong slot.
        if (isUploading()) {
            toast("请等待参考内容上传完成")
            return
        }
        val first = firstReference
        val last = lastReference
        if (first == null && last == null) {
            return
        }
        // Handles move with their items, so uploadHandles stays keyed by the slot that now holds
        // each item.
        val firstHandle = uploadHandles.remove(ShotEdge.First)
        val lastHandle = uploadHandles.remove(ShotEdge.Last)
        firstReference = last
        lastReference = first
        if (firstHandle != null) {
            uploadHandles[ShotEdge.Last] = firstHandle
        }
        if (lastHandle != null) {
            uploadHandles[ShotEdge.First] = lastHandle
        }
        updateFrameSection()
        refreshGenerateState()
    }

    /**
     * Example: max 2 and count 2 gives false; a null max always gives true.
     */
    private fun isBelowLimit(max: Int?, count: Int) = max == null || count < max

    /**
     * Frame or image references plus audio references are counted against one shared maxNum.
     */
    private fun canAddReference() =
        isBelowLimit(maxNum, countReferences() + (audioReferenceController?.getReferenceCount() ?: 0))

    /**
     * In frame mode, either slot uploading or an incomplete audio panel counts; otherwise the
     * image panel's pending state decides.
     */
    private fun isUploading() = when {
        isFrameMode() -> firstReference?.status == UploadPhase.Uploading ||
                lastReference?.status == UploadPhase.Uploading ||
                audioReferenceController?.isUploadComplete() == false

        else -> imageReferenceController?.hasPendingUpload() == true
    }

    /**
     * Frame mode needs an uploaded first frame, plus either an uploaded last frame or an empty
     * last slot with a frame_mode that contains "first". Example: only a first frame with
     * frame_mode "first_last" passes.
     */
    private fun canGenerate() = if (isFrameMode()) {
        val first = getFirstFrameUrl()
        !first.isNullOrBlank() && (
                (lastReference == null && imageControl?.frame_mode.orEmpty().contains("first")) ||
                        !getLastFrameUrl().isNullOrBlank()
                )
    } else {
        imageReferenceController?.isUploadComplete() != false
    }

    private fun countReferences() = if (isFrameMode()) {
        listOfNotNull(firstReference, lastReference).size
    } else {
        imageReferenceController?.countNonAudioReferences() ?: 0
    }

    /**
     * A URL counts only after a successful upload and only when non-blank.
     */
    private fun getFirstFrameUrl() = firstReference
        ?.takeIf { it.status == UploadPhase.Success }
        ?.s3Url
        ?.takeIf { it.isNotBlank() }

    private fun getLastFrameUrl() = lastReference
        ?.takeIf { it.status == UploadPhase.Success }
        ?.s3Url
        ?.takeIf { it.isNotBlank() }

    /**
     * Checks in order: busy state, SKU validation, login, panel validation, frame reference limit,
     * uploads and required frames. It then hands the gate a price fetch, a staleness check and the
     * generate call.
     */
    private fun submitGenerate() {
        if (generating || checkingCredits) {
            return
        }
        clearInvalidSlots()
        val configs = selectedSku?.let(::getConfigs).orEmpty()
        // Defaults are applied again before validation, so keys added by a config change are not
        // reported as missing.
        params.applyConfigDefaults(configs)
        selectedSku?.let { sku ->
            sku.getValidationError(
                binding.promptEdit.text?.toString().orEmpty(),
                configs,
                params,
            )?.let {
                toast(it)
                return
            }
        }
        if (!MagicSession.getInstance().isLoggedIn) {
            // Not logged in: a module login event is raised and nothing is submitted.
            LiveEvents.startLoginFromModule.value = true
            return
        }
        if (isFrameMode()) {
            if (audioReferenceController?.validateBeforeGenerate() == false) {
                return
            }
        } else {
            if (imageReferenceController?.validateBeforeGenerate() == false) {
                return
            }
        }
        if (
            isFrameMode() &&
            countReferences() + (audioReferenceController?.getReferenceCount() ?: 0) >
            (selectedSku?.max_num ?: Int.MAX_VALUE)
        ) {
            toast("参考素材总数超过模型限制")
            return
        }
        if (isUploading()) {
            toast("资源上传中，请稍后")
            return
        }
        if (!canGenerate()) {
            toast("请上传参考素材")
            return
        }
        val requestParams = buildRequestParams() ?: run {
            toast("参数不完整")
            return
        }
        // The body is snapshotted as text, so isCurrent can tell whether anything changed while
        // the price was being checked.
        val bodyText = requestParams.body.toJson()
        generateHandle?.guardGenerate(
            checkId = requestParams.userId,
            price = {
                viewModel.fetchPrice(
                    requestParams.modelType,
                    requestParams.provider,
                    requestParams.model,
                    requestParams.userId,
                    requestParams.body,
                )
            },
            isCurrent = {
                canGenerate() &&
                        buildRequestParams()?.let {
                            it.modelType == requestParams.modelType &&
                                    it.provider == requestParams.provider &&
                                    it.model == requestParams.model &&
                                    it.userId == requestParams.userId &&
                                    it.body.toJson() == bodyText
                        } == true
            },
            generate = {
                viewModel.generateVideo(
                    requestParams.modelType,
                    requestParams.provider,
                    requestParams.model,
                    requestParams.userId,
                    requestParams.body,
                )
            },
        )
    }

    private fun hasReferences() = countReferences() > 0

    // Outside frame mode frame slots are dropped; in frame mode only those failing image validation.
    private fun clearInvalidSlots() {
        listOf(ShotEdge.First, ShotEdge.Last).forEach { slot ->
            val item = getSlot(slot) ?: return@forEach
            if (isFrameMode() && ShotlabMediaValidator.validateImageFacts(imageControl, item.facts) == null) {
                return@forEach
            }
            // The upload is cancelled before the slot is cleared, so no handle outlives its item.
            cancelSlotUpload(slot)
            setSlot(slot, null)
        }
    }

    private fun cancelGenerate() {
        generateHandle?.showInsufficientDialog()
    }

    private fun toFrameItem(item: ShotlabReferenceMediaItem): ShotlabFrameImageItem {
        Logger2.debug(
            TAG,
            "to frame item path=${item.path}, preview=${item.previewUrl.orEmpty()}, s3=${item.s3Url.orEmpty()}, status=${item.status}"
        )
        // Maps the slot's upload phase one-to-one to the frame view's outcome, keeping URLs, error
        // and progress.
        return ShotlabFrameImageItem(
            path = item.path,
            status = when (item.status) {
                UploadPhase.Uploading -> UploadOutcome.Uploading
                UploadPhase.Success -> UploadOutcome.Success
                UploadPhase.Failed -> UploadOutcome.Failed
            },
            previewUrl = item.previewUrl,
            s3Url = item.s3Url,
            errorMsg = item.errorMsg,
            progressPercent = item.progressPercent,
        )
    }

    private fun toPreviewItem(item: ShotlabReferenceMediaItem): MediaPreviewItem? {
        val video = item.type == ReferenceKind.Video
        // URL priority: originUrl for videos, then previewUrl, path and s3Url. If none is
        // non-blank there is no preview item.
        val url = (if (video) item.originUrl?.takeIf { it.isNotBlank() } else null)
            ?: item.previewUrl?.takeIf { it.isNotBlank() }
            ?: item.path.takeIf { it.isNotBlank() }
            ?: item.s3Url?.takeIf { it.isNotBlank() }
        if (url == null) {
            return null
        }

        val previewImage = item.previewUrl?.takeIf { it.isNotBlank() }
            ?: url.takeIf { !video }
        // The media kind is passed as 1 for video and 0 otherwise; videos without a preview URL
        // get no preview image.
        return MediaPreviewItem(url, if (video) 1 else 0, previewImage)
    }

    private fun previewSlot(slot: ShotEdge) {
        val items = listOfNotNull(
            firstReference?.let(::toPreviewItem),
            lastReference?.let(::toPreviewItem),
        )
        if (items.isEmpty()) {
            toast("无法预览图片")
            return
        }
        // Maps the slot to its index among present items. Example: only the last slot filled gives
        // a single item, and Last maps to index 0.
        val index = when (slot) {
            ShotEdge.First -> 0
            ShotEdge.Last -> if (firstReference == null) 0 else 1
        }.coerceIn(0, items.lastIndex)
        MediaPreviewRegistry.startPreview(requireContext(), items, index)
    }

    /**
     * A blank vendor or model matches any SKU; the model is checked against actual_model, model
     * and sku_id.
     */
    private fun findSkuForDetail(list: List<ShotlabSkuBean>, detail: ShotlabTaskDetailBean): ShotlabSkuBean? {
        val vendor = detail.vendor?.takeIf { it.isNotBlank() }
        val model = detail.model?.takeIf { it.isNotBlank() }
        return list.firstOrNull { sku ->
            val vendorMatched = vendor == null || sku.vendor == vendor
            val modelMatched = model == null || sku.actual_model == model || sku.model == model || sku.sku_id == model
            vendorMatched && modelMatched
        }
    }

    private fun findSkuByModel(list: List<ShotlabSkuBean>, model: String) =
        list.firstOrNull { it.actual_model == model || it.model == model || it.sku_id == model }

    /**
     * Rebuilds both frame slots from the task detail as already uploaded items, so no upload
     * starts.
     */
    private fun applyFrameTaskDetail(detail: ShotlabTaskDetailBean) {
        firstReference = detail.image_url_map?.first_frame?.let {
            createReferenceFromSourceImage(
                ShotlabTaskSourceImageBean(preview_url = it.preview_url, s3_url = it.s3_url)
            )
        }
        lastReference = detail.image_url_map?.last_frame?.let {
            createReferenceFromSourceImage(
                ShotlabTaskSourceImageBean(preview_url = it.preview_url, s3_url = it.s3_url)
            )
        }
    }

    private fun applyAudioTaskDetail(detail: ShotlabTaskDetailBean) {
        audioReferenceController?.applyTaskDetail(detail)
    }

    /**
     * Fills prompt, options, toggles and references from a past task. updatingPrompt stops the
     * panels' onReferenceChanged calls from requesting prices midway, and one refreshGenerateState
     * runs after the finally block.
     */
    private fun applyTaskDetail(detail: ShotlabTaskDetailBean) {
        updatingPrompt = true
        try {
            binding.promptEdit.setText(getPromptText(detail))
            // Each value is kept only if the current SKU offers it; e.g. duration "5.0" becomes
            // "5" before the options are checked.
            putParamIfValid("aspect_ratio", detail.aspect_ratio)
            putParamIfValid("resolution", detail.resolution)
            putParamIfValid("n", detail.n?.toString())
            putParamIfValid("duration", detail.duration?.removeSuffix(".0"))
            syncResolutionParam()
            // Toggles are restored only when the SKU has that control; otherwise the defaults from
            // updateAudioSections stay.
            if (selectedSku?.audio_control?.generate_audio != null) {
                detail.generate_audio?.let { generateAudioEnabled = it }
            }
            if (selectedSku?.audio_control?.shot_intelligence != null) {
                detail.shot_intelligence?.let { shotIntelligence = it }
            }
            setAudioChecks(generateAudioEnabled, shotIntelligence)
            if (isFrameMode()) {
                applyFrameTaskDetail(detail)
            } else {
                imageReferenceController?.applyTaskDetail(detail)
            }
            if (isFrameMode()) {
                applyAudioTaskDetail(detail)
            }
            refreshParamList()
            refreshReferenceSection()
            updateFrameSection()
            refreshButtons()
        } finally {
            updatingPrompt = false
        }
        refreshGenerateState()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // A chosen SKU is applied with a price refresh, because apply defaults to true.
        if (requestCode == REQUEST_MODEL && resultCode == android.app.Activity.RESULT_OK && data != null) {
            data.getParcelable<ShotlabSkuBean>("model_back_sku")?.let {
                applySku(it)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded to the image picker, which may need them to open the
        // gallery.
        imagePicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Turns off keep-screen-on, drops the gate and the prompt controller, closes the dialog and
     * cancels uploads before the view goes away.
     */
    override fun onDestroyView() {
        binding.root.keepScreenOn = false
        generateHandle?.reset()
        generateHandle = null
        promptController = null
        dismissLoading()
        cancelUploads()
        imagePicker = null
        super.onDestroyView()
    }

    /**
     * Snapshot of one price or generate request; all fields are non-null because
     * buildRequestParams returns null instead.
     */
    private data class ShotlabVideoGenerateRequestParams(
        val modelType: String,
        val provider: String,
        val model: String,
        val userId: Long,
        val body: JSONObject,
    )
}
