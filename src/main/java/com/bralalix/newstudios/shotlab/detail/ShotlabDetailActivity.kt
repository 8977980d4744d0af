package com.bralalix.newstudios.shotlab.detail

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.BaseMagicActivity
import com.bralalix.newstudios.databinding.ActivityShotlabDetailBinding
import com.bralalix.newstudios.shotlab.MediaTypeNormalizer
import com.bralalix.newstudios.shotlab.result.ShotlabDownloadProgressDialog
import com.bralalix.newstudios.shotlab.result.ShotlabTaskResult
import com.bralalix.newstudios.shotlab.result.TaskResultSaver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Detail of one ShotLab material (image, video or audio) opened from the assets, the liked list
 * or a shared link. The extras are injected by ShotlabDetailActivity$$ARouter$$Autowired (from
 * BaseMagicActivity): source_id and user_id name the material and its owner, login_user_id the
 * viewer, from_assets tells it was opened from the viewer's own assets (collect and download are
 * offered then), resource_type is the media type if the caller knows it. The content fragment
 * reads the loaded detail from the shared ShotlabDetailViewModel.
 */
@Route(path = "/app/shotlab/detail")
class ShotlabDetailActivity : BaseMagicActivity(), ShotlabPlayerHost {

    /**
     * A material to download: its owner and its id.
     */
    class ShotlabDetailDownloadRequest(
        private val userId: Long,
        private val sourceId: Long,
        val resourceType: String?,
    ) {
        fun userIdValue(): Long = userId

        fun sourceIdValue(): Long = sourceId
    }

    companion object {
        private const val TAG_CONTENT = "shotlab_detail_content"
        private const val TAG_SPEED = "shotlab_detail_speed"
        private const val REQUEST_AUDIO_TREE = 7313
        private const val RESOURCE_TYPE_AUDIO = "audio"
        private const val RESOURCE_TYPE_VIDEO = "video"

        internal fun taskResultOf(activity: ShotlabDetailActivity): ShotlabTaskResult = activity.taskResult

        internal fun downloadProgressDialog(activity: ShotlabDetailActivity): ShotlabDownloadProgressDialog? =
            activity.downloadDialog

        internal fun onDownloadComplete(activity: ShotlabDetailActivity) {
            activity.dismissDownloadDialog()
        }
    }

    @JvmField
    var sourceId: Long = 0L

    @JvmField
    var userId: Long = 0L

    @JvmField
    var loginUserId: Long = 0L

    @JvmField
    var fromAssets: Boolean = false

    @JvmField
    var resourceType: String? = null

    private lateinit var binding: ActivityShotlabDetailBinding
    private lateinit var viewModel: ShotlabDetailViewModel
    private val taskResult = ShotlabTaskResult()
    private var downloadDialog: ShotlabDownloadProgressDialog? = null
    private var downloading = false
    private var pendingAudioDownload: ShotlabDetailDownloadRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShotlabDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = if (isLargeScreen()) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        viewModel = ViewModelProvider(this)[ShotlabDetailViewModel::class.java]
        binding.backButton.setOnClickListener { onBackPressed() }
        // Download is offered only for the viewer's own assets.
        binding.downloadButton.visibility = if (fromAssets) View.VISIBLE else View.GONE
        binding.downloadButton.setOnClickListener { onPlayerDownloadClick() }
        observeViewModel()
        if (sourceId <= 0L) {
            showToast("资源信息为空")
            finish()
            return
        }
        viewModel.loadDetail(sourceId, userId, loginUserId)
    }

    override fun onDestroy() {
        dismissDownloadDialog()
        super.onDestroy()
    }

    private fun observeViewModel() {
        viewModel.detailState.observe(this, Observer { state ->
            when (state) {
                is DetailUiState.Content -> showContent(state)
                is DetailUiState.Error -> showToast(state.message?.takeIf { it.isNotBlank() } ?: "加载失败")
                else -> Unit
            }
        })
        viewModel.likeState.observe(this, Observer { state ->
            if (state == null) return@Observer
            binding.likeIcon.isSelected = state.isLiked
            binding.likeCount.text = state.count.toString()
        })
        viewModel.errorMessage.observe(this, Observer { message ->
            if (!message.isNullOrBlank()) showToast(message)
        })
    }

    private fun showContent(content: DetailUiState.Content) {
        binding.titleText.text = content.taskUserInfo.username.orEmpty()
        val type = MediaTypeNormalizer.normalizeMediaType(resourceType)
            ?: MediaTypeNormalizer.normalizeMediaType(content.taskSource.resource_type)
            ?: MediaTypeNormalizer.normalizeMediaType(content.taskSource.source_type)
        if (resourceType.isNullOrBlank()) {
            resourceType = type
        }
        // The fragment is added once; after recreation the restored one shows the same detail.
        if (supportFragmentManager.findFragmentByTag(TAG_CONTENT) != null) {
            return
        }
        val fragment: Fragment = when (type) {
            RESOURCE_TYPE_VIDEO -> ShotlabVideoFragment.newInstance()
            RESOURCE_TYPE_AUDIO -> ShotlabAudioFragment.newInstance()
            else -> ShotlabImageFragment.create()
        }
        supportFragmentManager.beginTransaction()
            .replace(binding.shotlabDetailContainer.id, fragment, TAG_CONTENT)
            .commitAllowingStateLoss()
    }

    override fun onPlayerCollectClick(nextValue: Boolean) {
        viewModel.collect(sourceId, nextValue, loginUserId)
    }

    override fun onPlayerDownloadClick() {
        if (!fromAssets) return
        requestDownload(ShotlabDetailDownloadRequest(if (loginUserId > 0L) loginUserId else userId, sourceId, resourceType))
    }

    override fun requestPlayerOrientation(requestedOrientation: Int) {
        this.requestedOrientation = requestedOrientation
    }

    /**
     * Returns the system UI flags that were set before, so the caller can restore them.
     */
    override fun applyImmersiveMode(fullscreen: Boolean, fullscreenSystemUiVisibility: Int): Int {
        val decorView = window.decorView
        @Suppress("DEPRECATION")
        val previous = decorView.systemUiVisibility
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = if (fullscreen) fullscreenSystemUiVisibility else View.SYSTEM_UI_FLAG_VISIBLE
        return previous
    }

    override fun isLargeScreen(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

    override fun setPlayerFullscreenMode(fullscreen: Boolean) {
        val chrome = if (fullscreen) View.GONE else View.VISIBLE
        binding.detailToolbar.visibility = chrome
        binding.bottomBar.visibility = chrome
        binding.bottomDivider.visibility = chrome
    }

    override fun showPlayerPortraitSpeedDialog(speed: Float) {
        ShotlabPlayerSpeedDialogFragment.create(speed).show(supportFragmentManager, TAG_SPEED)
    }

    private fun requestDownload(request: ShotlabDetailDownloadRequest) {
        if (downloading || pendingAudioDownload != null) return
        if (request.resourceType == RESOURCE_TYPE_AUDIO) {
            // Audio is saved into a folder the user picks; the download starts on the result.
            pendingAudioDownload = request
            try {
                @Suppress("DEPRECATION")
                startActivityForResult(
                    Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    ),
                    REQUEST_AUDIO_TREE
                )
            } catch (e: Exception) {
                pendingAudioDownload = null
                showToast("无法打开目录选择器，请检查系统文件管理器后重试")
            }
            return
        }
        startDownload(request, null)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_AUDIO_TREE) return
        val request = pendingAudioDownload
        pendingAudioDownload = null
        val treeUri = data?.data
        if (resultCode != Activity.RESULT_OK || request == null || treeUri == null) return
        try {
            contentResolver.takePersistableUriPermission(
                treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: SecurityException) {
            // Without a persisted grant the folder is still writable for this session.
        }
        startDownload(request, treeUri)
    }

    private fun startDownload(request: ShotlabDetailDownloadRequest, audioTreeUri: Uri?) {
        if (downloading) return
        downloading = true
        showDownloadDialog()
        lifecycleScope.launch {
            val result = runCatching {
                val url = fetchDownloadUrl(this@ShotlabDetailActivity, request)
                    ?: throw IllegalStateException("下载地址为空")
                TaskResultSaver(this@ShotlabDetailActivity).downloadAndSave(
                    downloadUrl = url,
                    resourceType = request.resourceType,
                    audioTreeUri = audioTreeUri,
                ) { progress ->
                    onDownloadProgress(this@ShotlabDetailActivity, progress)
                }
            }
            result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            downloading = false
            dismissDownloadDialog()
            result.onSuccess { saveResult ->
                showToast(if (saveResult.success) "已保存到相册" else "保存失败")
            }.onFailure { e ->
                showToast(e.message?.takeIf { it.isNotBlank() } ?: "保存失败")
            }
        }
    }

    private fun showDownloadDialog() {
        if (downloadDialog?.isShowing == true) return
        downloadDialog = ShotlabDownloadProgressDialog(this).also { dialog ->
            dialog.setOnDismissListener { downloadDialog = null }
            dialog.show()
        }
    }

    private fun dismissDownloadDialog() {
        downloadDialog?.dismiss()
        downloadDialog = null
    }
}
