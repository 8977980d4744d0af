/*
 * Base holder for tab labels that writes its position, the tab bean and itself as click listener
 * into the data-binding layout. Subclasses override the default click, which does nothing, and the
 * default long click, which returns false, to forward events to actionHandler.
 */
package com.ns.module.home.tab.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.BrIds
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.HomeTabBean
import com.ns.module.home.tab.listener.CustomTabActionHandler
import com.ns.module.home.tab.listener.CustomTabClickListener

open class CustomTabBaseLabelHolder(open val binding: ViewDataBinding)
    : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<HomeTabBean>, CustomTabClickListener {

    /**
     * Stays null until set, and subclasses call it with safe calls, so their clicks do nothing
     * until a handler is attached.
     */
    var actionHandler: CustomTabActionHandler? = null

    override fun onBindData(index: Int, bean: HomeTabBean?) {
        // Takes layoutPosition at bind time rather than the index argument.
        binding.setVariable(BrIds.position, layoutPosition)
        binding.setVariable(BrIds.tabBean, bean)
        // Passing this lets the layout's click expressions reach the subclass overrides.
        binding.setVariable(BrIds.tabClickListener, this)
        // Applies the bindings at once, so a recycled view does not show the old tab.
        binding.executePendingBindings()
    }

    fun setActionHandlerNonNull(c: CustomTabActionHandler) {
            actionHandler = c
    }

    override fun onClick(position: Int, tab: HomeTabBean) {
    }

    override fun onLongClick(position: Int, tab: HomeTabBean): Boolean {
        return false
    }
}
