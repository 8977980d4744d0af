/*
 * Binds a header row from a RankPageResult with its title, optional logo resource and date. The
 * bound result is kept so that a tip tap sends its code to the listener, or null before any bind.
 */
package com.bralalix.newstudios.rank

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemRankResultTopTypeBinding

class ItemRankResultTopTypeHolder(
    val binding: ItemRankResultTopTypeBinding,
    val listener: RankResultAdapter.OnRankResultTopClickListener?,
) :
    BaseViewHolder(binding.root), OnHolderBindDataListener<RankPageResult> {
    private var pageBean: RankPageResult? = null

    init {
        binding.tip.setOnClickListener {
            listener?.onTipClick(pageBean?.code)
        }
    }

    override fun onBindData(position: Int, pageBean: RankPageResult) {
        this.pageBean = pageBean
        binding.title.setText(pageBean.title)
        val logoResValue = pageBean.logo
        // A null logo leaves the icon's current image unchanged.
        if (logoResValue != null) {
            binding.icon.setImageResource(logoResValue)
        }
        binding.date.setText(pageBean.date)
    }
}
