/*
 * Fills a course card row from one EduCardBean: cover, title, graduate count, an intro line,
 * coloured tag chips, an author strip and a mark view. onBindData stores the bean for the click
 * handler set in init. It rebuilds the tag and author child views on every bind, so a recycled
 * holder does not keep children from an earlier card. Tag colours come from StyleConfig with
 * resource fallbacks, and author names are width-limited by splitting a screen-derived width among
 * the authors.
 */
package com.ns.module.edu.holder

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.edu.R
import com.ns.module.edu.bean.http.EduCardBean
import com.ns.module.edu.bean.http.EduTagBean
import com.ns.module.edu.databinding.ItemEduFillCardLayoutBinding
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import app.style.StyleConfig

/**
 * 填充卡片
 */
class EduFillCardHolder(
    val binding: ItemEduFillCardLayoutBinding,
    val listener: IEduListener.OnFillCardListener?
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<EduCardBean?> {

    /**
     * Last bound card, passed unchanged (possibly null) to onCardItemClick.
     */
    private var card: EduCardBean? = null

    init {
        itemView.setOnClickListener {
            listener?.onCardItemClick(card)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, data: EduCardBean?) {
        card = data
        // 封面
        ImageLoader2.loadCover(
            binding.root.context,
            data?.image,
            binding.cover
        )
        binding.title.text = data?.title
        // 毕业人数
        val gradNum = data?.graduateCount
        // Hidden when the count is missing or exactly 0.
        binding.graduate.visibility =
            if (gradNum == null || gradNum == 0L) View.GONE else View.VISIBLE
        // Text is written only when the view is shown; for example, a count of 35 becomes "35
        // 人毕业".
        if (binding.graduate.visibility == View.VISIBLE) {
            binding.graduate.text =
                data?.graduateCount.toString() + " 人毕业"
        }
        // 课时
        val classHour: EduTagBean? = data?.firstDifficulty
        val firstDifficulty: CharSequence? =
            if (data != null && classHour != null) classHour.name else null
        val tmpLesson = data?.subjectCount
        val lessonNum: CharSequence? =
            if (tmpLesson == null || tmpLesson == 0L) null else tmpLesson.toString() + "课时"
        val introContent: MutableList<CharSequence?> =
            ArrayList()
        introContent.add(firstDifficulty)
        introContent.add(lessonNum)

        // Null parts drop out before joining. For example, difficulty 入门 with 12 subjects gives
        // "入门 · 12课时", and a zero or missing count gives just "入门". With neither part, the text is
        // empty.
        binding.intro.text = introContent.filterNotNull().joinToString(" · ")
        // tag
        binding.tagContainer.removeAllViews()
        // The container is cleared just above so that chips from an earlier bind of this recycled
        // holder don't pile up. It is shown only when the tag list is non-empty.
        binding.tagContainer.visibility =
            if (data != null && data.tags != null && data.tags!!.isNotEmpty()) View.VISIBLE else View.GONE
        data?.tags?.forEach { tag ->
            tag?.let {
                val itemView = View.inflate(
                    itemView.context,
                    R.layout.item_edu_search_card_tag,
                    null
                )
                val tagText =
                    itemView.findViewById<TextView>(R.id.label)
                // 背景设置
                val index
                        = if (it.code == null) -1 else it.code!! - 1
                // Tag codes are 1-based, so code 1 maps to the first style entry. A null code, 0,
                // or a code past the end of the list falls to -1 and gets the default colours.
                val styleIndex = if (index in 0 until StyleConfig.tagStyle.list.size) index else -1

                val itemStyle = if (styleIndex == -1) {
                    null
                } else {
                    StyleConfig.tagStyle.list[styleIndex]
                }
                val tagBackgroundColor = if (null == itemStyle || itemStyle.backgroundColor == null) {
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.edu_default_tag_background
                    )
                } else {
                    // The style's colour string goes through Color.parseColor, which throws
                    // IllegalArgumentException for text it cannot parse.
                    Color.parseColor(itemStyle.backgroundColor)
                }
                val solidDrawable = GradientDrawable()
                // The 2dp radius is converted to pixels for the current density, e.g. 6px at 3px
                // per dp.
                solidDrawable.cornerRadius =
                        DensityUtil.dpToPx(itemView.context, 2f)
                            .toFloat() // 圆角半径
                solidDrawable.setColor(ColorStateList.valueOf(tagBackgroundColor))
                // 字体色设置
                val tagTextColor = if (null == itemStyle || itemStyle.textColor == null) {
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.edu_default_tag_text
                    )
                } else {
                    Color.parseColor(itemStyle.textColor)
                }
                tagText.background = solidDrawable
                tagText.setTextColor(tagTextColor)
                tagText.text = it.name
                binding.tagContainer.addView(itemView)
            }
        }
        // 作者
        binding.authorContainer.removeAllViews()
        // Cleared above for the same reason as the tags. Visibility follows the raw author list,
        // while the rows below use only its non-null entries.
        binding.authorContainer.visibility =
            if (data != null && data.author != null && data.author!!.isNotEmpty()) View.VISIBLE else View.GONE
        val args = data?.author?.filterNotNull()
        if (args != null && args.isNotEmpty()) {
            val win = DensityUtil.screenWidth(itemView.context)
            // 按作者人数平分可用宽度
            val contentWidth =
                (win * 0.574f - DensityUtil.dpToPx(itemView.context, 26f)).toInt()
            // At 3px per dp on a 1080px screen, 1080 × 0.574 − 78 = 541.92, which truncates to
            // 541. Two authors then get 270 each, because integer division drops the remainder.
            val halfWidth = contentWidth / args.size
            args.forEach {
                val itemView = View.inflate(
                    itemView.context,
                    R.layout.item_edu_search_card_author,
                    null
                )
                val avatarView =
                    itemView.findViewById<AvatarWithVView>(R.id.avatar)
                val input =
                    itemView.findViewById<TextView>(R.id.name)
                // A missing badge falls back to level 2 before it is turned into avatar flags.
                avatarView.setMode(
                    AvatarWithVView.withMode(
                        AvatarWithVView.AVATAR_16_V_8,
                        UserInfoFormatter.getFlagsForLevel(it.badge ?: 2)
                    )
                )
                ImageLoader2.loadAvatar(
                    avatarView.context,
                    it.avatar,
                    avatarView.getAvatar()
                )
                input.text = it.name
                // Each name is capped at its share minus 28dp (270 − 84 = 186px in the example
                // above), so a name cannot push past its slot.
                input.maxWidth =
                    halfWidth - DensityUtil.dpToPx(input.context, 28f)
                binding.authorContainer.addView(itemView)
            }
        }
        // The mark view receives the same possibly-null bean, and its own bind decides what it
        // shows.
        binding.mark.bind(data)
    }
}
