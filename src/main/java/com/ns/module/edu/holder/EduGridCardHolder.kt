/*
 * Binds a course card in grid form: cover, title, a formatted view count and a mark view. Taps
 * pass the stored bean to the grid card listener.
 */
package com.ns.module.edu.holder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.edu.bean.http.EduCardBean
import com.ns.module.edu.databinding.ItemEduGridCardBinding

/**
 * 宫格
 */
class EduGridCardHolder(
    val binding: ItemEduGridCardBinding,
    val listener: IEduListener.OnGridCardListener?
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<EduCardBean?> {

    private var card: EduCardBean? = null

    init {
        itemView.setOnClickListener {
            listener?.onCardItemClick(card)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, data: EduCardBean?) {
        card = data
        ImageLoader2.loadCover(binding.root.context, data?.image, binding.cover)
        binding.title.text = data?.title
        val tmpViewCount = data?.viewCount
        // A null card or a missing count shows as 0, formatted by CommonUtils.formatPlayCount and
        // followed by " 次观看".
        val viewCount = if (data == null || tmpViewCount == null) 0L else tmpViewCount
        binding.viewCount.text =
            CommonUtils.formatPlayCount(viewCount) + " 次观看"
        // Receives the possibly-null bean, like the other fields.
        binding.mark.bind(data)
    }
}
