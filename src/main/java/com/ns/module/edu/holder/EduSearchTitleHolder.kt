/*
 * Shows a search section title with an optional "more" link, and reports taps on that link to the
 * optional listener with the last bound item.
 */
package com.ns.module.edu.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.edu.databinding.ItemEduSearchTitleLayoutBinding
import edu.TitleItemBean

class EduSearchTitleHolder(
    val binding: ItemEduSearchTitleLayoutBinding,
    val listener: IEduListener.OnTitleListener?
) : RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<TitleItemBean> {

    private var item: TitleItemBean? = null

    /**
     * The handler is registered once and reads item when tapped, so it always passes the most
     * recent binding, or null before the first bind.
     */
    init {
        binding.moreTitle.setOnClickListener {
            listener?.onTitleItemClick(item)
        }
    }

    override fun onBindData(position: Int, item: TitleItemBean?) {
        this.item = item
        binding.title.text = item?.title
        // The more link is visible only when moreBean is present; a null item hides it and clears
        // both texts.
        binding.moreTitle.visibility = if (item?.moreBean == null) View.GONE else View.VISIBLE
        binding.moreTitle.text = item?.moreBean?.title
    }
}
