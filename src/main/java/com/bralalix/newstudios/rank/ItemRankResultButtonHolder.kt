/*
 * Binds the row of category, date and share buttons and forwards each tap to the adapter's
 * listener with a string key. The date tap also passes the checked flag stored by the most recent
 * bind.
 */
package com.bralalix.newstudios.rank

import androidx.core.view.isVisible
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemRankResultButtonBinding

class ItemRankResultButtonHolder(
    val binding: ItemRankResultButtonBinding,
    val listener: RankResultAdapter.OnRankResultButtonClickListener?
) : BaseViewHolder(binding.root), OnHolderBindDataListener<Any?> {

    private var dateChecked: Boolean = false

    init {
        binding.cate.setOnClickListener {
            listener?.onRankButtonClick("cate")
        }
        binding.date.setOnClickListener {
            listener?.onRankButtonClick("date", dateChecked)
        }
        binding.share.setOnClickListener {
            listener?.onRankButtonClick("share")
        }
    }

    override fun onBindData(position: Int, item: Any?) {
        // The item must be a non-null Boolean; null or any other type makes the cast throw.
        bindDateState(position, item as Boolean)
    }

    fun bindDateState(position: Int, checked: Boolean) {
        this.dateChecked = checked
        binding.date.isVisible = true
    }
}
