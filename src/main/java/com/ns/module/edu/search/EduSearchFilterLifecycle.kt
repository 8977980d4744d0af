/*
 * Drives a search filter bar with three sort buttons and a difficulty dropdown, and reports each
 * real change to the callback. setData rebuilds the dropdown from the first filter bean, clears
 * all state and shows the bar. dispatchCreate attaches the sort and dropdown click handlers. Every
 * tap writes a pending order or id, and dispatchFilterChange passes it on only when it differs
 * from the applied pair.
 */
package com.ns.module.edu.search

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.ns.module.common.base.NSLifecycleObserver
import com.ns.module.edu.EduResources
import com.ns.module.edu.bean.http.EduSearchFilterBean
import com.ns.module.edu.databinding.FragmentSearchEduBinding
import me.galterix.sbeauty.viewutil.VisibilityUtils

class EduSearchFilterLifecycle(
    val binding: FragmentSearchEduBinding,
    val callback: OnFilterCallback
) : NSLifecycleObserver() {

    interface OnFilterCallback {
        /**
         * 筛选发生变化。
         *
         * @param order 排序值，见 [ORDER_NEW]/[ORDER_VIEW]/[ORDER_ALL]
         * @param id    难度 id；全部难度时为 null
         */
        fun onFilterChanged(order: String?, id: String?)
    }

    // Values last reported to the callback; the pending ones are applied only when they differ.
    private var appliedOrder: String? = null
    private var appliedId: String? = null
    private var pendingOrder: String? = null
    private var pendingId: String? = null

    fun getAppliedOrder(): String?{
        return appliedOrder
    }

    /**
     * Writing applied values from outside fires no callback, but a later tap is compared against
     * them, so a matching tap stays silent.
     */
    fun setAppliedOrder(value: String?) {
        appliedOrder = value
    }

    fun getAppliedId(): String?{
        return appliedId
    }

    fun setAppliedId(value: String?) {
        appliedId = value
    }

    /**
     * For example, with applied (null, null), tapping the newest-sort button makes pending ("new",
     * null) and calls back once. Tapping the difficulty entry that is already applied leaves both
     * pairs equal, so nothing fires.
     */
    private fun dispatchFilterChange() {
        if (pendingOrder != appliedOrder || pendingId != appliedId) {
            appliedOrder = pendingOrder
            appliedId = pendingId
            callback.onFilterChanged(appliedOrder, appliedId)
        }
    }

    /**
     * Applied values are cleared along with pending ones. After new data, a tap that picks the
     * default (null order, null id) therefore fires no callback.
     */
    private fun reset(){
        pendingOrder = null
        appliedOrder = null
        pendingId = null
        appliedId = null
    }

    /**
     * A disabled sort button marks the current order, so all three are re-enabled before the
     * tapped one is disabled again. The dropdown closes with zero duration.
     */
    private fun resetViews(){
        binding.orderAll.setEnabled(true)
        binding.orderNew.setEnabled(true)
        binding.orderHot.setEnabled(true)
        VisibilityUtils.fadeOut(binding.difficultyContainer, 0)
    }

    private fun showFilter() {
        binding.filter.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the bar's layout space, unlike GONE.
     */
    fun hideFilter() {
        binding.filter.visibility = View.INVISIBLE
    }

    /**
     * Only the first bean is used: its name becomes the dropdown label and its sub list the
     * options. If the bean or its list is null or empty, the difficulty control is hidden.
     */
    fun setData(json: List<EduSearchFilterBean>?) {
        reset()
        binding.difficultyContent.removeAllViews()
        val difficultyJson = json?.firstOrNull()
        if (difficultyJson == null) {
            binding.difficulty.visibility = View.INVISIBLE
        } else {
            val subItems = difficultyJson.sub
            if (subItems.isNullOrEmpty()) {
                binding.difficulty.visibility = View.INVISIBLE
            } else {
                binding.difficulty.visibility = View.VISIBLE
                binding.difficultyLabel.text = difficultyJson.name
                // A synthetic "全部" entry is put first so the user can return to no difficulty
                // filter.
                val items = mutableListOf<EduSearchFilterBean>()
                items.add(
                    EduSearchFilterBean(
                        name = "全部"
                    )
                )
                items.addAll(subItems)

                items.forEach { level ->
                    val itemContainer = View.inflate(
                        binding.root.context,
                        EduResources.Layout2.item_edu_filter_select,
                        null
                    )
                    val title = itemContainer.findViewById<TextView>(EduResources.Id.title)
                    val selected = itemContainer.findViewById<ImageView>(EduResources.Id.selected)
                    // An entry with a null id starts marked as selected.
                    if (level.id == null) {
                        selected.visibility = View.VISIBLE
                        title.isSelected = true
                    }
                    title.text = level.name
                    itemContainer.setOnClickListener {
                        // Marks are cleared on every row before this row is marked, so at most one
                        // row shows as selected.
                        binding.difficultyContent.children.forEach { child ->
                            child.findViewById<View>(EduResources.Id.selected).visibility =
                                View.INVISIBLE
                            child.findViewById<TextView>(EduResources.Id.title).isSelected = false
                        }
                        selected.visibility = View.VISIBLE
                        VisibilityUtils.fadeOut(binding.difficultyContainer, 100)
                        title.isSelected = true
                        // A null pendingId means all difficulties, and the label then falls back
                        // to the group name instead of the entry name.
                        pendingId = level.id?.toString()
                        binding.difficultyLabel.text =
                            if (pendingId == null) difficultyJson.name else level.name
                        // The grey arrow and unselected label mean no difficulty filter;
                        // primary200 and a selected label mean an active one.
                        if (level.id == null) {
                            binding.difficultyLabel.isSelected = false
                            binding.difficultyArrow.imageTintList =
                                ColorStateList.valueOf(binding.difficulty.resources.getColor(EduResources.ColorRes2.grey500))
                        } else {
                            binding.difficultyLabel.isSelected = true
                            binding.difficultyArrow.imageTintList =
                                ColorStateList.valueOf(binding.difficulty.resources.getColor(EduResources.ColorRes2.primary200))
                        }
                        dispatchFilterChange()
                    }
                    binding.difficultyContent.addView(itemContainer)
                }
            }
        }
        // Label and arrow go back to the unfiltered look, matching the cleared state.
        binding.difficultyLabel.isSelected = false
        binding.difficultyArrow.imageTintList =
            ColorStateList.valueOf(binding.difficulty.resources.getColor(EduResources.ColorRes2.grey500))
        resetViews()
        // The all-order button starts disabled because a null pending order equals ORDER_ALL.
        binding.orderAll.setEnabled(false)
        showFilter()
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        binding.orderAll.setOnClickListener {
            resetViews()
            it.setEnabled(false)
            // ORDER_ALL is null, so this sets the pending order to null.
            pendingOrder = ORDER_ALL as String?
            dispatchFilterChange()
        }
        binding.orderNew.setOnClickListener {
            resetViews()
            it.setEnabled(false)
            pendingOrder = ORDER_NEW
            dispatchFilterChange()
        }
        binding.orderHot.setOnClickListener {
            resetViews()
            it.setEnabled(false)
            pendingOrder = ORDER_VIEW
            dispatchFilterChange()
        }
        binding.difficulty.setOnClickListener {
            // The dropdown opens when its container is GONE; otherwise it closes.
            if (binding.difficultyContainer.visibility == View.GONE) {
                VisibilityUtils.fadeIn(binding.difficultyContainer, 100)
            } else {
                VisibilityUtils.fadeOut(binding.difficultyContainer, 100)
            }
        }
        // Tapping the container area itself closes the dropdown.
        binding.difficultyContainer.setOnClickListener {
            VisibilityUtils.fadeOut(binding.difficultyContainer, 100)
        }
    }

    companion object {
        const val ORDER_NEW = "new"
        const val ORDER_VIEW = "view"
        /**
         * The all-order choice is sent to the callback as a null order.
         */
        val ORDER_ALL: Void? = null
    }
}
