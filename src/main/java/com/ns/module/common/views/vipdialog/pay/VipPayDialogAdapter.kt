/*
 * Builds the rows of the VIP payment dialog's list. Each item holds an integer type and a payload.
 * The type picks one of eight layout bindings and holder classes. RecyclerView calls
 * getItemViewType, then onCreateViewHolder with that type, then onBindViewHolder, which casts the
 * payload to the bean its holder expects. The listener from setListener goes to every new holder
 * except the description holder, so it should be set before holders are created. Views are
 * inflated with the context taken when the adapter attaches to a RecyclerView, and that context is
 * cleared on detach.
 */
package com.ns.module.common.views.vipdialog.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.VipSKUBean
import com.ns.module.common.bean.VipTagBean
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.bean.VipTitleBean
import com.ns.module.common.databinding.EduVipPaySkuItemLayoutBinding
import com.ns.module.common.databinding.VipPayDescriptionLayoutBinding
import com.ns.module.common.databinding.VipPaySkuItemLayoutBinding
import com.ns.module.common.databinding.VipPaySkuTitleItemLayoutBinding
import com.ns.module.common.databinding.VipPayStatementItemLayoutBinding
import com.ns.module.common.databinding.VipPayTagItemLayoutBinding
import com.ns.module.common.databinding.VipPayTagListItemLayoutBinding
import com.ns.module.common.views.vipdialog.pay.holder.EduVipPaySKUHolder
import com.ns.module.common.views.vipdialog.pay.holder.EduVipPayStatementHolder
import com.ns.module.common.views.vipdialog.pay.holder.VipPayDescriptionHolder
import com.ns.module.common.views.vipdialog.pay.holder.VipPaySKUHolder
import com.ns.module.common.views.vipdialog.pay.holder.VipPaySKUTitleHolder
import com.ns.module.common.views.vipdialog.pay.holder.VipPayStatementHolder
import com.ns.module.common.views.vipdialog.pay.holder.VipPayTagHolder
import com.ns.module.common.views.vipdialog.pay.holder.VipPayTagListHolder

class VipPayDialogAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView.
     * onCreateViewHolder reads it for LayoutInflater, so holders are meant to be created between
     * those two calls.
     */
    private var context: Context? = null

    /**
     * Read only inside onCreateViewHolder. Calling setListener later does not reach holders that
     * already exist, including recycled ones.
     */
    private var listener: VipPayListener? = null

    fun setListener(listener: VipPayListener) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes straight from the item. It must equal one of the companion constants, or
        // both onCreateViewHolder and onBindViewHolder throw IllegalArgumentException.
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch checks the holder's class before casting the payload. If the holder does not
        // match, the branch does nothing and the row keeps whatever it showed before. If the
        // payload has the wrong class, the cast throws ClassCastException.
        when (getItemViewType(position)) {
            DESCRIPTION -> if (holder is VipPayDescriptionHolder) {
                holder.onBindData(position, items[position].data as String)
            }
            TAG_LIST -> if (holder is VipPayTagListHolder) {

                // Only the List itself is checked at runtime here. The element type is not checked
                // at this point.
                holder.onBindData(position, items[position].data as List<VipTagBean>)
            }
            TAG -> if (holder is VipPayTagHolder) {
                holder.onBindData(position, items[position].data as VipTagBean)
            }
            SKU_TITLE -> if (holder is VipPaySKUTitleHolder) {
                holder.onBindData(position, items[position].data as VipTitleBean)
            }
            SKU -> if (holder is VipPaySKUHolder) {
                holder.onBindData(position, items[position].data as VipSKUBean)
            }
            STATEMENT -> if (holder is VipPayStatementHolder) {
                holder.onBindData(position, items[position].data as VipTipBean)
            }
            // SKU and EDU_SKU both carry a VipSKUBean payload but use different layouts and
            // holders.
            EDU_SKU -> if (holder is EduVipPaySKUHolder) {
                holder.onBindData(position, items[position].data as VipSKUBean)
            }
            EDU_STATEMENT -> if (holder is EduVipPayStatementHolder) {
                holder.onBindData(position, items[position].data as VipTipBean)
            }
            else -> {
                // Reached for any type other than the eight constants, for example 100 or 109.
                throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // This is the one branch that does not pass the listener to its holder.
            DESCRIPTION -> {
                // attachToParent is false because RecyclerView adds the item view to the parent
                // itself.
                val binding = VipPayDescriptionLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                return VipPayDescriptionHolder(binding)
            }
            TAG_LIST -> {
                val binding = VipPayTagListItemLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                val vipPayTagListHolder = VipPayTagListHolder(binding)
                // apply runs only when a listener has been set. Inside the block, this refers to
                // the listener.
                listener?.apply { vipPayTagListHolder.setListener(this) }

                return vipPayTagListHolder
            }
            TAG -> {
                val binding = VipPayTagItemLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                val vipPayTagHolder = VipPayTagHolder(binding)
                listener?.apply { vipPayTagHolder.setListener(this) }

                return vipPayTagHolder
            }
            SKU_TITLE -> {
                val binding = VipPaySkuTitleItemLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )

                val vipPayTagHolder = VipPaySKUTitleHolder(binding)
                listener?.apply { vipPayTagHolder.setListener(this) }

                return vipPayTagHolder
            }
            SKU -> {
                val binding = VipPaySkuItemLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                val vipPayTagHolder = VipPaySKUHolder(binding)
                listener?.apply { vipPayTagHolder.setListener(this) }

                return vipPayTagHolder
            }
            STATEMENT -> {
                val binding = VipPayStatementItemLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )

                val vipPayTagHolder = VipPayStatementHolder(binding)
                listener?.apply { vipPayTagHolder.setListener(this) }
                return vipPayTagHolder
            }
            EDU_SKU -> {
                val binding = EduVipPaySkuItemLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                val vipPayTagHolder = EduVipPaySKUHolder(binding)
                listener?.apply { vipPayTagHolder.setListener(this) }

                return vipPayTagHolder
            }
            EDU_STATEMENT -> {
                // EDU_STATEMENT inflates the same statement layout as STATEMENT but wraps it in
                // EduVipPayStatementHolder.
                val binding = VipPayStatementItemLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )

                val vipPayTagHolder = EduVipPayStatementHolder(binding)
                listener?.apply { vipPayTagHolder.setListener(this) }
                return vipPayTagHolder
            }
            else -> {
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Releases the context so the adapter does not keep it after it leaves the RecyclerView.
        context = null
    }

    companion object {
        /**
         * View types are counted up from this base: DESCRIPTION is 101 and STATEMENT is 106. Every
         * value must stay distinct, because the same constants key the when blocks in both create
         * and bind.
         */
        private const val BASE_TYPE = 100
        const val DESCRIPTION = BASE_TYPE + 1
        const val TAG_LIST = BASE_TYPE + 2
        const val TAG = BASE_TYPE + 3
        const val SKU_TITLE = BASE_TYPE + 4
        const val SKU = BASE_TYPE + 5
        const val STATEMENT = BASE_TYPE + 6

        /**
         * The education variants continue the sequence at 107 and 108.
         */
        const val EDU_SKU = BASE_TYPE + 7
        const val EDU_STATEMENT = BASE_TYPE + 8
    }
}
