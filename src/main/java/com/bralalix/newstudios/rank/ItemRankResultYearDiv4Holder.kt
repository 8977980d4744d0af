/*
 * Holds a second spacer row variant that wraps its binding's root view and binds no data or
 * clicks.
 */
package com.bralalix.newstudios.rank

import androidx.compose.runtime.internal.StabilityInferred
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.databinding.ItemRankYearResultDiv4Binding

@StabilityInferred(parameters = 0)
class ItemRankResultYearDiv4Holder(
    val binding: ItemRankYearResultDiv4Binding,
) : BaseViewHolder(binding.root)
