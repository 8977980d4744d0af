/*
 * Turns a list of AdapterData items into rows, using each item's type to choose between
 * ItemAddAwardNameHolder and ItemAddAwardArticleHolder, both inflated from the same item layout.
 * The listeners are handed to holders when they are created, so they must be set before rows are
 * built.
 */
package com.bralalix.newstudios.userinfo.award

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemAddAwardNameBinding

class AddAwardNameAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Taken from the RecyclerView on attach and cleared on detach; onCreateViewHolder inflates
     * with it.
     */
    private var context: Context? = null
    var nameListener: AddAwardNameListener? = null
    var articleListener: AddAwardArticleListener? = null

    companion object {
        const val NAME = 1
        const val ARTICLE = 2
    }

    /**
     * The view type is the stored item's type, so each AdapterData must carry NAME or ARTICLE.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    /**
     * Rows whose holder does not implement OnHolderBindDataListener are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than NAME or ARTICLE throws IllegalArgumentException.
        return when (viewType){
            NAME -> ItemAddAwardNameHolder(
                ItemAddAwardNameBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ),
                nameListener
            )

            ARTICLE -> ItemAddAwardArticleHolder(
                ItemAddAwardNameBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ),
                articleListener
            )

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

}
