/*
 * Binds a section header row of the chapter list, showing its title, a lesson count and a lock
 * state; unlike the chapter row it sets no click listener.
 */
package com.ns.module.edu.holder

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.edu.bean.http.EduChapterBean
import com.ns.module.edu.databinding.ItemCourseChapterSectionBinding

/**
 * 课程章节条目，该条目为章节字目录，不响应事件
 */
class EduChapterSectionHolder(
    val binding: ItemCourseChapterSectionBinding,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<EduChapterBean> {

    private var chapter: EduChapterBean? = null

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, data: EduChapterBean?) {
        chapter = data
        chapter?.let { chapter ->
            binding.title.text = chapter.title
            // The count is the size of sub, e.g. 3 children gives "3课时"; a null sub shows 0.
            binding.count.text = "${chapter.sub?.size ?: 0}课时"
            // Trial sections hide the lesson count.
            binding.count.visibility = if (chapter.isTrialSection) View.GONE else View.VISIBLE
            // The lock's selected state is set on every bind, so a recycled row never keeps the
            // previous section's value.
            binding.lock.isSelected = chapter.learned
        }
    }
}
