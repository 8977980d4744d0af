package com.bralalix.newstudios.dndshare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ns.module.common.bean.DndShareDownload
import com.ns.module.common.bean.DndShareFileInfo
import com.bralalix.newstudios.databinding.ActivityDndShareFileBinding

/**
 * One file of a share space (or of a public share when shareCode is set): its name, a preview
 * image when the file has one, and a download into the transfer list when the file allows it.
 * Files without a preview show the unsupported panel instead.
 */
class DndShareFileActivity : BaseDndShareActivity() {

    companion object {
        private const val EXTRA_SPACE_ID = "spaceId"
        private const val EXTRA_FILE_ID = "fileId"
        private const val EXTRA_FOLDER_ID = "folderId"
        private const val EXTRA_SHARE_CODE = "shareCode"
        private const val EXTRA_EXT = "ext"

        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif")
        private val VIDEO_EXTENSIONS = setOf("mp4", "mov", "m4v", "avi", "mkv", "wmv", "flv", "webm", "3gp")

        fun createIntent(
            context: Context,
            spaceId: String,
            fileId: String,
            folderId: String,
            shareCode: String?,
            ext: String?,
        ): Intent = Intent(context, DndShareFileActivity::class.java)
            .putExtra(EXTRA_SPACE_ID, spaceId)
            .putExtra(EXTRA_FILE_ID, fileId)
            .putExtra(EXTRA_FOLDER_ID, folderId.ifBlank { "root" })
            .putExtra(EXTRA_SHARE_CODE, shareCode)
            .putExtra(EXTRA_EXT, ext)
    }

    private lateinit var binding: ActivityDndShareFileBinding
    private var spaceId = ""
    private var fileId = ""
    private var shareCode: String? = null
    private var ext = ""
    private var info: DndShareFileInfo? = null
    private var closed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        spaceId = intent.getStringExtra(EXTRA_SPACE_ID).orEmpty()
        fileId = intent.getStringExtra(EXTRA_FILE_ID).orEmpty()
        shareCode = intent.getStringExtra(EXTRA_SHARE_CODE)?.takeIf { it.isNotBlank() }
        ext = intent.getStringExtra(EXTRA_EXT).orEmpty().removePrefix(".").lowercase()
        binding = ActivityDndShareFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        setDndToolbarBackButton()
        setStatusBarTheme(DndShareUi.isNightMode(this))
        binding.fileDownloadButton.visibility = View.GONE
        binding.fileDownloadButton.setOnClickListener { download() }
        binding.fileUnsupported.visibility = View.GONE
        loadInfo()
    }

    override fun onDestroy() {
        closed = true
        super.onDestroy()
    }

    private fun loadInfo() {
        binding.filePageLoading.visibility = View.VISIBLE
        DndShareRepository.fetchFileInfo(spaceId, fileId, shareCode, object : DndShareApi.ResultCallback<DndShareFileInfo> {
            override fun onSuccess(data: DndShareFileInfo) {
                if (closed) return
                binding.filePageLoading.visibility = View.GONE
                info = data
                render(data)
            }

            override fun onFailure(error: Throwable) {
                if (closed) return
                binding.filePageLoading.visibility = View.GONE
                binding.fileUnsupported.visibility = View.VISIBLE
                binding.fileUnsupportedText.text = error.message ?: "加载失败"
            }
        })
    }

    private fun render(data: DndShareFileInfo) {
        setTitleText(data.name)
        if (ext.isBlank()) ext = data.fileKey?.ext.orEmpty().removePrefix(".").lowercase()
        val previewUrl = data.preview.ifBlank { data.thumbImg.orEmpty() }
        if (previewUrl.isNotBlank()) {
            binding.filePreview.visibility = View.VISIBLE
            binding.fileUnsupported.visibility = View.GONE
            DndShareUi.loadImage(binding.filePreview, previewUrl)
        } else {
            binding.filePreview.visibility = View.GONE
            binding.fileUnsupported.visibility = View.VISIBLE
            binding.fileUnsupportedText.text = "暂不支持预览此文件"
        }
        binding.fileTime.text = DndShareUi.formatDate(data.createAt)
        binding.fileDownloadButton.visibility = if (data.canDownload) View.VISIBLE else View.GONE
    }

    private fun download() {
        val current = info ?: return
        DndShareRepository.fetchDownloadInfo(spaceId, fileId, shareCode, object : DndShareApi.ResultCallback<DndShareDownload> {
            override fun onSuccess(data: DndShareDownload) {
                if (closed) return
                val destination = when (ext) {
                    in IMAGE_EXTENSIONS -> DndShareDownloader.DownloadDestination.ImageDestination
                    in VIDEO_EXTENSIONS -> DndShareDownloader.DownloadDestination.VideoDestination
                    else -> DndShareDownloader.DownloadDestination.PrivateDestination
                }
                DndShareTransferManager.enqueueDownload(
                    this@DndShareFileActivity,
                    data.origin,
                    current.name,
                    destination,
                    current.thumbImg,
                    current.fsize,
                )
                DndShareUi.showToast(this@DndShareFileActivity, "已加入下载列表")
            }

            override fun onFailure(error: Throwable) {
                if (closed) return
                DndShareUi.showToast(this@DndShareFileActivity, error.message ?: "下载失败")
            }
        })
    }
}
