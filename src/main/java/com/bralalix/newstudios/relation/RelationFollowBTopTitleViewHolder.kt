/*
 * Shows the follower-count section title, using the bound value as the total.
 */
package com.bralalix.newstudios.relation

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemRelationFollowBTopSectionTitleBinding

class RelationFollowBTopTitleViewHolder(
    private val binding: ItemRelationFollowBTopSectionTitleBinding
) : BaseViewHolder(binding.root), OnHolderBindDataListener<Any> {

    override fun onBindData(i: Int, o: Any?) {
        // Numbers are truncated to Long and numeric strings are parsed. Anything else, including
        // null or "abc", shows 0; for example, "25" shows 25.
        val total = when (o) {
            is Number -> o.toLong()
            is String -> o.toLongOrNull() ?: 0L
            else -> 0L
        }
        binding.title.text = "我的粉丝（$total）"
    }
}
