/*
 * Renders a list of AdapterData items for a pay dialog, where each item's type chooses one of
 * three row holders: title, description or SKU. onCreateViewHolder inflates the matching binding
 * for that type, and onBindViewHolder casts the item's data to what that holder expects and passes
 * it on. The inflater's context is captured when the adapter attaches to a RecyclerView and
 * cleared when it detaches. The listener reaches only SKU holders, and only when they are created,
 * so setListener must be called before those rows are built.
 */
package com.ns.module.common.views.vipdialog.pay.holder.consumer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.ConsumerIMSKUBean
import com.ns.module.common.databinding.ItemConsumerImPayDescriptionLayoutBinding
import com.ns.module.common.databinding.ItemConsumerImPaySkuLayoutBinding
import com.ns.module.common.databinding.ItemConsumerImPayTitleLayoutBinding

class ConsumerIMPayDialogAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * This is handed to each SKU holder at creation; holders created before setListener keep no
     * listener.
     */
    private var listener: ConsumerIMPayListener? = null
    /**
     * Only set between attach and detach, so views are inflated with the RecyclerView's own
     * context.
     */
    private var context: Context? = null

    fun setListener(listener: ConsumerIMPayListener) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // Each item's type field must be TITLE, DESCRIPTION or SKU; any other value makes creation
        // and binding throw.
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // TITLE and DESCRIPTION data must be a String and SKU data a ConsumerIMSKUBean, or the
        // cast throws; a holder of the wrong class is skipped without binding.
        when (getItemViewType(position)) {
            TITLE -> if (holder is ConsumerIMPayTitleViewHolder) {
                holder.onBindData(position, items[position].data as String)
            }

            DESCRIPTION -> if (holder is ConsumerIMPayDescriptionViewHolder) {
                holder.onBindData(position, items[position].data as String)
            }

            SKU -> if (holder is ConsumerIMPaySkuViewHolder) {
                holder.onBindData(position, items[position].data as ConsumerIMSKUBean)
            }

            else -> throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TITLE -> {
                ConsumerIMPayTitleViewHolder(
                    ItemConsumerImPayTitleLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            DESCRIPTION -> {
                ConsumerIMPayDescriptionViewHolder(
                    ItemConsumerImPayDescriptionLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            SKU -> {
                val holder = ConsumerIMPaySkuViewHolder(
                    ItemConsumerImPaySkuLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
                // When no listener is set yet, the holder is built without one.
                listener?.let { holder.setListener(it) }
                holder
            }

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Drops the context reference so the adapter does not keep the detached view's context.
        context = null
    }

    companion object {
        /**
         * Gives the type ids 101 (TITLE), 102 (DESCRIPTION) and 103 (SKU).
         */
        private const val BASE_TYPE = 100
        const val TITLE: Int = BASE_TYPE + 1
        const val DESCRIPTION: Int = BASE_TYPE + 2
        const val SKU: Int = BASE_TYPE + 3
    }
}
