/*
 * Binds a RankPageResult header row by copying its title, optional logo and date into the layout.
 * It then paints gold gradients: a five-stop left-to-right drawable behind the divider, and a
 * two-color linear shader over the title and date text.
 */
package com.bralalix.newstudios.rank

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import androidx.compose.runtime.internal.StabilityInferred
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemRankResultTopYearBinding

@StabilityInferred(parameters = 0)
class ItemRankResultTopYearHolder(
    val binding: ItemRankResultTopYearBinding,
    val clickListener: RankResultAdapter.OnRankResultTopClickListener?,
) : BaseViewHolder(binding.root), OnHolderBindDataListener<RankPageResult> {

    private var bean: RankPageResult? = null

    override fun onBindData(position: Int, pageBean: RankPageResult) {
        this.bean = pageBean
        binding.apply {
            title.text = pageBean.title
            // The logo is a resource id and is applied only when present, so a null logo leaves
            // the icon unchanged.
            if (pageBean.logo != null) {
                icon.setImageResource(pageBean.logo!!)
            }
            date.text = pageBean.date
            // 创建渐变色数组
            val gradientColors = intArrayOf(
                Color.parseColor("#A56716"),
                Color.parseColor("#D1A762"),
                Color.parseColor("#FFFDD1"),
                Color.parseColor("#AB6917"),
                Color.parseColor("#673E05")
            )

            // 创建渐变色模式
            val gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT
            // The five colors are spread evenly across the divider's width, from left to right, in
            // array order.
            var gradientDrawable = GradientDrawable(gradientOrientation, gradientColors)
            divider.background = gradientDrawable


            // The gradient's end point is estimated as text size times character count rather than
            // measured. For example, 40px text with 5 characters ends the gradient at x=200, and
            // CLAMP repeats the end color beyond that.
            val titleWidth = title.paint.textSize * title.text.length
            // The height is read at bind time and sets the gradient's vertical extent.
            val titleHeight = title.height.toFloat()
            val titleTextShader =  LinearGradient(0f, 0f, titleWidth, titleHeight, Color.parseColor("#FDBD7A"), Color.parseColor("#B47839"), Shader.TileMode.CLAMP)
            title.paint.shader = titleTextShader
            // When the text is drawn, the shader supplies the color, and the plain text color is
            // set to the gradient's start color.
            title.setTextColor(Color.parseColor("#FDBD7A"))


            // The date uses the same width estimate and the same two colors as the title.
            val dateWidth = date.paint.textSize * date.text.length
            val dateHeight = date.height.toFloat()
            val dateTextShader =  LinearGradient(0f, 0f, dateWidth, dateHeight, Color.parseColor("#FDBD7A"), Color.parseColor("#B47839"), Shader.TileMode.CLAMP)
            date.paint.shader = dateTextShader
            date.setTextColor(Color.parseColor("#FDBD7A"))
        }
    }
}
