/*
 * Binds one EduChapterBean into a chapter row and reports taps with the bean and the row's layout
 * position. onBindData sets the title, done tick, duration and trial badge, then chooses between a
 * greyed unpublished style and a published style that highlights the playing chapter with an
 * animated GIF. The tap handler in init reads the last bound chapter and ignores taps while none
 * is bound.
 */
package com.ns.module.edu.holder

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.edu.EduChapterAdapter
import com.ns.module.edu.EduResources
import com.ns.module.edu.bean.http.EduChapterBean
import com.ns.module.edu.databinding.ItemCourseChapterBinding

/**
 * 课程章节条目
 */
class EduChapterHolder(
    val binding: ItemCourseChapterBinding,
    val listener: EduChapterAdapter.IEduChapterListener?,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<EduChapterBean> {

    private var chapter: EduChapterBean? = null

    init {
        itemView.setOnClickListener {
            chapter?.let { chapter ->
                listener?.onVideoItemClick(chapter, this@EduChapterHolder.layoutPosition)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, data: EduChapterBean?) {
        chapter = data
        chapter?.let { chapter ->
            binding.title.text = chapter.title
            // The tick shows only for course-type chapters whose is_done is true; a null is_done
            // counts as not done.
            binding.select.visibility =
                if (chapter.isCourse() && (chapter.is_done == true)) View.VISIBLE else View.GONE
            // A null duration is passed to the formatter as 0, and the duration view is hidden
            // below in that case.
            binding.duration.text = CommonUtils.formatDurationOrDefault(chapter.duration ?: 0, "00'00")
            binding.duration.visibility =
                if (!chapter.isCourse() || chapter.duration == null) View.GONE else View.VISIBLE
            binding.trial.visibility =
                if (chapter.isTrial()) View.VISIBLE else View.GONE
            // Each branch sets the drawable, the colours and the playing visibility, so a recycled
            // row does not keep the previous chapter's styling.
            if (chapter.isNotPublished()) {
                // 未发布
                binding.duration.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    EduResources.Drawables.edu_course_duration_disable, 0, 0, 0
                )
                binding.duration.setTextColor(
                    itemView.resources.getColor(
                        EduResources.ColorRes2.grey400
                    )
                )
                binding.title.setTextColor(
                    itemView.resources.getColor(
                        EduResources.ColorRes2.grey400
                    )
                )
                // The playing indicator stays hidden for unpublished chapters even if they are
                // marked playing.
                binding.playing.visibility = View.GONE
            } else {
                binding.duration.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    EduResources.Drawables.edu_course_duration, 0, 0, 0
                )
                binding.duration.setTextColor(
                    itemView.resources.getColor(
                        EduResources.ColorRes2.grey500
                    )
                )
                // Within published chapters the playing one gets the primary-coloured title plus
                // the GIF; any other gets a grey title and no GIF.
                if (chapter.playing) {
                    binding.title.setTextColor(
                        itemView.resources.getColor(
                            EduResources.ColorRes2.primary200
                        )
                    )
                    binding.playing.visibility = View.VISIBLE
                    ImageLoader2.loadGifResource(
                        itemView.context,
                        EduResources.Gifs.course_chapter_playing,
                        binding.playing
                    )
                } else {
                    binding.title.setTextColor(
                        itemView.resources.getColor(
                            EduResources.ColorRes2.grey800
                        )
                    )
                    binding.playing.visibility = View.GONE
                }
            }
        }
    }
}
