/*
 * A RecyclerView adapter that lists CreatorCommunicationConsumeBean records, each with a
 * translated type label, an optional description, a time and a signed amount. submitList replaces
 * every item and redraws the whole list, while appendItems adds items to the end with a range
 * insert. onCreateViewHolder copies the listener into each holder, so it must be set before
 * holders are created; changing it later does not reach existing holders. Only rows named
 * "consume" send clicks to onConsumeDetail.
 */
package com.bralalix.newstudios.userinfo.communication

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.CreatorCommunicationConsumeBean
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemCreatorCommunicationConsumeBinding

class CreatorCommunicationConsumeAdapter() :
    RecyclerView.Adapter<CreatorCommunicationConsumeAdapter.ConsumeViewHolder>() {
    /**
     * The adapter's own list; callers' lists are copied into it, not kept.
     */
    private val items = arrayListOf<CreatorCommunicationConsumeBean>()
    var listener: OnCreatorCommunicationConsumeListener? = null

    fun submitList(items: List<CreatorCommunicationConsumeBean>) {
        this.items.clear()
        this.items.addAll(items)
        // Redraws everything, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    fun appendItems(items: List<CreatorCommunicationConsumeBean>) {
        // Returning early on an empty list avoids a zero-sized insert notification.
        if (items.isEmpty()) return
        // For example, with 10 rows and 5 new ones this calls notifyItemRangeInserted(10, 5).
        val pos = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(pos, items.size)
    }

    override fun onBindViewHolder(holder: ConsumeViewHolder, position: Int) {
        // Only position 0 is flagged as first, which drops its top padding.
        holder.bind(items[position], position == 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsumeViewHolder {
        val binding =
            ItemCreatorCommunicationConsumeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConsumeViewHolder(binding, listener)
    }

    override fun getItemCount() = items.size

    class ConsumeViewHolder(
        private val binding: ItemCreatorCommunicationConsumeBinding,
        private val listener: OnCreatorCommunicationConsumeListener?,
    ) : RecyclerView.ViewHolder(binding.root) {
        private var bean: CreatorCommunicationConsumeBean? = null

        init {
            binding.root.setOnClickListener {
                // Rows of any other type, and clicks before a bind, do nothing.
                if (bean?.name == "consume") {
                    listener?.onConsumeDetail(bean)
                }
            }
        }

        /**
         * Unknown type codes are shown as they are, and a null type becomes empty text.
         */
        private fun translateType(type: String?): String {
            return when (type) {
                "buy" -> "充值"
                "consume" -> "消耗"
                "expire" -> "到期失效"
                "refund" -> "退款"
                "return" -> "沟通失败次数返还"
                else -> type ?: ""
            }
        }

        fun bind(bean: CreatorCommunicationConsumeBean, isFirst: Boolean) {
            this.bean = bean
            // A null count is treated as 0.
            val count = bean.count ?: 0L
            binding.title.text = translateType(bean.name)
            if (bean.name == "consume") {
                binding.tag.visibility = View.GONE
            } else if (bean.name == "buy") {
                binding.tag.visibility = View.GONE
            } else {
                binding.tag.visibility = View.GONE
            }
            binding.description.text = bean.title ?: ""
            binding.description.visibility = if ((bean.title ?: "").isNotEmpty()) View.VISIBLE else View.GONE
            binding.time.text = (bean.created_at ?: "")
            // Positive counts get a plus sign (3 becomes "+3"), negative counts keep their own
            // minus (-2 becomes "-2"), and 0 stays "0".
            binding.amount.text = if (count > 0) "+${count}" else "${count}"
            // Selected only for negative amounts; zero and positive rows are unselected.
            binding.amount.isSelected = count < 0
            // Both branches set the padding, so a reused holder never keeps the previous row's top
            // spacing of 12dp or 0.
            if (isFirst) {
                binding.root.setPadding(0, 0, 0, 0)
            } else {
                binding.root.setPadding(0, DensityUtil2.dpToPx(itemView.context, 12f), 0, 0)
            }
        }
    }

    interface OnCreatorCommunicationConsumeListener {
        fun onConsumeDetail(
            bean: CreatorCommunicationConsumeBean?,
        )
    }
}
