/*
 * Shows a course's chapter list in a RecyclerView, built from AdapterData items whose type is one
 * of the four companion constants. onCreateViewHolder builds section, course, task or title rows.
 * Only course and task rows receive the IEduChapterListener, which reports clicks together with
 * the chapter bean and the row position. Context handling, payload binding and the forwarding of
 * holder lifecycle calls follow the same pattern as EduAdapter: the context comes from the
 * attached RecyclerView and is cleared on detach.
 */
package com.ns.module.edu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.edu.bean.http.EduChapterBean
import com.ns.module.edu.databinding.ItemCourseChapterBinding
import com.ns.module.edu.databinding.ItemCourseChapterSectionBinding
import com.ns.module.edu.databinding.ItemCourseChapterTitleBinding
import com.ns.module.edu.holder.EduChapterHolder
import com.ns.module.edu.holder.EduChapterSectionHolder
import com.ns.module.edu.holder.EduChapterTaskHolder
import com.ns.module.edu.holder.EduChapterTitleHolder

class EduChapterAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    private var context: Context? = null

    /**
     * Handed to course and task holders when they are created, so setting it later does not reach
     * holders that already exist.
     */
    private var chapterListener: IEduChapterListener? = null

    fun setChapterListener(chapterListener: IEduChapterListener?) {
        this.chapterListener = chapterListener
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context;
    }

    /**
     * Holders without the bind interface, or with a mismatched expected payload type, are not
     * checked here beyond the interface itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Section and title rows are built without any listener.
            TYPE_SECTION -> EduChapterSectionHolder(
                ItemCourseChapterSectionBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
            )
            TYPE_COURSE -> EduChapterHolder(
                ItemCourseChapterBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                ), chapterListener
            )
            // Task rows inflate the same layout as course rows; only the holder class differs.
            TYPE_TASK -> EduChapterTaskHolder(
                ItemCourseChapterBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                ), chapterListener
            )
            TYPE_TITLE -> EduChapterTitleHolder(
                ItemCourseChapterTitleBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
            else -> {
                // An item type other than the four constants throws, naming the offending
                // viewType.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
            }
        }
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

    /**
     * Values stored in AdapterData.type for this adapter. For example, an item with type 3 becomes
     * an EduChapterTaskHolder.
     */
    companion object {
        const val TYPE_SECTION = 1
        const val TYPE_COURSE = 2
        const val TYPE_TASK = 3
        const val TYPE_TITLE = 4
    }

    /**
     * Callbacks for the two clickable row kinds; each receives the bound chapter bean and the
     * adapter position of the clicked row.
     */
    interface IEduChapterListener {
        fun onVideoItemClick(chapter: EduChapterBean, position: Int)
        fun onTaskItemClick(chapter: EduChapterBean, position: Int)
    }
}
