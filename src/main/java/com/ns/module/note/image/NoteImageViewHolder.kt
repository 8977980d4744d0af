/*
 * Binds one note image: the cover loads through Glide with a listener, and a "+N" badge shows how
 * many images were not shown when the data asks for it. Clicks on the card reach the
 * ImageClickListener only after the current image has finished loading. A click reports the
 * holder's position, the image url and the cover view id.
 */
package com.ns.module.note.image

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteDetailImageData
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.note.R
import com.ns.module.note.databinding.NoteImageItemLayoutBinding

/**
 * [详情]图片帖
 */
internal class NoteImageViewHolder(val binding: NoteImageItemLayoutBinding) :
    RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<NoteDetailImageData?> {

    private var imageData: NoteDetailImageData? = null
    /**
     * Set to true only in onResourceReady; onBindData resets it to false before each new load, so
     * a recycled holder does not report a click for an image that is still loading.
     */
    private var imageLoaded = false
    private var clickListener: ImageClickListener? = null

    init {
        binding.root.setOnClickListener {
            // only react once the image has actually been loaded
            if (imageLoaded) {
                clickListener?.onImageClick(layoutPosition, imageData?.imageUrl, R.id.cover)
            }
        }
    }

    override fun onBindData(position: Int, data: NoteDetailImageData?) {
        this.imageData = data
        data?.let {
            binding.cover.apply {
                imageLoaded = false
                ImageLoader2.loadCoverWithCrossFadeAndListener(context, ImageUrlUtil.BUILDER_NOTE_IMG.build(it.imageUrl), binding.cover, glideListener)
            }
            binding.lastNumber.apply {
                // For example, showCountTip true with notShowCount 4 shows "+4", while
                // notShowCount 0 hides the badge even when the tip is requested.
                visibility = if (data.showCountTip && data.notShowCount > 0) View.VISIBLE else View.GONE
                text = "+${data.notShowCount}"
            }
        }
    }

    fun setClickListener(l: ImageClickListener) {
        clickListener = l
    }

    private val glideListener: RequestListener<Drawable> =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?,
                target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any,
                target: Target<Drawable>?, dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                imageLoaded = true
                // Returning false lets Glide still put the drawable into the cover view itself.
                return false
            }
        }
}
