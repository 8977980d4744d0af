/*
 * Shows one horizontal function entry as an icon and a title, and reports taps on the whole row to
 * the optional listener.
 */
package com.ns.module.edu.holder

import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.ImageLoader2
import com.ns.module.edu.bean.http.EduFunctionBean
import com.ns.module.edu.databinding.ItemEduHorizontalFunctionItemLayoutBinding

class EduHorizontalFunctionItemHolder(
    val binding: ItemEduHorizontalFunctionItemLayoutBinding,
    val listener: IEduListener.OnHorizontalFunctionListener?
) : RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<EduFunctionBean> {

    private var item: EduFunctionBean? = null
    private var position: Int = RecyclerView.NO_POSITION

    /**
     * The click handler is set once per holder and reads the fields when tapped, so it reports
     * whatever onBindData stored last; before any bind it passes NO_POSITION and null.
     */
    init {
        binding.root.setOnClickListener {
            listener?.onHorizontalFunctionItemClick(position, item)
        }
    }

    override fun onBindData(position: Int, item: EduFunctionBean?) {
        this.position = position
        this.item = item
        // A null item leaves the icon and title of the previous binding in the recycled view.
        item?.apply {
            ImageLoader2.loadWithPlaceholder(binding.cover.context, icon, binding.cover)
            binding.title.text = title
        }
    }
}
