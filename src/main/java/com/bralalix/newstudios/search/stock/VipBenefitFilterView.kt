/*
 * A filter panel for choosing VIP benefit options, backed by the shared VipSelection singleton.
 * VipSelection keeps two maps under the "vip_benefit" key: originalSelected holds the committed
 * ids, and tempSelected holds the working copy for the open panel. Each construction and each
 * show() runs initState, which copies the committed ids into a fresh working copy, marks the
 * option items and rebuilds the cells. Taps change the item flags and the working ids together. OK
 * commits the working ids and reports the selected items. A tap on the background restores the
 * committed state and reports a dismiss.
 */
package com.bralalix.newstudios.search.stock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.ns.module.common.databinding.FilterVipBenefitLayoutBinding
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import app.vip.VipBenefitItem
import app.vip.VipBenefitSelected
import app.vip.VipSelection

class VipBenefitFilterView : FrameLayout {
    private val binding: FilterVipBenefitLayoutBinding
    private var expanded = false
    /**
     * This is the singleton's own list, so each item's selected flag is shared state that other
     * holders of vipPlans also see.
     */
    private val options = VipSelection.INSTANCE.vipPlans

    interface OnDismissListener { fun onDismiss() }
    interface OnSelectListener { fun onSelect(selected: List<VipBenefitItem>) }

    private var dismissListener: OnDismissListener? = null
    private var selectListener: OnSelectListener? = null

    fun setOnDismissListener(listener: OnDismissListener?) { dismissListener = listener }
    fun setOnSelectListener(listener: OnSelectListener?) { selectListener = listener }

    constructor(context: Context) : super(context) {
        binding = FilterVipBenefitLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        initViews()
        bindClickListeners()
        initState()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = FilterVipBenefitLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        initViews()
        bindClickListeners()
        initState()
    }

    private fun initViews() {}

    private fun bindClickListeners() {
        binding.root.setOnClickListener { dismiss() }
        binding.resetView.setOnClickListener { clearSelection() }
        binding.okView.setOnClickListener { confirmSelection() }
    }
    private fun initState() {
        // The whole working map is cleared, not just this key, before a new copy is made. The new
        // VipBenefitSelected copy means later toggles never touch the committed set.
        VipSelection.INSTANCE.tempSelected.clear()
        val selection = VipSelection.INSTANCE.originalSelected["vip_benefit"]
        VipSelection.INSTANCE.tempSelected["vip_benefit"] = VipBenefitSelected().apply { getSelectedIds().addAll(selection?.getSelectedIds() ?: emptySet()) }
        syncSelections()
        renderOptions()
    }

    /**
     * This builds exactly one FlexboxLayout as child 0 of optionsContainer, with cells in the same
     * order as options. updateOptionViews relies on that layout.
     */
    private fun renderOptions() {
        binding.optionsContainer.removeAllViews()

        val flexboxLayout = FlexboxLayout(context).apply {
            flexWrap = FlexWrap.NOWRAP
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.SPACE_BETWEEN
        }

        options.forEachIndexed { index, option ->
            val cell = LayoutInflater.from(context)
                .inflate(R.layout.item_vip_benefit_option, flexboxLayout, false) as TextView

            cell.text = option.getName()
            cell.isSelected = option.isSelected()

            // A width of 0 with flexGrow 1 on every cell splits the NOWRAP row evenly. For
            // example, three options give three equal widths after the two 10dp gaps.
            val layoutParams = FlexboxLayout.LayoutParams(
                0,
                DensityUtil2.dpToPx(context, 32f)
            ).apply {
                flexGrow = 1f
                if (index > 0) {
                    leftMargin = DensityUtil2.dpToPx(context, 10f)
                }
            }
            cell.layoutParams = layoutParams

            cell.setOnClickListener { toggleOption(option, cell) }
            flexboxLayout.addView(cell)
        }
        binding.optionsContainer.addView(flexboxLayout)
    }

    /**
     * This sets each item flag from the committed ids, not the working ones. A null entry leaves
     * every option unselected.
     */
    private fun syncSelections() {
        val selection = VipSelection.INSTANCE.originalSelected["vip_benefit"]
        options.forEach { option ->
            option.setSelected(selection?.getSelectedIds()?.contains(option.getId()) == true)
        }
    }

    private fun clearSelection() {
        options.forEach { it.setSelected(false) }
        val selection = VipSelection.INSTANCE.tempSelected["vip_benefit"]
        selection?.getSelectedIds()?.clear()
        updateOptionViews()
        onSelectionChanged()
    }

    private fun confirmSelection() {
        val selection = VipSelection.INSTANCE.tempSelected["vip_benefit"]
        // The committed set is replaced by a copy of the working ids, so the two maps do not share
        // one set afterwards.
        VipSelection.INSTANCE.originalSelected["vip_benefit"] = VipBenefitSelected().apply { getSelectedIds().addAll(selection?.getSelectedIds() ?: emptySet()) }
        val selected = options.filter { it.isSelected() }
        selectListener?.onSelect(selected)
        visibility = View.GONE
    }

    fun show() { visibility = View.VISIBLE; initState() }

    /**
     * The flags are reverted to the committed ids first, so saveSelection then rewrites the
     * working ids to match. Any edits made since show() are dropped and originalSelected is left
     * unchanged.
     */
    private fun dismiss() {
        syncSelections()
        saveSelection()
        visibility = View.GONE
        dismissListener?.onDismiss()
    }

    private fun toggleOptionsVisibility() {
        expanded = !expanded
        if (expanded) binding.optionsContainer.visibility = View.VISIBLE else binding.optionsContainer.visibility = View.GONE
    }

    /**
     * The item flag and the working id set are changed in step. If no working entry exists, only
     * the flag and the cell change.
     */
    private fun toggleOption(option: VipBenefitItem, cell: TextView) {
        val selection = VipSelection.INSTANCE.tempSelected["vip_benefit"]
        if (option.isSelected()) {
            option.setSelected(false)
            selection?.getSelectedIds()?.remove(option.getId())
        } else {
            option.setSelected(true)
            selection?.getSelectedIds()?.add(option.getId())
        }
        cell.isSelected = option.isSelected()
        onSelectionChanged()
    }

    /**
     * This assumes cell i shows options[i], as renderOptions builds them. It casts child 0 of
     * optionsContainer to FlexboxLayout.
     */
    private fun updateOptionViews() {
        val flexboxLayout = binding.optionsContainer.getChildAt(0) as FlexboxLayout
        val childCount = flexboxLayout.childCount
        for (i in 0 until childCount) {
            val cell = flexboxLayout.getChildAt(i) as TextView
            cell.isSelected = options[i].isSelected()
        }
    }

    private fun saveSelection() {
        val selection = VipSelection.INSTANCE.tempSelected["vip_benefit"]
        selection?.getSelectedIds()?.clear()
        val selected = options.filter { it.isSelected() }
        selected.forEach { selection?.getSelectedIds()?.add(it.getId()) }
    }

    private fun onSelectionChanged() {}
}
