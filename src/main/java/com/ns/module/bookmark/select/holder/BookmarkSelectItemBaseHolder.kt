/*
 * Binds one BookmarkBean into a data-binding row and passes row taps to a BookmarkSelectListener.
 * onBindData works through getBinding(), which subclasses override to return their typed binding.
 * A tap reaches no one until setListener has been called, and a null bean makes the tap do
 * nothing.
 */
package com.ns.module.bookmark.select.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.bookmark.select.BookmarkSelectListener
import com.ns.module.common.BR as DataBindingVariables
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean

open class BookmarkSelectItemBaseHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<BookmarkBean> {

    private var listener: BookmarkSelectListener? = null

    override fun onBindData(position: Int, bean: BookmarkBean?) {
        getBinding().apply {
            setVariable(DataBindingVariables.select, bean?.selected ?: false)
            setVariable(DataBindingVariables.name, bean?.name ?: "")
            // A permission of exactly 1 shows 公开 (public); any other value shows 私密 (private). A
            // null bean gives empty text.
            setVariable(DataBindingVariables.info, bean?.let { if (it.permission == 1) "公开" else "私密" } ?: "")
            // The bean is captured per bind, so a recycled row reports the bean it was last bound
            // with.
            root.setOnClickListener {
                bean?.let {
                    listener?.onSelected(it)
                }
            }
        }.executePendingBindings()
    }

    fun setListener(listener: BookmarkSelectListener){
        this.listener = listener
    }

    open fun getBinding(): ViewDataBinding{
        return binding
    }
}
