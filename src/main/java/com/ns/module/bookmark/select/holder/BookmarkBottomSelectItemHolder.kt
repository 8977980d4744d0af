/*
 * Narrows the base holder's binding to ItemSelectBookmarkLayoutBinding, so the shared onBindData
 * fills this layout's variables.
 */
package com.ns.module.bookmark.select.holder

import com.ns.module.bookmark.databinding.ItemSelectBookmarkLayoutBinding

class BookmarkBottomSelectItemHolder(private val binding: ItemSelectBookmarkLayoutBinding) : BookmarkSelectItemBaseHolder(binding) {

    override fun getBinding(): ItemSelectBookmarkLayoutBinding {
        return binding
    }
}
