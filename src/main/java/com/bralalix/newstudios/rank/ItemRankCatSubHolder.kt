/*
 * Binds one sub-category row from a RankCateBean and forwards taps to the listener. onBindData
 * keeps the bound bean so the click handler from init can pass it on with 2 as the first argument.
 * A tap before the first bind does nothing.
 */
package com.bralalix.newstudios.rank

import android.view.View

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.RankCateBean
import com.ns.module.common.databinding.ItemRankCateSubBinding

class ItemRankCatSubHolder(
    val binding : ItemRankCateSubBinding,
    val listener: RankCateAdapter.OnRankCateListItemClickListener?
): BaseViewHolder(binding.root), OnHolderBindDataListener<RankCateBean> {
    /**
     * Null until the first onBindData call, so early clicks are dropped.
     */
    private var cateBean : RankCateBean?= null

    init {
        itemView.setOnClickListener {
            cateBean?.run {
                listener?.onCateChanged(2,this)
            }
        }
    }

    override fun onBindData(position: Int, cate: RankCateBean) {
        cateBean = cate
        binding.nameText.text = cate.name
        binding.nameText.isSelected = cate.selected
        // The label shows only when the code exactly equals "AIGC".
        binding.shotlabIcon.visibility = if (cate.code == "AIGC") View.VISIBLE else View.GONE
        // Sub rows always show the arrow.
        binding.arrow.visibility = View.VISIBLE
    }
}
