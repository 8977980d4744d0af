/*
 * Holds the inflated empty-state layout binding for a bookmark detail list row, with no binding
 * logic of its own.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import androidx.recyclerview.widget.RecyclerView

import com.bralalix.newstudios.databinding.ItemBookmarkDetailEmptyLayoutBinding

class ItemBookmarkDetailEmptyHolder(val binding: ItemBookmarkDetailEmptyLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)
