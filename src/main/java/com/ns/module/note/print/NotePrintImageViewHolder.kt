/*
 * Shows one print image thumbnail with a delete button. Binding loads either a local file or a URL
 * through ImageLoader2, with a Glide listener that sets the loaded flag once a drawable is ready.
 * A tap on the root opens a preview only after that, while delete works at any time. Both clicks
 * report layoutPosition and the last bound item to the listener the adapter sets.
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
import com.ns.module.note.databinding.NotePrintImageItemLayoutBinding
import model.PrintImage

internal class NotePrintImageViewHolder(val binding: NotePrintImageItemLayoutBinding) :
    RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<PrintImage?> {
    private var item: PrintImage? = null
    private var listener: PrintImageListener? = null
    /**
     * Gates preview taps: true only once Glide reports the current image ready, false while
     * loading or after a failed load.
     */
    private var loaded = false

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
            // Cleared before the new load starts, since a recycled holder may still carry true
            // from an earlier item.
            loaded = false

            if (isLocalFile) {
                // A local item whose localPath is null starts no load, so loaded stays false and
                // preview taps do nothing.
                localPath?.let {
                    ImageLoader2.loadCoverFile(
                        imageView.context, it, binding.cover, glideListener
                    )
                }
            } else {
                ImageLoader2.loadCoverWithCrossFadeAndListener(
                    imageView.context, url, binding.cover, glideListener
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
                // False lets Glide go on with its normal failure handling; loaded is left false.
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?,
                dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                loaded = true
                // False lets Glide still put the drawable on the target view.
                return false
            }
        }
}
