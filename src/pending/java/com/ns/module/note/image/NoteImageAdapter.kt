package com.ns.module.note.image

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.ns.module.common.bean.NoteDetailImageData
import com.ns.module.note.databinding.NoteImageItemLayoutBinding

/**
 * Adapter for note images. The only supported item type is NOTE_IMAGE_CARD; any other type makes
 * both create and bind throw.
 */
class NoteImageAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    private var context: Context? = null
    private var imageClickListener: ImageClickListener? = null

    fun setImageClickListener(l: ImageClickListener) {
        this.imageClickListener = l
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Kept so onCreateViewHolder can inflate with this context. It is cleared on detach, so
        // holders should only be created while the adapter is attached.
        context = recyclerView.context
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val type = getItemViewType(position)
        if (type == NOTE_IMAGE_CARD) {
            // A holder of another class is skipped without binding, even when the type matches.
            if (holder is NoteImageViewHolder) {
                val data = items[position].data as NoteDetailImageData
                holder.onBindData(position, data)
            }
        } else {
            throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == NOTE_IMAGE_CARD) {
            val binding =
                NoteImageItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = NoteImageViewHolder(binding)
            // The listener is handed over only when a holder is created. A listener set later
            // never reaches holders that already exist.
            imageClickListener?.let {
                holder.setClickListener(it)
            }
        } else {
            throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseViewHolder) {
            holder.onViewDetached()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewRecycled2()
        }
    }

    companion object {
        private const val BASE_TYPE = 100
        /**
         * Evaluates to 102.
         */
        const val NOTE_IMAGE_CARD = BASE_TYPE + 2
    }
}
