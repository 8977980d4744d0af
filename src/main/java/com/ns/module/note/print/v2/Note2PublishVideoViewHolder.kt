/*
 * Shows the picked video's cover in a box sized to the video's aspect ratio. Tapping the cover
 * plays the video, and two buttons ask to change the video or the cover; compact mode shrinks the
 * box and hides those buttons. The cover comes from the server URL, a bitmap already on the data,
 * or a thumbnail made from the local file, checked in that order. All actions go to the
 * Note2PublishImageListener.
 */
package com.ns.module.note.print.v2

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2PickVideoData
import com.ns.module.common.image.ImageModels
import com.ns.module.common.utils.ImageCropUtils
import com.ns.module.note.NoteGridUtils
import com.ns.module.note.R as NoteR
import com.ns.module.note.databinding.Note2PublishVideoItemLayoutBinding
import com.dorrono.libs.basiclib.DensityUtil2
import kotlin.math.roundToInt

class Note2PublishVideoViewHolder(val binding: Note2PublishVideoItemLayoutBinding) :
    RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<Note2PickVideoData> {

    private var videoData: Note2PickVideoData? = null

    private var listener: Note2PublishImageListener? = null

    /**
     * Set only by the two local-cover branches; the server branch leaves it unchanged.
     */
    var coverBitmap: Bitmap? = null

    /**
     * Read only during onBindData, so it must be set before binding to take effect.
     */
    var compact: Boolean = false

    init {
        // Taps do nothing until data is bound, or when the path is null or empty.
        binding.coverImage.setOnClickListener {
            val data = videoData
            if (data == null) {
                return@setOnClickListener
            }
            val playPath = data.path
            if (playPath.isNullOrEmpty()) {
                return@setOnClickListener
            }
            listener?.onVideoPlay(playPath)
        }
        binding.changeCoverVideoView.setOnClickListener {
            listener?.changeVideo()
        }

        binding.changeCoverImageView.setOnClickListener {
            listener?.changeVideoCover()
        }
    }

    fun setListener(listener: Note2PublishImageListener) {
        this.listener = listener
    }

    override fun onBindData(position: Int, videoData: Note2PickVideoData) {
        val mData = videoData
        this.videoData = mData

        // The pair is used as width:height. When first < second the video counts as portrait and
        // gets the 120dp base width; otherwise it gets 160dp.
        val columnAndRowCount = NoteGridUtils.getColumnAndRowCount(mData.width, mData.height)
        var maxLength =
            if (columnAndRowCount.first < columnAndRowCount.second) DensityUtil2.dp2px(
                itemView.context, BASE_SIZE_PORTRAIT_DP
            ) else DensityUtil2.dp2px(itemView.context, BASE_SIZE_LANDSCAPE_DP)
        if (compact) {
            // For example, 160dp at density 2 is 320px, and compact makes it 320 × 0.67 = 214.4,
            // which rounds to 214.
            maxLength = (maxLength * COMPACT_RATIO).roundToInt()
        }
        // Integer division; for example, a width of 320 with the pair (4, 3) gives 320 × 3 / 4 =
        // 240.
        val picHeight = maxLength * columnAndRowCount.second / columnAndRowCount.first
        val coverLayout = binding.coverLayout
        val layoutParams = coverLayout.layoutParams
        layoutParams.width = maxLength
        // The minimum of 1 keeps the height positive if the division rounds down to 0.
        layoutParams.height = picHeight.coerceAtLeast(1)
        coverLayout.layoutParams = layoutParams

        // Compact mode hides both change buttons and the divider between them.
        val showFullVideoActions = !compact
        binding.changeCoverVideoView.visibility = if (showFullVideoActions) View.VISIBLE else View.GONE
        binding.changeCoverImageViewDivider.visibility = if (showFullVideoActions) View.VISIBLE else View.GONE
        binding.changeCoverImageView.visibility = if (showFullVideoActions) View.VISIBLE else View.GONE

        //图片
        if (mData.isServer()) {
            // Server covers are loaded by URL, and the early return skips the local branches.
            ImageModels.loadCoverContext(
                itemView.context,
                mData.serverCoverUrl,
                binding.coverImage
            )
            return
        }
        // Reuses a bitmap already attached to the data instead of decoding the file again.
        if (mData.coverBitmap != null) {
            coverBitmap = mData.coverBitmap
            binding.coverImage.setImageBitmap(mData.coverBitmap)
            return
        }
        try {
            // Builds a thumbnail from the local file and crops it to the same ratio as the box.
            // Any exception shows the missing-file image and leaves coverBitmap as it was.
            val mBitmap0 = ThumbnailUtils.createVideoThumbnail(
                mData.path,
                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
            )
            val bitmap =
                ImageCropUtils.cropCenter(mBitmap0, columnAndRowCount.first, columnAndRowCount.second)
            binding.coverImage.setImageBitmap(bitmap)
            coverBitmap = bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            binding.coverImage.setImageResource(NoteR.drawable.img_file_no_exists)
        }
    }

    companion object {
        private const val COMPACT_RATIO = 0.67f
        private const val BASE_SIZE_PORTRAIT_DP = 120f
        private const val BASE_SIZE_LANDSCAPE_DP = 160f
    }

}
