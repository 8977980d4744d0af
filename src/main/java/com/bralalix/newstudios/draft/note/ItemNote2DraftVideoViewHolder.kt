/*
 * Binds a video note draft to a card: author avatar and name, a cover, a thumbnail taken from the
 * video and the title. The cover is sized like the image card's, with the column width and height
 * bounds of 3/4 and 4/3 of it. createThumbnailAsync builds the thumbnail on the app's work-thread
 * looper, and the result is handed back on the main looper. There it is applied only if noteDetail
 * is still the same item, since the holder may have been rebound during extraction. Card and
 * delete-icon taps report the layout position at tap time to the optional listener.
 */
package com.bralalix.newstudios.draft.note

import clickaspect.ViewClickTracker
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2DisplayBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.ImageCropUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.note.detail.holder.ImageSizeCalculator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.MainApp
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemNote2DraftVideoCardBinding
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 视频笔记草稿 Item 的 ViewHolder。
 *
 * @see Note2DraftListAdapter
 */
@SuppressLint("ClickableViewAccessibility")
@StabilityInferred(parameters = 0)
class ItemNote2DraftVideoViewHolder(
    val binding: ItemNote2DraftVideoCardBinding,
    val listener: Note2DraftListAdapter.Note2DraftListener?
) : BaseViewBindingViewHolder<ItemNote2DraftVideoCardBinding>(binding),
    OnHolderBindDataListener<NoteDetailBean> {

    companion object {
        /**
         * Both trackers wrap the listener call. The position is read when the tap happens, so a
         * recycled holder reports its current row.
         */
        private fun onEditClick(draftViewHolder: ItemNote2DraftVideoViewHolder, view: View) {
            ViewClickTracker.trackClick(view)
            draftViewHolder.listener?.onEdit(draftViewHolder.layoutPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onDeleteClick(draftViewHolder: ItemNote2DraftVideoViewHolder, view: View) {
            ViewClickTracker.trackClick(view)
            draftViewHolder.listener?.onDelete(draftViewHolder.layoutPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Runs on the looper the promise was made on and always ends in exactly one resolve or
         * reject on the locker. display.image is passed as the video path, and a null image throws
         * inside the try, which becomes a rejection. The frame goes to ImageCropUtils.cropCenter
         * with the cover size.
         */
        private fun createThumbnailAsync(
            bean: Note2DisplayBean,
            width: Int,
            height: Int,
            locker: Promise.Locker<Bitmap>
        ) {
            try {
                val thumb = ThumbnailUtils.createVideoThumbnail(
                    bean.image!!,
                    MediaStore.Images.Thumbnails.MINI_KIND
                )
                locker.resolve(ImageCropUtils.cropCenter(thumb, width, height))
            } catch (e: Exception) {
                e.printStackTrace()
                locker.reject(e)
            }
        }
    }

    init {
        binding.root.setOnClickListener {
            onEditClick(this, it)
        }

        binding.deleteIcon.setOnClickListener {
            onDeleteClick(this, it)
        }
    }

    /**
     * The latest bound item. The thumbnail callbacks compare against it with !== to detect that
     * the holder has moved to another draft.
     */
    private var noteDetail: NoteDetailBean? = null


    private fun bindAvatarMode() {
        binding.userAvatar.apply {
            this.setMode(AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE,
                UserInfoFormatter.getFlagsForLevel(noteDetail?.user_info?.vuiType ?: 0)
            ))
            ImageLoader2.loadAvatar(this.context, noteDetail?.user_info?.avatar, this.avatar)
        }
    }

    private fun bindUserName() {
        binding.userName.bindCreatorCard(noteDetail?.user_info, null, null)
    }


    override fun onBindData(position: Int, item: NoteDetailBean) {
        noteDetail = item

        bindAvatarMode()

        bindUserName()

        item.display?.let { display ->
            // two-column card width; the cover height is kept between 3/4 and 4/3 of it
            val context = itemView.context
            val screenWidth = DensityUtil2.getScreenWidth(context)
            val horizontalPadding = DensityUtil2.dp2px(context, 25f + 2f)
            val columnWidth = (screenWidth - horizontalPadding) / 2

            // Same bounds as the image card: for example, a 499 px column gives a range of 374 to
            // 665 px.
            val minHeight = (columnWidth * (3f / 4f)).toInt()
            val maxHeight = (columnWidth * (4f / 3f)).toInt()

            val originalW = display.width ?: 0
            val originalH = display.height ?: 0
            // A missing or non-positive size falls back to a square source of columnWidth on each
            // side.
            val srcW = if (originalW > 0 && originalH > 0) originalW else columnWidth
            val srcH = if (originalW > 0 && originalH > 0) originalH else columnWidth

            val viewSize = ImageSizeCalculator.INSTANCE.calcClampedViewSize(
                srcW, srcH, columnWidth, minHeight, maxHeight
            )
            val viewW = viewSize.viewWidth
            val viewH = viewSize.viewHeight

            // Here the size goes on the cover view itself, and the same viewW and viewH are the
            // crop target for the thumbnail.
            val coverParams = binding.cover.layoutParams
            coverParams.width = viewW
            coverParams.height = viewH
            binding.cover.layoutParams = coverParams

            // thumbnail is extracted on the background looper and delivered on the main looper
            Promise.make(Promise.DirectFunction<Bitmap> { locker ->
                createThumbnailAsync(display, viewW, viewH, locker)
            }, MainApp.getInstance().workThread.looper)
                .clone(Looper.getMainLooper())
                .then(object : DirectResolver<Bitmap, Void> {
                    override fun reject(e: Exception): Void? {
                        // A late failure for an item that is no longer bound is ignored, so it
                        // cannot put the placeholder over the newer draft's cover.
                        if (noteDetail !== item) return null
                        binding.cover.setImageResource(R.mipmap.img_place_holder)
                        return null
                    }

                    override fun resolve(value: Bitmap?): Void? {
                        // Same stale-result check as in reject, so a late bitmap never lands on a
                        // card showing another draft.
                        if (noteDetail !== item) return null
                        // A null bitmap is treated like a failure and shows the placeholder.
                        if (value == null) {
                            binding.cover.setImageResource(R.mipmap.img_place_holder)
                        } else {
                            binding.cover.setImageBitmap(value)
                        }
                        return null
                    }
                })

            // The title is hidden when null or empty, but its text is always assigned, so a reused
            // card drops the old title.
            binding.title.apply {
                visibility =
                    if (display.text_title.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = display.text_title
            }
        }
    }
}
