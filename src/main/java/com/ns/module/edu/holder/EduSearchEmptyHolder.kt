/*
 * Holds the empty-search view and forwards taps on its feedback control to the optional listener;
 * the bound position and item are ignored.
 */
package com.ns.module.edu.holder

import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.edu.databinding.ItemEduSearchEmptyLayoutBinding
import edu.TitleItemBean

class EduSearchEmptyHolder(
    val binding: ItemEduSearchEmptyLayoutBinding,
    val listener: IEduListener.OnSearchEmptyListener?
) : RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<TitleItemBean> {

    override fun onBindData(position: Int, item: TitleItemBean?) {
        // A new click handler is attached on every bind and replaces the one set before.
        binding.feedback.setOnClickListener {
            listener?.onFeedbackClick()
        }
    }
}
