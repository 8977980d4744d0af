/*
 * Shows a group's QR card: group name, an avatar and a QR code built from an invite link, and lets
 * the user save the card to the gallery or share it as a PNG. Each group-state change starts a new
 * request generation, loads the avatar and the QR settings in parallel, and drops callbacks from
 * older generations. The card is captured to a bitmap only once the avatar has loaded and the
 * settings allow a QR code, whichever arrives last. Save and share both use that captured card
 * bitmap, which is recycled whenever the views are reset or the screen is destroyed.
 */
package com.bralalix.newstudios.main.message.group

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.transition.Transition
import com.ns.module.common.activity.NSPermissionCheckActivity
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageRequestManager
import com.ns.module.common.utils.QrCodeGenerator
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.dorrono.libs.vmshare.ShareSdk
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.NoteDraftStore
import com.bralalix.newstudios.util.ImageSaver
import java.io.File
import java.io.FileOutputStream
import kotlin.LazyThreadSafetyMode

/**
 * Two counters guard asynchronous work. requestSeq invalidates group-info, member and avatar
 * callbacks, and refreshSeq invalidates pending card captures.
 */
class GroupQrActivity : GroupStateActivity() {

    private lateinit var groupId: String
    private lateinit var qrContent: View
    private lateinit var qrCode: ImageView
    private lateinit var disabledHint: TextView
    private lateinit var expireHint: TextView
    private lateinit var saveButton: TextView
    private var pageContainer: View? = null
    /**
     * Latest QR settings for the current request generation; null until loaded or after an error.
     */
    private var shareState: GroupQrSettings? = null
    private var qrCodeBitmap: Bitmap? = null
    /**
     * Last captured card image, shared by save and share; replacing it recycles the previous
     * bitmap.
     */
    private var qrContentBitmap: Bitmap? = null
    private var refreshSeq = 0
    private var requestSeq = 0
    /**
     * Set by either avatar path, success or failure, and required before any card capture is
     * scheduled.
     */
    private var avatarLoaded = false
    /**
     * Kept so the previous avatar request can be cleared before a new one starts.
     */
    private var avatarTarget: com.bumptech.glide.request.target.CustomTarget<Bitmap>? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val imageLoader by lazy(LazyThreadSafetyMode.NONE) { createImageLoader() }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"
        private const val REQUEST_WRITE_PERMISSION = 7421
        private const val QR_CODE_CONTENT_SIZE_DP = 146f
        /**
         * 1,800,000 ms is 30 minutes, the age after which share PNGs in the cache directory are
         * deleted.
         */
        private const val SHARE_CACHE_MAX_AGE_MS = 1800000L
        private const val SHARE_CACHE_PREFIX = "group_qr_share_"
        /**
         * Lives in the companion object so the delayed file deletion runs on the main looper after
         * this screen is gone, as long as the process is still running.
         */
        private val shareCacheHandler = Handler(Looper.getMainLooper())

        fun start(context: Context, groupId: String) {
            context.startActivity(Intent(context, GroupQrActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty group id rather than failing here.
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        setContentView(R.layout.activity_group_qr)
        ui.bindView(true)
        titleText.text = "群二维码"
        rightText.visibility = View.GONE
        rightImageView.apply {
            visibility = View.GONE
            setImageResource(R.mipmap.navigationbar_share_normal)
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@GroupQrActivity, R.color.grey900))
            setOnClickListener {
                showShareDialog()
            }
        }
        secondRightImageView.visibility = View.GONE
        thirdRightImageView.visibility = View.GONE
        qrContent = findViewById(R.id.qr_content)
        // The first child of the content frame is the inflated layout root, recoloured in
        // setStatusBarTheme.
        pageContainer = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        qrCode = findViewById(R.id.qr_code)
        disabledHint = findViewById(R.id.qr_disabled)
        expireHint = findViewById(R.id.qr_expire_hint)
        saveButton = findViewById(R.id.qr_save)
        // Clips the avatar container to its background's outline so the avatar follows the border
        // drawable's shape.
        findViewById<View>(R.id.qr_avatar_container).apply {
            clipToOutline = true
            outlineProvider = ViewOutlineProvider.BACKGROUND
        }
        saveButton.setOnClickListener {
            saveQrToGallery()
        }
        // Cleans out share images old enough to be past the 30-minute limit.
        deleteStaleShareFiles()
    }

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(darkMode: Boolean) {
        super.setStatusBarTheme(darkMode)
        // This can run before onCreate has bound the views, so it exits until saveButton is set.
        if (!this::saveButton.isInitialized) return

        pageContainer?.setBackgroundResource(R.color.group_flat_page_background)
        qrContent.setBackgroundResource(R.color.group_qr_card_background)
        findViewById<View>(R.id.qr_avatar_container).setBackgroundResource(R.drawable.group_qr_avatar_border)
        findViewById<View>(R.id.qr_code_container).setBackgroundResource(R.drawable.group_qr_code_border)
        findViewById<TextView>(R.id.qr_group_name).setTextColor(
            ContextCompat.getColor(this, R.color.group_qr_card_title)
        )
        disabledHint.setTextColor(ContextCompat.getColor(this, R.color.group_qr_card_hint))
        expireHint.setTextColor(ContextCompat.getColor(this, R.color.group_qr_card_hint))
        saveButton.setBackgroundResource(R.drawable.group_qr_save_button_bg)
        rightImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey900))

        // The colours changed, so a card already showing a QR code is captured again to keep the
        // shared image in step.
        val currentState = shareState ?: return
        if (currentState.isQRCodeEnabled && avatarLoaded) {
            scheduleQrRefresh()
        }
    }

    override fun onGroupStateChanged(snapshot: GroupState) {
        val info = snapshot.groupInfo ?: return
        // Each snapshot starts a new generation. The check runs once on the callback thread and
        // again on the UI thread, because a newer snapshot may arrive between the two.
        val seq = ++requestSeq
        resetQrViews(clearShareState = true)
        bindGroupInfo(info, seq)
        GroupQrRepository.loadQrSettings(groupId, info) { settings, e ->
            if (seq != requestSeq || isFinishing || isDestroyed) return@loadQrSettings
            runOnUiThread {
                if (seq != requestSeq || isFinishing || isDestroyed) return@runOnUiThread
                if (e != null || settings == null) {
                    showQrError(e)
                    return@runOnUiThread
                }
                shareState = settings
                showQrState(settings)
            }
        }
    }

    /**
     * A non-blank face URL is loaded directly. Otherwise a composite avatar is drawn from the
     * member list, or a name and count preview if that fails or is empty, and it is then
     * rasterised and fed through the same loader.
     */
    private fun bindGroupInfo(info: V2TIMGroupInfo, seq: Int) {
        findViewById<TextView>(R.id.qr_group_name).text = info.groupName
        val avatarDefault = findViewById<GroupAvatarView>(R.id.qr_avatar_default)
        val avatar = findViewById<ImageView>(R.id.qr_avatar)
        releaseAvatarTarget()
        avatarLoaded = false

        avatarDefault.visibility = View.VISIBLE
        avatar.visibility = View.GONE
        val avatarUrl = info.faceUrl?.takeIf { it.isNotBlank() }
        if (avatarUrl != null) {
            loadAvatarInto(avatarUrl, avatarDefault, avatar, seq)
            return
        }

        avatarDefault.showLoading()
        GroupChatService.getInstance().getAllMembers(groupId) { members, e ->
            if (seq != requestSeq || isFinishing || isDestroyed) return@getAllMembers
            runOnUiThread {
                if (seq != requestSeq || isFinishing || isDestroyed) return@runOnUiThread
                val avatars = GroupAvatarUtils.buildAvatars(members)
                if (e != null || avatars.isEmpty()) {
                    avatarDefault.setPreview(info.groupName, info.memberCount)
                } else {
                    avatarDefault.setMembers(avatars)
                }
                postAvatarCapture(avatarDefault, avatar, seq)
            }
        }
    }

    /**
     * The model is either a URL or a bitmap drawn from the composite view. Both success and
     * failure mark the avatar as loaded and schedule a capture if the QR code is already enabled.
     */
    private fun loadAvatarInto(model: Any, avatarDefault: GroupAvatarView, avatar: ImageView, seq: Int) {
        releaseAvatarTarget()
        val target = object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (seq != requestSeq || isFinishing || isDestroyed) return
                avatar.setImageBitmap(resource)
                avatar.visibility = View.VISIBLE
                avatarDefault.visibility = View.INVISIBLE
                avatarLoaded = true
                val currentState = shareState
                if (currentState != null && currentState.isQRCodeEnabled) {
                    scheduleQrRefresh()
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (seq != requestSeq || isFinishing || isDestroyed) return
                avatar.setImageResource(R.drawable.group_conversation_default_avatar)
                avatar.visibility = View.VISIBLE
                avatarDefault.visibility = View.INVISIBLE
                avatarLoaded = true
                val currentState = shareState
                if (currentState != null && currentState.isQRCodeEnabled) {
                    scheduleQrRefresh()
                }
            }
        }
        avatarTarget = target
        // circleCrop gives a round bitmap; the target is kept so releaseAvatarTarget can cancel
        // it.
        imageLoader.asBitmap().load(model).circleCrop().into(target)
    }

    // Captures the QR card twice so a late layout pass still ends up in the shared bitmap.
    private fun scheduleQrRefresh() {
        // A new refreshSeq makes any earlier pair of captures still pending return without doing
        // anything. Save and share are shown only after a non-null capture while the QR code is
        // enabled.
        val seq = ++refreshSeq
        qrContent.postDelayed({
            if (seq != refreshSeq || isFinishing || isDestroyed) return@postDelayed
            qrContentBitmap?.takeIf { !it.isRecycled }?.recycle()
            qrContentBitmap = captureViewBitmap(qrContent)
            if (shareState?.isQRCodeEnabled == true && qrContentBitmap != null) {
                saveButton.visibility = View.VISIBLE
                rightImageView.visibility = View.VISIBLE
            }
        }, 180)
        qrContent.postDelayed({
            if (seq != refreshSeq || isFinishing || isDestroyed) return@postDelayed
            qrContentBitmap?.takeIf { !it.isRecycled }?.recycle()
            qrContentBitmap = captureViewBitmap(qrContent)
            if (shareState?.isQRCodeEnabled == true && qrContentBitmap != null) {
                saveButton.visibility = View.VISIBLE
                rightImageView.visibility = View.VISIBLE
            }
        }, 650)
    }

    /**
     * Waits 650 ms so the composite avatar has been laid out and drawn, and skips the capture if
     * it still has no size.
     */
    private fun postAvatarCapture(avatarDefault: GroupAvatarView, avatar: ImageView, seq: Int) {
        avatarDefault.postDelayed({
            if (seq != requestSeq || isFinishing || isDestroyed) return@postDelayed
            if (avatarDefault.width <= 0 || avatarDefault.height <= 0) return@postDelayed
            val bitmap = Bitmap.createBitmap(avatarDefault.width, avatarDefault.height, Bitmap.Config.ARGB_8888)
            avatarDefault.draw(Canvas(bitmap))
            loadAvatarInto(bitmap, avatarDefault, avatar, seq)
        }, 650)
    }

    /**
     * Height is trimmed to the lowest visible child plus bottom padding, capped at the view
     * height. For example, children ending at 300 and 520, one GONE child ending at 700, bottom
     * padding 24 and height 600 give 544. With no visible children the height is paddingTop +
     * paddingBottom.
     */
    private fun captureViewBitmap(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        val height = if (view is ViewGroup) {
            val groupContentBottom = (0 until view.childCount)
                .asSequence()
                .map(view::getChildAt)
                .filter { it.isViewVisible() }
                .map(View::getBottom)
                .maxOrNull()
            ((groupContentBottom ?: view.paddingTop) + view.paddingBottom).coerceAtMost(view.height)
        } else {
            view.height
        }
        // A bitmap allocation failure is returned as null instead of being thrown.
        if (height <= 0) return null
        return runCatching {
            Bitmap.createBitmap(view.width, height, Bitmap.Config.ARGB_8888).also {
                view.draw(Canvas(it))
            }
        }.getOrNull()
    }

    /**
     * Resets the views but keeps shareState. It then builds the invite URL and QR bitmap, and any
     * step that yields null or an invalid link goes to the error path, which also clears
     * shareState.
     */
    private fun showQrState(settings: GroupQrSettings) {
        resetQrViews(clearShareState = false)
        // When disabled, the empty QR view and the hint are shown, and with no capture scheduled,
        // save and share stay hidden.
        if (!settings.isQRCodeEnabled) {
            qrCode.visibility = View.VISIBLE
            disabledHint.visibility = View.VISIBLE
            return
        }

        // The time is in seconds, passed both to compute the expiry and to check that the link is
        // valid.
        val currentTime = System.currentTimeMillis() / 1000
        val latestCreatedAt = GroupQrLink.computeExpiry(currentTime)
            ?: return showQrError(null)
        val h5Url = "https://" + getString(R.string.ns_h5_host)
        Uri.parse(h5Url).host
            ?.takeIf(String::isNotBlank)
            ?: return showQrError(null)
        val link = GroupQrLink(groupId, latestCreatedAt)
        if (!link.isValidAt(currentTime)) return showQrError(null)
        val inviteLink = ContactInviteLinkBuilder.createGroupInviteLink(link)
            ?.takeIf(String::isNotBlank)
            ?: return showQrError(null)

        val qrUrl = link.buildQrUri(h5Url, inviteLink).toString()
        // The QR size is converted from dp to pixels; at density 3.0, 146 dp gives 438 px.
        val contentSize = (QR_CODE_CONTENT_SIZE_DP * resources.displayMetrics.density).toInt()
        qrCodeBitmap = QrCodeGenerator.createColoredQrCode(qrUrl, contentSize, Color.BLACK, Color.WHITE)
            ?: return showQrError(null)

        qrCode.setImageBitmap(qrCodeBitmap)
        qrCode.visibility = View.VISIBLE
        disabledHint.visibility = View.GONE
        expireHint.visibility = View.VISIBLE
        // If the avatar is still loading, its callback schedules the capture instead.
        if (avatarLoaded) {
            scheduleQrRefresh()
        }
    }

    /**
     * Shares only the already captured card. It writes the card to a temporary PNG and passes that
     * path to the dialog along with a save action.
     */
    private fun showShareDialog() {
        if (NoteDraftStore.toastIfSelfMuted(this)) return
        val bitmap = qrContentBitmap ?: return
        val file = writeShareFile(bitmap)
        if (file == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show()
            return
        }
        QRShareDialog(this, file.absolutePath) { saveQrToGallery() }.show()
    }

    /**
     * The filename carries the write time in milliseconds. A failed compress makes check throw,
     * which runCatching turns into null.
     */
    private fun writeShareFile(bitmap: Bitmap): File? {
        return runCatching {
            File(cacheDir, SHARE_CACHE_PREFIX + System.currentTimeMillis() + ".png").also { file ->
                FileOutputStream(file).use { output ->
                    check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, output))
                }
                shareCacheHandler.postDelayed({ file.delete() }, SHARE_CACHE_MAX_AGE_MS)
            }
        }.getOrNull()
    }

    // Removes share images left in the cache by earlier sessions.
    private fun deleteStaleShareFiles(now: Long = System.currentTimeMillis()) {
        val files = cacheDir.listFiles { file: File -> file.name.startsWith(SHARE_CACHE_PREFIX) } ?: return
        // Age is judged by last-modified time against the same 30-minute limit used for the
        // delayed deletes.
        files.filter { now - it.lastModified() >= SHARE_CACHE_MAX_AGE_MS }.forEach { it.delete() }
    }

    private fun saveQrToGallery() {
        if (NoteDraftStore.toastIfSelfMuted(this)) return
        // A fresh capture is preferred and replaces the cached one; if capturing fails, the last
        // cached card is used, and if there is none, nothing happens.
        val bitmap = captureViewBitmap(qrContent)?.also {
            qrContentBitmap?.takeIf { old -> !old.isRecycled }?.recycle()
            qrContentBitmap = it
        } ?: qrContentBitmap ?: return
        // Below Android Q, writing to shared storage needs this permission. The save resumes in
        // onActivityResult with the bitmap stored above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            startActivityForResult(
                Intent(this, NSPermissionCheckActivity::class.java).putExtra(
                    "permission_type",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                REQUEST_WRITE_PERMISSION
            )
            return
        }
        saveQrBitmap(bitmap)
    }

    private fun saveQrBitmap(bitmap: Bitmap) {
        // Saves a private copy, so later recycling of qrContentBitmap cannot affect a save in
        // progress; the copy is recycled in the callback.
        val saveBitmap = runCatching { bitmap.copy(Bitmap.Config.ARGB_8888, false) }.getOrNull()
        if (saveBitmap == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
            return
        }
        // Disabled until the save callback returns, so taps during a save do not start another
        // one.
        saveButton.isEnabled = false
        ImageSaver.saveBitmap(saveBitmap, "group_qr_$groupId", ImageSaver.ImageFormat.PNG) { ok ->
            saveBitmap.recycle()
            if (isFinishing || isDestroyed) return@saveBitmap
            saveButton.isEnabled = true
            Toast.makeText(this, if (ok) "已保存到手机" else "保存失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The share library gets the first look at results and, if it consumes one, nothing else runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (ShareSdk.onActivityResult(requestCode, resultCode, data)) return
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_WRITE_PERMISSION && resultCode == RESULT_OK) {
            qrContentBitmap?.let(::saveQrBitmap)
        }
    }

    private fun resetQrViews(clearShareState: Boolean) {
        // Bumping refreshSeq cancels any capture still pending, so a stale card cannot reappear
        // after a reset.
        refreshSeq++
        qrCode.setImageDrawable(null)
        // The image is cleared from qrCode before its bitmap is recycled, so the view never draws
        // a recycled bitmap.
        qrCodeBitmap?.takeIf { !it.isRecycled }?.recycle()
        qrCodeBitmap = null
        qrContentBitmap?.takeIf { !it.isRecycled }?.recycle()
        qrContentBitmap = null
        if (clearShareState) {
            shareState = null
        }
        disabledHint.visibility = View.GONE
        expireHint.visibility = View.GONE
        saveButton.visibility = View.GONE
        rightImageView.visibility = View.GONE
    }

    /**
     * Falls back to a default message when there is no exception or it has no message.
     */
    private fun showQrError(e: Exception?) {
        resetQrViews(clearShareState = true)
        Toast.makeText(this, e?.message ?: "二维码加载失败", Toast.LENGTH_SHORT).show()
    }

    private fun createImageLoader(): ImageRequestManager {
        return GlideUtils.withContext(applicationContext)
    }

    /**
     * Cancels the pending avatar request so its target gets no further callbacks.
     */
    private fun releaseAvatarTarget() {
        avatarTarget?.let(imageLoader::clear)
        avatarTarget = null
    }

    /**
     * Bumping both counters makes every pending callback and delayed capture return early once the
     * screen is destroyed.
     */
    override fun onDestroy() {
        requestSeq++
        refreshSeq++
        mainHandler.removeCallbacksAndMessages(null)
        releaseAvatarTarget()
        qrCode.setImageDrawable(null)
        qrCodeBitmap?.takeIf { !it.isRecycled }?.recycle()
        qrContentBitmap?.takeIf { !it.isRecycled }?.recycle()
        super.onDestroy()
    }

    /**
     * INVISIBLE children still count as visible here, because they keep their layout space in the
     * captured height.
     */
    private fun View.isViewVisible(): Boolean = this.visibility != View.GONE
}
