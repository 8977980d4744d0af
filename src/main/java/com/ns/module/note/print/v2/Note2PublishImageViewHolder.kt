/*
 * Shows one picked image as a square thumbnail with a delete button. Binding stores the
 * PrintImage, clears `loaded`, sizes the tile to 72dp (or 72 × 0.67 when compact) and loads the
 * image's path through ImageModels with loadListener. A tap opens the preview only after that load
 * has succeeded, so an image that failed to load cannot be previewed. Both the preview and delete
 * callbacks report layoutPosition, which the page uses as an index into its list.
 */
package com.ns.module.note.print.v2

import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.ImageModels
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.Note2PublishImageItemLayoutBinding
import com.dorrono.libs.basiclib.DensityUtil2
import model.PrintImage

/**
 * 图片发布的item view holder
 * @see Note2PublishImageAdapter
 */
class Note2PublishImageViewHolder internal constructor(val binding: Note2PublishImageItemLayoutBinding) : RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<PrintImage> {
    private var listener: Note2PublishImageListener? = null

    // 当前item是否正常图片，可以进行预览操作
    private var loaded = false
    private var compact = false
    private var item: PrintImage? = null

    init {
        // 预览大图
        binding.root.setOnClickListener {
            if (loaded) {
                listener?.onImagePreview(layoutPosition, item, NoteResources.Id.cover)
            }
        }
        binding.delete.setOnClickListener {
            listener?.onImageDelete(layoutPosition, item)
        }
    }

    override fun onBindData(position: Int, t: PrintImage?) {
        this.item = t
        // Reset on every bind because recycled holders would otherwise keep the previous image's
        // flag.
        loaded = false
        val size = DensityUtil2.dp2px(itemView.context, if(compact) NORMAL_SIZE_DP * COMPACT_RATIO else NORMAL_SIZE_DP)
        val root = binding.root
        val lp = root.layoutParams as ViewGroup.LayoutParams
        lp.width = size
        lp.height = size
        root.layoutParams = lp
        item?.let {
            val cover = it.path
            ImageModels.loadFileCoverImage(binding.cover.context, cover, binding.cover, loadListener)
        }
    }

    private val loadListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // Returning false lets Glide apply its default failure handling; `loaded` stays false.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // Marks the image previewable; returning false lets Glide still set the drawable on
            // the target.
            loaded = true
            return false
        }
    }

    fun setCompact(compact: Boolean) {
        this.compact = compact
    }

    fun setListener(listener: Note2PublishImageListener) {
        this.listener = listener
    }

    companion object {
        private const val COMPACT_RATIO = 0.67f
        private const val NORMAL_SIZE_DP = 72f
    }

}
