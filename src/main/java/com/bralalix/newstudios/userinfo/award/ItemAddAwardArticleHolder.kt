/*
 * A list row that shows a video card's title and a selected mark. A click reports the row position
 * and the bound card to the listener.
 */
package com.bralalix.newstudios.userinfo.award

import android.view.View
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VideoCardBean
import com.bralalix.newstudios.databinding.ItemAddAwardNameBinding

class ItemAddAwardArticleHolder(val binding: ItemAddAwardNameBinding, val listener: AddAwardArticleListener?): BaseViewHolder(binding.root), OnHolderBindDataListener<VideoCardBean> {

    private var videoCard: VideoCardBean? = null

    init {
        // The click uses the card from the latest onBindData and the layoutPosition at click time.
        // It does nothing when the bound data is null or there is no listener.
        itemView.setOnClickListener {
            videoCard?.let {
                listener?.onAwardArticleAdded(layoutPosition, it)
            }
        }
    }

    override fun onBindData(position: Int, data: VideoCardBean?) {
        videoCard = data
        binding.title.text = data?.title
        // The mark is visible only when isAward_selected is exactly true. Null data or false hides
        // it.
        binding.selected.visibility = if(data?.isAward_selected == true) View.VISIBLE else View.GONE
    }

}
