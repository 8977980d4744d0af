/*
 * Turns a list of AdapterData entries into four kinds of rows, using the type constants as
 * RecyclerView view types. getItemViewType returns each entry's type, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder hands the entry's data to holders implementing
 * OnHolderBindDataListener. The click listener reaches only category and area holders, at creation
 * time, so it must be set before holders are created. The inflater context comes from the attached
 * RecyclerView.
 */
package com.bralalix.newstudios.usertag.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemUserTagV2AreaBinding
import com.bralalix.newstudios.databinding.ItemUserTagV2BigTitleBinding
import com.bralalix.newstudios.databinding.ItemUserTagV2CateBinding
import com.bralalix.newstudios.databinding.ItemUserTagV2TitleBinding

class UserTagV2Adapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    companion object {
        const val BIG_TITLE = 1
        const val TITLE = 2
        const val CATE = 3
        const val AREA = 4
    }

    /**
     * Set in onAttachedToRecyclerView and cleared on detach; inflation uses this rather than
     * parent.context.
     */
    private var context: Context? = null
    private var clickListener: ItemUserTagV2ClickListener? = null

    fun setClickListener(clickListener: ItemUserTagV2ClickListener?) {
        this.clickListener = clickListener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    /**
     * Only the four constants are accepted; any other view type throws IllegalArgumentException
     * naming the type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BIG_TITLE -> {
                ItemUserTagV2BigTitleViewHolder(
                    ItemUserTagV2BigTitleBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            TITLE -> {
                ItemUserTagV2TitleViewHolder(
                    ItemUserTagV2TitleBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            CATE -> {
                ItemUserTagV2CateViewHolder(
                    ItemUserTagV2CateBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ), clickListener
                )
            }

            AREA -> {
                ItemUserTagV2AreaViewHolder(
                    ItemUserTagV2AreaBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ), clickListener
                )
            }

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders without the listener interface are left unbound; the cast lets each entry's
        // data, such as a heading string or the big title's null, pass through untyped.
        if (holder is OnHolderBindDataListener<*>) {
            (holder as OnHolderBindDataListener<Any?>).onBindData(position, items[position].data)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returns one of the constants above, which onCreateViewHolder switches on.
        return items[position].type
    }
}
