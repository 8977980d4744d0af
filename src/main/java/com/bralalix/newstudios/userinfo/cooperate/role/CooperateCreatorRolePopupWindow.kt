/*
 * Shows a full-screen dimmed popup below an anchor, with a four-column grid of role labels, and
 * returns the chosen roles as one string. show() marks each WorksOrderInfo as selected from the
 * current filter, builds a fresh adapter and wires the label listener, the OK button and the reset
 * button. All of these read and change isSelected on the caller's own objects, so the selection
 * stays in those objects after the popup closes. dismiss() releases the adapter.
 */
package com.bralalix.newstudios.userinfo.cooperate.role

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.WorksOrderInfo
import com.ns.module.common.views.GridSpacingItemDecoration
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.PopwindowCooperateCreatorFilterBinding

/**
 * 合作创作者筛选popwindow
 */

class CooperateCreatorRolePopupWindow(context: Context) : PopupWindow(context) {

    private val binding: PopwindowCooperateCreatorFilterBinding =
        PopwindowCooperateCreatorFilterBinding.inflate(LayoutInflater.from(context))

    /**
     * Kept so the reset button can redraw the grid; it is set in show() and cleared in dismiss().
     */
    private var adapter: CooperateCreatorRoleFilterAdapter? = null

    companion object {
        const val FILTER_SEPARATOR = "/"

        const val ALL = "全部"
    }

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.msg_chat_popupWindow_anim_style
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        elevation = 2f
        // The content fills the whole window, so a tap on the dimmed area that reaches the root
        // view closes the popup.
        contentView.setOnClickListener { dismiss() }
    }

    fun show(
        anchor: View,
        dataList: List<WorksOrderInfo>,
        filter: String?,
        callback: (String) -> Unit,
    ) {

        // Nothing is shown for an empty list, or for an anchor not yet in a window, because
        // showAtLocation needs the anchor's window token.
        if (dataList.isEmpty() || !anchor.isAttachedToWindow) return

        // For example, filter "A/B" gives ["A", "B"], and a null filter gives [ALL], so only a
        // label titled ALL starts out selected.
        val filterList = if (filter != null) filter.split(FILTER_SEPARATOR) else listOf(ALL)

        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addItemDecoration(GridSpacingItemDecoration(4, DensityUtil2.dp2px(context, 8f), true))
            layoutManager = GridLayoutManager(context, 4)
            adapter = CooperateCreatorRoleFilterAdapter().apply {
                setData(dataList.map {
                    // Preselection matches on title and overwrites any earlier isSelected value on
                    // the shared objects.
                    it.isSelected = filterList.contains(it.title)
                    AdapterData(CooperateCreatorRoleFilterAdapter.CHILD_TYPE, it)
                })
                // The listener gets the same dataList objects that the adapter shows, so its
                // index-based toggles line up with adapter positions.
                setLabelClickListener(PopupLabelClickListener(dataList, this))
                this@CooperateCreatorRolePopupWindow.adapter = this
            }
        }
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Placed at the anchor's window coordinates and moved down by the
        // userinfo_switch_private_open_h dimension.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
            location[1] + contentView.context.resources.getDimensionPixelOffset(
                R.dimen.userinfo_switch_private_open_h))

        binding.okButton.setOnClickListener {
            // Joins the order values of the selected items in list order; for example, orders "2"
            // and "5" give "2/5". With nothing selected, the callback gets an empty string.
            val str = dataList.filter { it.isSelected }.joinToString(separator = FILTER_SEPARATOR) {
                it.order
            }
            callback.invoke(str)
            dismiss()
        }

        binding.resetButton.setOnClickListener {
            // Reset selects only the first item, whatever its title, then redraws the whole grid.
            dataList.onEachIndexed { index, worksOrderInfo ->
                worksOrderInfo.isSelected = index == 0
            }
            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Detaching the adapter drops its holders and their listener; the next show() builds a new
        // adapter.
        binding.recyclerView.adapter = null
        this.adapter = null
    }

    /**
     * When the first item's title contains ALL, this keeps the ALL label exclusive of the others;
     * otherwise each tap only toggles that one label.
     */
    class PopupLabelClickListener(
        private val data: List<WorksOrderInfo>,
        private val adapter: CooperateCreatorRoleFilterAdapter,
    ) : CooperateCreatorRoleFilterAdapter.OnCooperateCreatorRoleFilterLabelClickListener {
        override fun onCooperateCreatorRoleFilterLabelClick(position: Int) {
            val first = data.firstOrNull()
            if (first != null && first.title?.contains(ALL) == true) {
                // Tapping ALL clears every other label and selects only ALL.
                if (position == 0) {
                    data.onEach { it.isSelected = false }
                    first.isSelected = true
                    adapter.notifyDataSetChanged()
                } else {
                    data[position].isSelected = !data[position].isSelected
                    adapter.notifyItemChanged(position)

                    //未选中全部时，全部需要未选中
                    if (first.isSelected) {
                        first.isSelected = false
                        adapter.notifyItemChanged(0)
                    } else {
                        //若其它标签都是未选中状态，则默认选中全部
                        data.lastOrNull { it.isSelected } ?: kotlin.run {
                            first.isSelected = true
                            adapter.notifyItemChanged(0)
                        }
                    }
                }
            } else {
                // Without an ALL label, any number of labels may be on, including none.
                data[position].isSelected = !data[position].isSelected
                adapter.notifyItemChanged(position)
            }
        }
    }

}
