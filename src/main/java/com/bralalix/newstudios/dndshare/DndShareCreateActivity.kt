/*
 * Shows a bottom sheet that either creates a share for the selected files or loads an existing one
 * by short code. It binds the share's settings into a form and saves every edit back through
 * DndShareRepository. loadShare fetches or creates the envelope, and bindShare fills the form
 * while updatingUi mutes the listeners. Each user change calls saveShare, which sends the whole
 * form as one body; saving, savePending and submitPending queue one follow-up save or a submit
 * until the running save returns. Submitting resolves cover thumbnails and then opens a review
 * dialog, guarded by submitSeq so that stale callbacks are ignored.
 */
package com.bralalix.newstudios.dndshare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndShareShare
import com.ns.module.common.bean.DndShareShareEnvelope
import com.ns.module.common.bean.DndShareVideoQuality
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndShareCreateBinding
import eightbitlab.com.blurview.BlurView
import java.lang.ref.WeakReference
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.random.asKotlinRandom

/**
 * Receives picks from the option sheets opened with REQUEST_EXPIRE and REQUEST_QUALITY through
 * onFragmentResult.
 */
class DndShareCreateActivity : BaseDndShareActivity(), IFragmentResultListener {

    private lateinit var binding: ActivityDndShareCreateBinding
    /**
     * Empty when the extra is absent, which makes hasShareCode false and sends loadShare down the
     * create path.
     */
    private val shareCode by lazy { intent.getStringExtra(EXTRA_SHARE_CODE).orEmpty() }
    /**
     * The takeIf tells an absent extra (null) apart from an explicit false.
     */
    private val containsVideo by lazy { intent.takeIf { it.hasExtra(EXTRA_CONTAINS_VIDEO) }?.getBooleanExtra(EXTRA_CONTAINS_VIDEO, false) }
    private val hasShareCode get() = shareCode.isNotBlank()
    private var blurView: BlurView? = null
    /**
     * Latest envelope from the server, null until loadShare succeeds; handlers that read it treat
     * null as still loading.
     */
    private var shareEnvelope: DndShareShareEnvelope? = null
    // Suppresses listener callbacks while the form is filled programmatically.
    private var updatingUi = false
    /**
     * True while a completeShare request is in flight; both of its callbacks clear it.
     */
    private var saving = false
    // A change arrived while a save was running; save again once it finishes.
    private var savePending = false
    // Submit was requested while a save was running; submit once it finishes.
    private var submitPending = false
    /**
     * Blocks a second submit; only resetSubmitState clears it.
     */
    private var submitting = false
    /**
     * Incremented for each submit; async callbacks compare their captured value, so only the
     * newest submit may show the dialog or reset state.
     */
    private var submitSeq = 0
    /**
     * Set when the activity stops mid-submit; isSubmitCurrent then rejects the pending callback
     * and onResume resets the form.
     */
    private var stoppedWhileSubmitting = false
    /**
     * Id of the share last bound; a different id marks a fresh share, so its name is written even
     * into a focused field.
     */
    private var lastShareId: String? = null
    /**
     * Incremented for each folder scan, so a result applies only if no newer scan has started.
     */
    private var folderScanId = 0
    private var showQualityRow = SHOW_VIDEO_QUALITY_FOR_ALL_SHARES

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(day: Boolean) {
        super.setStatusBarTheme(day)
        // Runs after the base implementation, so this colour replaces whatever super set.
        ui.setStatusBarColor(getColor(R.color.dnd_toolbar_background))
    }

    override fun finish() {
        super.finish()
        // Applied after finish so the sheet slides out downward, matching the slide-in set in
        // onCreate.
        overridePendingTransition(
            0,
            R.anim.out_to_bottom,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.in_from_bottom, 0)
        binding = ActivityDndShareCreateBinding.inflate(layoutInflater)
        // The inflated layout is wrapped in a rounded blur view (radius 16, background alpha
        // 0.85), and that view, not binding.root, becomes the content view.
        blurView = DndShareRoundedBlurView(this, 16).apply {
            background = DndShareUi.createRoundedBackground(this@DndShareCreateActivity, 0.85f, 16)
            addView(binding.root, android.view.ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        setContentView(blurView)
        ui.bindView(true)
        setToolbarVisible(false)
        bottomNavigationView?.isVisible = false
        navigationTabBarBorder?.isVisible = false
        ui.setStatusBarColor(Color.TRANSPARENT)
        ui.setNavigationBarColor(DndShareUi.blurSurfaceColor(this, 0.85f))
        ui.setNavigationBarDarkIcon(!DndShareUi.isNightMode(this))
        binding.createSheetClose.setOnClickListener { finish() }
        setupListeners()
        DndShareUi.bindPressEffects(binding.root)
        // Called last so the listeners already exist; bindShare mutes them while it fills the
        // form.
        loadShare()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Cancelled picks and results without a string value are ignored.
        if (resultCode != RESULT_OK) return
        val item = data?.getParcelable<BottomShowItem<*>>("bottom_show_back_data") ?: return
        val value = item.value as String? ?: return
        when (requestCode) {
            // Expire values arrive as strings such as "-1"; anything that does not parse as an int
            // is dropped.
            REQUEST_EXPIRE -> value.toIntOrNull()?.let { applyExpireDay(it) }
            REQUEST_QUALITY -> applyVideoQuality(value)
        }
    }

    override fun onResume() {
        super.onResume()
        // A submit interrupted by onStop is abandoned here, and the form is re-enabled.
        if (stoppedWhileSubmitting) resetSubmitState(submitSeq)
    }

    override fun onStart() {
        super.onStart()
        // A transparent background, 50% dim, bottom gravity and a full-width, wrap-height layout
        // make the activity look like a bottom sheet.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.5f)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setGravity(Gravity.BOTTOM)
            setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
        // Posted so the blur is set up after the view has been laid out.
        blurView?.post { applyBlurBackground() }
    }

    override fun onStop() {
        // Only records the stop; the reset waits until onResume.
        if (submitting) stoppedWhileSubmitting = true
        blurView?.c(false)
        super.onStop()
    }

    private fun applyBlurBackground() {
        // Returns when no host view was remembered, it has been collected, or it is detached; the
        // sheet then keeps its plain rounded background.
        val root = hostContentView?.get()?.takeIf { it.isAttachedToWindow } ?: return
        // Blurs the caller's content with radius 50 under a black overlay at alpha 127.
        blurView?.setupWith(root)
            ?.setBlurRadius(50f)
            ?.setOverlayColor(Color.argb(127, 0, 0, 0))
    }

    private fun loadShare() {
        // Both paths share one callback shape. A blank or missing folder id becomes "root", and
        // missing ids become an empty list.
        if (hasShareCode) DndShareRepository.fetchShareByShortCode(shareCode, shareEnvelopeCallback()) else DndShareRepository.createShare(
            spaceId = intent.getStringExtra(EXTRA_SPACE_ID).orEmpty(),
            folderId = intent.getStringExtra(EXTRA_FOLDER_ID)?.ifBlank { "root" } ?: "root",
            fileSystemIds = intent.getStringArrayListExtra(EXTRA_IDS).orEmpty(),
            callback = shareEnvelopeCallback(),
        )
    }

    /**
     * A new callback is built per call. On failure the sheet closes after the toast, because
     * without an envelope there is nothing to edit.
     */
    private fun shareEnvelopeCallback() = object : DndShareApi.ResultCallback<DndShareShareEnvelope> {
        override fun onSuccess(data: DndShareShareEnvelope) {
            shareEnvelope = data
            bindShare()
        }

        override fun onFailure(error: Throwable) {
            DndShareUi.showToast(this@DndShareCreateActivity, error.message)
            finish()
        }
    }

    private fun bindShare() {
        // Nothing to bind before the first envelope arrives.
        val envelope = shareEnvelope ?: return
        val share = envelope.share
        val expireDay = resolveExpireDay(share)
        val quality = share.videoQuality ?: DEFAULT_VIDEO_QUALITY
        // Keeps the switch listeners from treating these programmatic isChecked changes as user
        // edits, each of which would otherwise start a save.
        updatingUi = true
        binding.createSheetTitle.text = "分享“${share.name}”"
        // The name is rewritten only for a new share or an unfocused field, so a save result
        // cannot overwrite text the user is typing.
        if (lastShareId != share.id || !binding.shareName.hasFocus()) binding.shareName.setText(share.name)
        binding.sharePasswordSwitch.isChecked = !share.password.isNullOrBlank()
        binding.sharePasswordRow.isVisible = binding.sharePasswordSwitch.isChecked
        binding.sharePassword.text = share.password.orEmpty()
        // Enable or disable is offered only for an existing share opened by code.
        binding.shareStatusRow.isVisible = hasShareCode
        binding.shareStatusSwitch.isChecked = !share.disable
        // The tag holds the int that saveShare sends; the text is only its label.
        binding.shareExpire.tag = expireDay
        binding.shareExpire.text = expireLabel(expireDay)
        binding.shareCommentSwitch.isChecked = share.canComment
        binding.shareTransferSwitch.isChecked = share.canTransferSave
        binding.shareDownloadSwitch.isChecked = share.canDownLoad
        // The combined switch is on only when both download and transfer-save are allowed.
        binding.shareDownloadTransferSwitch.isChecked = share.canDownLoad && share.canTransferSave
        // On for any quality above 1080P.
        binding.shareQualitySwitch.isChecked = quality != DndShareVideoQuality.VIDEO_1080P
        binding.shareQuality.tag = quality
        binding.shareQuality.text = qualityLabel(quality)
        binding.shareQualityRow.isVisible = SHOW_VIDEO_QUALITY_FOR_ALL_SHARES || showQualityRow
        // The counter is capped, so a 45-character name shows "40/40".
        binding.shareNameCount.text = "${binding.shareName.length().coerceAtMost(40)}/40"
        updatingUi = false
        // Runs after updatingUi is cleared, once per share id.
        if (lastShareId != share.id) {
            lastShareId = share.id
            showQualityRow = true
            binding.shareQualityRow.isVisible = SHOW_VIDEO_QUALITY_FOR_ALL_SHARES || showQualityRow
        }
    }

    private fun startFolderScan(share: DndShareShare) {
        // Captured so a completion from an older scan is ignored.
        val requestId = ++folderScanId
        FolderScanner(
            spaceId = share.spaceId.orEmpty(),
            parentId = share.parentId.orEmpty(),
            selectedRootIds = share.fileSystemIds.orEmpty().toSet(),
            onComplete = { hasVideo -> if (requestId == folderScanId && !isFinishing && !isDestroyed) {
                showQualityRow = true
                binding.shareQualityRow.isVisible = SHOW_VIDEO_QUALITY_FOR_ALL_SHARES || hasVideo
            } },
        ).start()
    }

    /** Walks the selected folders breadth-first and reports whether any playable file is found. */
    private class FolderScanner(
        private val spaceId: String,
        parentId: String,
        selectedRootIds: Set<String>,
        private val onComplete: (Boolean) -> Unit,
    ) {
        /**
         * One queued folder. selectedIds is set only on the root entry and limits it to the chosen
         * items, while null on nested folders means all children count. page is mutable because
         * the same entry is reused for each page.
         */
        private data class FolderScan(
            val id: String,
            val selectedIds: Set<String>? = null,
            var page: Int = 1,
        )

        /**
         * The queue starts with the parent folder, blank mapped to "root", filtered to the
         * selection.
         */
        private val queue = ArrayDeque<FolderScan>().apply {
            addLast(FolderScan(id = parentId.ifBlank { "root" }, selectedIds = selectedRootIds))
        }
        /**
         * Folders already queued; a repeat id is skipped so no folder is scanned twice.
         */
        private val seenIds = mutableSetOf<String>()
        /**
         * Once set, late callbacks and further paging stop, and onComplete runs at most once.
         */
        private var finished = false

        fun start() {
            // With no space or an empty selection the result is false without any request; the
            // root is the queue's only element here.
            if (spaceId.isBlank() || queue.last().selectedIds.isNullOrEmpty()) return complete(false)
            scanNext()
        }

        private fun scanNext() {
            if (finished) return
            // An empty queue means every folder was read without finding a playable file.
            val folder = queue.firstOrNull() ?: return complete(false)
            DndShareRepository.listFolderAllChildren(
                spaceId = spaceId,
                folderId = folder.id,
                page = folder.page,
                callback = object : DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>> {
                    override fun onSuccess(data: DndSharePage<DndShareFileItem>) {
                        if (finished) return
                        // Only the root page is narrowed to the selected ids.
                        val items = folder.selectedIds?.let { selectedIds -> data.list.filter { selectedIds.contains(it.id) } } ?: data.list
                        // Stops at the first playable item, so the rest of the tree is never
                        // requested.
                        if (items.any(PlayableFileChecker::isPlayableItem)) return complete(true)
                        // seenIds.add returns false for a repeat, which keeps that folder out of
                        // the queue.
                        items.asSequence().filter { it.type == "folder" && seenIds.add(it.id) }.forEach { queue.addLast(FolderScan(it.id)) }
                        // With a total of 45: page 1 (20 < 45) and page 2 (40 < 45) advance, and
                        // page 3 (60 >= 45) removes the folder. An empty page also ends the
                        // folder.
                        if (data.list.isNotEmpty() && folder.page * FOLDER_PAGE_SIZE < data.total) folder.page++ else queue.removeFirst()
                        scanNext()
                    }
                    // Any request failure ends the whole scan as false.
                    override fun onFailure(error: Throwable) { complete(false) }
                },
            )
        }

        private fun complete(hasVideo: Boolean) {
            if (finished) return
            finished = true
            onComplete(hasVideo)
        }
    }

    private fun resetSubmitState(seq: Int) {
        // A reset from an older submit must not undo a newer one.
        if (submitSeq != seq) return
        submitting = false
        stoppedWhileSubmitting = false
        if (!isFinishing && !isDestroyed) setFormEnabled(true)
    }

    /**
     * Checked by each async step of a submit before it acts.
     */
    private fun isSubmitCurrent(seq: Int) = submitting && submitSeq == seq && !stoppedWhileSubmitting && !isFinishing && !isDestroyed

    private fun submitShare() {
        // A deferred submit that arrives after the sheet closed is dropped.
        if (isFinishing || isDestroyed) {
            submitPending = false
            return
        }
        // If the name had focus, clearing it runs the focus listener and starts saveShare, so the
        // check below defers the submit until that save returns.
        binding.shareName.clearFocus()
        if (saving || savePending) {
            // saveShare's success callback calls submitShare again once no save is queued.
            submitPending = true
            return
        }
        submitPending = false
        val share = shareEnvelope?.share ?: return DndShareUi.showToast(this, "分享信息加载中")
        // Uses the url, or else the description; when both are blank it shows a toast and stops.
        val link = share.url.ifBlank { share.description }.ifBlank { return DndShareUi.showToast(this, "分享链接为空") }
        if (submitting) return
        submitting = true
        // This local shadows the field and is the value every later callback checks.
        val submitSeq = ++this.submitSeq
        // The form stays locked until resetSubmitState runs for this sequence.
        setFormEnabled(false)
        // Short code, ids and space id fall back from the share to the launch extras.
        val shortCode = share.shortCode.ifBlank { shareCode }
        val ids = share.fileSystemIds.ifEmpty { intent.getStringArrayListExtra(EXTRA_IDS).orEmpty() }
        val spaceId = share.spaceId.ifBlank { intent.getStringExtra(EXTRA_SPACE_ID).orEmpty() }
        ThumbnailResolver.resolveSelectedThumbnails(
            spaceId = spaceId,
            selectedIds = ids,
            shortCode = shortCode,
            fallbacks = listOfNotNull(share.firstThumbImg),
        ) { covers -> showReviewDialog(submitSeq, link, shortCode, covers) }
    }

    private fun showReviewDialog(submitSeq: Int, fallbackUrl: String, fallbackShortCode: String, covers: List<String>) {
        // Re-checked because thumbnails resolve asynchronously and the sheet may have stopped or
        // resubmitted meanwhile.
        if (!isSubmitCurrent(submitSeq)) return
        val share = shareEnvelope?.share ?: return resetSubmitState(submitSeq)
        // The first cover is the main image and the rest follow. The two lambdas let the dialog
        // check that this submit is still current and reset it when done. The session user's
        // nickname is preferred over the share creator's.
        DndShareUi.showReviewShareDialog(this, share.name, covers.firstOrNull(), covers.drop(1), DndShareUi.formatExpireText(share.expireDay, share.expireDayFormat, share.expireAt, share.nowTime, share.expireAtFormat), share.url.ifBlank { share.description }.ifBlank { fallbackUrl }, share.shortCode.ifBlank { fallbackShortCode }, share.password.orEmpty(), DndShareSession.getUser()?.nickname?.takeIf { it.isNotBlank() } ?: share.createUser?.nickname.orEmpty(), { isSubmitCurrent(submitSeq) }, { resetSubmitState(submitSeq) })
    }

    /**
     * Prefers the description over the url, the reverse of the order used for the review dialog.
     */
    private fun shareTextForCopy(): String? = shareEnvelope?.share?.let { it.description.ifBlank { it.url } } ?: run {
        DndShareUi.showToast(this, "分享信息加载中")
        null
    }

    /**
     * Sends the whole form, so any save reflects every field as it stands now.
     */
    private fun saveShare() {
        val envelope = shareEnvelope ?: return
        if (saving) {
            // Changes made during a save collapse into one follow-up save, which reads the form as
            // it is when it runs.
            savePending = true
            return
        }
        saving = true
        val share = envelope.share
        val body = buildMap<String, Any> {
            // A blank name keeps the share's current name.
            put("name", binding.shareName.text.toString().trim().ifBlank { share.name })
            put("password", if (binding.sharePasswordSwitch.isChecked) binding.sharePassword.text.toString() else "")
            // Only an existing share's status is editable; a new share sends back its current
            // value.
            put("disable", if (hasShareCode) !binding.shareStatusSwitch.isChecked else share.disable)
            // Falls back to the share's resolved expiry when the tag does not hold an Int.
            put("expireDay", binding.shareExpire.tag as? Int ?: resolveExpireDay(share))
            put("canComment", binding.shareCommentSwitch.isChecked)
            put("canTransferSave", binding.shareTransferSwitch.isChecked)
            put("canDownLoad", binding.shareDownloadSwitch.isChecked)
            put("videoQuality", (binding.shareQuality.tag as? DndShareVideoQuality ?: share.videoQuality ?: DEFAULT_VIDEO_QUALITY).wireValue)
        }
        DndShareRepository.completeShare(share.id, body, object : DndShareApi.ResultCallback<DndShareShareEnvelope> {
            override fun onSuccess(data: DndShareShareEnvelope) {
                saving = false
                // After the sheet closes, queued work is dropped rather than touching views.
                if (isFinishing || isDestroyed) {
                    savePending = false
                    submitPending = false
                    return
                }
                // Keeps the previous usage when the response has none, since usage gates the
                // quality and download options.
                shareEnvelope = data.copy(usage = data.usage ?: envelope.usage)
                // Tells the caller the share changed.
                setResult(RESULT_OK)
                when {
                    // A queued save runs before rebinding, so the form is rebound only after the
                    // last save, and a deferred submit follows that bind.
                    savePending -> { savePending = false; saveShare() }
                    else -> { bindShare(); if (submitPending) submitShare() }
                }
            }

            override fun onFailure(error: Throwable) {
                saving = false
                // A failure drops the queued save and submit, and bindShare restores the form to
                // the last envelope, undoing the failed edit on screen.
                savePending = false
                submitPending = false
                if (!isFinishing && !isDestroyed) {
                    DndShareUi.showToast(this@DndShareCreateActivity, error.message)
                    bindShare()
                }
            }
        })
    }

    private fun setupListeners() {
        binding.shareName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Updates the counter on every keystroke with the same cap of 40.
            override fun afterTextChanged(s: Editable?) { binding.shareNameCount.text = "${(s?.length ?: 0).coerceAtMost(40)}/40" }
        })
        // The name is saved when the field loses focus, not per keystroke.
        binding.shareName.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) saveShare() }
        binding.sharePasswordSwitch.setOnCheckedChangeListener { _, checked ->
            if (updatingUi) return@setOnCheckedChangeListener
            binding.sharePasswordRow.isVisible = checked
            // A new password is generated only when the share has none. It is 4 digits, from
            // 1000 to 9999, as the share page takes, since the upper bound is exclusive.
            if (checked && shareEnvelope?.share?.password.isNullOrBlank()) binding.sharePassword.text = SecureRandom().asKotlinRandom().nextInt(1000, 10000).toString()
            saveShare()
        }
        binding.shareCopyPassword.setOnClickListener { DndShareUi.copyToClipboard(this, binding.sharePassword.text.toString(), "复制密码成功") }
        binding.shareStatusSwitch.setOnCheckedChangeListener { _, _ -> if (!updatingUi) saveShare() }
        binding.shareCommentSwitch.setOnCheckedChangeListener { _, _ -> if (!updatingUi) saveShare() }
        binding.shareTransferSwitch.setOnCheckedChangeListener { _, _ ->
            if (updatingUi) return@setOnCheckedChangeListener
            saveShare()
        }
        binding.shareDownloadTransferSwitch.setOnCheckedChangeListener { _, checked ->
            if (updatingUi) return@setOnCheckedChangeListener
            // Enabling requires usage.shareConfig to contain "setDownload"; otherwise the switch
            // is turned back off under updatingUi and the upgrade dialog opens.
            if (checked && shareEnvelope?.usage?.shareConfig?.contains("setDownload") != true) {
                updatingUi = true
                binding.shareDownloadTransferSwitch.isChecked = false
                updatingUi = false
                showUpgradeDialog("如需使用下载和转存功能，可前往片场盘电脑端升级 Pro 版会员")
                return@setOnCheckedChangeListener
            }
            // Both underlying switches change under updatingUi, so their own listeners do not
            // start extra saves and only the single save below runs.
            updatingUi = true
            binding.shareDownloadSwitch.isChecked = checked
            binding.shareTransferSwitch.isChecked = checked
            updatingUi = false
            saveShare()
        }
        binding.shareQualitySwitch.setOnCheckedChangeListener { _, checked ->
            if (updatingUi) return@setOnCheckedChangeListener
            // Off maps to 1080P. On maps to the original quality when usage lists its wire value,
            // and to 4K otherwise, including when usage is missing.
            val quality = if (!checked) DndShareVideoQuality.VIDEO_1080P else shareEnvelope?.usage?.videoQuality?.let { if (it.contains(DndShareVideoQuality.VIDEO_ORIGIN.wireValue)) DndShareVideoQuality.VIDEO_ORIGIN else DndShareVideoQuality.VIDEO_4K } ?: DndShareVideoQuality.VIDEO_4K
            applyVideoQuality(quality.wireValue)
            updatingUi = true
            // applyVideoQuality may refuse and leave the tag unchanged, so the switch is resynced
            // from the tag.
            binding.shareQualitySwitch.isChecked = binding.shareQuality.tag != DndShareVideoQuality.VIDEO_1080P
            updatingUi = false
        }
        binding.shareQualityRow.setOnClickListener { binding.shareQuality.performClick() }
        binding.sharePassword.setOnClickListener { binding.shareCopyPassword.performClick() }
        binding.sharePasswordHelp.setOnClickListener { DndShareUi.showToast(this, "开启后，访问分享内容需要输入密码；点击密码可复制") }
        binding.shareExpireHelp.setOnClickListener { DndShareUi.showToast(this, "超过可访问期限后，分享链接将失效") }
        binding.shareDocumentRow.setOnClickListener { DndShareUi.showToast(this, "当前分享暂不支持编辑在线文档") }
        binding.shareExpire.setOnClickListener {
            // Current value is the tag, else the share's resolved expiry, else DEFAULT_EXPIRE_DAY.
            val current = binding.shareExpire.tag as? Int ?: shareEnvelope?.share?.let(::resolveExpireDay) ?: DEFAULT_EXPIRE_DAY
            // Option values are the strings that onFragmentResult parses back to ints.
            DndShareOptionSheetFragment.newInstance("可访问期限", current.toString(), listOf("永久有效" to "-1", "15天" to "15", "7天" to "7", "24小时" to "1")).showForResult(this, REQUEST_EXPIRE, false)
        }
        binding.shareQuality.setOnClickListener {
            val current = binding.shareQuality.tag as? DndShareVideoQuality ?: shareEnvelope?.share?.videoQuality ?: DEFAULT_VIDEO_QUALITY
            // The current wire value marks the selected entry among the three quality options.
            DndShareChoiceDialogFragment.newInstance("最高播放清晰度", current.wireValue, VIDEO_QUALITY_OPTIONS.map { qualityLabel(it) to it.wireValue }).showForResult(this, REQUEST_QUALITY, false)
        }
        binding.shareCopyLink.setOnClickListener { shareTextForCopy()?.let { DndShareUi.copyToClipboard(this, it) } }
        binding.shareForward.setOnClickListener { submitShare() }
    }

    private fun setFormEnabled(enabled: Boolean) {
        // Switches stay visually enabled, but clicks are blocked and a touch listener returning
        // true swallows every touch.
        listOf(binding.sharePasswordSwitch, binding.shareStatusSwitch, binding.shareCommentSwitch, binding.shareTransferSwitch, binding.shareDownloadSwitch, binding.shareQualitySwitch, binding.shareDownloadTransferSwitch).forEach {
            it.isClickable = enabled
            it.setOnTouchListener(if (enabled) null else View.OnTouchListener { _, _ -> true })
        }
        // The remaining views are simply disabled.
        binding.shareName.isEnabled = enabled
        binding.shareExpire.isEnabled = enabled
        binding.shareQuality.isEnabled = enabled
        binding.shareQualityRow.isEnabled = enabled
        binding.shareForward.isEnabled = enabled
    }

    private fun showUpgradeDialog(message: String) = DndShareUi.showVipDialog(this, message)

    private fun applyVideoQuality(value: String) {
        // Unknown wire values are ignored.
        val quality = DndShareVideoQuality.fromWireValue(value) ?: return
        // Anything above 1080P needs a loaded usage that lists its wire value; otherwise an
        // upgrade dialog opens and the form is left unchanged.
        if (quality != DndShareVideoQuality.VIDEO_1080P) {
            val usage = shareEnvelope?.usage
                ?: return showUpgradeDialog(if (quality == DndShareVideoQuality.VIDEO_4K) "分享 4K 视频需要升级会员，可前往片场盘电脑端升级 Pro 版会员" else "分享原片视频需要升级会员，可前往片场盘电脑端升级 Pro 版会员")
            if (usage.videoQuality?.contains(quality.wireValue) != true) return showUpgradeDialog(if (quality == DndShareVideoQuality.VIDEO_4K) "分享 4K 视频需要升级会员，可前往片场盘电脑端升级 Pro 版会员" else "分享原片视频需要升级会员，可前往片场盘电脑端升级 Pro 版会员")
        }
        binding.shareQuality.tag = quality
        binding.shareQuality.text = qualityLabel(quality)
        // The switch follows the new tag without re-entering its listener.
        updatingUi = true
        binding.shareQualitySwitch.isChecked = quality != DndShareVideoQuality.VIDEO_1080P
        updatingUi = false
        saveShare()
    }

    private fun applyExpireDay(expireDay: Int) {
        // The tag, not the label, is what saveShare sends.
        binding.shareExpire.tag = expireDay
        binding.shareExpire.text = expireLabel(expireDay)
        saveShare()
    }

    private fun resolveExpireDay(share: DndShareShare): Int {
        // Resolves in three steps: an accepted value as is, then the label text, then the span
        // between creation and expiry dates.
        if (share.expireDay in EXPIRE_DAY_OPTIONS) {
            return share.expireDay
        }

        // Maps each of the four known labels to its day count.
        when (share.expireDayFormat.trim()) {
            "永久有效" -> return -1
            "24小时" -> return 1
            "7天" -> return 7
            "15天" -> return 15
        }

        val elapsedDays = daysBetween(share.createAt, share.expireAt)
        if (elapsedDays != null) {
            // 30 days gives -1, 14 gives 15, 10 gives 7, 0 or 1 gives 1, and 3 falls through to
            // DEFAULT_EXPIRE_DAY.
            return when {
                elapsedDays > 15 -> -1
                elapsedDays >= 14 -> 15
                elapsedDays >= 6 -> 7
                elapsedDays <= 1 -> 1
                else -> DEFAULT_EXPIRE_DAY
            }
        }

        return DEFAULT_EXPIRE_DAY
    }

    private fun daysBetween(createAt: String, expireAt: String): Long? {
        return runCatching {
            // Only the leading yyyy-MM-dd part is parsed, so shorter strings give null.
            if (createAt.length < DATE_PREFIX_LENGTH || expireAt.length < DATE_PREFIX_LENGTH) {
                return@runCatching null
            }

            // Strict parsing in UTC places both dates at midnight, so the difference is a whole
            // number of days; parse errors become null through runCatching.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                isLenient = false
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val start = sdf.parse(createAt.take(DATE_PREFIX_LENGTH)) ?: return@runCatching null
            val end = sdf.parse(expireAt.take(DATE_PREFIX_LENGTH)) ?: return@runCatching null
            TimeUnit.MILLISECONDS.toDays(end.time - start.time)
        }.getOrNull()
    }

    /**
     * Any value other than -1, 1 or 7 gets the 15-day label.
     */
    private fun expireLabel(expireDay: Int) = when (expireDay) { -1 -> "永久有效"; 1 -> "24小时"; 7 -> "7天"; else -> "15天" }

    private fun qualityLabel(quality: DndShareVideoQuality) = when (quality) { DndShareVideoQuality.VIDEO_1080P -> "1080P"; DndShareVideoQuality.VIDEO_4K -> "4K"; DndShareVideoQuality.VIDEO_ORIGIN -> "原片" }

    companion object {
        /**
         * Static and weak, so the caller's view is not kept alive; every instance shares it, and
         * the last intent built sets it.
         */
        private var hostContentView: WeakReference<ViewGroup>? = null
        /**
         * While true, the quality row is shown regardless of showQualityRow or a scan result.
         */
        private const val SHOW_VIDEO_QUALITY_FOR_ALL_SHARES = true

        private const val EXTRA_SPACE_ID = "spaceId"
        private const val EXTRA_FOLDER_ID = "folderId"
        private const val EXTRA_IDS = "ids"
        private const val EXTRA_CONTAINS_VIDEO = "containsVideo"

        /**
         * Length of a yyyy-MM-dd prefix.
         */
        private const val DATE_PREFIX_LENGTH = 10
        private const val DEFAULT_EXPIRE_DAY = 15
        /**
         * Page length used when comparing page times size with the reported total.
         */
        private const val FOLDER_PAGE_SIZE = 20
        /**
         * Expire values accepted as they are; they match the picker's options.
         */
        private val EXPIRE_DAY_OPTIONS = setOf(-1, 1, 7, 15)
        private val DEFAULT_VIDEO_QUALITY = DndShareVideoQuality.VIDEO_1080P
        private val VIDEO_QUALITY_OPTIONS = listOf(DEFAULT_VIDEO_QUALITY, DndShareVideoQuality.VIDEO_4K, DndShareVideoQuality.VIDEO_ORIGIN)
        /**
         * Distinguishes the expire picker from the quality picker in onFragmentResult.
         */
        private const val REQUEST_EXPIRE = 8201
        private const val REQUEST_QUALITY = 8202
        private const val EXTRA_SHARE_CODE = "shareCode"

        /**
         * Records the host view before the activity starts, so the new sheet can blur it.
         */
        fun createIntent(context: Context, spaceId: String, folderId: String, ids: List<String>, containsVideo: Boolean) = Intent(context, DndShareCreateActivity::class.java).also {
            rememberHostContent(context)
            it.putExtra(EXTRA_SPACE_ID, spaceId)
            it.putExtra(EXTRA_FOLDER_ID, folderId)
            it.putStringArrayListExtra(EXTRA_IDS, ArrayList(ids))
            it.putExtra(EXTRA_CONTAINS_VIDEO, containsVideo)
        }

        fun createShareCodeIntent(context: Context, shareCode: String) = Intent(context, DndShareCreateActivity::class.java).putExtra(EXTRA_SHARE_CODE, shareCode).also {
            rememberHostContent(context)
        }

        // Remembers the caller's content view so the sheet can blur it.
        private fun rememberHostContent(context: Context) {
            // A non-activity context leaves any earlier reference unchanged.
            val activity = context as? Activity ?: return
            activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.let { hostContentView = WeakReference(it) }
        }
    }
}
