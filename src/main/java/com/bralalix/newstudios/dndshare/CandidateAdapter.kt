/*
 * Supplies marker rows to a list widget, inflating an item binding only when no reusable view
 * comes in, and storing the binding in the root view's tag so later calls reuse it.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.bralalix.newstudios.databinding.ItemDndReviewCandidateBinding

/**
 * 候选评论列表的适配器。
 */
class CandidateAdapter(
    private val context: Context,
    private val candidates: List<DndReviewTimelineView.Marker>,
) : BaseAdapter() {
    override fun getCount() = candidates.size
    override fun getItem(position: Int) = candidates[position]
    override fun getItemId(position: Int) = position.toLong()

    /**
     * 复用 convertView 上缓存的 ViewBinding。
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A convertView whose tag is not this binding type gets a freshly inflated row.
        val binding = convertView?.tag as? ItemDndReviewCandidateBinding ?: run {
            ItemDndReviewCandidateBinding.inflate(LayoutInflater.from(context), parent, false)
                .also { it.root.tag = it }
        }
        getItem(position).let { item ->
            binding.candidateNickname.text = item.nicknameText
            binding.candidateTime.text = item.timeLabelText
            // Runs of line breaks become one space, so "a\r\n\nb" shows as "a b".
            binding.candidateContent.text = item.contentText.replace(Regex("[\\r\\n]+"), " ")
            // Loading into the view through Glide replaces any earlier request on the same
            // recycled avatar view.
            Glide.with(binding.candidateAvatar).load(item.avatarUrl).circleCrop().into(binding.candidateAvatar)
        }
        return binding.root
    }
}
