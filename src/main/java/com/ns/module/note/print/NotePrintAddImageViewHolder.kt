/*
 * Holds the tile that asks to add an image: a tap anywhere on its root view calls the listener's
 * onImageAdd, and binding shows nothing from the data.
 */
package com.ns.module.note.print

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.note.databinding.NotePrintImageAddLayoutBinding

/**
 * 新增图片
 *
 */
internal class NotePrintAddImageViewHolder(val binding: NotePrintImageAddLayoutBinding) :
    RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<String?> {
    private var listener: PrintImageListener? = null

    init {
        // Taps made while no listener is set are ignored by the safe call.
        binding.root.setOnClickListener { view: View? ->
            listener?.onImageAdd()
        }
    }

    override fun onBindData(position: Int, data: String?) {}
    fun setListener(listener: PrintImageListener) {
        this.listener = listener
    }
}
