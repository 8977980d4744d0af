/*
 * Mirrors the other image holder but is built on the second image item layout. It shows a
 * thumbnail and a delete button, and it loads a local file or a URL through ImageLoader2 with a
 * Glide listener. That listener marks the holder loaded when the drawable arrives. Preview taps
 * are passed on only once loaded, while delete taps always reach the listener with layoutPosition
 * and the bound item.
 */
package com.ns.module.note.print

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.ImageLoader2
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.NotePrintImageItemLayout2Binding
import model.PrintImage

internal class NotePrintImageViewHolder2(val binding: NotePrintImageItemLayout2Binding) :
    RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<PrintImage?> {
    private var item: PrintImage? = null
    /**
     * True only after Glide reports the image for the current bind ready, so taps on a loading or
     * failed image are ignored.
     */
    private var loaded = false
    private var listener: PrintImageListener? = null

    init {
        binding.root.setOnClickListener { view: View? ->
            if (loaded) {
                listener?.onImagePreview(layoutPosition, item, NoteResources.Id.cover)
            }
        }
        binding.delete.setOnClickListener { view: View? ->
            listener?.onImageDelete(layoutPosition, item)
        }
    }

    fun setListener(listener: PrintImageListener) {
        this.listener = listener
    }

    override fun onBindData(
        position: Int,
        data: PrintImage?
    ) {
        item = data

        data?.apply {
            val imageView = binding.cover
            // Reset on every non-null bind because holders are reused for other items.
            loaded = false

            if (isLocalFile) {
                // If a local item has no localPath, nothing is loaded and preview stays disabled.
                localPath?.let {
                    ImageLoader2.loadCoverFile(
                        imageView.context, it, binding.cover, glideListener
                    )
                }
            } else {
                ImageLoader2.loadCoverWithCrossFadeAndListener(
                    imageView.context, this.url, binding.cover, glideListener
                )
            }
        }
    }

    private val glideListener: RequestListener<Drawable> =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?, target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // False keeps Glide's default failure handling, and loaded stays false.
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?,
                dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                loaded = true
                // False so Glide still sets the drawable on the target.
                return false
            }
        }
}
