/*
 * Binds one function entry of a panel grid: it loads the icon with a placeholder and shows the
 * title.
 */
package com.ns.module.edu.holder

import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.ImageLoader2
import com.ns.module.edu.bean.http.EduFunctionBean
import com.ns.module.edu.databinding.ItemEduFunctionItemLayoutBinding

/**
 * 面板
 */
class EduFunctionItemHolder(
    val binding: ItemEduFunctionItemLayoutBinding,
    val listener: IEduListener.OnFunctionListener?
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<EduFunctionBean> {

    /**
     * Position given at bind time, -1 until the first bind. The click handler sends it together
     * with the stored bean, so a tap before any bind reports -1 and null.
     */
    private var position = -1
    private var function: EduFunctionBean? = null

    init {
        binding.root.setOnClickListener {
            listener?.onFunctionItemClick(position, function)
        }
    }

    override fun onBindData(position: Int, data: EduFunctionBean?) {
        this.function = data
        this.position = position

        data?.run {
            ImageLoader2.loadWithPlaceholder(binding.cover.context, icon, binding.cover)
            binding.title.text = title
        }
    }
}
