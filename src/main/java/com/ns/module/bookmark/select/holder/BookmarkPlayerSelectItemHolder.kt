/*
 * Narrows the base holder's binding to ItemSelectBookmarkFromPlayerLayoutBinding, so the shared
 * onBindData fills this layout's select, name and info variables.
 */
package com.ns.module.bookmark.select.holder

import com.ns.module.bookmark.databinding.ItemSelectBookmarkFromPlayerLayoutBinding

class BookmarkPlayerSelectItemHolder(private val binding: ItemSelectBookmarkFromPlayerLayoutBinding) : BookmarkSelectItemBaseHolder(binding) {

    override fun getBinding(): ItemSelectBookmarkFromPlayerLayoutBinding {
        return binding
    }
}
