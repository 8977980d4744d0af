package com.bralalix.newstudios.dndshare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.source.NSPlayerSource
import com.dorrono.libs.player2.source.PlayerMediaSource
import com.ns.module.common.bean.DndShareComment
import com.ns.module.common.bean.DndShareDownload
import com.ns.module.common.bean.DndShareFileInfo
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndShareUser
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndShareFileBinding
import com.bralalix.newstudios.databinding.DialogDndFileCommentBinding
import com.bralalix.newstudios.util.AppRouter

/**
 * One file of a share space (or of a public share when shareCode is set): its name, a preview
 * image when the file has one, and a download into the transfer list when the file allows it.
 * Files without a preview show the unsupported panel instead.
 *
 * Videos play in the file player: a tap plays or pauses, a horizontal drag seeks, a vertical drag
 * sets brightness or volume (PlayerGestureController). The review page lists the file's comments;
 * a comment (or a reply) is written in the editor, at the player's position for a video, and sent
 * through DndReviewDraftViewModel.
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
    private var folderId = ""
    private var info: DndShareFileInfo? = null
    private var closed = false
    private var fullscreen = false
    private var player: NSPlayer? = null
    private var editorBinding: DialogDndFileCommentBinding? = null
    private var mentionWatcher: MentionTextWatcher? = null
    private lateinit var pagerAdapter: DndShareFileDetailPagerAdapter
    private lateinit var commentAdapter: DndShareCommentAdapter
    private val hideGestureHint = Runnable { binding.fileGestureHint.visibility = View.GONE }

    /** The comment being written; its results arrive through pendingCount. */
    val draftViewModel: DndReviewDraftViewModel by lazy {
        ViewModelProvider(this)[DndReviewDraftViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        spaceId = intent.getStringExtra(EXTRA_SPACE_ID).orEmpty()
        fileId = intent.getStringExtra(EXTRA_FILE_ID).orEmpty()
        shareCode = intent.getStringExtra(EXTRA_SHARE_CODE)?.takeIf { it.isNotBlank() }
        folderId = intent.getStringExtra(EXTRA_FOLDER_ID).orEmpty().ifBlank { "root" }
        ext = intent.getStringExtra(EXTRA_EXT).orEmpty().removePrefix(".").lowercase()
        binding = ActivityDndShareFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        setDndToolbarBackButton()
        setStatusBarTheme(DndShareUi.isNightMode(this))
        binding.fileDownloadButton.visibility = View.GONE
        binding.fileDownloadButton.setOnClickListener { download() }
        binding.fileUnsupported.visibility = View.GONE
        binding.fileVideo.visibility = View.GONE
        binding.fileGestureHint.visibility = View.GONE
        binding.fileCommentEditorHost.visibility = View.GONE
        setupReviewPage()
        binding.fileFullscreen.setOnClickListener { applyFullscreen(true) }
        binding.fileFullscreenBack.setOnClickListener { applyFullscreen(false) }
        draftViewModel.pendingCount.observe(this) { onReviewResult() }
        loadInfo()
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the comment editor first, then leaves fullscreen, then the screen.
        when {
            binding.fileCommentEditorHost.visibility == View.VISIBLE -> closeCommentEditor()
            fullscreen -> applyFullscreen(false)
            else -> super.onBackPressed()
        }
    }

    override fun onDestroy() {
        closed = true
        binding.fileGestureHint.removeCallbacks(hideGestureHint)
        player?.dispose()
        player = null
        super.onDestroy()
    }

    /** Info and review pages; the review page holds the comment list. */
    private fun setupReviewPage() {
        pagerAdapter = DndShareFileDetailPagerAdapter(layoutInflater)
        binding.fileDetailPager.adapter = pagerAdapter
        binding.fileInfoTab.setOnClickListener { binding.fileDetailPager.currentItem = 0 }
        binding.fileReviewTab.setOnClickListener { binding.fileDetailPager.currentItem = 1 }
        commentAdapter = DndShareCommentAdapter(
            ReplyFunction(this),
            DeleteCommentFunction(this),
            { comment -> DndShareUi.copyToClipboard(this, comment.content.orEmpty(), "已复制") },
            OpenUserProfileFunction(this),
            { comment -> seekToComment(comment) },
        )
        val list = pagerAdapter.reviewBinding.fileCommentList
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = commentAdapter
        binding.fileCommentButton.setOnClickListener { openCommentEditor(null) }
    }

    private fun loadComments() {
        DndShareRepository.listFileComments(spaceId, fileId, shareCode, 1, object : DndShareApi.ResultCallback<DndSharePage<DndShareComment>> {
            override fun onSuccess(data: DndSharePage<DndShareComment>) {
                if (closed) return
                val current = info
                commentAdapter.setComments(data.list, current?.permission.orEmpty().toSet(), current?.role == "owner")
                pagerAdapter.reviewBinding.fileState.visibility = if (data.list.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailure(error: Throwable) {
                if (closed) return
                DndShareUi.showToast(this@DndShareFileActivity, error.message)
            }
        })
    }

    /** Opens the comment editor for a new comment, or for a reply to the given one. */
    fun reply(comment: DndShareComment) = openCommentEditor(comment)

    private fun openCommentEditor(replyTo: DndShareComment?) {
        val selector = player?.let { DndReviewTimeSelector(it.currentPosition) }
        val draft = DndShareItem(fileId, replyTo, selector)
        draftViewModel.draft = draft
        val editor = editorBinding ?: DialogDndFileCommentBinding.inflate(layoutInflater, binding.fileCommentEditorHost, true).also { created ->
            editorBinding = created
            created.fileCommentCancel.setOnClickListener { closeCommentEditor() }
            created.fileCommentSend.setOnClickListener { draftViewModel.submitReview(spaceId, folderId, shareCode) }
            created.fileCommentInput.onAtCharInput = { showMentionPicker() }
        }
        mentionWatcher?.let { editor.fileCommentInput.removeTextChangedListener(it) }
        editor.fileCommentInput.setText("")
        editor.fileCommentInput.hint = replyTo?.let { "回复 ${it.createUser.nickname.orEmpty()}" } ?: "添加评论"
        mentionWatcher = MentionTextWatcher(draft, editor.fileCommentInput, this).also {
            editor.fileCommentInput.addTextChangedListener(it)
        }
        // A video comment is about the player's position; the range switch is not offered here.
        editor.fileCommentRangeGroup.visibility = View.GONE
        editor.fileCommentTimeContainer.visibility = if (selector != null) View.VISIBLE else View.GONE
        selector?.currentRange?.let { editor.fileCommentTime.text = binding.fileVideo.formatTime(it.startMs) }
        binding.fileCommentEditorHost.visibility = View.VISIBLE
        onCommentInputChanged()
        editor.fileCommentInput.requestFocus()
        getSystemService(InputMethodManager::class.java)?.showSoftInput(editor.fileCommentInput, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun closeCommentEditor() {
        val editor = editorBinding
        if (editor != null) {
            getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(editor.fileCommentInput.windowToken, 0)
        }
        binding.fileCommentEditorHost.visibility = View.GONE
        draftViewModel.reset()
    }

    private fun showMentionPicker() {
        val input = editorBinding?.fileCommentInput ?: return
        MentionDialog.loadMentionsAndShow(this, spaceId, fileId, shareCode, binding.root, { mentions ->
            val color = ContextCompat.getColor(this, R.color.dnd_detail_secondary)
            mentions.forEach { input.insertMention(it.id, it.nickname, color) }
        }, {})
    }

    /** The send button is on while the draft has text and no request is running. */
    fun onCommentInputChanged() {
        val editor = editorBinding ?: return
        val enabled = draftViewModel.draft?.caption?.isNotBlank() == true && !draftViewModel.isBlocked
        editor.fileCommentSend.isEnabled = enabled
        editor.fileCommentSend.alpha = if (enabled) 1f else 0.4f
    }

    private fun onReviewResult() {
        onCommentInputChanged()
        val (resultFileId, error) = draftViewModel.takePendingResult() ?: return
        if (resultFileId != fileId) return
        if (error != null) {
            DndShareUi.showToast(this, error)
            return
        }
        closeCommentEditor()
        setResult(RESULT_OK)
        loadComments()
    }

    /** Asks first; the result goes through CommentActionCallback, then the list is reloaded. */
    fun deleteComment(comment: DndShareComment) {
        DndShareUi.showMessageDialog(this, "删除评论", "确定删除这条评论吗？", true) {
            val callback = CommentActionCallback(this, comment)
            DndShareRepository.deleteComment(comment.id, object : DndShareApi.ActionCallback {
                override fun onSuccess() {
                    if (closed) return
                    callback.onSuccess()
                    loadComments()
                }

                override fun onFailure(error: Throwable) {
                    if (closed) return
                    callback.onFailure(error)
                }
            })
        }
    }

    fun openUserProfile(user: DndShareUser) {
        val userId = DndShareUserXpcUtils.getXpcUserId(user) ?: return
        AppRouter.openUserList(this, userId, "片场盘")
    }

    /**
     * Window fullscreen: true hides the status and navigation bars (they come back for a moment on
     * a swipe), false shows them again.
     */
    fun applyFullscreen(enabled: Boolean) {
        fullscreen = enabled
        window.decorView.systemUiVisibility = if (enabled) {
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    private fun setupPlayer(url: String) {
        val created = NSPlayer(applicationContext)
        created.setAutoPlay(false)
        val source = NSPlayerSource()
        source.url = url
        val mediaSource = PlayerMediaSource()
        mediaSource.setSources(listOf(source))
        created.setSource(mediaSource)
        player = created
        binding.fileVideo.visibility = View.VISIBLE
        binding.fileVideo.setPlayer(created)
        binding.fileGestureLayer.setOnTouchListener(
            PlayerGestureController(
                this,
                { togglePlayback() },
                GestureAdjustmentFunction(this),
                { player != null },
                { PlayerGestureController.PlaybackPosition(player?.currentPosition ?: 0L, player?.duration ?: 0L) },
                PreviewGestureSeekFunction(this),
                CommitGestureSeekFunction(this),
                CancelGestureSeekFunction(this),
            )
        )
    }

    private fun togglePlayback() {
        val current = player ?: return
        if (current.isPlaying) current.pause() else current.play()
    }

    private fun seekToComment(comment: DndShareComment) {
        val current = player ?: return
        val seconds = comment.frameTime ?: return
        current.seekTo((seconds * 1000).toLong())
    }

    /** Shows where a horizontal drag would seek to, against the duration. */
    fun previewGestureSeek(position: Long) {
        val duration = player?.duration ?: return
        showGestureHint("${binding.fileVideo.formatTime(position)} / ${binding.fileVideo.formatTime(duration)}", false)
    }

    fun commitGestureSeek(position: Long) {
        player?.seekTo(position)
        binding.fileGestureHint.visibility = View.GONE
    }

    fun cancelGestureSeek() {
        binding.fileGestureHint.visibility = View.GONE
    }

    fun showGestureAdjustment(type: PlayerGestureController.GestureAdjustType, percent: Int) {
        val label = if (type == PlayerGestureController.GestureAdjustType.BRIGHTNESS) "亮度" else "音量"
        showGestureHint("$label $percent%", true)
    }

    private fun showGestureHint(text: String, autoHide: Boolean) {
        val hint = binding.fileGestureHint
        hint.removeCallbacks(hideGestureHint)
        hint.text = text
        hint.visibility = View.VISIBLE
        if (autoHide) hint.postDelayed(hideGestureHint, 800L)
    }

    private fun loadInfo() {
        binding.filePageLoading.visibility = View.VISIBLE
        DndShareRepository.fetchFileInfo(spaceId, fileId, shareCode, object : DndShareApi.ResultCallback<DndShareFileInfo> {
            override fun onSuccess(data: DndShareFileInfo) {
                if (closed) return
                binding.filePageLoading.visibility = View.GONE
                info = data
                render(data)
                // The list needs the file's permissions and role, so it loads after the info.
                loadComments()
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
        if (ext in VIDEO_EXTENSIONS && data.playUrl.isNotBlank()) {
            binding.filePreview.visibility = View.GONE
            binding.fileUnsupported.visibility = View.GONE
            if (player == null) setupPlayer(data.playUrl)
        } else if (previewUrl.isNotBlank()) {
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
