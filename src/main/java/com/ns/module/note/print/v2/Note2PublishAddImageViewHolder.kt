/*
 * Holds the "add" tile at the end of the publish media list; a tap calls onImageAdd on the
 * listener. The adapter sets compact and the listener before binding. onBindData sizes the square
 * tile to 72dp, or to 72 × 0.67 = 48.24dp when compact, and resets alpha to 1.
 */
package com.ns.module.note.print.v2

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.note.databinding.Note2PublishImageAddLayoutBinding
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * 图片发布的添加item view holder
 * @see Note2PublishImageAdapter
 */
class Note2PublishAddImageViewHolder(val binding: Note2PublishImageAddLayoutBinding) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<String> {
    private var compact = false
    private var listener: Note2PublishImageListener? = null

    init {
        // The listener is read at tap time, so a listener set after this constructor still
        // receives the click.
        binding.root.setOnClickListener {
            listener?.onImageAdd()
        }
    }

    override fun onBindData(position: Int, t: String?) {
        val size = DensityUtil2.dp2px(itemView.context, if(compact) NORMAL_SIZE_DP * COMPACT_RATIO else NORMAL_SIZE_DP)
        val root = binding.root
        val lp = root.layoutParams as ViewGroup.LayoutParams
        lp.width = size
        lp.height = size
        root.layoutParams = lp

        binding.root.alpha = 1f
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
