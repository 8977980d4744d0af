/*
 * Shows a folder's images on a black screen, with a swipeable pager and a horizontal thumbnail
 * strip that share one file list and stay in step through the pager's page-change callback.
 * onCreate fetches the list, and every page change goes through updateControls to set the title
 * and enable the buttons. A download resolves a link, asks for storage permission on legacy
 * storage, then enqueues the transfer and opens the transfer screen. With a share code, the share
 * button loads the share data once and shows a link dialog, whose lifetime is tracked by
 * downloading, requestId and stopped.
 */
package com.bralalix.newstudios.dndshare

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ns.module.common.bean.DndShareDownload
import com.ns.module.common.bean.DndShareFileInfo
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndShareShare
import com.ns.module.common.bean.DndShareShareEnvelope
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndShareGalleryBinding
import java.util.Locale

class DndShareGalleryActivity : BaseDndShareActivity() {

    companion object {
        /**
         * The extras are read back by the lazy properties below. A null shareCode makes the share
         * button open the create-share screen instead of the link dialog.
         */
        fun createIntent(context: Context, spaceId: String, folderId: String, shareCode: String?): Intent {
            val intent = Intent(context, DndShareGalleryActivity::class.java)
            intent.putExtra("spaceId", spaceId)
            intent.putExtra("folderId", folderId)
            intent.putExtra("shareCode", shareCode)
            return intent
        }
    }

    /**
     * Holds everything saveToAlbum needs, so a download can wait in pendingDownload during a
     * permission request and be replayed afterwards.
     */
    private data class PendingAlbumDownload(val url: String, val name: String, val thumb: String? = null)

    private lateinit var binding: ActivityDndShareGalleryBinding
    /**
     * Missing extras become empty strings, but shareCode stays nullable because null or blank
     * selects the create-share path.
     */
    private val spaceId by lazy { intent.getStringExtra("spaceId") ?: "" }
    private val folderId by lazy { intent.getStringExtra("folderId") ?: "" }
    private val shareCode by lazy { intent.getStringExtra("shareCode") }
    /**
     * Both adapters hold this same list, so it is refilled in place with clear and addAll rather
     * than replaced.
     */
    private val files = arrayListOf<DndShareFileInfo>()
    private lateinit var thumbnailAdapter: DndShareGalleryThumbnailAdapter
    private var share: DndShareShare? = null
    /**
     * Keeps loadShare from starting a second request while one is in flight.
     */
    private var loading = false
    /**
     * A file whose share dialog was asked for before the share data arrived; loadShare's success
     * reopens the dialog for it.
     */
    private var pendingInfo: DndShareFileInfo? = null
    /**
     * True while the share link dialog is active; it blocks a second dialog and keeps the share
     * button disabled.
     */
    private var downloading = false
    /**
     * Bumped for each dialog so that dismiss callbacks from older dialogs can be recognised and
     * ignored.
     */
    private var requestId = 0
    /**
     * Set only when the activity stops with a dialog active, so that onResume can close out the
     * dialog state.
     */
    private var stopped = false
    private var fullscreen = false
    private var pendingDownload: PendingAlbumDownload? = null
    /**
     * A RESULT_OK from the detail screen is passed on as this activity's own result.
     */
    private val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) setResult(RESULT_OK)
    }
    /**
     * pendingDownload is cleared before anything else, so a later result cannot replay it; with
     * nothing pending, the callback does nothing.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val pending = pendingDownload
        pendingDownload = null
        if (granted && pending != null) {
            saveToAlbum(pending)
        } else if (pending != null) {
            DndShareUi.showToast(this, "未获得相册写入权限")
        }
    }

    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * The toolbar calls are skipped until binding exists, so a call that comes before onCreate
     * inflates the layout only sets the status bar.
     */
    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        ui.setStatusBarColor(Color.BLACK)
        ui.setStatusBarDarkIcon(false)
        if (::binding.isInitialized) {
            setToolbarBackgroundColor(Color.BLACK)
            tintToolbar(Color.WHITE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The first back press only leaves fullscreen, and the next one leaves the screen.
        if (fullscreen) {
            setFullscreen(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDndShareGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        applyDefaultElevation()
        setToolbarBackgroundColor(Color.BLACK)
        setTitleText("照片墙")
        tintToolbar(Color.WHITE)
        setRightContainerVisible(false)
        ui.setStatusBarColor(Color.BLACK)
        ui.setStatusBarDarkIcon(false)
        binding.pager.adapter = DndShareGalleryAdapter(files)
        // A thumbnail tap scrolls the pager with animation, which fires onPageSelected and so
        // updates the highlight and controls.
        thumbnailAdapter = DndShareGalleryThumbnailAdapter(files) { position ->
            binding.pager.setCurrentItem(position, true)
        }
        binding.thumbnails.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.thumbnails.adapter = thumbnailAdapter
        // This is the single place where the title, buttons, thumbnail highlight and strip scroll
        // are kept in step with the pager.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateControls(position)
                thumbnailAdapter.setSelectedPosition(position)
                binding.thumbnails.smoothScrollToPosition(position)
            }
        })
        binding.info.setOnClickListener {
            currentFile()?.let { showMoreMenu(it) }
        }
        binding.enterDetail.setOnClickListener {
            currentFile()?.let { openFileDetail(it) }
        }
        binding.share.setOnClickListener {
            currentFile()?.let {
                // With no share code, the create screen gets only the current file's id and
                // whether it is playable.
                if (shareCode.isNullOrBlank()) {
                    startActivity(DndShareCreateActivity.createIntent(this, spaceId, folderId, listOf(it.id), PlayableFileChecker.isPlayableInfo(it)))
                } else {
                    showShareDialog(it)
                }
            }
        }
        binding.download.setOnClickListener { downloadCurrent() }
        binding.fullscreen.setOnClickListener { setFullscreen(true) }
        DndShareUi.bindPressEffects(binding.root)
        // Prefetches the share data so the first share tap can open the dialog at once; it does
        // nothing without a share code.
        loadShare()
        DndShareRepository.fetchFolderImages(spaceId, folderId, shareCode, object : DndShareApi.ResultCallback<DndSharePage<DndShareFileInfo>> {
            override fun onSuccess(data: DndSharePage<DndShareFileInfo>) {
                files.clear(); files.addAll(data.list)
                binding.pager.adapter?.notifyDataSetChanged()
                thumbnailAdapter.notifyDataSetChanged()
                // After a refresh the pager shows the first item, so controls are set for position
                // 0; an empty list gives -1 as the selection instead of 0.
                updateControls(0)
                thumbnailAdapter.setSelectedPosition(if (files.isEmpty()) -1 else 0)
            }

            override fun onFailure(error: Throwable) {
                DndShareUi.showToast(this@DndShareGalleryActivity, error.message)
            }
        })
    }

    override fun onStop() {
        // Leaving while the share dialog is up ends that dialog once the activity comes back.
        if (downloading) stopped = true
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Passing the current requestId always passes onDialogDismissed's check, so this clears
        // downloading and stopped and re-enables the share button.
        if (stopped) onDialogDismissed(requestId)
    }

    /**
     * Null while the list is empty, so every button handler then does nothing.
     */
    private fun currentFile(): DndShareFileInfo? = files.getOrNull(binding.pager.currentItem)

    private fun downloadCurrent() {
        val current = currentFile() ?: return
        DndShareRepository.fetchDownloadInfo(spaceId, current.id, shareCode, object : DndShareApi.ResultCallback<DndShareDownload> {
            override fun onSuccess(data: DndShareDownload) {
                // The link is the first non-blank of origin, video1080p and videoOrigin; for
                // example, a blank origin and null video1080p fall back to videoOrigin, and if
                // that is also empty, a toast is shown.
                val link = data.origin.takeIf { it.isNotBlank() } ?: data.video1080p?.takeIf { it.isNotBlank() } ?: data.videoOrigin.orEmpty()
                if (link.isBlank()) { DndShareUi.showToast(this@DndShareGalleryActivity, "下载地址为空"); return }
                val ext = current.fileKey?.ext.orEmpty()
                // For name "beach" and ext "jpg" the title is "beach.jpg", while "beach.JPG" is
                // kept as it is because the suffix check ignores case; an empty ext keeps the name
                // unchanged.
                val title = if (ext.isNotBlank() && !current.name.endsWith(".$ext", ignoreCase = true)) "${current.name}.$ext" else current.name
                saveToAlbum(PendingAlbumDownload(link, title, current.thumbImg ?: current.preview))
            }

            override fun onFailure(error: Throwable) {
                DndShareUi.showToast(this@DndShareGalleryActivity, error.message)
            }
        })
    }

    private fun saveToAlbum(download: PendingAlbumDownload) {
        // On legacy storage without write permission, the download is parked and permission is
        // requested; once it is granted, the callback calls this method again and the check
        // passes.
        if (DndShareDownloader.isLegacyStorage() && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingDownload = download
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            // The result callback may arrive off the main thread, so the toast is posted with
            // runOnUiThread; the transfer screen opens at once, without waiting for the result.
            DndShareTransferManager.enqueueDownload(this, download.url, download.name, DndShareDownloader.DownloadDestination.ImageDestination, download.thumb) { result ->
                runOnUiThread {
                    val message = result.fold(onSuccess = { "已保存到相册" }, onFailure = { it.message ?: "下载失败" })
                    DndShareUi.showToast(this, message)
                }
            }
            startActivity(DndShareTransferActivity.newIntent(this, 1))
        }
    }

    private fun setFullscreen(value: Boolean) {
        // Returns early when the state is unchanged, so a repeated call does not redo the layout
        // changes.
        if (fullscreen == value) return
        fullscreen = value
        setToolbarVisible(!value)
        // content must sit in a FrameLayout, or this cast throws; its top margin is zeroed in
        // fullscreen to fill the space of the hidden toolbar.
        val params = binding.content.layoutParams as android.widget.FrameLayout.LayoutParams
        params.topMargin = if (value) 0 else resources.getDimensionPixelSize(R.dimen.title_height)
        binding.content.layoutParams = params
        binding.thumbnails.isVisible = !value
        binding.actions.isVisible = !value
        window.decorView.systemUiVisibility = if (value) (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun showShareDialog(info: DndShareFileInfo) {
        // Taps are ignored while a dialog is active.
        if (downloading) return
        // Uses the loaded share first, then the file's own share if it has a URL or description.
        // Otherwise the file waits in pendingInfo and loadShare is triggered; if a load is already
        // running, that request's success picks the file up.
        val current = share ?: info.share?.takeIf { it.url.isNotBlank() || it.description.isNotBlank() } ?: run {
            pendingInfo = info
            loadShare()
            return
        }
        // The URL is preferred, with the description used only when the URL is blank.
        val shareUrl = current.url.takeIf { it.isNotBlank() } ?: current.description
        if (shareUrl.isBlank()) {
            DndShareUi.showToast(this, "分享链接为空")
            return
        }
        downloading = true
        requestId++
        val currentRequestId = requestId
        binding.share.isEnabled = false
        // The dialog gets a check that holds only while this request is current, no stop has
        // happened and the activity is alive. Its dismiss callback goes to onDialogDismissed with
        // this request's id, and the short code falls back to the activity's shareCode.
        val allThumbs = ThumbnailResolver.collectThumbnails(info)
        // Callbacks from an older dialog are ignored once a newer request has started.
        DndShareUi.showShareLinkDialog(this, current.name, allThumbs.first(), allThumbs.drop(1), DndShareUi.formatExpireText(current.expireDay, current.expireDayFormat, current.expireAt, current.nowTime, current.expireAtFormat), shareUrl, current.shortCode.takeIf { it.isNotBlank() } ?: shareCode.orEmpty(), "", { downloading && requestId == currentRequestId && !stopped && !isFinishing && !isDestroyed }) { onDialogDismissed(currentRequestId) }
    }

    private fun onDialogDismissed(request: Int) {
        // Stale ids are ignored, so a late dismissal cannot clear the state of a newer dialog.
        if (requestId != request) return
        downloading = false
        stopped = false
        if (!isFinishing && !isDestroyed) updateControls(binding.pager.currentItem)
    }

    private fun loadShare() {
        val code = shareCode ?: return
        // The share data is fetched at most once: a blank code, a load in flight or an already
        // loaded share returns early.
        if (code.isBlank() || loading || share != null) return
        loading = true
        DndShareRepository.fetchCustomShareNeed(code, object : DndShareApi.ResultCallback<DndShareShareEnvelope> {
            override fun onSuccess(data: DndShareShareEnvelope) {
                loading = false
                share = data.share
                val info = pendingInfo
                pendingInfo = null
                if (info != null && !isFinishing && !isDestroyed) showShareDialog(info)
            }

            override fun onFailure(error: Throwable) {
                loading = false
                // A failure shows a toast only if a share tap was waiting; share stays null, so
                // the next tap retries the load.
                if (pendingInfo != null && !isFinishing && !isDestroyed) {
                    pendingInfo = null
                    DndShareUi.showToast(this@DndShareGalleryActivity, "分享信息加载失败")
                }
            }
        })
    }

    private fun openFileDetail(info: DndShareFileInfo) {
        val fileKey = info.fileKey
        // Launched through fileLauncher so that a RESULT_OK from the detail screen is passed up.
        fileLauncher.launch(DndShareFileActivity.createIntent(this, spaceId, info.id, folderId, shareCode, fileKey?.ext))
    }

    private fun showMoreMenu(info: DndShareFileInfo) {
        val fileKey = info.fileKey
        // For example, ext ".png" gives "PNG", and a missing ext gives the default label;
        // Locale.ROOT keeps the uppercasing the same in every locale.
        val tag = (fileKey?.ext.orEmpty()).removePrefix(".").uppercase(Locale.ROOT).ifBlank { "图片" }
        DndShareUi.showActionSheet(
            this,
            info.name,
            listOf("进入详情" to { openFileDetail(info) }),
            info.thumbImg?.takeIf { it.isNotBlank() } ?: info.preview,
            "$tag · ${DndShareUi.formatFileSize(info.fsize)}"
        )
    }

    private fun updateControls(position: Int) {
        val info = files.getOrNull(position)
        setTitleText(info?.name?.takeIf { it.isNotBlank() } ?: "照片墙")
        // A file is downloadable if its flag is set or its permission mentions "download"; no file
        // at all disables every control.
        val downloadable = info != null && (info.canDownload || info.permission?.contains("download") == true)
        binding.download.isEnabled = downloadable
        binding.download.alpha = if (downloadable) 1F else 0.4F
        binding.info.isEnabled = info != null
        binding.share.isEnabled = info != null && !downloading
        binding.enterDetail.isEnabled = info != null
        binding.fullscreen.isEnabled = info != null
    }
}
