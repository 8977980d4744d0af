/*
 * Binds one lesson entry of a course chapter into a row, and reports taps through the chapter
 * listener. onBindData stores the bean so that the click handler set up in init can pass it on
 * along with the row's position.
 */
package com.ns.module.edu.holder

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.utils.CommonUtils
import com.ns.module.edu.EduChapterAdapter
import com.ns.module.edu.bean.http.EduChapterBean
import com.ns.module.edu.databinding.ItemCourseChapterBinding

/**
 * 课程课时
 */
class EduChapterTaskHolder(
    val binding: ItemCourseChapterBinding,
    val listener: EduChapterAdapter.IEduChapterListener?
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<EduChapterBean> {

    private var chapter: EduChapterBean? = null

    init {
        itemView.setOnClickListener {
            // Nothing is reported before the first bind or after binding null. layoutPosition is
            // read at tap time, so it reflects any moves made since the bind.
            chapter?.run { listener?.onTaskItemClick(this, layoutPosition) }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, data: EduChapterBean?) {
        chapter = data

        data?.run {
            binding.title.text = title
            binding.duration.text = CommonUtils.formatDuration(duration ?: 0L)
            binding.duration.visibility = View.GONE
            binding.select.visibility = View.GONE
            binding.trial.visibility = View.GONE
            binding.left.visibility = View.GONE
        }
    }
}
