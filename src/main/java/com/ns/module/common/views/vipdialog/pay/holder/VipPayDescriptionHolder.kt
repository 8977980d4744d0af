/*
 * Binds a description string and paints it with a linear gradient between two fixed colors.
 */
package com.ns.module.common.views.vipdialog.pay.holder

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.VipPayDescriptionLayoutBinding

class VipPayDescriptionHolder constructor(val binding: VipPayDescriptionLayoutBinding): RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<String> {

    override fun onBindData(position: Int, description: String) {
        binding.setDescription(description)
        binding.executePendingBindings()

        // The bindings are applied first so the text's length is known. The gradient's width is
        // estimated as character count times text size; for example, 10 characters at 40px span 0
        // to 400px, and CLAMP holds the end color past that. Its height is the view's current
        // height.
        binding.descriptionText.paint.shader = LinearGradient(
            0F,
            0F,
            binding.descriptionText.text.length * binding.descriptionText.paint.textSize,
            binding.descriptionText.height.toFloat(),
            Color.parseColor("#F9E4B2"),
            Color.parseColor("#CB8D40"),
            Shader.TileMode.CLAMP
        )
        binding.descriptionText.setTextColor(Color.parseColor("#F9E4B2"))
    }

}
