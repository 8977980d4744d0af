/*
 * Binds a CourseBean into a course list row showing cover, title, supplier and learning progress,
 * and forwards row taps to an optional listener. onBindData stores the bean in a field that the
 * click handler set up in init reads at tap time, so a tap reports whichever course was bound
 * last, possibly null.
 */
package com.ns.module.edu.holder

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.ImageLoader2
import com.ns.module.edu.EduResources
import com.ns.module.edu.bean.http.CourseBean
import com.ns.module.edu.databinding.ItemEduCourseLayoutBinding
import java.util.Locale

class CourseHolder(
    val binding: ItemEduCourseLayoutBinding,
    val listener: IEduListener.OnCourseListener?,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<CourseBean> {

    private var course: CourseBean? = null

    init {
        itemView.setOnClickListener {
            listener?.onCourseItemClick(course)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, data: CourseBean?) {
        course = data
        ImageLoader2.loadCover(binding.root.context, data?.cover, binding.cover)
        binding.title.text = data?.subject_name
        binding.supplier.text = data?.supplier?.name
        val progress = data?.progress?.progress
        // Finished is detected by exact string match: "100%" shows the finished text and hides the
        // play button, while "99%" or a null progress keeps it visible.
        val isFinished = "100%" == progress
        // Masks off the alpha byte so the colour prints as six hex digits, e.g. an opaque
        // 0xFF123456 becomes "#123456", a form the HTML font tag accepts.
        val progressColor = String.format(
            Locale.US, "#%06X",
            (0xFFFFFF and ContextCompat.getColor(
                binding.root.context,
                EduResources.ColorRes2.grey800
            ))
        )
        // A null progress renders as an empty coloured span after the label, not as the text
        // "null".
        val state = if (isFinished) "已学完" else "已学 <font color=${progressColor}>${progress.orEmpty()}</font>"
        binding.state.text = Html.fromHtml(state)
        binding.play.visibility = if (isFinished) View.INVISIBLE else View.VISIBLE
    }
}
