/*
 * Shows the lesson-count header above a chapter list; for example, a count of 12 renders as 共12课时.
 */
package com.ns.module.edu.holder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.edu.databinding.ItemCourseChapterTitleBinding

/**
 * 课程课时labelTitle
 */
class EduChapterTitleHolder(
    val binding: ItemCourseChapterTitleBinding
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<Any?> {

    override fun onBindData(position: Int, data: Any?) {
        // The untyped data must be a Number. Any integral or floating value is truncated to Long,
        // and null or any other type fails the cast.
        val taskCount = (data as Number).toLong()
        bindLessonCount(position, taskCount)
    }

    @SuppressLint("SetTextI18n")
    fun bindLessonCount(position: Int, taskCount: Long) {
        binding.title.text = "共" + taskCount + "课时"
    }
}
