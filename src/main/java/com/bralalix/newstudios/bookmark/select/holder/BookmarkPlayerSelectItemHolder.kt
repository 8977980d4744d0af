/*
 * Binds a bookmark row in the player page's picker: the base holder fills selection, name and
 * count text first, then this sets the tag label and the tag-edit click.
 */
package com.bralalix.newstudios.bookmark.select.holder

import android.view.View
import com.ns.module.common.bean.BookmarkBean
import com.bralalix.newstudios.databinding.ItemSelectBookmarkFromPlayerLayoutBinding

/**
 * 播放页面的收藏夹选择Item
 */
class BookmarkPlayerSelectItemHolder(
    private val binding: ItemSelectBookmarkFromPlayerLayoutBinding
) : BookmarkSelectItemBaseHolder(binding) {

    override fun getBinding(): ItemSelectBookmarkFromPlayerLayoutBinding {
        return binding
    }

    override fun onBindData(position: Int, data: BookmarkBean?) {
        super.onBindData(position, data)

        val tagSize = data?.collect_tag_list?.size ?: 0
        binding.labelText.text = if (tagSize == 0) "标签" else "标签($tagSize)"
        binding.labelAddIcon.visibility = if (tagSize == 0) View.VISIBLE else View.GONE
        // The click reports only when a bookmark was bound, so a row bound with null does nothing;
        // the listener is whatever setListener last stored.
        binding.addLabelContainer.setOnClickListener {
            if (data != null) {
                listener?.onEditTags(data)
            }
        }

    }
}
