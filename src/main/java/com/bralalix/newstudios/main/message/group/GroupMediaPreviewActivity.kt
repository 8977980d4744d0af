package com.bralalix.newstudios.main.message.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.databinding.ActivityGroupMediaPreviewBinding
import com.bralalix.newstudios.databinding.ItemGroupMediaImageBinding
import com.ns.module.common.image.ImageLoader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * Full-screen pager over the pictures of a group chat, opened from the chat on the tapped message.
 * The items come from a MessageSessionManager session; the chat (GroupMediaPreviewHost, reached
 * through GroupMediaPreviewRegistry) hides its source thumbnail while the preview is open and gets
 * it back on exit. Swiping down or the close button ends the preview; a long press saves the shown
 * picture (a live photo as a composed motion photo) to the gallery.
 */
class GroupMediaPreviewActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SESSION = "preview_session"
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_SELECTED = "selected_identity"

        /**
         * Opens the preview of [images] at [target]; [sharedElement] is the thumbnail the preview
         * grows from and returns to.
         */
        fun start(
            context: Context,
            groupId: String,
            images: List<IMMessageBean>,
            target: IMMessageBean,
            sharedElement: ImageView,
            options: GroupMediaPreviewConversation,
        ) {
            val transition = sharedElement.drawable?.let {
                GroupMediaPreviewEnterTransition(getViewBounds(sharedElement), MessageImageUtils.getCopyDrawable(it, sharedElement))
            }
            val token = MessageSessionManager.createSession(images, target, transition, null, options)
            GroupMediaPreviewRegistry.hidePreviewSourceFor(groupId, sharedElement)
            context.startActivity(
                Intent(context, GroupMediaPreviewActivity::class.java)
                    .putExtra(EXTRA_SESSION, token)
                    .putExtra(EXTRA_GROUP_ID, groupId)
                    .putExtra(EXTRA_SELECTED, getMessageKey(target.timMessage))
            )
            (context as? Activity)?.overridePendingTransition(0, 0)
        }

        /** The cover picture of a live photo as a file: a local path as it is, else downloaded. */
        @JvmStatic
        fun prepareCoverImageStatic(activity: GroupMediaPreviewActivity, imageKey: String): PreparedLivePhotoFile? =
            downloadToTempFileStatic(activity, imageKey, "cover_", ".jpg")

        /**
         * [key] as a file: an existing local file is used in place (not temporary); a URL is
         * downloaded into a temporary file in the cache directory. Runs off the main thread.
         */
        @JvmStatic
        fun downloadToTempFileStatic(
            activity: GroupMediaPreviewActivity,
            key: String,
            prefix: String,
            suffix: String,
        ): PreparedLivePhotoFile? {
            ImageSourceUtils.toLocalFile(key)?.takeIf { it.isFile }?.let { return PreparedLivePhotoFile(it, false) }
            if (!key.startsWith("http")) return null
            val file = File.createTempFile(prefix, suffix, activity.cacheDir)
            try {
                URL(key).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            } catch (e: Throwable) {
                file.delete()
                throw e
            }
            return PreparedLivePhotoFile(file, true)
        }

        /** Copies the picture of [bean] into the public Pictures folder and has it scanned. */
        @JvmStatic
        fun downloadImageToGallery(activity: GroupMediaPreviewActivity, identity: String, bean: IMMessageBean): Boolean {
            val source = MessageImageUtils.getNSimageUrl(bean) ?: return false
            val prepared = downloadToTempFileStatic(activity, source, "image_", ".jpg") ?: return false
            try {
                val saved = CopyToPicturesTask(System.currentTimeMillis(), prepared.targetFile).run()
                MediaScannerConnection.scanFile(activity, arrayOf(saved.absolutePath), null, null)
                GroupMediaPreviewLogger.logEvent(identity, "save_image", "path=${saved.absolutePath}")
                return true
            } finally {
                if (prepared.isTemporary) prepared.targetFile.delete()
            }
        }
    }

    /** A file a save works on; a temporary one is deleted once the save is over. */
    class PreparedLivePhotoFile(val targetFile: File, val isTemporary: Boolean)

    private lateinit var binding: ActivityGroupMediaPreviewBinding
    private var groupId = ""
    private var sessionToken = ""
    private var items: List<GroupMediaPreviewItem> = emptyList()
    private var exiting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupMediaPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        sessionToken = intent.getStringExtra(EXTRA_SESSION).orEmpty()
        val store = MessageSessionManager.getSession(sessionToken)
        if (store == null) {
            finish()
            return
        }
        items = store.getPendingItems()
        binding.mediaPager.adapter = PreviewAdapter()
        val selected = intent.getStringExtra(EXTRA_SELECTED)
        items.indexOfFirst { it.identity == selected }.takeIf { it > 0 }?.let { binding.mediaPager.setCurrentItem(it, false) }
        binding.closePreview.setOnClickListener { beginExitTransition() }
        binding.root.bindDismissTarget(binding.mediaPager, listOf(binding.closePreview), { true }, { beginExitTransition() })
        binding.root.setPreviewLongPressListener { saveCurrent(); true }
    }

    /** Hands the source thumbnail back to the chat and closes without a window animation. */
    fun beginExitTransition() {
        if (exiting) return
        exiting = true
        GroupMediaPreviewRegistry.restorePreviewSourcesFor(groupId)
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() = beginExitTransition()

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) MessageSessionManager.removeSession(sessionToken)
    }

    private fun saveCurrent() {
        val item = items.getOrNull(binding.mediaPager.currentItem) ?: return
        val bean = item.message ?: return
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                if (item.isLivePhoto) saveLivePhoto(bean) else MessageSaveCoroutine(this@GroupMediaPreviewActivity, item.identity, bean).run()
            }
            Toast.makeText(this@GroupMediaPreviewActivity, if (saved) "已保存到相册" else "保存失败", Toast.LENGTH_SHORT).show()
        }
    }

    /** Cover and video are composed into one motion photo, which is copied to the gallery. */
    private fun saveLivePhoto(bean: IMMessageBean): Boolean {
        val cover = Ref.ObjectRef<PreparedLivePhotoFile?>()
        val video = Ref.ObjectRef<PreparedLivePhotoFile?>()
        val result = Ref.ObjectRef<File?>()
        val imageKey = MessageImageUtils.getNSimageUrl(bean) ?: return false
        val videoKey = MessageImageUtils.getLivePhotoUri(bean)?.toString() ?: return false
        return try {
            val composed = ComposeLivePhotoTask(cover, this, imageKey, video, videoKey, result).run()
            val saved = CopyToPicturesTask(System.currentTimeMillis(), composed).run()
            MediaScannerConnection.scanFile(this, arrayOf(saved.absolutePath), null, null)
            true
        } catch (throwable: Throwable) {
            GroupMediaPreviewLogger.logError(bean.timMessage?.msgID, "save_live_photo", throwable)
            false
        } finally {
            CleanupTempFilesTask(result, cover, video).run()
        }
    }

    private inner class PreviewAdapter : RecyclerView.Adapter<PreviewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder =
            PreviewHolder(ItemGroupMediaImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
            val item = items[position]
            holder.binding.livePhotoPlayer.visibility = View.GONE
            holder.binding.livePhotoSoundSwitch.visibility = View.GONE
            val source = item.message?.let { MessageImageUtils.getNSimageUrl(it) } ?: item.source
            ImageLoader2.loadUrl(holder.itemView.context, source, holder.binding.previewImage)
            holder.binding.previewImage.setOnClickListener { beginExitTransition() }
        }
    }

    private class PreviewHolder(val binding: ItemGroupMediaImageBinding) : RecyclerView.ViewHolder(binding.root)
}
