/*
 * Binds one main category row: its name, an icon looked up by code, its selection state, an icon
 * tint and an arrow. The bound bean is stored so the click handler set in init can read it. Taps
 * reach the listener, with 1 as the first argument, only for editorial codes; the arrow uses the
 * same check. The tint colour is picked when the row is bound, so a theme change shows only after
 * the row is bound again.
 */
package com.bralalix.newstudios.rank

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.RankCateBean
import com.ns.module.common.databinding.ItemRankCateMainBinding
import com.ns.module.common.utils.ListCodes

import app.theme.ThemeSettings as ThemeStore

class ItemRankCateMainHolder(
    val binding : ItemRankCateMainBinding,
    val listener: RankCateAdapter.OnRankCateListItemClickListener?
): BaseViewHolder(binding.root), OnHolderBindDataListener<RankCateBean> {
    private var cateBean: RankCateBean?= null

    init {
        itemView.setOnClickListener {
            cateBean?.run {
                // A null code makes the let return null, which is not true, so no callback fires.
                if (code?.let { it1 -> ListCodes.RankingTypes.isEditorialCode(it1) } == true) {
                    listener?.onCateChanged(1,this)
                }
            }
        }
    }

    override fun onBindData(position: Int, cate: RankCateBean) {
        cateBean = cate
        binding.nameText.text = cate.name
        // When no icon is found, the drawable is cleared so a reused row does not keep an earlier
        // icon.
        RankRepository.iconForType(cate.code)?.let {
            binding.icon.setImageResource(it)
        } ?: binding.icon.setImageDrawable(null)
        val selected = cate.selected
        binding.nameText.isSelected = selected
        
        // Handle icon color
        if (ListCodes.AnnualCodes.isYearRankCode(cate.code)) {
             binding.icon.imageTintList = null // Year rank icons stay untinted
        } else {
             val colorSelected = "#E74B3B"
             // A null theme value counts as light, giving "#1F2937".
             val colorDefault = if (ThemeStore.isDarkTheme.value == true) "#D4D4D8" else "#1F2937"
             
             // Use tint color
             binding.icon.imageTintList = ColorStateList.valueOf(Color.parseColor(if (selected) colorSelected else colorDefault))
        }
        
        // Mirrors the click rule, so only rows that react to taps show an arrow.
        binding.arrow.visibility = if (ListCodes.RankingTypes.isEditorialCode(cate.code)) View.VISIBLE else View.GONE
    }
}
