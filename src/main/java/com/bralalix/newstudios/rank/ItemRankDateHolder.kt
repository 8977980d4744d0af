/*
 * Binds one period row from a RankDateBean and forwards taps with that bean to the listener. Year
 * entries show the index with a year suffix and hide the date line. Other entries show an issue
 * label and the raw start and end dates. The bean is kept on bind so the click handler from init
 * can reach it.
 */
package com.bralalix.newstudios.rank

import android.annotation.SuppressLint
import android.view.View

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.RankDateBean
import com.ns.module.common.databinding.ItemRankDateBinding

class ItemRankDateHolder(
    val binding : ItemRankDateBinding,
    val listener: RankDateAdapter.OnRankDateItemClickListener?
): BaseViewHolder(binding.root), OnHolderBindDataListener<RankDateBean> {
    /**
     * Null until bound; taps before that are ignored.
     */
    private var dateBean: RankDateBean?= null

    init {
        itemView.setOnClickListener {
            dateBean?.run {
                listener?.onDateChanged(this)
            }
        }
    }

    /**
     * The texts are built by string templates, which the lint check warns about.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, bean: RankDateBean) {
        dateBean = bean
        if (bean.isYear) {
            binding.indexText.text = "${bean.index} 年"
            binding.dateText.visibility = View.GONE
        } else {
            binding.indexText.text = "第 ${bean.index} 期"
            // Dates are joined as given; start "a" and end "b" give "a-b".
            binding.dateText.text = "${bean.start_date}-${bean.end_date}"
            // Needed because a reused row may have been hidden by an earlier year bean.
            binding.dateText.visibility = View.VISIBLE
        }
        // Both texts follow the same selected flag.
        binding.indexText.isSelected = bean.selected
        binding.dateText.isSelected = bean.selected
    }
}
