/*
 * Shows recommended notes as a horizontal strip inside one list row. Each bind stores the list and
 * rebuilds the strip. Rebuilding creates a new NoteListAdapter with one NOTE_RECOMMEND_ITEM entry
 * per bean and gives it this holder's listener.
 */
package com.ns.module.note.list

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteRecommendBean
import com.ns.module.note.NoteActionListener
import com.ns.module.note.databinding.NoteRecommendLayoutBinding

/**
 * 推荐列表 adapter holder
 */
@SuppressLint("ClickableViewAccessibility")
class NoteRecommendViewHolder(
    val binding: NoteRecommendLayoutBinding
) : BaseViewBindingViewHolder<NoteRecommendLayoutBinding>(binding),
    OnHolderBindDataListener<List<NoteRecommendBean>?> {

    private var recommends: List<NoteRecommendBean>? = null
    private var listener: NoteActionListener? = null

    private fun setupRecycler() {
        binding.imageList.let {
            // A null or empty list hides the strip. An empty list still gets an adapter with zero
            // items below.
            it.visibility =
                if (recommends != null && recommends?.isNotEmpty() == true) View.VISIBLE else View.GONE
            // A new horizontal layout manager is created on every bind.
            it.layoutManager =
                LinearLayoutManager(
                    it.context,
                    LinearLayoutManager.HORIZONTAL, false
                )
            // With a null list, the strip keeps whatever inner adapter a previous bind attached.
            recommends?.let { data ->
                val adapter = NoteListAdapter()
                adapter.setData(buildItems(data))
                it.adapter = adapter
                // The listener is passed only when one was set before this bind.
                listener?.let { listener ->
                    adapter.setListener(listener)
                }
            }
        }
    }

    private fun buildItems(data: List<NoteRecommendBean>): List<AdapterItem<out Any>> {
        // Presized to the bean count; the items keep the order of data.
        val items = ArrayList<AdapterItem<out Any>>(data.size)
        data.forEach {
            items.add(AdapterItem(NoteListAdapter.NOTE_RECOMMEND_ITEM, it))
        }
        return items
    }

    override fun onBindData(position: Int, d: List<NoteRecommendBean>?) {
        recommends = d
        setupRecycler()
    }

    /**
     * Must be called before onBindData, because setupRecycler reads the listener at bind time.
     */
    fun setListener(listener: NoteActionListener) {
        this.listener = listener
    }
}
