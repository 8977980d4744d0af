/*
 * Wraps the inflated filter-hint row; it carries no data, and the adapter never binds it.
 */
package com.bralalix.newstudios.main.message.group

import androidx.recyclerview.widget.RecyclerView

import com.bralalix.newstudios.databinding.ItemGroupApplicationFilterHintBinding

class GroupApplicationFilterHintViewHolder(
    binding: ItemGroupApplicationFilterHintBinding
) : RecyclerView.ViewHolder(binding.root)
