/*
 * Shows tag rows by creating an ItemArticleForm2TagHolder for view type TAG and handing each row's
 * data to it on bind. The context used for inflation is captured when the adapter is attached to a
 * RecyclerView and released on detach. The tag listener is passed to each holder when that holder
 * is created.
 */
package com.bralalix.newstudios.form.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemArticleForm2TagNameBinding

/**
 * 文章表单标签列表适配器
 */
class ArticleForm2TagAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    companion object {
        const val TAG = 1
    }
    interface ArticleForm2TagListener{
        fun onTagSelected(position: Int, tag: FormFilterItem)
    }
    /**
     * Holders get the listener at creation, so setting it later does not reach holders that
     * already exist.
     */
    private var tagListener: ArticleForm2TagListener? = null
    fun setTagListener(l: ArticleForm2TagListener?) {
        this.tagListener = l
    }
    private var attachedContext: Context? = null
    /**
     * The row's own type is used as the view type, and any value other than TAG makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(i: Int): Int = items[i].type

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attachedContext = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(i, items[i].data)
    }
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            TAG -> ItemArticleForm2TagHolder(
                ItemArticleForm2TagNameBinding.inflate(
                    LayoutInflater.from(attachedContext),
                    parent,
                    false
                ),
                listener = tagListener
            )
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $i")
        }
    }
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedContext = null
    }
}
