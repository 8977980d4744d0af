/*
 * Builds a row of filter tabs from the bean's tab_list on each bind. The container is cleared
 * first, so rebinding does not stack duplicate tabs. Each tab gets an equal share of the width
 * through its weight. A click reports the holder's position and the tab's value to the filter
 * listener. A null bean leaves the existing tabs untouched.
 */
package com.ns.module.note.list.v2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2FilterBean
import com.ns.module.note.databinding.ItemNote2MainFilterBinding
import com.ns.module.note.databinding.ItemNote2MainFilterItemBinding
import com.dorrono.libs.basiclib.DensityUtil2

@SuppressLint("ClickableViewAccessibility")
class Note2FilterViewHolder(
    val binding: ItemNote2MainFilterBinding,
    val filterListener: NoteListAdapter2.NoteFilterListener?
) : BaseViewBindingViewHolder<ItemNote2MainFilterBinding?>(binding), OnHolderBindDataListener<Note2FilterBean?> {

    override fun onBindData(position: Int, data: Note2FilterBean?) {
        data?.apply {
            binding.noteFilterContainer.removeAllViews()
            tab_list?.forEachIndexed { i, bean ->
                val itemBinding = ItemNote2MainFilterItemBinding.inflate(
                    LayoutInflater.from(
                        itemView.context
                    ),
                    binding.noteFilterContainer,
                    false
                )
                itemBinding.text.text = bean.name
                // Only a tab whose selected is exactly false is enabled; true or null disables it.
                itemBinding.root.isEnabled = bean.selected == false
                itemBinding.text.setOnClickListener {
                    // layoutPosition is read at click time, not at bind time.
                    filterListener?.onFilterClick(layoutPosition, bean.value)
                }
                val lp = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Every tab but the last gets a 5dp end gap; with three tabs, the first two get it
                // and the third gets 0.
                lp.marginEnd = if (i == tab_list!!.size - 1)
                                   0
                               else
                                   DensityUtil2.dip2px(itemView.context, 5f)
                lp.weight = 1f
                binding.noteFilterContainer.addView(itemBinding.root, lp)
            }
        }
    }
}
