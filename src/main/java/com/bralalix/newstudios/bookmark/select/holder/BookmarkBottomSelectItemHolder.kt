/*
 * Binds a bookmark row for the bottom picker: the base holder fills selection, name and count
 * text, then this adds a tag button whose label shows the tag count.
 */
package com.bralalix.newstudios.bookmark.select.holder

import android.view.View
import com.ns.module.common.bean.BookmarkBean
import com.bralalix.newstudios.databinding.ItemSelectBookmarkLayoutBinding

/**
 * 底部的收藏夹选择Item
 */
class BookmarkBottomSelectItemHolder(
    private val binding: ItemSelectBookmarkLayoutBinding
) : BookmarkSelectItemBaseHolder(binding) {

    override fun getBinding(): ItemSelectBookmarkLayoutBinding {
        return binding
    }

    override fun onBindData(position: Int, data: BookmarkBean?) {
        super.onBindData(position, data)

        // A null bookmark or tag list counts as zero tags; three tags give "标签(3)" and hide the
        // add icon.
        val tagSize = data?.collect_tag_list?.size ?: 0
        binding.labelText.text = if (tagSize == 0) "标签" else "标签($tagSize)"
        binding.labelAddIcon.visibility = if (tagSize == 0) View.VISIBLE else View.GONE
        binding.addLabelContainer.setOnClickListener {
            if (data != null) {
                listener?.onEditTags(data)
            }
        }

    }
}
